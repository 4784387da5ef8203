/*
 * Implements IDrawablePullover on top of Universal Image Loader. The constructor configures the
 * loader singleton with a disk cache and default options; each pull method then builds
 * DisplayImageOptions and hands a target to displayImage. Callback pulls use a sized NonViewAware
 * target and a listener that forwards the loaded bitmap to OnPulledListener, while view pulls
 * target an ImageView or a view background. Placeholders come from emptyId, and ResizeProcessor
 * scales and rounds bitmaps when requested. The Future-returning methods all return null, so
 * results arrive only through the callback.
 */
package com.tormelin.common.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.tormelin.common.BitmapUtils;
import com.tormelin.image.ImageLoader;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.concurrent.Future;

@SuppressLint("NewApi")
public class ImageLoaderPuller implements IDrawablePullover
{

    private static final boolean DEBUG = false;
    private static final String TAG = "UILDrawable";

    /**
     * Fixed 0 by 0 size reused by every pullMainDrawable call in place of a caller-given size.
     */
    ImageSize imageSize = new ImageSize(0, 0);

    /**
     * Options keyed by placeholder resource id, built once by getOptions and reused on later
     * calls.
     */
    private SparseArray<DisplayImageOptions> optionsCache = new SparseArray<DisplayImageOptions>();

    private final DisplayImageOptions defaultOptions;

    /**
     * Process-wide loader singleton; init in the constructor configures it for every user of
     * getInstance.
     */
    com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

