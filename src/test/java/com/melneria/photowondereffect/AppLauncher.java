package com.melneria.photowondereffect;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric does the phone's part. It launches the app's launcher activity, lets the
 * clock run past the splash timer, follows each activity the app starts, saves a PNG of each screen
 * under target/screens/ and prints which screen is in front. Run with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The manifest's launcher activity is the first screen.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		File screens = new File("target/screens");
		screens.mkdirs();
		int shown = 0;
		// Stops when a screen starts nothing within the waited time.
		while (intent != null) {
			// The intent is passed in so each screen gets the extras it was started with.
			Activity activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
			// Past the fade-in, so the screen shows what a person sees.
			shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));
			String name = activity.getClass().getSimpleName();
			// Numbered in visiting order, so the files sort in the order the screens came.
			File png = new File(screens, ++shown + "-" + name + ".png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				Pictures.render(activity.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("In front: " + name + " (screen saved as " + png + ")");
			// Past the splash timer: whatever the screen starts comes next.
			shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(5));
			// Only the first activity a screen starts is followed.
			intent = shadowOf(activity).getNextStartedActivity();
		}
	}
}
