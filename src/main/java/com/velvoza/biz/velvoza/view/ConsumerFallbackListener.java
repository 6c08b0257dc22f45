/*
 * On click, stores "consumer" under the velvoza_category preference, then opens the greeting
 * category list and finishes the selection screen.
 */
package com.velvoza.biz.velvoza.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

class ConsumerFallbackListener
    implements View.OnClickListener
{

    ConsumerFallbackListener(CategorySelectionActivity categorySelectionActivity)
    {
        activity = categorySelectionActivity;
    }

    @Override
    public void onClick(View view)
    {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        edit.putString("velvoza_category", "consumer");
        // commit writes synchronously, so the value is stored before the next screen is started.
        edit.commit();
        Intent intent = new Intent(activity, GreetingCategoryListActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    final CategorySelectionActivity activity;
}
