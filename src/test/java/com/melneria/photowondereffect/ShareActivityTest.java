/*
 * Checks the share screen end to end under Robolectric. A saved JPEG is handed to ShareActivity by
 * path, and the screen must show it at full width. Its share button must start a chooser that
 * wraps an image/jpeg send whose stream is a content URI, and that URI must read back as the saved
 * file's bytes.
 */
package com.melneria.photowondereffect;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.media.ExifInterface;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import static com.melneria.photowondereffect.Pictures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

	@Test
	public void shareShowsThePictureAndSendsItThroughAChooserAsAContentUri() throws Exception {
		// Clears FileProvider's cached roots so the content URI built later resolves inside this
		// test's data folder.
		forgetProviderRoots();
		Application app = RuntimeEnvironment.getApplication();
		// The 64x48 picture gives the shown bitmap a width that can be checked, and an undefined
		// orientation writes no EXIF tag.
		File saved = jpeg(new File(app.getFilesDir(), "photo_effect_art1.JPEG"), halves(64, 48, Color.RED, Color.BLUE),
				ExifInterface.ORIENTATION_UNDEFINED);
		Intent intent = new Intent(app, ShareActivity.class).putExtra("ImageUri", saved.getAbsolutePath());
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
		ImageView shown = share.findViewById(R.id.shareImage);
		assertEquals(64, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

		share.findViewById(R.id.btn_share).performClick();
		// The chooser is the next activity the button started, and its EXTRA_INTENT holds the real
		// send intent.
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", stream.getScheme());
		// Reading the URI through the resolver and comparing it with the file proves the provider
		// maps it back to the same file.
		try (InputStream in = app.getContentResolver().openInputStream(stream)) {
			assertArrayEquals(Files.readAllBytes(saved.toPath()), in.readAllBytes());
		}
	}
}
