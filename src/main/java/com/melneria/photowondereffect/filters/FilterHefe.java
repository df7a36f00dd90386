/*
 * Chains contrast, saturation and a black vignette that the group runs in the order added.
 */
package com.melneria.photowondereffect.filters;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * Hefe: rich and dark-edged: strong contrast and colour under a black vignette.
 */
public class FilterHefe extends GPUImageFilterGroup {

	public FilterHefe(Context context) {
		addFilter(new GPUImageContrastFilter(1.3f));
		addFilter(new GPUImageSaturationFilter(1.4f));
		// The vignette fades in between 0.4 and 0.9 from the centre, so the middle of the picture
		// is left alone by it.
		addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.4f, 0.9f));
	}
}
