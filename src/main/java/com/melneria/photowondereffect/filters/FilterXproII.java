/*
 * Chains four GPUImage steps, contrast, saturation, an RGB cast and a black vignette, which the
 * group runs in the order added.
 */
package com.melneria.photowondereffect.filters;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * XproII: cross-processed: deep contrast, vivid colour, a green-yellow cast and dark edges.
 */
public class FilterXproII extends GPUImageFilterGroup {

	public FilterXproII(Context context) {
		// Contrast 1.6 moves 0.3 down to 0.5 − 0.2 × 1.6 = 0.18.
		addFilter(new GPUImageContrastFilter(1.6f));
		addFilter(new GPUImageSaturationFilter(1.3f));
		addFilter(new GPUImageRGBFilter(1.0f, 1.1f, 0.85f));
		addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f));
	}
}
