/*
 * Shows sticker drawables in a RecyclerView: createHolder inflates item_sticker and caches its
 * ImageView, and bindHolder passes the drawable id at the bound position to Glide.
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
 * Shows one image per resource id, loaded through Glide, and the item count is the array's length.
 */
public class StickerAdapter extends RecyclerView.Adapter {

	private Context context;
	private LayoutInflater inflater;

	private int[] stickers;

	StickerAdapter(Context context, int[] stickers) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.stickers = stickers;
	}

	class StickerHolder extends RecyclerView.ViewHolder {

		ImageView image;

		public StickerHolder(View itemView) {
			super(itemView);
			// The sticker row is looked up with the item_filterView id, so item_sticker must
			// contain a view with that id, or image stays null and binding fails.
			image = (ImageView) itemView.findViewById(R.id.item_filterView);
		}
	}

	@Override
	public int getItemCount() {
		return stickers.length;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return createHolder(viewGroup, i);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
		bindHolder((StickerHolder) vh, i);
	}

	public void bindHolder(StickerHolder vh, int i) {

		// Glide clears any earlier request on this ImageView, so rebinding a recycled holder shows
		// only the current sticker.
		Glide.with(context).load(stickers[i]).into(vh.image);
    }

	public StickerHolder createHolder(ViewGroup viewGroup, int i) {
		View v = inflater.inflate(R.layout.item_sticker, viewGroup, false);
		StickerHolder holder = new StickerHolder(v);
		return holder;
	}
}
