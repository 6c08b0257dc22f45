/*
 * Saves the category chosen on the selection screen and clears the isPermanentConsumer flag, then
 * opens the greeting category list and finishes the selection screen.
 */
package com.velvoza.biz.velvoza.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

class SaveCategoryListener
    implements View.OnClickListener
{

    SaveCategoryListener(CategorySelectionActivity categorySelectionActivity)
    {
        activity = categorySelectionActivity;
    }

    @Override
    public void onClick(View view)
    {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        // selectedCategory is the value set from the tapped row by CategoryItemClickListener.
        edit.putString("velvoza_category", activity.selectedCategory);
        edit.commit();
        // The editor keeps this later change after the first commit, and the second commit saves
        // it.
        edit.putBoolean("isPermanentConsumer", false);
        edit.commit();
        Intent intent = new Intent(activity, GreetingCategoryListActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    final CategorySelectionActivity activity;
}
