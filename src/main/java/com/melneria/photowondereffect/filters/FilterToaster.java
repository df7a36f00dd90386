/*
 * Chains contrast, an RGB cast and a tinted vignette that the group runs in the order added.
 */
package com.melneria.photowondereffect.filters;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * Toaster: burnt and aged: strong contrast, a red-orange cast, a bright centre.
 */
public class FilterToaster extends GPUImageFilterGroup {

	public FilterToaster(Context context) {
		addFilter(new GPUImageContrastFilter(1.5f));
		// The RGB step multiplies each channel, turning mid grey 0.5 into 0.575, 0.45 and 0.4.
		addFilter(new GPUImageRGBFilter(1.15f, 0.9f, 0.8f));
		addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.3f, 0.1f, 0.0f}, 0.35f, 0.85f));
	}
}
