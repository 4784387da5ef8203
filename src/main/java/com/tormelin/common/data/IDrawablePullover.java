package com.tormelin.common.data;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.concurrent.Future;

/**
 * Loads images for the style pages into views, view backgrounds or a listener. Made by
 * DataLoader.createDrawablePullover(): an ImageLoaderPuller, wrapped in a SkinDrawablePuller when
 * a skin is set.
 */
public interface IDrawablePullover
{
    /**
     * Receives a loaded bitmap with the index of its request and its URL.
     */
    interface OnPulledListener
    {
        void onPulled(int index, Bitmap bitmap, String url);
    }

    void setImageCache(SparseArray<SoftReference<Drawable>> imageCache);

    void destroy();

    void finish();

    void releaseResource();

    void releaseHolderCache();

    void handleMessage(Message msg);

    Future<Drawable> pullDrawable(String requestCode, String path, int emptyId, int width, int height, OnPulledListener callBack);

    Future<Drawable> pullDrawable(String path, int emptyId, int width, int height, int radius, OnPulledListener callBack);

    Future<Drawable> pullDrawable(int id, String requestCode, String path, int emptyId, int width, int height, OnPulledListener callBack);

    Future<Drawable> pullMainDrawable(String requestCode, String path, int emptyId, OnPulledListener callBack);

    Future<Drawable> pullMainDrawable(int id, String requestCode, String path, int emptyId, OnPulledListener callBack);

    void deleteCacheFile(String url);

    void pullForImageView(String path, ImageView imageView);

    void pullForImageView(String path, int emptyId, ImageView imageView);

    void pullForImageView(String path, int emptyId, int width, int height, int radius, ImageView imageView);

    void pullForViewBg(String path, int emptyId, int width, int height, int radius, View view);

    Bitmap pullDrawabeSync(String urlPath);

    void pauseOnscroll(AbsListView listView, AbsListView.OnScrollListener customListener);

    void clearMemoryCache();
}
