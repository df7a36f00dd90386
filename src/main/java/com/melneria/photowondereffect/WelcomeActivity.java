/*
 * Lets the user pick a gallery picture or take a photo, crops it, and opens MasterActivity with
 * the cropped file's path. Each button sets useCamera and calls checkPermissionsThenStart, which
 * launches pickImage (request 1) or captureImage (request 2) directly or after
 * onRequestPermissionsResult. Both paths leave the picture in tempImageFile, which
 * onActivityResult hands to cropImage; the crop result returns as Crop.REQUEST_CROP.
 */
package com.melneria.photowondereffect;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.melneria.crop.ImageCropper;
import com.soundcloud.android.crop.Crop;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class WelcomeActivity extends Activity implements View.OnClickListener {

	private File tempImageFile;
	private boolean useCamera=false;
	private String[] permissions;
	private AdView adView;

	private InterstitialAdHelper adHelper;

	private void cropImage(Uri source) {
		// The crop output always goes to the same cache file, so each crop overwrites the previous
		// one.
		Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
		ImageCropper.of(source, destination)
		.configure()
		.start(this);
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1, writing only the bytes read; for example,
	 * 2500 bytes go out as 1024, 1024 and 452. Neither stream is closed here, because the caller
	 * owns them.
	 */
	public static void copyStream(InputStream input, OutputStream output)
			throws IOException {

		byte[] buffer = new byte[1024]; // Adjust if you want
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	private void prepareTempFile()
	{
		String sdcardPath = Environment.getExternalStorageDirectory()
				.toString();

		File imageTempdir = new File(sdcardPath + "/"+ getString(R.string.app_name)
				+ "/temp"
				);
		imageTempdir.mkdirs();

		String state = Environment.getExternalStorageState();
		// Falls back to app-private storage when external storage is not mounted; either way the
		// name is img_temp.jpg, so each new picture overwrites the last.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			tempImageFile = new File(sdcardPath + "/"
					+ getString(R.string.app_name) + "/temp/",
					"img_temp.jpg");
		} else {
			tempImageFile = new File(getFilesDir(),
					"img_temp.jpg");
		}


	}
	private void openAppSettings() {

		Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", getPackageName(), null));
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}
	public void pickImage(){
		prepareTempFile();
		this.startActivityForResult(new Intent(Intent.ACTION_PICK)
				.setType("image/*") , 1);

	}
	public void captureImage(){
		prepareTempFile();
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);

		try {
			Uri imageUri;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				imageUri = FileProvider.getUriForFile(WelcomeActivity.this, "com.melneria.photowondereffect.provider",
						tempImageFile);
			} else {
				imageUri = Uri.fromFile(tempImageFile);
			}
			// With EXTRA_OUTPUT, the camera app writes the full image into tempImageFile, which is
			// why result 2 reads the file and ignores the returned data.
			takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			takePictureIntent.putExtra("return-data", true);

			startActivityForResult(takePictureIntent, 2);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}

	}
	public void checkPermissionsThenStart(){

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission(WelcomeActivity.this, permissions[0]) != PackageManager.PERMISSION_GRANTED
					||
					ActivityCompat.checkSelfPermission(WelcomeActivity.this, permissions[1]) != PackageManager.PERMISSION_GRANTED

					) {
				// The rationale check is false on the first request and also after the user chose
				// not to be asked again, so both cases go to requestPermissions with code 112, the
				// case handled in onRequestPermissionsResult. After an earlier plain denial it is
				// true, and the settings dialog opens instead.
				if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])
						&&
						!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[1])
						)
					ActivityCompat.requestPermissions(WelcomeActivity.this, permissions, 112);
				else {
					showPermissionDialog();
				}
			} else {
				if (useCamera) {
					captureImage();
				} else
					pickImage();
			}
		}
		else {
			// Below Android M, storage permissions are granted at install, so the chosen source
			// starts directly.
			if (useCamera) {
				captureImage();
			} else
				pickImage();
		}


	}

	public void showPermissionDialog() {

		final Dialog dialog = new Dialog(WelcomeActivity.this,R.style.alert_dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_alert_dialog);
		// Not cancelable, so back or an outside tap cannot dismiss it; only the two buttons close
		// it.
		dialog.setCancelable(false);

		dialog
				.findViewById(R.id.btn_permission_dialog_cancel)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
		dialog
				.findViewById(R.id.btn_permission_dialog_setting)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						openAppSettings();

						dialog.cancel();
					}
				});
		dialog.show();


	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick, capture or crop returns here without reaching the switch.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {

			case 1:
				// The try closes both streams, also when the copy fails; the crop screen opens the
				// file only after this method has returned.
				try (InputStream iStream = getContentResolver().openInputStream(
							data.getData());
					FileOutputStream fos = new FileOutputStream(tempImageFile)) {

					if (iStream != null) {
						copyStream(iStream, fos);
					}

					cropImage(Uri.fromFile(tempImageFile));
				} catch (Exception e) {

					e.printStackTrace();
					Toast.makeText(this, "could not open the picture", Toast.LENGTH_LONG).show();
				}
				break;

			case 2:
				cropImage(Uri.fromFile(tempImageFile));

				break;

			// result of the crop screen
			case Crop.REQUEST_CROP:
				// getOutput reads the cropped file's URI from the result intent; its path goes to
				// MasterActivity under the ImageUri key.
				String imageUri= ImageCropper.getOutput(data).getPath();
				Intent i = new Intent(getBaseContext(),
						MasterActivity.class);
				i.putExtra("ImageUri", imageUri);
				startActivity(i);
				adHelper.showAdThenFinish();
				break;

		}
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.btn_camera:
				useCamera = true;
				checkPermissionsThenStart();
				break;
			case R.id.btn_gallery:
				useCamera = false;
				checkPermissionsThenStart();
				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		adHelper=new InterstitialAdHelper(this);

		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
        permissions=new String[]{
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE

        };


		findViewById(R.id.btn_camera).setOnClickListener(this);
		findViewById(R.id.btn_gallery).setOnClickListener(this);


		prepareTempFile();

	}
	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		if (tempImageFile != null && tempImageFile.exists()) {
			// deleteOnExit only marks the file for deletion when the VM exits; it is not removed
			// here.
			tempImageFile.deleteOnExit();
		}
		super.onDestroy();
	}


	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
		case 112:
			// Both entries start as granted and are then overwritten with the results Android
			// returned, so a permission missing from the result arrays counts as granted.
			Map<String, Integer> perms=new HashMap<>();
			perms.put(android.Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
			perms.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

			// This permissions is the parameter, which shadows the field, so the loop reads the
			// names Android reported.
			for (int i = 0; i < permissions.length; i++) {
				perms.put(permissions[i], grantResults[i]);
			}
			if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
					&& perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
				{

				if (useCamera) {
					captureImage();
				} else
					pickImage();

			} else {

				showPermissionDialog();
			}
			}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adHelper != null) {
			// Requests a fresh interstitial on each resume, in addition to the load the helper
			// began in its constructor.
			adHelper.loadAd();
		}
		if (adView != null) {
			adView.resume();
		}
	}









}
