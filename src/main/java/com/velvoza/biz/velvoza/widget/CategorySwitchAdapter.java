/*
 * Category list bound to ConsumerCategoryHolder cells. In consumer mode, position 2 becomes a box
 * with business and consumer buttons instead of a card. Other modes use the same business-first
 * layout as CategoryAdapter. Every bind attaches fresh listeners: ConsumerCategoryListener on the
 * image opens the editor, while CategorySelectListener on the business button and
 * ConsumerPreferenceListener on the consumer button leave this activity. All of them read the
 * package-private items and activity fields.
 */
package com.velvoza.biz.velvoza.widget;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvoza.biz.velvoza.R;

import java.util.List;

public class CategorySwitchAdapter extends RecyclerView.Adapter {

	List items;
	
	Activity activity;

	private int[] businessImages = {R.drawable.education, R.drawable.saloon, R.drawable.fashion};
	private int[] businessIcons = {R.drawable.education_icon, R.drawable.saloon_icon, R.drawable.fashion_icon};
	private int[] eventImages = {R.drawable.birthday, R.drawable.anniversary, R.drawable.getwell, R.drawable.travel, R.drawable.invite, R.drawable.thankyou};
	private int[] eventIcons = {R.drawable.birthday_icon, R.drawable.anniversary_icon, R.drawable.getwell_icon, R.drawable.travel_icon, R.drawable.invite_icon, R.drawable.thankyou_icon};
	/**
	 * Entries 1 and 2 repeat because position 2 shows the box and reads no array; position 3
	 * therefore reads consumerImages[3], the getwell drawable, matching list item 3.
	 */
	private int[] consumerImages = {R.drawable.birthday, R.drawable.anniversary, R.drawable.anniversary, R.drawable.getwell, R.drawable.travel, R.drawable.invite, R.drawable.thankyou};
	private int[] consumerIcons = {R.drawable.birthday_icon, R.drawable.anniversary_icon, R.drawable.anniversary_icon, R.drawable.getwell_icon, R.drawable.travel_icon, R.drawable.invite_icon, R.drawable.thankyou_icon};
		
	ImageLoader imageLoader;

	/**
	 * @param activity
	 *            the activity
	 * @param items
	 *            the categories
	 */
	public CategorySwitchAdapter(Activity activity,List items) {
		super();
		this.items = items;
		this.activity = activity;
		this.imageLoader = ImageLoader.getInstance();
	}

	/*
	 * Returns the number of categories.
	 */
	public int getItemCount() {
		// A null list gives zero cells.
		return items != null ? items.size() : 0;
	}

	/**
	 * Bind holder.
	 * 
	 * @param holder
	 *            the category holder
	 * @param pos
	 *            the position
	 */
	public void bindHolder(ConsumerCategoryHolder holder, int pos) {
		CategoryItem item = (CategoryItem) items.get(pos);
		
		
		SharedPreferences greetingPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
		String category = greetingPrefs.getString("velvoza_category", null);
		// Hidden up front so a recycled cell that last showed position 2 loses the box.
		holder.box.setVisibility(View.GONE);

		if("consumer".equals(category)){
			// The third entry shows the consumer/business choice instead of a card
			if(pos == 2){
                holder.box.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.GONE);
                holder.icon.setVisibility(View.GONE);
            }else {
                // Image and icon are shown again because a recycled cell may have had them hidden
                // by the position-2 branch.
                holder.image.setVisibility(View.VISIBLE);
                holder.icon.setVisibility(View.VISIBLE);
                holder.box.setVisibility(View.GONE);
                imageLoader.displayImage("drawable://" + consumerImages[pos], holder.image);
                imageLoader.displayImage("drawable://" + consumerIcons[pos], holder.icon);

                holder.name.setText(item.getName());
            }
		}else{
			// The first entry is the user's own business category
			if(pos == 0){
			// Only Fashion, School and Saloon map to pictures; any other name leaves both ids at
			// 0.
			int img = 0;
			int ic = 0;
			if(item.getName().equals("Fashion")){
				img = R.drawable.fashion;
				ic = R.drawable.fashion_icon;
			}else if(item.getName().equals("School")){
				img = R.drawable.education;
				ic = R.drawable.education_icon;
			}else if(item.getName().equals("Saloon")){
				img = R.drawable.saloon;
				ic = R.drawable.saloon_icon;
			}
			imageLoader.displayImage("drawable://"+img, holder.image);
			imageLoader.displayImage("drawable://"+ic, holder.icon);
			
			holder.name.setText("My Business - "+ item.getName());
		}else{
			// Outside consumer mode, event pictures start at position 1; position 4, for example,
			// shows eventImages[3], the travel drawable.
			imageLoader.displayImage("drawable://"+eventImages[pos-1], holder.image);
			imageLoader.displayImage("drawable://"+eventIcons[pos-1], holder.icon);
			
			holder.name.setText(item.getName());
		}
		}
		
		// Listeners are rebuilt on each bind; the buttons only matter while the box is visible,
		// and the image tag lets the listener resolve the live position.
		ConsumerCategoryListener listener = new ConsumerCategoryListener(this);
		holder.businessButton.setOnClickListener(new CategorySelectListener(this));
		holder.consumerButton.setOnClickListener(new ConsumerPreferenceListener(this));
		holder.image.setOnClickListener(listener);
		holder.image.setTag(holder);
	
	}

	/**
	 * Creates the holder.
	 * 
	 * @param parent
	 *            the parent
	 * @param viewtype
	 *            the viewtype
	 * @return the category holder
	 */
	public ConsumerCategoryHolder createHolder(ViewGroup parent, int viewtype) {

		View cell = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.greetings_category_list_item, null);
		ConsumerCategoryHolder holder = new ConsumerCategoryHolder(this, cell);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((ConsumerCategoryHolder)holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

}
