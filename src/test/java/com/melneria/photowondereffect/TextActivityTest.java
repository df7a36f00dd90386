/*
 * Drives the text tool from the editor. The editor's text button starts TextActivity, whose colour
 * grid and font list restyle the typed text, and Done must finish it and add one sticker to the
 * editor. The sticker is found by counting background-coloured pixels on the rendered canvas. A
 * second test checks captureView on a layout built by hand, first without and then with a
 * background.
 */
package com.melneria.photowondereffect;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.media.ExifInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static com.melneria.photowondereffect.Pictures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Asserts visibility first, so each style button must have shown its list before the pick is
	 * made.
	 */
	private static void pick(TextActivity text, int list, int position) {
		AdapterView<?> view = text.findViewById(list);
		assertEquals(View.VISIBLE, view.getVisibility());
		view.performItemClick(null, position, position);
	}

	@Test
	public void typedTextWithColoursAndAFontBecomesAStickerOnTheEditor() throws Exception {
		// On an all-white picture, only the sticker can put pixels of the background colour on the
		// canvas.
		File picture = jpeg(new File(app.getFilesDir(), "picture.jpg"), halves(320, 320, Color.WHITE, Color.WHITE),
				ExifInterface.ORIENTATION_UNDEFINED);
		MasterActivity editor = openEditor(picture);
		editor.findViewById(R.id.btn_text).performClick();
		// Builds TextActivity from the very intent the editor started, so it gets whatever extras
		// the editor sent.
		TextActivity text = Robolectric.buildActivity(TextActivity.class, shadowOf(editor).getNextStartedActivity())
				.setup().get();

		EditText input = text.findViewById(R.id.tm);
		input.setText("Hello");
		text.findViewById(R.id.btn_text_color).performClick();
		pick(text, R.id.colorGridView, 4);
		assertEquals(Color.parseColor("#894719"), input.getCurrentTextColor());
		text.findViewById(R.id.btn_bg_color).performClick();
		pick(text, R.id.colorGridView, 7);
		int background = Color.parseColor("#005f57");
		assertEquals(background, ((ColorDrawable) input.getBackground()).getColor());
		Typeface before = input.getTypeface();
		text.findViewById(R.id.btn_font).performClick();
		pick(text, R.id.fontListView, 1);
		// Only a change of Typeface object is checked, not which font was picked.
		assertNotSame(before, input.getTypeface());

		text.findViewById(R.id.btn_done).performClick();
		assertTrue(text.isFinishing());
		assertEquals(1, editor.stickerItems.size());
		Bitmap canvas = render(editor.findViewById(R.id.photoSorter));
		int[] pixels = new int[canvas.getWidth() * canvas.getHeight()];
		canvas.getPixels(pixels, 0, canvas.getWidth(), 0, 0, canvas.getWidth(), canvas.getHeight());
		int shown = 0;
		for (int pixel : pixels) {
			shown += pixel == background ? 1 : 0;
		}
		// More than 100 such pixels shows the sticker was drawn at a visible size.
		assertTrue(shown > 100);
	}

	@Test
	public void captureDrawsTheChildrenOnlyWhenThereIsNoBackground() {
		// A 20x20 frame with a red 10x10 child at its top left, measured and laid out by hand so
		// it has a size without an activity.
		FrameLayout preview = new FrameLayout(app);
		View child = new View(app);
		child.setBackgroundColor(Color.RED);
		preview.addView(child, new FrameLayout.LayoutParams(10, 10));
		preview.measure(View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(20, View.MeasureSpec.EXACTLY));
		preview.layout(0, 0, 20, 20);
		Bitmap plain = TextActivity.captureView(preview);
		assertEquals(Color.RED, plain.getPixel(5, 5));
		assertEquals(Color.TRANSPARENT, plain.getPixel(15, 15));

		preview.setBackgroundColor(Color.GREEN);
		render(preview);
		// With a background set, (5,5) inside the red child reads green, so the capture shows the
		// background there instead of the child.
		assertEquals(Color.GREEN, TextActivity.captureView(preview).getPixel(5, 5));
	}
}
