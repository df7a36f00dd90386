/*
 * Chains saturation, gamma and a tinted vignette that the group runs in the order added.
 */
package com.melneria.photowondereffect.filters;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * Sutro: smoky and purple-brown: dark, desaturated, vignetted.
 */
public class FilterSutro extends GPUImageFilterGroup {

	public FilterSutro(Context context) {
		addFilter(new GPUImageSaturationFilter(0.6f));
		// Gamma 1.3 raises each channel to that power, darkening mid grey 0.5 to about 0.41.
		addFilter(new GPUImageGammaFilter(1.3f));
		addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.1f, 0.0f, 0.1f}, 0.25f, 0.75f));
	}
}
