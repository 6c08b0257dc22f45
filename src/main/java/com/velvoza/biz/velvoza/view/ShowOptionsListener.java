/*
 * Reveals the selection screen's middle and bottom panels when tapped; it only ever shows them and
 * never hides them.
 */
package com.velvoza.biz.velvoza.view;

import android.view.View;

class ShowOptionsListener
    implements View.OnClickListener
{

    ShowOptionsListener(CategorySelectionActivity categorySelectionActivity)
    {
        activity = categorySelectionActivity;
    }

    @Override
    public void onClick(View view)
    {
        // Both the list and the panel are shown.
        activity.midPanel.setVisibility(View.VISIBLE);
        activity.bottomPanel.setVisibility(View.VISIBLE);
    }

    final CategorySelectionActivity activity;
}
