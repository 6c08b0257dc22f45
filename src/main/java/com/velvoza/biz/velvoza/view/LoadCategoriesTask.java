/*
 * Background task that fills the list activity's categories list and then installs an adapter on
 * its category list. doInBackground delegates to loadCategories, which builds CategoryItem entries
 * from string resources and categoryTypes according to the stored category and permanentConsumer.
 * onPostExecute delegates to applyCategories on the main thread. onPreExecute turns on the window
 * progress indicator, while applyCategories hides the separate progressBar view. The categories
 * list is appended to and never cleared here, so running the task twice on one activity lists
 * every entry twice.
 */
package com.velvoza.biz.velvoza.view;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import com.velvoza.biz.velvoza.widget.CategoryAdapter;
import com.velvoza.biz.velvoza.widget.CategoryItem;
import com.velvoza.biz.velvoza.widget.CategorySwitchAdapter;

public class LoadCategoriesTask extends AsyncTask<Void, Void, Integer> {
    final GreetingCategoryListActivity activity;

    public LoadCategoriesTask(GreetingCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.setProgressBarVisibility(true);
    }

    /**
     * "velvoza_category" must be set. The consumer category without permanentConsumer lists the
     * consumer names. Otherwise an optional type 1 header named after the category comes first,
     * then the business names.
     */
    protected Integer loadCategories(Void... params) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
        String categoryName = sharedPref.getString("velvoza_category", null);
        if (categoryName.equals("consumer") && !activity.permanentConsumer) {
            // The loop runs over consumerCategoryNames, so categoryTypes must be at least as long.
            // Names are string resource ids resolved through the application context.
            for (int i = 0; i < activity.consumerCategoryNames.length; i++) {
                Log.d("Code", String.valueOf(activity.categoryTypes[i]));
                CategoryItem cat = new CategoryItem();
                cat.setName(activity.getApplicationContext().getString(activity.consumerCategoryNames[i]));
                cat.setType(activity.categoryTypes[i]);

                activity.categories.add(cat);
            }
        } else {
            // The header uses the raw preference value as its name. With permanentConsumer true,
            // even the consumer category gets only the business names and no header.
            if (!activity.permanentConsumer) {
                CategoryItem cat = new CategoryItem();
                cat.setName(categoryName);
                cat.setType(1);

                activity.categories.add(cat);
            }

            for (int i = 0; i < activity.bizCategoryNames.length; i++) {
                CategoryItem cat = new CategoryItem();
                cat.setName(activity.getApplicationContext().getString(activity.bizCategoryNames[i]));
                // Types are taken from categoryTypes at the business index, so categoryTypes must
                // be at least as long as bizCategoryNames.
                cat.setType(activity.categoryTypes[i]);

                activity.categories.add(cat);
            }
        }

        // The result is always 1, and applyCategories does not read it.
        return 1;
    }

    /**
     * Runs on the main thread. permanentConsumer selects CategoryAdapter; otherwise
     * CategorySwitchAdapter is used.
     */
    protected void applyCategories(Integer response) {
        activity.progressBar.setVisibility(View.GONE);

        // Both branches store the adapter in an activity field before setting it on the list.
        if (activity.permanentConsumer) {
            activity.categoryAdapter = new CategoryAdapter(activity, activity.categories);
            activity.categoryList.setAdapter(activity.categoryAdapter);
        } else {
            activity.categorySwitchAdapter = new CategorySwitchAdapter(activity, activity.categories);
            activity.categoryList.setAdapter(activity.categorySwitchAdapter);
        }
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return loadCategories(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        applyCategories(result);
    }
}
