/*
 * Loader listener that, on a successful load, passes the bitmap and its URI to an OnPulledListener
 * with the index given at construction. Failures and cancellations fall to
 * SimpleImageLoadingListener's empty defaults, so the callback never hears of them.
 */
package com.tormelin.common.data;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class IndexedDrawableListener extends SimpleImageLoadingListener
{
    final ImageLoaderPuller owner;
    private final IDrawablePullover.OnPulledListener callback;
    private final int index;

    IndexedDrawableListener(ImageLoaderPuller owner, IDrawablePullover.OnPulledListener callback, int index)
    {
        this.owner = owner;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        if (callback != null)
            callback.onPulled(index, loadedImage, imageUri);
    }
}
