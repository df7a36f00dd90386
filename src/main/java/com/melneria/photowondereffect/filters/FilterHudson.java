/*
 * Chains white balance, brightness and an RGB tint, which the group runs in the order added.
 */
package com.melneria.photowondereffect.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * Hudson: cold and icy: cooler white balance, more light, a blue cast.
 */
public class FilterHudson extends GPUImageFilterGroup {

	public FilterHudson(Context context) {
		// 4000 K lies under the library's neutral 5000, so the picture cools; a tint of 0 leaves
		// green and magenta alone.
		addFilter(new GPUImageWhiteBalanceFilter(4000.0f, 0.0f));
		addFilter(new GPUImageBrightnessFilter(0.05f));
		addFilter(new GPUImageRGBFilter(0.9f, 1.0f, 1.15f));
	}
}
