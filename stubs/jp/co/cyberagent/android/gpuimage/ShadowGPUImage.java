// Stand-in for the GPU renderer under Robolectric: OpenGL ES does not exist there, so GPUImage would
// refuse to start and could not draw. This shadow lets it start and hands back an unfiltered copy of
// the input where the GPU would draw the filtered picture. Everything that needs no GPU stays real.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GPUImage.class)
public class ShadowGPUImage {

	@Implementation
	protected boolean supportsOpenGLES2(Context context) {
		return true;
	}

	@Implementation
	protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
		// Unfiltered copy, unlike GPUImage, which returns the filtered picture.
		return bitmap.copy(Bitmap.Config.ARGB_8888, true);
	}
}
