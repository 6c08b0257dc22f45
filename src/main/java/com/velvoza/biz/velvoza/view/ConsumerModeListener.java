/*
 * Switches to consumer mode: saves "consumer" as velvoza_category, then moves from the selection
 * screen to the greeting category list and finishes the selection screen.
 */
package com.velvoza.biz.velvoza.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

class ConsumerModeListener
    implements View.OnClickListener
{

    ConsumerModeListener(CategorySelectionActivity categorySelectionActivity)
    {
        activity = categorySelectionActivity;
    }

    @Override
    public void onClick(View view)
    {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        edit.putString("velvoza_category", "consumer");
        // commit is synchronous, so the preference is on disk before startActivity runs.
        edit.commit();
        Intent intent = new Intent(activity, GreetingCategoryListActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    final CategorySelectionActivity activity;
}
