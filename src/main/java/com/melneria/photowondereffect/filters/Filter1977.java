/*
 * Chains three GPUImage steps that the group runs in the order added, each working on the previous
 * step's output.
 */
package com.melneria.photowondereffect.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

/**
 * 1977: a faded, rosy look: lifted blacks, pink tint, a little more colour.
 */
public class Filter1977 extends GPUImageFilterGroup {

	public Filter1977(Context context) {
		// Exposure 0.1 multiplies each channel by 2^0.1, about 1.07.
		addFilter(new GPUImageExposureFilter(0.1f));
		addFilter(new GPUImageSaturationFilter(1.3f));
		addFilter(new GPUImageRGBFilter(1.1f, 0.95f, 1.0f));
	}
}
