package com.velvoza.biz.velvoza.widget;

import android.widget.ImageView;

import com.c.a.ak;
import com.c.a.m;
import com.velvoza.biz.velvoza.R;
import com.velvoza.biz.velvoza.a.GreetingCard;

/**
 * Paired with the load started in ThumbnailClickListener; keeps what a second load of the same
 * image needs.
 */
class ImageLoadCallback implements m{

	final ThumbnailClickListener parent;
	final GreetingCard item;
	final ImageView target;
	
	
	
	
	/**
	 * item and target are kept so b() reloads the same URL into the same view.
	 */
	ImageLoadCallback(ThumbnailClickListener parent, GreetingCard item, ImageView target) {
		this.parent = parent;
		this.item=item;
		this.target=target;
	}

	public void a() {
		
	}

	public void b() {
		// Load again without the offline network policy
		ak.a(parent.adapter.context).a(item.getImageUrl()).a(R.drawable.placeholder).a(target);
		
	}

}
