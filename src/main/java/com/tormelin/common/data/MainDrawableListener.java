/*
 * Loader listener used by pullMainDrawable that, on a successful load only, passes the bitmap and
 * its URI to an OnPulledListener with the construction-time index. A null callback drops the
 * result.
 */
package com.tormelin.common.data;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class MainDrawableListener extends SimpleImageLoadingListener
{
    final ImageLoaderPuller owner;
    private final IDrawablePullover.OnPulledListener callback;
    private final int index;

    MainDrawableListener(ImageLoaderPuller owner, IDrawablePullover.OnPulledListener callback, int index)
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
