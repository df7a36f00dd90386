package com.melneria.photowondereffect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows the saved picture, whose file path comes as the "ImageUri" extra, and shares it through a
 * chooser.
 */
public class ShareActivity extends Activity implements View.OnClickListener {

	private File imageFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		// The extra carries a file path, not a uri; with no extra, new File(null) throws.
		imageFile = new File(getIntent().getStringExtra("ImageUri"));
		((ImageView) findViewById(R.id.shareImage)).setImageBitmap(BitmapFactory.decodeFile(imageFile.getPath()));
		findViewById(R.id.btn_share).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Another app can't read a file uri, so the picture goes out through the FileProvider.
		Uri imageUri = FileProvider.getUriForFile(this, "com.melneria.photowondereffect.provider", imageFile);
		// The authority must match the FileProvider declared for this app, or getUriForFile
		// throws.
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		share.putExtra(Intent.EXTRA_STREAM, imageUri);
		// Without this grant the receiving app cannot open the content uri.
		share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(Intent.createChooser(share, "Share"));
	}
}
