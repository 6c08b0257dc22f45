package com.velvoza.biz.velvoza.widget;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Callback;
import com.velvoza.biz.velvoza.R;
import com.velvoza.biz.velvoza.model.GreetingCard;

/**
 * Paired with the load started in ThumbnailClickListener; keeps what a second load of the same
 * image needs.
 */
class ImageLoadCallback implements Callback{

	final ThumbnailClickListener parent;
	final GreetingCard item;
	final ImageView target;
	
	
	
	
	/**
	 * item and target are kept so onError() reloads the same URL into the same view.
	 */
	ImageLoadCallback(ThumbnailClickListener parent, GreetingCard item, ImageView target) {
		this.parent = parent;
		this.item=item;
		this.target=target;
	}

	public void onSuccess() {
		
	}

	public void onError() {
		// Load again without the offline network policy
		Picasso.with(parent.adapter.context).load(item.getImageUrl()).error(R.drawable.placeholder).into(target);
		
	}

}
