/*
 * Launches GreetingEditor for the tapped category, finding the item through the holder stored as
 * the view's tag and that holder's current adapter position.
 */
package com.velvoza.biz.velvoza.widget;

import android.content.Intent;
import android.view.View;

import com.velvoza.biz.velvoza.view.GreetingEditor;

class CategoryEditorListener implements View.OnClickListener{
	
// Field variable
    
    /** The adapter. */
    final CategoryAdapter adapter;

	CategoryEditorListener(CategoryAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		int position = ((CategoryHolder) v.getTag()).getAdapterPosition();
		CategoryItem item = (CategoryItem) adapter.items.get(position);
		Intent i = new Intent(adapter.activity, GreetingEditor.class);
		String name = item.getName();
		int type = item.getType();
		// Spaces are stripped, so "Get Well" arrives as "GetWell"; the int type is sent as a
		// decimal string.
		name = name.replace(" ", "");
		i.putExtra("categoryName", name);
		i.putExtra("categoryType", ""+type);
		adapter.activity.startActivity(i);
	}

}
