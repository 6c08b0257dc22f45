/*
 * Handles taps on GreetingAdapter thumbnails: the first cell opens an image chooser, and any other
 * cell loads its greeting into the activity's imageView1 and reports the index to the adapter's
 * callback.
 */
package com.velvoza.biz.velvoza.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.velvoza.biz.velvoza.R;
import com.velvoza.biz.velvoza.model.GreetingCard;

class ThumbnailClickListener implements View.OnClickListener {
	
	// Field variables
	final GreetingAdapter adapter;

	/**
	 * @param adapter
	 *            the owning adapter
	 */
	ThumbnailClickListener(GreetingAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		// adapter.context must be an Activity, because it is cast here and again when the chooser
		// is launched.
		ImageView feature = (ImageView) ((Activity) adapter.context).findViewById(R.id.imageView1);
		int pos = ((ThumbnailHolder) v.getTag()).getAdapterPosition();
		// The first cell lets the user pick an image from the gallery
		if(pos==0){
			Intent i = new Intent();
			i.setType("image/*");
			i.setAction(Intent.ACTION_GET_CONTENT);
			((Activity) adapter.context).startActivityForResult(Intent
					.createChooser(i, "Select Image"), 1);
		}else{
			GreetingCard item = (GreetingCard) adapter.items.get(pos-1);
	
			// OFFLINE reads only from cache; on failure, ImageLoadCallback loads the same URL
			// again from the network.
			Picasso.with(adapter.context).load(item.getImageUrl()).placeholder(R.drawable.placeholder).networkPolicy(NetworkPolicy.OFFLINE).error(R.drawable.placeholder).into(feature, new ImageLoadCallback(this,item,feature));
			
			// The index is shifted by one because cell 0 is the gallery, so cell 3 reports index
			// 2.
			adapter.listener.onTemplateSelected(pos-1);
		}
		
	}
}
