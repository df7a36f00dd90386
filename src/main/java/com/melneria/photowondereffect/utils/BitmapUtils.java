package com.melneria.photowondereffect.utils;

import android.graphics.Bitmap;

public class BitmapUtils {

	public enum ScaleType {
		/** The whole bitmap fits inside the given box and keeps its aspect ratio. */
		FIT
	}

	/**
	 * The smaller ratio wins so both sides fit: 2000 by 1000 into 1080 by 1080 takes 0.54, giving
	 * 1080 by 540.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, ScaleType scaleType) {
		float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		int scaledWidth = Math.round(bitmap.getWidth() * scale);
		int scaledHeight = Math.round(bitmap.getHeight() * scale);
		return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
	}
}
