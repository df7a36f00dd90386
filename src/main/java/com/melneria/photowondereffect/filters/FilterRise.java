/*
 * Chains exposure, highlight-shadow and white-balance steps that the group runs in the order
 * added.
 */
package com.melneria.photowondereffect.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * Rise: a soft glow: warm light over lifted shadows.
 */
public class FilterRise extends GPUImageFilterGroup {

	public FilterRise(Context context) {
		// Exposure 0.2 multiplies each channel by 2^0.2, about 1.15.
		addFilter(new GPUImageExposureFilter(0.2f));
		addFilter(new GPUImageHighlightShadowFilter(0.2f, 0.9f));
		// 5800 K sits above the library's neutral 5000, so this step warms.
		addFilter(new GPUImageWhiteBalanceFilter(5800.0f, 0.0f));
	}
}
