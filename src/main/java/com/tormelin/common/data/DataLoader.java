package com.tormelin.common.data;

import android.content.Context;

import com.tormelin.skin.SkinInfo;
import com.tormelin.skin.SkinManager;

/**
 * Makes the image pullovers the style pages use; init(context) keeps the application context.
 */
public class DataLoader
{
    private static Context context;

    public static void init(Context context)
    {
        DataLoader.context = context.getApplicationContext();
    }

    /**
     * An ImageLoaderPuller, wrapped in a SkinDrawablePuller when a skin is set.
     */
    public static IDrawablePullover createDrawablePullover()
    {
        IDrawablePullover puller = new ImageLoaderPuller(context);
        SkinInfo skin = SkinManager.getInstance().getCurrentSkin();
        if (skin != null)
        {
            puller = new SkinDrawablePuller(puller, skin);
        }
        return puller;
    }
}
