/*
 * Wraps a bitmap in a BitmapDrawable whose intrinsic size serves as the sticker's width and
 * height, so StickerItem centres, scales, hit-tests and outlines it by that size.
 */
package com.melneria.photowondereffect.multitouch.stickers;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

/**
 * A sticker that shows a bitmap, sized for the screen's density.
 */
public class BitmapSticker extends StickerItem {

	private BitmapDrawable drawable;

	public BitmapSticker(Bitmap bitmap, Resources resources) {
		drawable = new BitmapDrawable(resources, bitmap);
		// A drawable paints into its bounds, which start empty, so without this it would draw
		// nothing.
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
	}

	@Override
	protected int getWidth() {
		return drawable.getIntrinsicWidth();
	}

	@Override
	protected int getHeight() {
		return drawable.getIntrinsicHeight();
	}

	@Override
	protected void drawContent(Canvas canvas) {
		drawable.draw(canvas);
	}
}
