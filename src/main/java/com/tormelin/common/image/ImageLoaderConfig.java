package com.tormelin.common.image;

/**
 * The image-loading settings handed to the pay module at start-up (PayManager.register); it
 * carries no settings of its own, so the pay module loads images as the app does.
 */
public class ImageLoaderConfig {
}
