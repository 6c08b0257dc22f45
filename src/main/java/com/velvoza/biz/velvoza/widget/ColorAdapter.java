/*
 * Feeds a Gallery with colour swatches: each position becomes a new TextView whose background is
 * the hex string at that index, parsed as a colour.
 */
package com.velvoza.biz.velvoza.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

public class ColorAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Six-digit hex strings without the leading #, which getView prepends; position 2 becomes
	 * "#ffff00".
	 */
	String[] colors = { "FFFFFF", "000000", "ffff00", "e5e500", "cccc00",
			"00ffff", "00e5e5", "00cccc", "00ffb8", "00e5a5", "00cc93",
			"1aa130", "17902b", "148026", "fe9900", "e48900", "cb7a00",
			"4d95f2", "4586d9", "3d77c1", "102e55", "0e294c", "6a0027",
			"5f0023", "54001f", "008fff", "0080e5", "0072cc", "ff0bee",
			"e509d6", "cc08be", };

	public ColorAdapter(Context c) {
		context = c;
	}

	public int getCount() {
		return colors.length;
	}

	/**
	 * The item is the position itself, not the colour string.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = new TextView(context);
		// The blank text gives the view a width under WRAP_CONTENT, while the height fills the
		// gallery.
		textView.setText("          ");
		textView.setBackgroundColor(Color.parseColor("#" + colors[position]));
		textView.setLayoutParams(new Gallery.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
		return textView;
	}
	
}
