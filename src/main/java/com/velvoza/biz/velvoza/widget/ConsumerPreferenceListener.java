/*
 * Marks the user as a permanent consumer in default shared preferences, then moves to
 * GreetingCategoryListActivity, finishing the current activity and showing a long toast.
 */
package com.velvoza.biz.velvoza.widget;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.velvoza.biz.velvoza.view.GreetingCategoryListActivity;

class ConsumerPreferenceListener implements View.OnClickListener{
	
	// Field variable
    
    /** The adapter. */
    final CategorySwitchAdapter adapter;

	ConsumerPreferenceListener(CategorySwitchAdapter adapter){
		this.adapter = adapter;
	}

	public void onClick(View v) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(adapter.activity).edit();
        editor.putBoolean("isPermanentConsumer", true);
        // commit() writes synchronously, so the flag is stored before the next activity starts.
        editor.commit();
        Intent i = new Intent(adapter.activity, GreetingCategoryListActivity.class);
        adapter.activity.startActivity(i);
        // Finished after the start call, so this screen is dropped from the back stack.
        adapter.activity.finish();
        Toast.makeText(adapter.activity, "Greetwell will show cards relevant for you as individual", Toast.LENGTH_LONG).show();
	}

}
