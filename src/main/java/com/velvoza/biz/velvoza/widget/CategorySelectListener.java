/*
 * Sends the user to CategorySelectionActivity with callFromMain set, finishes the current activity
 * and shows a long toast.
 */
package com.velvoza.biz.velvoza.widget;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.velvoza.biz.velvoza.view.CategorySelectionActivity;

class CategorySelectListener implements View.OnClickListener{
	
	// Field variable
    
    /** The adapter. */
    final CategorySwitchAdapter adapter;

	CategorySelectListener(CategorySwitchAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
        Intent i = new Intent(adapter.activity, CategorySelectionActivity.class);
        i.putExtra("callFromMain", true);
        adapter.activity.startActivity(i);
        // finish() comes after startActivity, so the new screen replaces this one on the back
        // stack.
        adapter.activity.finish();
        Toast.makeText(adapter.activity, "Greetwell will show cards relevant to you as business", Toast.LENGTH_LONG).show();
	}

}
