package com.melneria.photowondereffect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class LoadingActivity extends Activity {

	private InterstitialAdHelper adHelper;
	private final Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		ImageView logoImage,textImage;
		logoImage = (ImageView)findViewById(R.id.loadingImage);
		textImage=(ImageView)findViewById(R.id.loadingText);

		adHelper=new InterstitialAdHelper(this);

		final Animation anim = AnimationUtils.loadAnimation(this,R.anim.fadein);
		// Starting the animation through post defers it until the view is attached and laid out.
		logoImage.post(new Runnable() { public void run() { logoImage.startAnimation(anim);textImage.startAnimation(anim); }});

		// After four seconds this opens the welcome screen and then closes the splash screen so it
		// drops out of the back stack. Leaving the splash before that cancels it in onDestroy.
		handler.postDelayed(new Runnable() {
        	
		    @Override
		    public void run() {
		       // This method will be executed once the timer is over
		        Intent i = new Intent(LoadingActivity.this, WelcomeActivity.class);
				startActivity(i);
				// This must follow startActivity, since the transition override applies to the
				// launch just made.
				overridePendingTransition(R.anim.fadein1, R.anim.fadeout1);
				adHelper.showAdThenFinish();
				finish();
		    }
		}, 4000);

	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
