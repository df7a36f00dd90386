/*
 * Shows each string in items as a label in a RecyclerView: createHolder inflates item_effect_mode
 * and caches its TextView, and bindHolder writes the string at the bound position into that label.
 */
package com.melneria.photowondereffect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class EffectModeAdapter extends RecyclerView.Adapter {

	private Context context;
	private LayoutInflater inflater;

	private String[] items;

	EffectModeAdapter(Context context, String[] items) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	class EffectModeHolder extends RecyclerView.ViewHolder {

		TextView label;

		public EffectModeHolder(View itemView) {
			super(itemView);
			label = (TextView) itemView.findViewById(R.id.textView);
		}
	}

	@Override
	public int getItemCount() {
		return items.length;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return createHolder(viewGroup, i);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
		// The cast holds because createHolder is the only place holders are made; the view type
		// argument is passed along but does not change the layout.
		bindHolder((EffectModeHolder) vh, i);
	}

	public void bindHolder(EffectModeHolder vh, int i) {
		vh.label.setText(items[i]);
	}

	public EffectModeHolder createHolder(ViewGroup viewGroup, int i) {
		// The row is not attached here because RecyclerView adds it itself; the parent only
		// supplies layout params.
		View v = inflater.inflate(R.layout.item_effect_mode, viewGroup, false);
		EffectModeHolder holder = new EffectModeHolder(v);
		return holder;
	}
}
