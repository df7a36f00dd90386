package com.melneria.photowondereffect.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * One layer of the editor's canvas: the picture, or the frame drawn over it.
 */
public class CustomView extends ImageView {

	/**
	 * Only the layout constructor exists, so this view comes from XML.
	 */
	public CustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
