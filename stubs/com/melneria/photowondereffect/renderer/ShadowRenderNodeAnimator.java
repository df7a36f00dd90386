// Stand-in for the phone's render thread under Robolectric: there no render thread draws frames, so
// the framework's render-node animations (the circular reveal among them) start but never end. This
// shadow lets each one end on the main looper once its duration has passed, calling its end
// listeners as a phone does. Everything else still runs in the native library.
package com.melneria.photowondereffect.renderer;

import android.graphics.animation.RenderNodeAnimator;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

@Implements(value = RenderNodeAnimator.class, isInAndroidSdk = false, callNativeMethodsByDefault = true)
public class ShadowRenderNodeAnimator {

	@RealObject
	private RenderNodeAnimator realObject;

	@Implementation
	protected void start() {
		final RenderNodeAnimatorReflector animator = reflector(RenderNodeAnimatorReflector.class, realObject);
		animator.start();
		// Unlike a phone, the end comes from a main-looper post after start delay plus duration,
		// skipped if the animation already stopped.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (realObject.isRunning()) {
					animator.onFinished();
				}
			}
		}, realObject.getStartDelay() + realObject.getDuration());
	}

	@ForType(RenderNodeAnimator.class)
	interface RenderNodeAnimatorReflector {
		@Direct
		void start();

		void onFinished();
	}
}
