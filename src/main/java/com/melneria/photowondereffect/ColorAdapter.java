/*
 * Feeds a grid of colour swatches. Each row is an item_color layout whose ImageView background is
 * set from the hex string at that position. The holder kept in the row's tag lets recycled rows
 * skip the findViewById lookup.
 */
package com.melneria.photowondereffect;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class ColorAdapter extends BaseAdapter {

	static class ColorHolder {
		ImageView swatch;
	}

	private LayoutInflater inflater;

	private String[] colors;

	public ColorAdapter(Context context, String[] colors) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.colors = colors;
	}

	@Override
	public int getCount() {
		return colors.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ColorHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_color, parent, false);
			holder = new ColorHolder();

			holder.swatch = (ImageView) convertView
					.findViewById(R.id.color_image);
			holder.swatch.setScaleType(ImageView.ScaleType.FIT_CENTER);
			convertView.setTag(holder);
		} else {
			holder = (ColorHolder) convertView.getTag();
		}

		// Color.parseColor throws IllegalArgumentException for a string it cannot parse, so every
		// entry must be a valid colour such as #rrggbb.
		holder.swatch.setBackgroundColor(Color.parseColor(colors[position]));

		return convertView;
	}

}
