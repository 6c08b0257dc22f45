package com.velvoza.biz.velvoza.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.velvoza.biz.velvoza.R;
import com.velvoza.biz.velvoza.model.GreetingCard;
import com.velvoza.biz.velvoza.view.ItemLoadCallback;

import java.util.List;

/**
 * The Class GreetingAdapter.
 */
public class GreetingAdapter extends RecyclerView.Adapter {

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
	public int getItemCount() {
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
			Picasso.with(context).load(R.drawable.gallery_icon).into(holder.thumbnail);
		}else{
			// Cells are shifted one past items because cell 0 is the gallery cell, e.g. cell 3
			// shows items.get(2).
			GreetingCard item = (GreetingCard) items.get(pos-1);
			String url = item.getImageUrl();
			Picasso.with(context).load(url).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).fit().into(holder.thumbnail);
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
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((ThumbnailHolder) holder, position);
	}

	/**
	 * Creates a holder for the given parent.
	 * 
	 * @param parent
	 *            the parent
	 * @param viewType
	 *            the view type
	 * @return the holder
	 */
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

}
