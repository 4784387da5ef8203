package com.tormelin.common.data;

import android.graphics.Bitmap;
import android.view.View;

/**
 * The index comes from pullMainDrawable, whose four-argument form passes 0. A null callback drops
 * the result.
 */
class MainDrawableListener extends com.f.a.b.f.d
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
    public void a(String imageUri, View view, Bitmap loadedImage)
    {
        if (callback != null)
            callback.onPulled(index, loadedImage, imageUri);
    }
}
