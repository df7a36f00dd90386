// Stand-in for the circular-reveal back-port (not served): on every API level this app runs on here the
// framework has the same animation, so it hands on to android.view.ViewAnimationUtils.
package io.codetail.animation;

import android.animation.Animator;
import android.view.View;

public final class ViewAnimationUtils {

	private ViewAnimationUtils() {
	}

	public static Animator createCircularReveal(View view, int centerX, int centerY,
			float startRadius, float endRadius) {
		return android.view.ViewAnimationUtils.createCircularReveal(view, centerX, centerY,
				startRadius, endRadius);
	}
}
