/*
 * Builds a text sticker: the user types into an EditText inside a preview layout and switches
 * between the keyboard, a colour grid and a font list. Taps in the colour grid recolour either the
 * text or its background, depending on backgroundMode, which the two colour buttons set. Done
 * renders the preview layout to a bitmap, hands it to MasterActivity.instance, shows an
 * interstitial and closes. A layout listener sizes the panel below the preview to the keyboard's
 * height, so the grid and the list take the keyboard's place.
 */
package com.melneria.photowondereffect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class TextActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private RelativeLayout previewLayout,contentPanel;

	private EditText textInput;

	/**
	 * Positions in this array are shared by ColorAdapter rows and onItemClick, so reordering
	 * changes both together; #00607e appears twice, giving two identical swatches.
	 */
	private String[] fontFamilies,colors={"#ffffff","#1f1a17","#5f2f5b","#8e0855","#894719","#464c1c","#4f5baa","#005f57","#7658c2","#f6b118","#669342","#00888d","#f46bb6","#e1583a","#00607e","#6f6d6e","#c31f3f","#ef7f0b","#aab80b","#00607e","#004777","#260e03","#ff5f15","#7e553a","#b9b299","#363a74","#762123","#ff2b57","#00264c","#0e6cb7","#80a3b7","#00483a","#008d99","#72afb6","#619081","#00af9f","#5c8726","#916d00","#ffc423","#9a5107","#f78528","#e9a712","#5a2048","#ce4553","#e60a0a"};
	private GridView colorGrid;
	private ListView fontList;
	private InputMethodManager inputMethodManager;
	private boolean backgroundMode = false;

	private FontAdapter fontAdapter;
	private AdView adView;

	private InterstitialAdHelper adHelper;

	/**
	 * Bitmap.createBitmap throws for a zero width or height, so the view must already be laid out;
	 * ARGB_8888 keeps an alpha channel, so unpainted areas stay transparent.
	 */
	public static Bitmap captureView(View view) {
		Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		Drawable bgDrawable = view.getBackground();
		if (bgDrawable != null)
			bgDrawable.draw(canvas);
		else
			view.draw(canvas);
		return bmp;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_keyboard:
			textInput.setCursorVisible(true);
			fontList.setVisibility(View.GONE);
			textInput.requestFocus();
			textInput.setFocusableInTouchMode(true);
			// SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which the colour
			// and font buttons do.
			inputMethodManager.showSoftInput(textInput,InputMethodManager.SHOW_FORCED);
			colorGrid.setVisibility(View.GONE);
			break;
		case R.id.btn_text_color:
			// false makes the next swatch tap recolour the text; the background button below sets
			// it to true.
			backgroundMode = false;
			fontList.setVisibility(View.GONE);
			inputMethodManager.hideSoftInputFromWindow(
					textInput.getWindowToken(), 0);
			colorGrid.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_bg_color:
			backgroundMode = true;
			fontList.setVisibility(View.GONE);
			inputMethodManager.hideSoftInputFromWindow(
					textInput.getWindowToken(), 0);
			colorGrid.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_font:
			fontList.setVisibility(View.VISIBLE);
			inputMethodManager.hideSoftInputFromWindow(
					textInput.getWindowToken(), 0);
			colorGrid.setVisibility(View.GONE);
			break;
		case R.id.btn_done:
			// Hiding the cursor first keeps it out of the captured bitmap.
			textInput.setCursorVisible(false);
			Bitmap bmp = captureView(previewLayout);
			// MasterActivity.instance is a static reference and must be set, or this throws a
			// NullPointerException.
			MasterActivity.instance.addSticker(bmp);
			adHelper.showAdThenFinish();
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text);

		adHelper=new InterstitialAdHelper(this);

		adView = (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		previewLayout=(RelativeLayout)findViewById(R.id.textPreviewLyt);

		textInput = (EditText) findViewById(R.id.tm);
		textInput.requestFocus();
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		findViewById(R.id.btn_keyboard).setOnClickListener(this);
		findViewById(R.id.btn_text_color).setOnClickListener(this);
		findViewById(R.id.btn_bg_color).setOnClickListener(this);
		findViewById(R.id.btn_font).setOnClickListener(this);
		findViewById(R.id.btn_done).setOnClickListener(this);
		
		contentPanel=(RelativeLayout)findViewById(R.id.contentPanel);
		ColorAdapter adapter=new ColorAdapter(this, colors);
		colorGrid = (GridView) findViewById(R.id.colorGridView);
		colorGrid.setAdapter(adapter);
		colorGrid.setOnItemClickListener(this);

		// get the font asset paths
		fontFamilies = getResources().getStringArray(R.array.FontFamily);
		fontList = (ListView) findViewById(R.id.fontListView);
		fontAdapter = new FontAdapter(this, fontFamilies);
		fontList.setAdapter(fontAdapter);
		fontList.setOnItemClickListener(this);

		final View parentLayout=findViewById(R.id.parentLayout);

		contentPanel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {

				final Rect r = new Rect();
				parentLayout.getWindowVisibleDisplayFrame(r);

				// heightDiff is the part of the root view hidden from the visible frame, mostly
				// the keyboard; for example, a 1920 px root with a visible frame from 0 to 1000
				// gives 920.
				int screenHeight = parentLayout.getRootView().getHeight();
				int heightDiff = screenHeight - (r.bottom - r.top);

				Log.i("the",""+heightDiff);

				// Differences of 100 px or less, such as system bars alone, are not treated as a
				// keyboard and leave the panel at its last size; the listener stays registered and
				// rechecks on every layout pass.
				if (heightDiff > 100) {
					// LinearLayout params require the panel's parent to be a LinearLayout; the
					// panel takes the full width and the keyboard's height.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, heightDiff);
					contentPanel.setLayoutParams(params);

				}

			}
		});
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		// Both the colour grid and the font list report here, so the parent's id picks which one
		// was tapped.
		switch (parent.getId()) {
		case R.id.colorGridView:
			if (backgroundMode) {
				textInput.setBackgroundColor(Color.parseColor(colors[position]));
			} else {
				textInput.setTextColor(Color.parseColor(colors[position]));
			}

			break;
		case R.id.fontListView:
			// set selected font-family as the text input field default
			Typeface typeFace = Typeface.createFromAsset(this.getAssets(),
					fontFamilies[position]);
			textInput.setTypeface(typeFace);
			break;
		}
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adHelper != null) {
			// Requests a fresh interstitial on each resume, on top of the load the helper started
			// when it was built.
			adHelper.loadAd();
		}
		if (adView != null) {
			adView.resume();
		}


	}
}
