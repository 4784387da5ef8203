/*
 * Static helpers for bitmaps: a validity test for null or recycled ones, recycling a source once a
 * transform has made a different bitmap, and drawing a rounded-corner copy.
 */
package com.tormelin.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Bitmap helpers: validity, recycling a source after a transform, rounded corners.
 */
public class BitmapUtils {

	private BitmapUtils() {
	}

	/** True for a missing or recycled bitmap. */
	public static boolean isInvalid(Bitmap bitmap) {
		return bitmap == null || bitmap.isRecycled();
	}

	/** Recycles src once result, made from it, is another bitmap. */
	public static void recycle(Bitmap src, Bitmap result) {
		// A transform may return its input unchanged; recycling src in that case would destroy the
		// result as well.
		if (src != result && !isInvalid(src)) {
			src.recycle();
		}
	}

	/** A copy of bitmap with its corners rounded by radius pixels; the bitmap itself if invalid. */
	public static Bitmap toRoundCorner(Bitmap bitmap, int radius) {
		if (isInvalid(bitmap)) {
			return bitmap;
		}
		// The copy is always ARGB_8888, so the cut-off corners can be transparent; the source is
		// left as it is.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// Clears the canvas to transparent before the rounded rectangle is drawn as a mask.
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		// SRC_IN keeps the bitmap's pixels only where the rounded rectangle was drawn, which cuts
		// off the corners.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
