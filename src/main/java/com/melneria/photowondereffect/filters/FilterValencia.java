package com.melneria.photowondereffect.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;

/**
 * Valencia: warm and faded: lower contrast and a yellow tint.
 */
public class FilterValencia extends GPUImageFilterGroup {

	public FilterValencia(Context context) {
		// Contrast 0.9 flattens tones slightly.
		addFilter(new GPUImageContrastFilter(0.9f));
		// Red and green raised, blue cut to 0.9: a yellow cast.
		addFilter(new GPUImageRGBFilter(1.08f, 1.03f, 0.9f));
	}
}
