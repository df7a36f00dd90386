/*
 * Chains saturation, contrast and a black vignette that the group runs in the order added.
 */
package com.melneria.photowondereffect.filters;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * Lomo: a toy camera: saturated colour, hard contrast, dark corners.
 */
public class FilterLomo extends GPUImageFilterGroup {

	public FilterLomo(Context context) {
		addFilter(new GPUImageSaturationFilter(1.6f));
		addFilter(new GPUImageContrastFilter(1.5f));
		// The vignette starts only 0.2 from the centre and is full black by 0.7, so the dark
		// corners cover much of the frame.
		addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.2f, 0.7f));
	}
}
