/*
 * Chains exposure, saturation and RGB steps that the group runs in the order added.
 */
package com.melneria.photowondereffect.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;

/**
 * Walden: washed-out yellow: more light and a yellow cast.
 */
public class FilterWalden extends GPUImageFilterGroup {

	public FilterWalden(Context context) {
		// Exposure 0.25 multiplies each channel by 2^0.25, about 1.19, before the later steps run.
		addFilter(new GPUImageExposureFilter(0.25f));
		addFilter(new GPUImageSaturationFilter(0.85f));
		addFilter(new GPUImageRGBFilter(1.05f, 1.05f, 0.85f));
	}
}
