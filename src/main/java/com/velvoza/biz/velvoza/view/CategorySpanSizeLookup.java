package com.velvoza.biz.velvoza.view;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;

/**
 * Span size per adapter position. Position 0 gets 2 unless the category is "consumer". In
 * "consumer" with permanentConsumer unset, position 2 gets 2 instead. The "velvoza_category"
 * preference must be set.
 */
class CategorySpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final GreetingCategoryListActivity activity;

    CategorySpanSizeLookup(GreetingCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
        String categoryName = sharedPref.getString("velvoza_category", null);
        if (position == 0 && !categoryName.equals("consumer"))
            return 2;
        else if (position == 2 && categoryName.equals("consumer") && !activity.permanentConsumer)
            return 2;
        else
            return 1;
    }
}
