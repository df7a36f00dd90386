/*
 * Drives MasterActivity under Robolectric end to end. Most tests write a small picture into the
 * app's files directory, open the editor on it, then act through its buttons, galleries, keys and
 * touch events. They check the shown bitmap, view visibility, private fields read by reflection,
 * started intents and written files. Pictures are built from solid red and blue halves or stripes,
 * so each orientation, sampling or blend result can be told apart by one pixel's colour.
 */
package com.melneria.photowondereffect;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.media.ExifInterface;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.melneria.photowondereffect.filters.FilterAmaro;
import com.melneria.photowondereffect.multitouch.stickers.StickerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import static com.melneria.photowondereffect.Pictures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MasterActivityTest {

	/**
	 * Red and blue differ widely on two channels, so a swapped half or wrong stripe never falls
	 * within the tolerance.
	 */
	private static final int RED = Color.rgb(220, 30, 30);
	private static final int BLUE = Color.rgb(30, 30, 220);

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Screen width in pixels: the editor's square canvas and the fitted picture are measured
	 * against it.
	 */
	private final int width = app.getResources().getDisplayMetrics().widthPixels;

	private File file(String name) {
		return new File(app.getFilesDir(), name);
	}

	private MasterActivity openSquare() throws Exception {
		// A 640 square with no orientation tag is shown unturned, only scaled.
		return openEditor(jpeg(file("square.jpg"), halves(640, 640, RED, BLUE), ExifInterface.ORIENTATION_UNDEFINED));
	}

	private static Bitmap shown(MasterActivity editor) {
		return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.mainImage)).getDrawable()).getBitmap();
	}

	/**
	 * Alpha is ignored and each channel may differ by up to 4, which absorbs JPEG loss and
	 * filtered scaling.
	 */
	private static void assertColor(int expected, int actual) {
		String message = Integer.toHexString(expected) + " != " + Integer.toHexString(actual);
		assertEquals(message, Color.red(expected), Color.red(actual), 4);
		assertEquals(message, Color.green(expected), Color.green(actual), 4);
		assertEquals(message, Color.blue(expected), Color.blue(actual), 4);
	}

	@Test
	public void theEditorShowsThePictureSquareAtScreenWidthAndUpright() throws Exception {
		MasterActivity editor = openSquare();
		assertEquals(width, shown(editor).getWidth());
		assertEquals(width, shown(editor).getHeight());
		// The layout holding the picture is sized to the same square.
		assertEquals(width, editor.findViewById(R.id.mLayout).getWidth());
		assertEquals(width, editor.findViewById(R.id.mLayout).getHeight());

		// Turned a quarter clockwise, the left (red) half comes on top.
		Bitmap turned = shown(openEditor(jpeg(file("turned.jpg"), halves(200, 100, RED, BLUE),
				ExifInterface.ORIENTATION_ROTATE_90)));
		// The 200×100 picture turned upright is 100×200; fitting it into a width square scales by
		// width / 200, giving width / 2 by width.
		assertEquals(width / 2, turned.getWidth());
		assertEquals(width, turned.getHeight());
		assertColor(RED, turned.getPixel(width / 4, width / 4));
		assertColor(BLUE, turned.getPixel(width / 4, width * 3 / 4));
	}

	@Test
	public void onlyThePureExifTurnsAreUndone() throws Exception {
		// orientation, then the shown width, height and the colour of the top left quarter.
		int[][] cases = {
				{ExifInterface.ORIENTATION_NORMAL, width, width / 2, RED},
				{ExifInterface.ORIENTATION_ROTATE_180, width, width / 2, BLUE},
				{ExifInterface.ORIENTATION_ROTATE_270, width / 2, width, BLUE},
				{ExifInterface.ORIENTATION_FLIP_HORIZONTAL, width, width / 2, RED},
		};
		// Each case rewrites exif.jpg with a red left half and blue right half: 180 swaps the
		// halves, 270 turns counter-clockwise so blue comes on top, and a horizontal flip is not
		// undone, so red stays at the left.
		for (int[] c : cases) {
			Bitmap shown = shown(openEditor(jpeg(file("exif.jpg"), halves(200, 100, RED, BLUE), c[0])));
			assertEquals("orientation " + c[0], c[1], shown.getWidth());
			assertEquals("orientation " + c[0], c[2], shown.getHeight());
			assertColor(c[3], shown.getPixel(shown.getWidth() / 4, shown.getHeight() / 4));
		}
	}

	/**
	 * Columns alternate blue (even) and red (odd). A sampled decode keeps every n-th column from
	 * n / 2 on: a factor of 2 keeps only red, 4 only blue, and 1 keeps both.
	 */
	@Test
	public void largePicturesAreDecodedHalvedUntilBothSidesFit1200() throws Exception {
		// 1200 fits as it is; 1201 halves once to about 600; 2402 halves to 1201, still over 1200,
		// so it is quartered to about 600.
		int[] widths = {1200, 1201, 2402};
		Bitmap[] shown = new Bitmap[widths.length];
		for (int i = 0; i < widths.length; i++) {
			// Only 4 rows high, so the width alone decides the sampling factor.
			Bitmap stripes = Bitmap.createBitmap(widths[i], 4, Bitmap.Config.ARGB_8888);
			for (int x = 0; x < widths[i]; x++) {
				for (int y = 0; y < 4; y++) {
					stripes.setPixel(x, y, x % 2 == 0 ? BLUE : RED);
				}
			}
			File png = file("stripes" + i + ".png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				stripes.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			shown[i] = shown(openEditor(png));
		}
		Set<Integer> factorOne = new HashSet<>();
		// Each decode is fitted to screen width, so one x range reads all three.
		for (int x = 0; x < shown[0].getWidth(); x++) {
			factorOne.add(shown[0].getPixel(x, 0));
			assertColor(RED, shown[1].getPixel(x, 0));
			assertColor(BLUE, shown[2].getPixel(x, 0));
		}
		// Factor 1 keeps both stripe colours, so the row must hold more than one distinct pixel
		// value.
		assertTrue(factorOne.size() > 1);
	}

	@Test
	public void aTappedFilterIsSetOnTheRendererAndItsResultShown() throws Exception {
		MasterActivity editor = openSquare();
		editor.findViewById(R.id.btn_filter).performClick();
		assertEquals(View.VISIBLE, editor.findViewById(R.id.commonPanel).getVisibility());
		RecyclerView gallery = editor.findViewById(R.id.commonGallery);
		assertEquals(21, gallery.getAdapter().getItemCount());

		// Position 1 must build FilterAmaro; field reaches the private gpuImage and its mFilter by
		// reflection.
		tapItem(gallery, 1);
		assertTrue(field(field(editor, "gpuImage"), "mFilter") instanceof FilterAmaro);
		// The same object, not an equal one: the rendered result is stored as sourceBitmap and
		// shown.
		assertSame(field(editor, "sourceBitmap"), shown(editor));
	}

	@Test
	public void everyOfferedFilterIsBuiltOnePerThumbnail() throws Exception {
		MasterActivity editor = openSquare();
		MasterActivity.FilterList list = field(editor, "filterList");
		int[] thumbnails = field(editor, "filterThumbResIds");
		// One filter type per thumbnail keeps the gallery's positions and types aligned.
		assertEquals(thumbnails.length, list.filters.size());
		// createFilter is private, so it is reached by reflection.
		Method create = MasterActivity.FilterList.class.getDeclaredMethod("createFilter", MasterActivity.FilterType.class);
		create.setAccessible(true);
		Set<Class<?>> built = new HashSet<>();
		for (MasterActivity.FilterType type : list.filters) {
			built.add(create.invoke(list, type).getClass());
		}
		// A set of classes is as large as the list only when no two types build the same filter
		// class.
		assertEquals(list.filters.size(), built.size());
	}

	/** Porter-Duff OVERLAY and MULTIPLY of one opaque channel over another. */
	private static int overlay(int picture, int frame) {
		// Integer arithmetic: picture 30 under frame 200 gives 2 × 200 × 30 / 255 = 47; picture
		// 220 gives 255 − 2 × 35 × 55 / 255 = 240.
		return picture <= 127 ? 2 * frame * picture / 255 : 255 - 2 * (255 - picture) * (255 - frame) / 255;
	}

	@Test
	public void aTappedFrameIsOverlaidAndATappedModeBlendsInThatMode() throws Exception {
		MasterActivity editor = openSquare();
		editor.findViewById(R.id.btn_effects).performClick();
		RecyclerView gallery = editor.findViewById(R.id.commonGallery);
		// 50 frames; position 2 is expected to apply colorgrid_3.
		assertEquals(50, gallery.getAdapter().getItemCount());

		tapItem(gallery, 2);
		assertNotNull(editor.findViewById(R.id.frameImage).getBackground());
		assertEquals(View.VISIBLE, editor.findViewById(R.id.effectModePanel).getVisibility());
		// The frame's top-left pixel is taken as the frame colour blended at (10, 10).
		int frame = BitmapFactory.decodeResource(app.getResources(), R.drawable.colorgrid_3).getPixel(0, 0);
		// A fresh editor supplies the unblended picture's pixel at the same spot.
		int picture = shown(openSquare()).getPixel(10, 10);
		assertColor(Color.rgb(overlay(Color.red(picture), Color.red(frame)),
				overlay(Color.green(picture), Color.green(frame)),
				overlay(Color.blue(picture), Color.blue(frame))), shown(editor).getPixel(10, 10));

		// Position 2 of the mode gallery must switch the same frame to multiply, each channel
		// picture × frame / 255.
		tapItem((RecyclerView) editor.findViewById(R.id.effectModeGallery), 2);
		assertColor(Color.rgb(Color.red(picture) * Color.red(frame) / 255,
				Color.green(picture) * Color.green(frame) / 255,
				Color.blue(picture) * Color.blue(frame) / 255), shown(editor).getPixel(10, 10));
	}

	@Test
	public void theStickerButtonTogglesTheGridAndATapAddsThatSticker() throws Exception {
		MasterActivity editor = openSquare();
		editor.findViewById(R.id.btn_sticker).performClick();
		RecyclerView grid = editor.findViewById(R.id.stickerGridView);
		assertEquals(View.VISIBLE, grid.getVisibility());
		// 60 stickers; position 4 is expected to add sticker_5.
		assertEquals(60, grid.getAdapter().getItemCount());

		tapItem(grid, 4);
		assertEquals(1, editor.stickerItems.size());
		// A hint naming the double-tap gesture must appear somewhere in the window.
		assertTrue(shows(editor.getWindow().getDecorView(), "double tap to delete"));
		int sticker = BitmapFactory.decodeResource(app.getResources(), R.mipmap.sticker_5).getPixel(32, 32);
		View sorter = editor.findViewById(R.id.photoSorter);
		// A new sticker starts at the sorter's centre, so that pixel must equal the bitmap's pixel
		// at (32, 32) exactly, with no tolerance.
		assertEquals(sticker, render(sorter).getPixel(sorter.getWidth() / 2, sorter.getHeight() / 2));

		editor.findViewById(R.id.btn_sticker).performClick();
		// The grid reads INVISIBLE only after time passes, so the clock moves on first.
		idle(1000);
		assertEquals(View.INVISIBLE, grid.getVisibility());
	}

	/**
	 * Depth-first search of the view tree for a TextView whose text equals the string exactly.
	 */
	private static boolean shows(View view, String text) {
		if (view instanceof android.widget.TextView) {
			// contentEquals compares the characters of any CharSequence, styled text included.
			return text.contentEquals(((android.widget.TextView) view).getText());
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (shows(group.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * A one-finger drag: down, one move by (dx, dy) 20 ms later, up 20 ms after that, all sharing
	 * the same down time.
	 */
	private static void drag(View view, float x, float y, float dx, float dy) {
		long down = android.os.SystemClock.uptimeMillis();
		touch(view, down, down, MotionEvent.ACTION_DOWN, x, y);
		touch(view, down, down + 20, MotionEvent.ACTION_MOVE, x + dx, y + dy);
		touch(view, down, down + 40, MotionEvent.ACTION_UP, x + dx, y + dy);
	}

	@Test
	public void whileActiveADragMovesAStickerAndADoubleTapDeletesIt() throws Exception {
		MasterActivity editor = openSquare();
		editor.findViewById(R.id.btn_sticker).performClick();
		tapItem((RecyclerView) editor.findViewById(R.id.stickerGridView), 0);
		View sorter = editor.findViewById(R.id.photoSorter);
		StickerItem sticker = editor.stickerItems.get(0);
		float x = sticker.getCenterX(), y = sticker.getCenterY();

		drag(sorter, x, y, 30, 20);
		// The sorter adds the finger's displacement to the centre, so the sticker moves by exactly
		// the drag.
		assertEquals(x + 30, sticker.getCenterX(), 0.01);
		assertEquals(y + 20, sticker.getCenterY(), 0.01);

		// The D-pad centre key outlines each sticker: the circle's corner shows the outline.
		int corner = render(sorter).getPixel((int) x + 30 - 32, (int) y + 20 - 32);
		// onKeyDown must report the centre key as handled.
		assertTrue(editor.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)));
		assertNotEquals(corner, render(sorter).getPixel((int) x + 30 - 32, (int) y + 20 - 32));

		// Switching to the effects mode must leave the sorter inactive, so the drag and double tap
		// below change nothing.
		editor.findViewById(R.id.btn_effects).performClick();
		drag(sorter, x + 30, y + 20, 30, 20);
		// Two taps 150 ms apart fall inside the platform's default 300 ms double-tap timeout.
		tap(sorter, 0, x + 30, y + 20);
		tap(sorter, 150, x + 30, y + 20);
		assertEquals(x + 30, sticker.getCenterX(), 0.01);
		assertEquals(1, editor.stickerItems.size());

		// Reopening the stickers makes the sorter active again, so the same double tap now
		// deletes.
		editor.findViewById(R.id.btn_sticker).performClick();
		tap(sorter, 0, x + 30, y + 20);
		tap(sorter, 150, x + 30, y + 20);
		assertTrue(editor.stickerItems.isEmpty());
	}

	@Test
	public void saveWritesACountedJpegOpensShareAndASecondSaveMakesAnother() throws Exception {
		MasterActivity editor = openSquare();
		editor.findViewById(R.id.btn_save).performClick();
		// Saved names count from 1 in the files directory.
		File first = file("photo_effect_art1.JPEG");
		assertEquals(width, BitmapFactory.decodeFile(first.getPath()).getWidth());
		Intent share = shadowOf(editor).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
		// ShareActivity builds its File from this extra, so it carries the absolute path rather
		// than a content uri.
		assertEquals(first.getAbsolutePath(), share.getStringExtra("ImageUri"));
		assertTrue(editor.isFinishing());

		openSquare().findViewById(R.id.btn_save).performClick();
		// A second editor's save takes the next number and leaves the first file in place.
		assertTrue(first.exists());
		assertNotNull(BitmapFactory.decodeFile(file("photo_effect_art2.JPEG").getPath()));
	}

	@Test
	public void aSaveThatCannotBeWrittenSaysSoAndKeepsTheEditorOpen() throws Exception {
		MasterActivity editor = openSquare();
		// A folder where the picture's file would go makes the copy fail.
		assertTrue(file("photo_effect_art1.JPEG").mkdir());
		editor.findViewById(R.id.btn_save).performClick();
		// Gives the failure message time to appear before the window is searched.
		idle(100);
		assertNull(shadowOf(editor).getNextStartedActivity());
		assertFalse(editor.isFinishing());
		assertTrue(shows(editor.getWindow().getDecorView(), "could not save the picture"));
	}

	@Test
	public void backClosesThePanelsFirstThenTheStickerGridThenTheScreen() throws Exception {
		MasterActivity editor = openSquare();
		editor.findViewById(R.id.btn_filter).performClick();
		editor.onBackPressed();
		assertEquals(View.GONE, editor.findViewById(R.id.commonPanel).getVisibility());
		assertFalse(editor.isFinishing());

		idle(1000);
		editor.findViewById(R.id.btn_sticker).performClick();
		editor.onBackPressed();
		// The sticker grid turns INVISIBLE only after time passes, as in the sticker test.
		idle(1000);
		assertEquals(View.INVISIBLE, editor.findViewById(R.id.stickerGridView).getVisibility());
		assertFalse(editor.isFinishing());

		// With nothing left open, back finishes the editor.
		editor.onBackPressed();
		assertTrue(editor.isFinishing());
	}

	@Test
	public void copyFileCopiesTheWholeFileOverAnyOldContent() throws Exception {
		// Built but never created: copyFile needs no layout or lifecycle.
		MasterActivity editor = Robolectric.buildActivity(MasterActivity.class).get();
		byte[] data = new byte[2500];
		// Seed 1 makes the random bytes the same on every run.
		new java.util.Random(1).nextBytes(data);
		File source = file("source"), destination = file("destination");
		Files.write(source.toPath(), data);
		// 5000 old bytes, twice the new length, catch a copy that writes over the file without
		// truncating it.
		Files.write(destination.toPath(), new byte[5000]);
		editor.copyFile(source, destination);
		assertArrayEquals(data, Files.readAllBytes(destination.toPath()));

		// An empty source must leave an empty destination.
		Files.write(source.toPath(), new byte[0]);
		editor.copyFile(source, destination);
		assertEquals(0, destination.length());
	}
}
