/*
 * Pairs a Bitmap with a rotation in degrees. isSideways decides whether width and height swap, and
 * both the display size getters and getTransformMatrix depend on it.
 */
package com.melneria.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

class RotatedBitmap {
	private Bitmap bitmap;
	private int rotation;

	public RotatedBitmap(Bitmap bitmap, int rotation) {
		this.bitmap = bitmap;
		// Only the constructor reduces the value modulo 360, and Java keeps the sign: -90 stays
		// -90 and 450 becomes 90, and both count as sideways.
		this.rotation = rotation % 360;
	}

	public int getRotation() {
		return rotation;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	public void setBitmap(Bitmap bm) {
		this.bitmap = bm;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public Matrix getTransformMatrix() {
		Matrix matrix = new Matrix();

		if (bitmap != null) {
			// Example: a 200x100 bitmap at 90 degrees is centred on the origin, rotated, then
			// shifted by (50, 100), which is half its 100x200 display size.
			if (rotation != 0) {
				// Translate image so that it is transformed around the image
				// centre.
				matrix.preTranslate(-(bitmap.getWidth() / 2),
						-(bitmap.getHeight() / 2));
				// Rotate
				matrix.postRotate(rotation);
				// Translate back
				matrix.postTranslate(getDisplayWidth() / 2,
						getDisplayHeight() / 2);
			}
		}
		return matrix;
	}

	public boolean isSideways() {
		return ((rotation / 90) % 2 != 0);
	}

	public int getDisplayHeight() {
		if (bitmap == null)
			return 0;
		return isSideways() ? bitmap.getWidth() : bitmap.getHeight();
	}

	public int getDisplayWidth() {
		if (bitmap == null)
			return 0;
		return isSideways() ? bitmap.getHeight() : bitmap.getWidth();
	}

	public void recycle() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}
