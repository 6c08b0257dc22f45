/*
 * Handler that, on any message, opens the category selection screen and finishes MainActivity, so
 * back navigation does not return to it.
 */
package com.velvoza.biz.velvoza.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

class CategoryRedirectHandler extends Handler
{

    CategoryRedirectHandler(MainActivity mainActivity)
    {
        // The no-argument Handler constructor binds to the looper of the thread that creates it.
        super();
        activity = mainActivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        PreferenceManager.getDefaultSharedPreferences(activity);
        Intent intent = new Intent(activity, CategorySelectionActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    final MainActivity activity;
}
