/*
 * Tests the welcome screen's path from a picture source to the editor. The gallery and camera
 * buttons ask for both storage permissions under request code 112 while they are missing, and
 * start the chosen source once both are granted. Each source's picture is copied into img_temp.jpg
 * in the files folder, and a square crop of that file is requested; the crop's result then opens
 * MasterActivity. A refusal shows a dialog with settings and cancel buttons. copyStream must copy
 * every byte and leave both streams open.
 */
package com.melneria.photowondereffect;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.media.ExifInterface;

import com.melneria.crop.ImageCropper;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static com.melneria.photowondereffect.Pictures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	/**
	 * The order counts, since the permission request is compared to this array element by element.
	 */
	private static final String[] STORAGE = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Every source is expected to copy its picture here before cropping, and cropRequest checks
	 * that the crop intent points at this file.
	 */
	private final File tempFile = new File(app.getFilesDir(), "img_temp.jpg");

	@Before
	public void setUp() throws Exception {
		// Without this, FileProvider keeps the first test's roots and the camera's content URI
		// would not resolve into this test's folders.
		forgetProviderRoots();
	}

	/**
	 * With false, nothing is granted, so the first button press asks for permissions instead of
	 * starting a source.
	 */
	private WelcomeActivity open(boolean granted) {
		if (granted) {
			shadowOf(app).grantPermissions(STORAGE);
		}
		return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
	}

	private File picture(int width, int height) throws Exception {
		return jpeg(new File(app.getCacheDir(), "picked.jpg"), halves(width, height, Color.RED, Color.BLUE),
				ExifInterface.ORIENTATION_UNDEFINED);
	}

	private ShadowActivity.IntentForResult pickPicture(WelcomeActivity welcome, File picture) {
		welcome.findViewById(R.id.btn_gallery).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(welcome).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		// Answers the pick at once with a file URI, so the activity's copy and crop request run
		// before this returns.
		shadowOf(welcome).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		return pick;
	}

	/** The square crop screen is asked for, on the temp file. */
	private ShadowActivity.IntentForResult cropRequest(WelcomeActivity welcome) {
		ShadowActivity.IntentForResult crop = shadowOf(welcome).getNextStartedActivityForResult();
		// A request code of 6709 and both aspect extras at 1 are what this test calls a square
		// crop.
		assertEquals(6709, crop.requestCode);
		assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
		assertEquals(Uri.fromFile(tempFile), crop.intent.getData());
		assertEquals(1, crop.intent.getIntExtra("aspect_x", 0));
		assertEquals(1, crop.intent.getIntExtra("aspect_y", 0));
		return crop;
	}

	@Test
	public void aPickedPictureIsCopiedToTheTempFileAndCroppedSquare() throws Exception {
		WelcomeActivity welcome = open(true);
		File picked = picture(120, 80);
		pickPicture(welcome, picked);
		// The temp file must hold the picked file's exact bytes, so the picture is copied and not
		// re-encoded.
		assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(tempFile.toPath()));
		cropRequest(welcome);
	}

	@Test
	public void theCameraWritesThroughTheProviderAndItsFileIsCropped() throws Exception {
		WelcomeActivity welcome = open(true);
		welcome.findViewById(R.id.btn_camera).performClick();
		ShadowActivity.IntentForResult capture = shadowOf(welcome).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// A content URI from the app's own provider rather than a file URI, so the camera writes
		// through the provider.
		assertEquals("content", output.getScheme());
		assertEquals("com.melneria.photowondereffect.provider", output.getAuthority());

		byte[] photo = Files.readAllBytes(picture(120, 80).toPath());
		try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
			out.write(photo);
		}
		// The result carries no data intent, so the activity has to find the photo through its own
		// output file.
		shadowOf(welcome).receiveResult(capture.intent, Activity.RESULT_OK, null);
		cropRequest(welcome);
		// The bytes written through the URI must land in the temp file, which shows the URI points
		// at it.
		assertArrayEquals(photo, Files.readAllBytes(tempFile.toPath()));
	}

	@Test
	public void withoutPermissionBothAreAskedAndARefusalOffersTheSettings() {
		WelcomeActivity welcome = open(false);
		welcome.findViewById(R.id.btn_gallery).performClick();
		ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
		assertEquals(112, request.requestCode);
		assertArrayEquals(STORAGE, request.requestedPermissions);
		// Empties the queue of started activities so the null check at the end sees only what the
		// dialog buttons start.
		shadowOf(app).clearNextStartedActivities();

		// Two denials bring the dialog, and its settings button opens this app's details page and
		// closes the dialog.
		welcome.onRequestPermissionsResult(112, STORAGE, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btn_permission_dialog_setting).performClick();
		Intent settings = shadowOf(welcome).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:" + app.getPackageName(), settings.getDataString());
		assertFalse(dialog.isShowing());

		// After a second refusal a new dialog appears, and cancel just closes it without starting
		// anything.
		welcome.onRequestPermissionsResult(112, STORAGE, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_permission_dialog_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(welcome).getNextStartedActivity());
	}

	@Test
	public void permissionAnswersStartTheChosenSourceOnlyWhenBothAreGranted() {
		WelcomeActivity welcome = open(false);
		welcome.findViewById(R.id.btn_camera).performClick();
		// The camera press was remembered while the request was pending, so the grant starts the
		// camera.
		welcome.onRequestPermissionsResult(112, STORAGE, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(welcome).getNextStartedActivity().getAction());

		// A permission missing from the answer counts as granted.
		welcome.findViewById(R.id.btn_gallery).performClick();
		welcome.onRequestPermissionsResult(112, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{PERMISSION_GRANTED});
		assertEquals(Intent.ACTION_PICK, shadowOf(welcome).getNextStartedActivity().getAction());

		// Answers to another request change nothing.
		welcome.onRequestPermissionsResult(7, STORAGE, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
		assertNull(ShadowDialog.getLatestDialog());

		// One denial out of two is enough for the refusal dialog.
		welcome.onRequestPermissionsResult(112, STORAGE, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// Once the system wants a reason shown, the dialog comes instead of the request.
		ShadowDialog.getLatestDialog().dismiss();
		// Only READ is flagged here, and that alone brings the dialog.
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
		shadowOf(app).clearNextStartedActivities();
		welcome.findViewById(R.id.btn_gallery).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(welcome).getNextStartedActivity());
	}

	@Test
	public void theCropScreenCropsSquareAndItsResultOpensTheEditor() throws Exception {
		WelcomeActivity welcome = open(true);
		pickPicture(welcome, picture(300, 200));
		ShadowActivity.IntentForResult crop = cropRequest(welcome);

		// Runs the real crop screen on the requested intent, so the 300x200 picture is really
		// cropped.
		CropImageActivity screen = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
		// The crop screen lays out its frame, then saves, on threads of its own.
		for (int i = 0; i < 100 && field(screen, "cropView") == null; i++) {
			Thread.sleep(20);
			idle(20);
		}
		screen.findViewById(R.id.btn_done).performClick();
		for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
			Thread.sleep(20);
			idle(20);
		}
		Intent result = shadowOf(screen).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		Bitmap cropped = BitmapFactory.decodeFile(ImageCropper.getOutput(result).getPath());
		// From a 300x200 source, equal sides show that the 1:1 aspect was applied.
		assertEquals(cropped.getWidth(), cropped.getHeight());

		shadowOf(welcome).receiveResult(crop.intent, Activity.RESULT_OK, result);
		Intent editor = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MasterActivity.class.getName(), editor.getComponent().getClassName());
		// The editor gets a plain path to the cached cropped file under ImageUri, not a URI.
		assertEquals(new File(app.getCacheDir(), "cropped").getPath(), editor.getStringExtra("ImageUri"));
	}

	@Test
	public void copyStreamCopiesEverythingAndLeavesBothStreamsOpen() throws Exception {
		// 3000 bytes from a seeded Random, so every run copies the same data.
		byte[] data = new byte[3000];
		new java.util.Random(2).nextBytes(data);
		File source = new File(app.getCacheDir(), "source"), destination = new File(app.getCacheDir(), "destination");
		Files.write(source.toPath(), data);
		try (FileInputStream in = new FileInputStream(source); FileOutputStream out = new FileOutputStream(destination)) {
			WelcomeActivity.copyStream(in, out);
			// A read of -1 shows the input was read to its end and is still open, because a closed
			// FileInputStream would throw.
			assertEquals(-1, in.read());
			// Writing one more byte shows the output is still open, so the file must hold the data
			// followed by 7.
			out.write(7);
		}
		byte[] expected = Arrays.copyOf(data, data.length + 1);
		expected[data.length] = 7;
		assertArrayEquals(expected, Files.readAllBytes(destination.toPath()));
	}
}
