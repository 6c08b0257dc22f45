package com.velvoza.biz.velvoza.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.velvoza.biz.velvoza.R;

/**
 * Keeps the thumbnail view of one greetingslistitem cell so binds need no lookup.
 */
public class ThumbnailHolder extends RecyclerView.ViewHolder {

	// Field variables
	final GreetingAdapter adapter;
	protected ImageView thumbnail;
	
		
	/**
	 * @param adapter
	 *            the owning adapter
	 * @param view
	 *            the cell view
	 */
	public ThumbnailHolder(GreetingAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
		// The cell layout must contain img_thumbnail; bindHolder uses this field directly.
		this.thumbnail = (ImageView) view.findViewById(R.id.img_thumbnail);
		
	}
	

}
