/*
 * Records which row the user picked on the category selection screen and enables that screen's OK
 * button.
 */
package com.velvoza.biz.velvoza.view;

import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener
    implements AdapterView.OnItemClickListener
{

    CategoryItemClickListener(CategorySelectionActivity categorySelectionActivity)
    {
        activity = categorySelectionActivity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id)
    {
        // Rows 0, 1 and 2 map to fixed category strings. Any other position keeps the previous
        // selectedCategory but still enables OK. For example, position 3 leaves the earlier choice
        // in place.
        if(position == 0)
            activity.selectedCategory = "School";
        else
        if(position == 1)
            activity.selectedCategory = "Fashion";
        else
        if(position == 2)
            activity.selectedCategory = "Saloon";
        activity.okButton.setEnabled(true);
    }

    final CategorySelectionActivity activity;
}
