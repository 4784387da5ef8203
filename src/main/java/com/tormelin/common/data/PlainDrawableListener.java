/*
 * Loader listener that passes each successfully loaded bitmap and its URI to an OnPulledListener
 * with index 0. Failures and cancellations do nothing, and a null callback drops the result.
 */
package com.tormelin.common.data;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class PlainDrawableListener extends SimpleImageLoadingListener
{
    final ImageLoaderPuller owner;
    private final IDrawablePullover.OnPulledListener callback;

    PlainDrawableListener(ImageLoaderPuller owner, IDrawablePullover.OnPulledListener callback)
    {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        if (callback != null)
            callback.onPulled(0, loadedImage, imageUri);
    }
}
