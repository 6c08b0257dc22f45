/*
 * Feeds a Gallery with font previews: each position becomes a new black cell showing "Aa" in
 * white, set in the typeface loaded from the asset file named at that index.
 */
package com.velvoza.biz.velvoza.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.TextView;

public class FontAdapter extends BaseAdapter {
	
	private Context context;
	
	/**
	 * Each name maps to assets/fonts/<name>.ttf; a name without a matching file makes
	 * createFromAsset throw for that cell.
	 */
	String[] fontNames = {"Architex","attack-of-the-cucumbers","CHLORINR","FatCow",
			"FogtwoNo5","James-Almacen","James-Fajardo","LadylikeBB",
			"LittleLordFontleroyNF","MutantAcademyBB","Roboto-Black",
						  "Roboto-Regular","sofachrome-rg-it","VICTORIASERIF",
						  "OpenSans-CondBold"};

	public FontAdapter(Context c) {
		context = c;
	}

	public int getCount() {
		return fontNames.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = new TextView(context);
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int width = metrics.widthPixels;
		// Cells are one eighth of the screen width, so a 1080 px wide display gives 135 px cells.
		textView.setLayoutParams(new Gallery.LayoutParams(width/8, LayoutParams.FILL_PARENT));
		textView.setText("Aa");
		textView.setTextSize(20);
		textView.setGravity(Gravity.CENTER);
		textView.setBackgroundColor(Color.BLACK);
		textView.setTextColor(Color.WHITE);
		// Position 10, for example, loads fonts/Roboto-Black.ttf.
		final String FONT_PATH = "fonts/"+ fontNames[position] +".ttf";
		Typeface tf = Typeface.createFromAsset(context.getAssets(), FONT_PATH);
		textView.setTypeface(tf);
		return textView;
	}
	
}
