/*
 * Chains three GPUImage steps that the group runs in the order added, each working on the previous
 * step's output.
 */
package com.melneria.photowondereffect.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

/**
 * Brannan: hard and metallic: high contrast, washed-out colour, a grey-green cast.
 */
public class FilterBrannan extends GPUImageFilterGroup {

	public FilterBrannan(Context context) {
		// Contrast 1.4 spreads values away from mid grey: 0.7 becomes 0.5 + 0.2 × 1.4 = 0.78.
		addFilter(new GPUImageContrastFilter(1.4f));
		addFilter(new GPUImageSaturationFilter(0.7f));
		addFilter(new GPUImageRGBFilter(0.95f, 1.0f, 0.9f));
	}
}
