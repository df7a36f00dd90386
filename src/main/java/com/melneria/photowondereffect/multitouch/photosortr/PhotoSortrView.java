package com.melneria.photowondereffect.multitouch.photosortr;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.melneria.photowondereffect.multitouch.stickers.StickerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticker canvas laid over the picture. While it is active, one finger drags the sticker under
 * it, two fingers scale and turn it, and a double tap deletes it; while inactive, touches pass
 * through.
 */
public class PhotoSortrView extends View {

	/**
	 * loadStickers replaces this list with the caller's own, so deletes show in the caller's list.
	 */
	private List<StickerItem> stickers = new ArrayList<>();
	private boolean active = false;
	private boolean outlined = false;

	private GestureDetector gestureDetector;
	private StickerItem selected;
	private float lastX, lastY;
	private float startSpacing, startRotation, startScale, startAngle;

	public PhotoSortrView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				StickerItem item = stickerAt(e.getX(), e.getY());
				if (item != null) {
					stickers.remove(item);
					invalidate();
				}
				return true;
			}
		});
	}

	/**
	 * Shows the given list, which stays shared with the caller: a deleted sticker leaves it. New
	 * stickers start in the middle; placed ones keep their place.
	 */
	public void loadStickers(Context context, List<StickerItem> items) {
		stickers = items;
		for (StickerItem item : items) {
			if (!item.isPlaced()) {
				// Before layout the view measures 0 by 0, so stickers loaded then land at the
				// origin.
				item.setPosition(getWidth() / 2f, getHeight() / 2f, 1f, 0f);
			}
		}
	}

	public void setPhotoSorterActive(boolean active) {
		// Only changes how touches are handled; nothing is redrawn.
		this.active = active;
	}

	/**
	 * Turns the outline around each sticker on or off.
	 */
	public void onCenterKeyPressed() {
		outlined = !outlined;
		invalidate();
	}

	/**
	 * The topmost sticker under the point, or null.
	 */
	private StickerItem stickerAt(float x, float y) {
		// Walks from the end because onDraw paints in list order, so later stickers lie on top.
		for (int i = stickers.size() - 1; i >= 0; i--) {
			if (stickers.get(i).contains(x, y)) {
				return stickers.get(i);
			}
		}
		return null;
	}

	private static float spacing(MotionEvent event) {
		// Needs at least two pointers; callers check the pointer count first.
		return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0));
	}

	private static float rotation(MotionEvent event) {
		// With y growing downward, atan2 gives clockwise degrees, matching canvas.rotate.
		return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (StickerItem item : stickers) {
			item.draw(canvas, outlined);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!active) {
			// Returning false lets the touch reach the views underneath.
			return false;
		}
		// Fed every event first, so double taps are seen even when no sticker is selected.
		gestureDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// The sticker is picked at the first finger only; a second finger elsewhere still
			// transforms it.
			selected = stickerAt(event.getX(), event.getY());
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Only the second finger sets the baseline; a third finger does not reset it.
			if (selected != null && event.getPointerCount() == 2) {
				startSpacing = spacing(event);
				startRotation = rotation(event);
				startScale = selected.getScale();
				startAngle = selected.getAngle();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (selected == null) {
				break;
			}
			if (event.getPointerCount() >= 2) {
				// The centre stays put. Fingers 100 px apart spreading to 150 px scale a 1.0
				// sticker to 1.5.
				selected.setPosition(selected.getCenterX(), selected.getCenterY(),
						startScale * spacing(event) / startSpacing, startAngle + rotation(event) - startRotation);
			} else {
				// One finger moves by the change since the last event, not since touch down.
				selected.setPosition(selected.getCenterX() + event.getX() - lastX,
						selected.getCenterY() + event.getY() - lastY, selected.getScale(), selected.getAngle());
				lastX = event.getX();
				lastY = event.getY();
			}
			invalidate();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The finger that stays goes on dragging from where it stands.
			int staying = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(staying);
			lastY = event.getY(staying);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			selected = null;
			break;
		}
		// Returning true keeps this view receiving the rest of the gesture.
		return true;
	}
}
