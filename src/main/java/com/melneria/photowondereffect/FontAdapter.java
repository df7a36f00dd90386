/*
 * Lists font assets as sample rows. Each row shows the app name in black 22sp text, set in the
 * typeface loaded from the asset path at that position, so the list previews each font.
 */
package com.melneria.photowondereffect;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class FontAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private TextView rowLabel;
	private String[] fonts;

	public FontAdapter(Context context, String[] fonts) {
		this.context = context;
		// get the layout inflater
		inflater = LayoutInflater.from(context);
		this.fonts = fonts;
	}

	@Override
	public int getCount() {
		return fonts.length;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View currentView = convertView;
		if (currentView == null) {
			currentView = inflater.inflate(R.layout.textrow, parent, false);
		}
		// rowLabel is one field shared by all rows and is simply overwritten on each call.
		rowLabel = (TextView) currentView.findViewById(R.id.rowTextView);
		// The typeface is loaded anew on every getView call; createFromAsset throws a
		// RuntimeException when the path names no font asset.
		Typeface typeFace = Typeface.createFromAsset(context.getAssets(),
				fonts[position]);
		rowLabel.setTypeface(typeFace);
		rowLabel.setText(R.string.app_name);
		rowLabel.setTextColor(Color.BLACK);
		rowLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
		return rowLabel;
	}

}
