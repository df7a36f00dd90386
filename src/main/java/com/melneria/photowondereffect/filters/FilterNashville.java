/*
 * Chains contrast, highlight-shadow and RGB steps that the group runs in the order added.
 */
package com.melneria.photowondereffect.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;

/**
 * Nashville: pastel and pink: lower contrast, lifted shadows, a magenta tint.
 */
public class FilterNashville extends GPUImageFilterGroup {

	public FilterNashville(Context context) {
		// Contrast under 1 pulls values toward mid grey: 0.9 becomes 0.5 + 0.4 × 0.85 = 0.84.
		addFilter(new GPUImageContrastFilter(0.85f));
		addFilter(new GPUImageHighlightShadowFilter(0.3f, 1.0f));
		addFilter(new GPUImageRGBFilter(1.1f, 0.95f, 1.05f));
	}
}
