/*
 * Chains sepia, brightness and vignette steps that the group runs in the order added.
 */
package com.melneria.photowondereffect.filters;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * Earlybird: old and warm: sepia toned, dim and vignetted.
 */
public class FilterEarlybird extends GPUImageFilterGroup {

	public FilterEarlybird(Context context) {
		addFilter(new GPUImageSepiaFilter(0.6f));
		addFilter(new GPUImageBrightnessFilter(-0.05f));
		// Centred at (0.5, 0.5), the vignette starts 0.3 from the centre and reaches its given
		// colour at 0.8.
		addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.2f, 0.1f, 0.0f}, 0.3f, 0.8f));
	}
}
