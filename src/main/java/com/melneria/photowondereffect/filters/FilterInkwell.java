/*
 * Turns the picture grey, then stretches the contrast of those grey values; the group keeps that
 * order.
 */
package com.melneria.photowondereffect.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;

/**
 * Inkwell: black and white with deep contrast.
 */
public class FilterInkwell extends GPUImageFilterGroup {

	public FilterInkwell(Context context) {
		addFilter(new GPUImageGrayscaleFilter());
		// Contrast 1.2 moves 0.6 to 0.5 + 0.1 × 1.2 = 0.62.
		addFilter(new GPUImageContrastFilter(1.2f));
	}
}
