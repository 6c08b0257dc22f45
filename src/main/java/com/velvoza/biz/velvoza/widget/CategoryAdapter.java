/*
 * Serves a RecyclerView of greeting categories. onCreateViewHolder and onBindViewHolder hand off
 * to createHolder and bindHolder, which inflate a cell into a CategoryHolder and fill it from the
 * CategoryItem at the same position. Pictures come from the int arrays below, indexed by position.
 * The branch is picked by the velvoza_category preference, which is read again on every bind. Each
 * bound image gets a fresh CategoryEditorListener and carries its holder as tag, so a tap can find
 * the current position and open the editor through the adapter's items and activity fields.
 */
package com.velvoza.biz.velvoza.widget;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvoza.biz.velvoza.R;

import java.util.List;

/**
 * Binds CategoryItem entries to greetings_category_list_item cells; which pictures are shown
 * depends on the velvoza_category preference.
 */
public class CategoryAdapter extends RecyclerView.Adapter {

	/**
	 * Raw list whose entries are cast to CategoryItem; CategoryEditorListener reads it directly,
	 * so both see the same order.
	 */
	List items;
	
	/**
	 * Used here for preferences and by the listener to start the editor.
	 */
	Activity activity;

	private int[] businessImages = {R.drawable.education, R.drawable.saloon, R.drawable.fashion};
	private int[] businessIcons = {R.drawable.education_icon, R.drawable.saloon_icon, R.drawable.fashion_icon};
	/**
	 * Read with pos-1 outside consumer mode, because position 0 holds the user's business card;
	 * position 3, for example, shows eventImages[2].
	 */
	private int[] eventImages = {R.drawable.birthday, R.drawable.anniversary, R.drawable.getwell, R.drawable.travel, R.drawable.invite, R.drawable.thankyou};
	private int[] eventIcons = {R.drawable.birthday_icon, R.drawable.anniversary_icon, R.drawable.getwell_icon, R.drawable.travel_icon, R.drawable.invite_icon, R.drawable.thankyou_icon};
	/**
	 * Read with the raw position in consumer mode, so entry i pairs with list item i.
	 */
	private int[] consumerImages = {R.drawable.birthday, R.drawable.anniversary, R.drawable.getwell, R.drawable.travel, R.drawable.invite, R.drawable.thankyou};
	private int[] consumerIcons = {R.drawable.birthday_icon, R.drawable.anniversary_icon, R.drawable.getwell_icon, R.drawable.travel_icon, R.drawable.invite_icon, R.drawable.thankyou_icon};
		
	ImageLoader imageLoader;

	/**
	 * @param activity
	 *            the activity
	 * @param items
	 *            the categories
	 */
	public CategoryAdapter(Activity activity,List items) {
		super();
		this.items = items;
		this.activity = activity;
		this.imageLoader = ImageLoader.getInstance();
	}

	/*
	 * Returns the number of categories.
	 */
	public int getItemCount() {
		// A null list yields zero cells rather than an exception.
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
	public void bindHolder(CategoryHolder holder, int pos) {
		CategoryItem item = (CategoryItem) items.get(pos);
		
		
		SharedPreferences greetingPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
		String category = greetingPrefs.getString("velvoza_category", null);
		Log.d("integer", Integer.toString(pos));
		Log.d("category", String.valueOf(category));
		// Cleared on every bind so a recycled cell never shows the choice box.
		holder.box.setVisibility(View.GONE);

		if("consumer".equals(category)){
			holder.image.setVisibility(View.VISIBLE);
			holder.icon.setVisibility(View.VISIBLE);
			holder.box.setVisibility(View.GONE);
			Log.d("Category", "Enters business area");
			Log.d("integer", Integer.toString(pos));
			imageLoader.displayImage("drawable://"+consumerImages[pos], holder.image);
			imageLoader.displayImage("drawable://"+consumerIcons[pos], holder.icon);
			
			holder.name.setText(item.getName());
		}else{
			// The first entry is the user's own business category
			if(pos == 0){
			// A name other than the three below leaves both ids at 0, and that value is what goes
			// to the loader.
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
			imageLoader.displayImage("drawable://"+eventImages[pos-1], holder.image);
			imageLoader.displayImage("drawable://"+eventIcons[pos-1], holder.icon);
			
			holder.name.setText(item.getName());
		}
		}
		
		// Tagging the image with its holder lets the listener ask getAdapterPosition at tap time
		// instead of relying on the pos captured here.
		CategoryEditorListener listener = new CategoryEditorListener(this);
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
	public CategoryHolder createHolder(ViewGroup parent, int viewtype) {

		View cell = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.greetings_category_list_item, null);
		CategoryHolder holder = new CategoryHolder(this, cell);
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((CategoryHolder)holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

}
