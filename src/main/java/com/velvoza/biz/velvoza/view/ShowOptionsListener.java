package com.velvoza.biz.velvoza.view;

import android.view.View;

class ShowOptionsListener
    implements android.view.View.OnClickListener
{

    ShowOptionsListener(CategorySelectionActivity categoryselectionactivity)
    {
        activity = categoryselectionactivity;
    }

    @Override
    public void onClick(View view)
    {
        // 0 is View.VISIBLE, so both the list and the panel are shown.
        activity.midPanel.setVisibility(0);
        activity.bottomPanel.setVisibility(0);
    }

    final CategorySelectionActivity activity;
}
