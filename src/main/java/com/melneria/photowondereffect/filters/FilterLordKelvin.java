package com.melneria.photowondereffect.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * LordKelvin: burnt orange: a hot white balance and a red-orange cast.
 */
public class FilterLordKelvin extends GPUImageFilterGroup {

	public FilterLordKelvin(Context context) {
		// 7500 K is above the neutral 5000, so the picture warms; tint 10 shifts the green-magenta
		// balance.
		addFilter(new GPUImageWhiteBalanceFilter(7500.0f, 10.0f));
		// Blue cut to 0.7 of its value.
		addFilter(new GPUImageRGBFilter(1.2f, 1.0f, 0.7f));
	}
}
