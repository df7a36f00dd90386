package com.melneria.photowondereffect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.support.media.ExifInterface;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: pictures written as files, taps and drags as the touch screen sends them, and a
 * look at the app's own state.
 */
class Pictures {

	/** A picture whose left half is one colour and right half another. */
	static Bitmap halves(int width, int height, int left, int right) {
		// Integer halving: for an odd width the extra column keeps the right colour (width 5
		// paints columns 0–1 left, 2–4 right).
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(right);
		Paint paint = new Paint();
		paint.setColor(left);
		new Canvas(bitmap).drawRect(0, 0, width / 2, height, paint);
		return bitmap;
	}

	/** Writes the picture as a JPEG, with an EXIF orientation unless it is ORIENTATION_UNDEFINED. */
	static File jpeg(File file, Bitmap picture, int orientation) throws Exception {
		try (FileOutputStream out = new FileOutputStream(file)) {
			// JPEG is lossy even at quality 100, so tests compare file bytes rather than exact
			// pixel colours.
			picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		if (orientation != ExifInterface.ORIENTATION_UNDEFINED) {
			// The tag goes in after the compress, which writes none; saveAttributes rewrites the
			// file in place.
			ExifInterface exif = new ExifInterface(file.getPath());
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
			exif.saveAttributes();
		}
		return file;
	}

	/** Opens the editor on a picture, as the welcome screen does after the crop. */
	static MasterActivity openEditor(File picture) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MasterActivity.class)
				.putExtra("ImageUri", picture.getPath());
		return Robolectric.buildActivity(MasterActivity.class, intent).setup().get();
	}

	static void idle(long millis) {
		// Moves the main looper's clock on by millis and runs every posted task that falls due in
		// that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static void touch(View view, long downTime, long time, int action, float x, float y) {
		// Meta state 0 means no modifier keys. The event is recycled once dispatched, so the view
		// must not keep it.
		MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A tap at (x, y) that starts delay ms from now. */
	static void tap(View view, long delay, float x, float y) {
		// The up comes 50 ms after the down, well under the long-press timeout, so the view sees a
		// tap.
		long down = SystemClock.uptimeMillis() + delay;
		touch(view, down, down, MotionEvent.ACTION_DOWN, x, y);
		touch(view, down, down + 50, MotionEvent.ACTION_UP, x, y);
	}

	static void tapItem(RecyclerView list, int position) {
		// The idle before lets the list lay out, since findViewByPosition gives null for an
		// unplaced item. The idle after runs the click.
		idle(100);
		View item = list.getLayoutManager().findViewByPosition(position);
		tap(list, 0, item.getLeft() + item.getWidth() / 2f, item.getTop() + item.getHeight() / 2f);
		idle(100);
	}

	static Bitmap render(View view) {
		// The view must already be laid out, because createBitmap throws on a zero width or
		// height.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** Robolectric gives each test a new data folder, but FileProvider keeps the first one's roots. */
	static void forgetProviderRoots() throws Exception {
		// Private static field. Once it is cleared, FileProvider reads its roots again from this
		// test's data folder.
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((java.util.Map<?, ?>) cache.get(null)).clear();
	}

	@SuppressWarnings("unchecked")
	static <T> T field(Object owner, String name) throws Exception {
		// Looks only at the owner's own class, not its superclasses. A wrong T fails later, at the
		// caller's cast.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner);
	}
}
