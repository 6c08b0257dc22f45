package com.velvoza.biz.velvoza.widget;

import android.content.Context;
import android.support.v7.widget.eb;
import android.support.v7.widget.fb;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.c.a.ak;
import com.velvoza.biz.velvoza.R;
import com.velvoza.biz.velvoza.model.GreetingCard;
import com.velvoza.biz.velvoza.view.ItemLoadCallback;

import java.util.List;

/**
 * The Class GreetingAdapter.
 */
public class GreetingAdapter extends eb {

	/** The items. */
	List items;

	/** The context. */
	Context context;
	
	ItemLoadCallback listener;

	/**
	 * Instantiates a new greeting adapter.
	 * 
	 * @param context
	 *            the context
	 * @param items
	 *            the items
	 * @param callback
	 *            notified with the index of a selected greeting
	 */
	public GreetingAdapter(Context context, List items, ItemLoadCallback callback) {
		super();
		this.items = items;
		this.context = context;
		listener = callback;
	}

	/**
	 * Returns the number of cells: one per greeting plus the gallery cell.
	 * 
	 * @return the int
	 */
	public int a() {
		// A null list gives no cells, not even the gallery cell; an empty list gives exactly one.
		return items != null ? items.size() + 1 : 0;
	}

	/**
	 * Bind holder.
	 * 
	 * @param holder
	 *            the holder
	 * @param pos
	 *            the position
	 */
	public void bindHolder(ThumbnailHolder holder, int pos) {
		// The first cell opens the image gallery
		if(pos == 0){
			ak.a(context).a(R.drawable.gallery_icon).a(holder.thumbnail);
		}else{
			// Cells are shifted one past items because cell 0 is the gallery cell, e.g. cell 3
			// shows items.get(2).
			GreetingCard item = (GreetingCard) items.get(pos-1);
			String url = item.getImageUrl();
			ak.a(context).a(url).b(R.drawable.placeholder).a(R.drawable.placeholder).a().a(holder.thumbnail);
		}
		ThumbnailClickListener listener = new ThumbnailClickListener(this);
		holder.thumbnail.setOnClickListener(listener);
		// The click listener reads this tag to recover the cell index, so it must stay set to the
		// holder.
		holder.thumbnail.setTag(holder);
	}

	/**
	 * Creates the holder.
	 * 
	 * @param parent
	 *            the parent
	 * @param viewtype
	 *            the viewtype
	 * @return the thumbnail holder
	 */
	public ThumbnailHolder createHolder(ViewGroup parent, int viewtype) {

		// Inflated with a null root, so the layout_* attributes on the root of greetingslistitem
		// are not applied.
		View cell = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.greetingslistitem, null);
		ThumbnailHolder thumbholder = new ThumbnailHolder(this, cell);
		return thumbholder;
	}

	/**
	 * Binds the holder at the given position.
	 * 
	 * @param holder
	 *            the holder
	 * @param position
	 *            the position
	 */
	public void a(fb holder, int position) {
		bindHolder((ThumbnailHolder) holder, position);
	}

	/**
	 * Creates a holder for the given parent.
	 * 
	 * @param myImageView
	 *            the parent
	 * @param position
	 *            the view type
	 * @return the holder
	 */
	public fb a(ViewGroup myImageView, int position) {
		return createHolder(myImageView, position);
	}

}
