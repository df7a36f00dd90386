package com.melneria.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.soundcloud.android.crop.Crop;

/**
 * Opens the crop screen for a picture and reads back where the cropped picture went. The screen's
 * result comes back to the activity under request code Crop.REQUEST_CROP (6709).
 */
public class ImageCropper {

	/**
	 * Set once by the constructor; configure and start act on this one request.
	 */
	private Crop crop;

	private ImageCropper(Uri source, Uri destination) {
		crop = Crop.of(source, destination);
	}

	public static ImageCropper of(Uri source, Uri destination) {
		return new ImageCropper(source, destination);
	}

	/**
	 * The crop frame is held square.
	 */
	public ImageCropper configure() {
		crop.asSquare();
		return this;
	}

	/**
	 * The result reaches the activity's onActivityResult, where getOutput reads the destination
	 * back.
	 */
	public void start(Activity activity) {
		crop.start(activity);
	}

	/**
	 * Reads the destination uri from the crop screen's result intent.
	 */
	public static Uri getOutput(Intent result) {
		return Crop.getOutput(result);
	}
}
