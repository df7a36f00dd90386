/*
 * Chains contrast, saturation and gamma steps that the group runs in the order added.
 */
package com.melneria.photowondereffect.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

/**
 * Sierra: faded and dusty: low contrast and softened colour.
 */
public class FilterSierra extends GPUImageFilterGroup {

	public FilterSierra(Context context) {
		addFilter(new GPUImageContrastFilter(0.8f));
		addFilter(new GPUImageSaturationFilter(0.8f));
		// Gamma raises each channel to the power 0.9, so mid grey 0.5 lifts to about 0.54.
		addFilter(new GPUImageGammaFilter(0.9f));
	}
}
