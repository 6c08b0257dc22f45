package com.velvoza.biz.velvoza.view;

import android.view.View;
import android.widget.AdapterView;

class CategoryItemClickListener
    implements AdapterView.OnItemClickListener
{

    CategoryItemClickListener(CategorySelectionActivity categoryselectionactivity)
    {
        activity = categoryselectionactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Positions 0 to 2 map to School, Fashion and Saloon. Any other position keeps the
        // previous selection but still enables proceed.
        if(i == 0)
            activity.selectedCategory = "School";
        else
        if(i == 1)
            activity.selectedCategory = "Fashion";
        else
        if(i == 2)
            activity.selectedCategory = "Saloon";
        activity.okButton.setEnabled(true);
    }

    final CategorySelectionActivity activity;
}