    public ImageLoaderPuller(Context context)
    {
        // The disk cache lives under the external cache directory, in a subfolder named after the
        // package.
        String cacheDir = context.getExternalCacheDir() + File.separator + context.getPackageName()
                + File.separator;
        // Defaults turn on memory and disk caching and decode to RGB_565, two bytes per pixel
        // instead of four for ARGB_8888.
        defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        DiskCache cache = null;

        // Prefers an LRU cache of 50 * 1024 * 1024 = 52,428,800 bytes; if it cannot be opened,
        // falls back to an unbounded cache in the same directory.
        try {
            cache = new LruDiskCache(new File(cacheDir), new HashCodeFileNameGenerator(), 50 * 1024 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
            cache = new UnlimitedDiskCache(new File(cacheDir));
        }

        // Five loader threads; BaseImageDecoder(false) turns decoder logging off.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPoolSize(5)
                .diskCache(cache).imageDownloader(new BaseImageDownloader(context))
                .imageDecoder(new BaseImageDecoder(false)).defaultDisplayImageOptions(defaultOptions).build();

        imageLoader.init(config);
    }

    /**
     * Zero means no placeholder and returns the shared defaults. Otherwise the first call for an
     * id builds options that use emptyId as the loading, empty-URI and failure image, and later
     * calls return that same object from optionsCache.
     */
    private DisplayImageOptions getOptions(int emptyId)
    {
        if (emptyId == 0)
            return defaultOptions;
        else
        {
            DisplayImageOptions options = optionsCache.get(emptyId);
            if (options == null)
            {
                options = new DisplayImageOptions.Builder().cloneFrom(defaultOptions).showImageOnLoading(emptyId)
                        .showImageForEmptyUri(emptyId).showImageOnFail(emptyId).build();
                optionsCache.put(emptyId, options);
            }
            return options;
        }
    }

    /**
     * Uses the default options set in the constructor, with no placeholder.
     */
    public void loadImage(String path, ImageView imageView)
    {
        imageLoader.displayImage(path, imageView);
    }

    public void destroy()
    {
    }

    public void finish()
    {
    }

    public void releaseResource()
    {
    }

    public void releaseHolderCache()
    {
    }

    public void handleMessage(Message msg)
    {
    }

    /**
     * requestCode is not used. The listener overrides only onLoadingComplete, so the callback
     * fires only on success, always with index 0.
     */
    @Override
    public Future<Drawable> pullDrawable(String requestCode, String path, int emptyId, final int width, final int height, final OnPulledListener callBack)
    {
        ImageSize imageSize = new ImageSize(width, height);
        DisplayImageOptions options = getOptions(emptyId);
        imageLoader.displayImage(path, new NonViewAware(imageSize, ViewScaleType.CROP), options, new PlainDrawableListener(this, callBack));
        return null;
    }

    /**
     * Builds fresh options on every call because the pre-processor carries this call's width,
     * height and radius; with radius 0 it only scales, and with a zero width or height it only
     * rounds.
     */
    @Override
    public Future<Drawable> pullDrawable(String path, int emptyId, final int width, final int height, final int radius, final OnPulledListener callBack)
    {
        ImageSize imageSize = new ImageSize(width, height);
        ResizeProcessor resizeProcessor = new ResizeProcessor(width, height, radius);
        DisplayImageOptions options = new DisplayImageOptions.Builder().cloneFrom(defaultOptions)
                .preProcessor(resizeProcessor).showImageOnLoading(emptyId).showImageForEmptyUri(emptyId).showImageOnFail(emptyId).build();
        imageLoader.displayImage(path, new NonViewAware(imageSize, ViewScaleType.CROP), options, new SimpleDrawableListener(this, callBack));
        return null;
    }

    /**
     * Like the requestCode variant, but it passes id on to the callback and sets no failure image.
     */
    public Future<Drawable> pullDrawable(int id, String requestCode, String path, int emptyId, final int width, final int height, final OnPulledListener callBack)
    {
        ImageSize imageSize = new ImageSize(width, height);
        DisplayImageOptions options = new DisplayImageOptions.Builder().cloneFrom(defaultOptions).showImageOnLoading(emptyId).showImageForEmptyUri(emptyId).build();
        imageLoader.displayImage(path, new NonViewAware(imageSize, ViewScaleType.CROP), options, new IndexedDrawableListener(this, callBack, id));
        return null;
    }

    /**
     * Delegates with id 0.
     */
    public Future<Drawable> pullMainDrawable(String requestCode, String path, int emptyId, final OnPulledListener callBack)
    {
        return pullMainDrawable(0, requestCode, path, emptyId, callBack);
    }

    /**
     * Always requests the shared 0 by 0 size, so the caller has no control over size here; no
     * failure image is set.
     */
    public Future<Drawable> pullMainDrawable(int id, String requestCode, String path, int emptyId, final OnPulledListener callBack)
    {
        ImageSize imageSize = this.imageSize;
        DisplayImageOptions options = new DisplayImageOptions.Builder().cloneFrom(defaultOptions).showImageOnLoading(emptyId).showImageForEmptyUri(emptyId).build();
        imageLoader.displayImage(path, new NonViewAware(imageSize, ViewScaleType.CROP), options, new MainDrawableListener(this, callBack, id));
        return null;
    }

    public void deleteCacheFile(String url)
    {
    }

    /**
     * Same as loadImage: default options and no placeholder.
     */
    public void pullForImageView(String path, ImageView imageView)
    {
        imageLoader.displayImage(path, imageView);
    }

    public void pullForImageView(String path, int emptyId, final int width, final int height, final int radius, ImageView imageView)
    {
        DisplayImageOptions options;
        boolean sameScale = width != 0 && height != 0;
        boolean sameRoundCorner = radius != 0;
        // Resizing and rounding apply only when width, height and radius are all non-zero. For
        // example, 100, 100, 0 falls back to getOptions(emptyId) and loads with neither scaling
        // nor corners.
        if (sameScale && sameRoundCorner)
        {
            ResizeProcessor resizeProcessor = new ResizeProcessor(width, height, radius);
            options = new DisplayImageOptions.Builder().cloneFrom(defaultOptions)
                    .preProcessor(resizeProcessor).showImageOnLoading(emptyId).showImageForEmptyUri(emptyId).showImageOnFail(emptyId).build();
        }
        else
        {
            options = getOptions(emptyId);
        }
        imageLoader.displayImage(path, imageView, options);
    }

    /**
     * Chooses options the same way as pullForImageView, but sets the bitmap as the view's
     * background through ViewBackgroundTarget.
     */
    public void pullForViewBg(String path, final int emptyId, final int width, final int height, final int radius, View view)
    {
        DisplayImageOptions options;
        boolean sameScale = width != 0 && height != 0;
        boolean sameRoundCorner = radius != 0;
        if (sameScale && sameRoundCorner)
        {
            ResizeProcessor resizeProcessor = new ResizeProcessor(width, height, radius);
            options = new DisplayImageOptions.Builder().cloneFrom(defaultOptions)
                    .preProcessor(resizeProcessor).showImageOnLoading(emptyId).showImageForEmptyUri(emptyId).showImageOnFail(emptyId).build();
        }
        else
        {
            options = getOptions(emptyId);
        }
        imageLoader.displayImage(path, new ViewBackgroundTarget(view), options);
    }

    /**
     * Zero size and radius always select getOptions(emptyId).
     */
    public void pullForImageView(String path, int emptyId, ImageView imageView)
    {
        pullForImageView(path, emptyId, 0, 0, 0, imageView);
    }

    /**
     * Runs on the calling thread and blocks until the bitmap is ready or loading fails.
     */
    public Bitmap pullDrawabeSync(String urlPath)
    {
        return imageLoader.loadImageSync(urlPath);
    }

    public void pauseOnscroll(AbsListView listview, AbsListView.OnScrollListener customListener)
    {
        // Replaces the list's scroll listener. Loading pauses while the list scrolls and while it
        // flings (both flags true), and scroll events are passed on to customListener.
        listview.setOnScrollListener(new PauseOnScrollListener(imageLoader, true, true, customListener));
    }

    public void clearMemoryCache()
    {
        if (imageLoader != null)
        {
            imageLoader.clearMemoryCache();
        }
    }

    public void setImageCache(SparseArray<SoftReference<Drawable>> imageCache)
    {
    }

    /**
     * Pre-processor that scales a decoded bitmap to an exact target size and then rounds its
     * corners. Each step that makes a new bitmap passes the old and new bitmaps to
     * BitmapUtils.recycle and continues with the new one.
     */
    private static class ResizeProcessor implements BitmapProcessor
    {

        int targetWidth = 0;
        int targetHeight = 0;
        int cornerRadius = 0;

        public ResizeProcessor(int radius)
        {
            cornerRadius = radius;
        }

        public ResizeProcessor(int width, int height, int radius)
        {
            targetWidth = width;
            targetHeight = height;
            cornerRadius = radius;
        }

        @Override
        public Bitmap process(Bitmap srcBitmap)
        {
            Bitmap returnBitmap = srcBitmap;

            // Scales when either side differs from the target. A 200 by 100 bitmap with target
            // 100 by 100 becomes 100 by 100. Zero targets, as in the one-argument constructor, never
            // scale.
            if (targetWidth > 0 && targetHeight > 0 && (srcBitmap.getWidth() != targetWidth || srcBitmap.getHeight() != targetHeight))
            {
                // Filtering smooths the result but does not keep the aspect ratio; the output is
                // exactly the target size.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(srcBitmap, targetWidth, targetHeight, true);
                //回收Bitmap
                BitmapUtils.recycle(srcBitmap, scaledBitmap);
                returnBitmap = scaledBitmap;
            }

            //圆角处理
            if (cornerRadius > 0)
            {
                // On OutOfMemoryError the corner step is skipped, and the scaled or source bitmap
                // is returned unrounded.
                try {
                    Bitmap roundBitmap = BitmapUtils.toRoundCorner(returnBitmap, cornerRadius);
                    BitmapUtils.recycle(returnBitmap, roundBitmap);
                    returnBitmap = roundBitmap;
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    System.gc();
                }
            }

            return returnBitmap;
        }

    }

    /**
     * ViewAware target that draws into the view's background instead of an ImageView source; the
     * ImageLoader named here is the com.tormelin.image class, not the loader singleton.
     */
    private static class ViewBackgroundTarget extends ViewAware
    {

        public ViewBackgroundTarget(View view)
        {
            super(view);
        }

        @Override
        protected void setImageBitmapInto(Bitmap loadedBitmap, View view)
        {
            // Wraps the bitmap using the view's resources, so the drawable takes its density from
            // them.
            ImageLoader.setBackground(view, new BitmapDrawable(view.getResources(), loadedBitmap));
        }

        @Override
        protected void setImageDrawableInto(Drawable drawable, View view)
        {
            ImageLoader.setBackground(view, drawable);
        }

    }

}
