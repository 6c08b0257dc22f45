/*
 * Holds the views of one greetings_category_list_item cell for CategorySwitchAdapter, including
 * the choice box and the two buttons that the adapter wires to listeners.
 */
package com.velvoza.biz.velvoza.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvoza.biz.velvoza.R;

public class ConsumerCategoryHolder extends RecyclerView.ViewHolder {

	final CategorySwitchAdapter adapter;
	protected ImageView image, icon;
	protected TextView name;
	protected LinearLayout box;
	protected Button businessButton, consumerButton;

	/**
	 * Instantiates a new category holder.
	 * 
	 * @param adapter
	 *            the adapter
	 * @param view
	 *            the view
	 */
	public ConsumerCategoryHolder(CategorySwitchAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
		this.image = (ImageView) view.findViewById(R.id.greeting_category_image);
		this.icon = (ImageView) view.findViewById(R.id.greeting_category_icon);
		this.name = (TextView) view.findViewById(R.id.greeting_category_name);
		// The box and both buttons are looked up once here; CategorySwitchAdapter toggles the
		// box's visibility and sets click listeners on the buttons on every bind.
		this.box = (LinearLayout) view.findViewById(R.id.layoutBox);
		this.consumerButton = (Button) view.findViewById(R.id.buttonConsumer);
		this.businessButton = (Button) view.findViewById(R.id.buttonBusiness);
	}

}
