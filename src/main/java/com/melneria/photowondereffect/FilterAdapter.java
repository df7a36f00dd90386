/*
 * RecyclerView calls onCreateViewHolder, which delegates to createHolder to inflate item_filter
 * and cache its ImageView. It then calls onBindViewHolder, which casts the holder and hands the
 * drawable id at that position to Glide.
 */
package com.melneria.photowondereffect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows a thumbnail for each filter resource id, loaded through Glide; the item count is the array's
 * length.
 */
public class FilterAdapter extends RecyclerView.Adapter {

	private Context context;
	private LayoutInflater inflater;

	private int[] filters;

	FilterAdapter(Context context, int[] filters) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.filters = filters;
	}

	class FilterHolder extends RecyclerView.ViewHolder {

		ImageView image;

		public FilterHolder(View itemView) {
			super(itemView);
			image = (ImageView) itemView.findViewById(R.id.item_filterView);
		}
	}

	@Override
	public int getItemCount() {
		return filters.length;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return createHolder(viewGroup, i);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
		bindHolder((FilterHolder) vh, i);
	}

	public void bindHolder(FilterHolder vh, int i) {

		// Glide ties the request to the ImageView, so when a recycled holder is rebound, the
		// earlier load for that view is replaced instead of landing in the wrong row. The id must
		// be a resource Glide can decode.
		Glide.with(context).load(filters[i]).into(vh.image);
	}

	public FilterHolder createHolder(ViewGroup viewGroup, int i) {
		View v = inflater.inflate(R.layout.item_filter, viewGroup, false);
		FilterHolder holder = new FilterHolder(v);
		return holder;
	}
}
