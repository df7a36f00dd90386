package com.melneria.photowondereffect.multitouch.stickers;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * One item on the sticker canvas: where its centre stands, how far it is scaled and turned. A new
 * item is not placed until it is given a position.
 */
public abstract class StickerItem {

	/**
	 * One paint is shared by every item.
	 */
	private static final Paint OUTLINE = new Paint();

	static {
		OUTLINE.setStyle(Paint.Style.STROKE);
		OUTLINE.setStrokeWidth(2f);
		OUTLINE.setColor(Color.YELLOW);
	}

	private float centerX;
	private float centerY;
	private float scale = 1f;
	private float angle;
	/**
	 * Stays false until setPosition is first called; loadStickers centres only unplaced items.
	 */
	private boolean placed = false;

	protected abstract int getWidth();

	protected abstract int getHeight();

	/**
	 * Draws the content unscaled, its top left corner at the origin.
	 */
	protected abstract void drawContent(Canvas canvas);

	public boolean isPlaced() {
		return placed;
	}

	/**
	 * The angle is in degrees, clockwise.
	 */
	public void setPosition(float centerX, float centerY, float scale, float angle) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.scale = scale;
		this.angle = angle;
		placed = true;
	}

	public float getCenterX() {
		return centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	public float getScale() {
		return scale;
	}

	public float getAngle() {
		return angle;
	}

	/**
	 * Whether the point lies on the item as it is drawn: the point is taken back through the move,
	 * the turn and the scale, then checked against the unscaled bounds.
	 */
	public boolean contains(float x, float y) {
		// Turning by the negative angle undoes draw's rotate.
		double radians = Math.toRadians(-angle);
		float dx = x - centerX;
		float dy = y - centerY;
		// Example: centre at 100, scale 2, angle 0, width 64: x 160 gives 30, inside; x 170 gives
		// 35, outside.
		float localX = (float) (dx * Math.cos(radians) - dy * Math.sin(radians)) / scale;
		float localY = (float) (dx * Math.sin(radians) + dy * Math.cos(radians)) / scale;
		// Points on the edge count as inside.
		return Math.abs(localX) <= getWidth() / 2f && Math.abs(localY) <= getHeight() / 2f;
	}

	public void draw(Canvas canvas, boolean outlined) {
		// save and restore keep these transforms from reaching the next item.
		canvas.save();
		canvas.translate(centerX, centerY);
		canvas.rotate(angle);
		canvas.scale(scale, scale);
		// Shifts by half the size so the content's middle sits on the centre.
		canvas.translate(-getWidth() / 2f, -getHeight() / 2f);
		drawContent(canvas);
		if (outlined) {
			// Drawn under the scale, so the 2 px stroke grows with the sticker.
			canvas.drawRect(0, 0, getWidth(), getHeight(), OUTLINE);
		}
		canvas.restore();
	}
}
