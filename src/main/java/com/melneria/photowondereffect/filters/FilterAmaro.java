package com.melneria.photowondereffect.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;

/**
 * Amaro: bright and airy: more light and contrast, a soft warm tint.
 */
public class FilterAmaro extends GPUImageFilterGroup {

	public FilterAmaro(Context context) {
		// Brightness +0.1 runs first, then contrast 1.1 spreads tones away from mid grey.
		addFilter(new GPUImageBrightnessFilter(0.1f));
		addFilter(new GPUImageContrastFilter(1.1f));
		// Blue scaled to 0.9 gives the warm tint.
		addFilter(new GPUImageRGBFilter(1.05f, 1.0f, 0.9f));
	}
}
