/*
 * Decorator over another IDrawablePullover that forwards every call to it. Most load calls first
 * append the current skin id to the path, so each skin requests its images under a distinct path.
 * Lifecycle, cache, scroll and sync calls go through unchanged, as do pullForViewBg and the
 * pullMainDrawable overload without an id.
 */
package com.tormelin.common.data;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.tormelin.skin.SkinInfo;

import java.lang.ref.SoftReference;
import java.util.concurrent.Future;

public class SkinDrawablePuller implements IDrawablePullover
{

    /**
     * Every method calls this directly with no null check, so it must be set at construction.
     */
    private IDrawablePullover delegate;

    private SkinInfo skinInfo;

    public SkinDrawablePuller(IDrawablePullover puller, SkinInfo skinInfo)
    {
        this.delegate = puller;
        this.skinInfo = skinInfo;
    }

    public void setImageCache(SparseArray<SoftReference<Drawable>> imageCache)
    {
        this.delegate.setImageCache(imageCache);
    }

    public void destroy()
    {
        this.delegate.destroy();
    }

    public void finish()
    {
        this.delegate.finish();
    }

    public void releaseResource()
    {
        this.delegate.releaseResource();
    }

    public void releaseHolderCache()
    {
        this.delegate.releaseHolderCache();
    }

    public void handleMessage(Message msg)
    {
        this.delegate.handleMessage(msg);
    }

    @Override
    public Future<Drawable> pullDrawable(String key, String path, int emptyID, int width, int height, OnPulledListener callBack)
    {
        return this.delegate.pullDrawable(key, appendSkinId(path), emptyID, width, height, callBack);
    }

    @Override
    public Future<Drawable> pullDrawable(String path, int emptyID, int width, int height, int radius, OnPulledListener callBack)
    {
        return this.delegate.pullDrawable(appendSkinId(path), emptyID, width, height, radius, callBack);
    }

    public Future<Drawable> pullDrawable(int id, String key, String url, int emptyId, int width, int height, OnPulledListener callBack)
    {
        return this.delegate.pullDrawable(id, key, appendSkinId(url), emptyId, width, height, callBack);
    }

    /**
     * Passes path without the skin suffix, unlike the overload that takes an id.
     */
    public Future<Drawable> pullMainDrawable(String key, String path, int emptyID, OnPulledListener callBack)
    {
        return this.delegate.pullMainDrawable(key, path, emptyID, callBack);
    }

    public Future<Drawable> pullMainDrawable(int id, String key, String path, int emptyID, OnPulledListener callBack)
    {
        return this.delegate.pullMainDrawable(id, key, appendSkinId(path), emptyID, callBack);
    }

    /**
     * The url is forwarded as given, without the skin suffix.
     */
    public void deleteCacheFile(String url)
    {
        this.delegate.deleteCacheFile(url);
    }

    public void pullForImageView(String path, ImageView view)
    {
        this.delegate.pullForImageView(appendSkinId(path), view);
    }

    public void pullForImageView(String path, int emptyID, ImageView view)
    {
        this.delegate.pullForImageView(appendSkinId(path), emptyID, view);
    }

    public void pullForImageView(String path, int emptyID, int width, int height, int radius, ImageView view)
    {
        this.delegate.pullForImageView(appendSkinId(path), emptyID, width, height, radius, view);
    }

    /**
     * Builds path + "?skinid=" + skinId; for example, "a.png" with skinId 7 gives
     * "a.png?skinid=7". A null path becomes "null?skinid=7". skinInfo must be non-null, and skinId
     * is read on each call rather than copied at construction.
     */
    private String appendSkinId(String path)
    {
        StringBuilder sb = new StringBuilder(String.valueOf(path));
        sb.append("?skinid=");
        sb.append(this.skinInfo.skinId);
        return sb.toString();
    }

    /**
     * The sync load passes urlPath without the skin suffix.
     */
    public Bitmap pullDrawabeSync(String urlPath)
    {
        return this.delegate.pullDrawabeSync(urlPath);
    }

    public void pauseOnscroll(AbsListView listView, AbsListView.OnScrollListener customListener)
    {
        this.delegate.pauseOnscroll(listView, customListener);
    }

    public void clearMemoryCache()
    {
        this.delegate.clearMemoryCache();
    }

    /**
     * The background pull passes path without the skin suffix, unlike pullForImageView.
     */
    @Override
    public void pullForViewBg(String path, int emptyId, int width, int height, int radius, View view)
    {
        this.delegate.pullForViewBg(path, emptyId, width, height, radius, view);
    }

}
