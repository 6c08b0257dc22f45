/*
 * Navigation-drawer handler that maps the clicked position to one action. Position 1 reopens
 * category selection, 2 opens this app's store page, 3 and 4 compose an email through the Gmail
 * compose activity with different subjects, 5 opens a social page, and 6 shares a store link
 * through a chooser. Each branch builds its own Intent and starts it from the list activity.
 * Positions outside 1 to 6 do nothing.
 */
package com.velvoza.biz.velvoza.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.velvoza.biz.velvoza.R;

class DrawerItemClickListener implements Drawer.OnDrawerItemClickListener {
    final GreetingCategoryListActivity activity;

    DrawerItemClickListener(GreetingCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
        if (position == 1) {
            Intent intent = new Intent(activity, CategorySelectionActivity.class);
            // callFromMain is set to true for CategorySelectionActivity to read. Finishing
            // afterwards removes this activity from the back stack.
            intent.putExtra("callFromMain", true);
            activity.startActivity(intent);
            activity.finish();
        } else if (position == 2) {
            final String appPackageName = activity.getApplication().getPackageName();
            // The market: scheme points at the store listing for this app's own package name.
            final String urlPlay = "market://details?id=" + appPackageName;
            Intent intentPlay = new Intent(Intent.ACTION_VIEW);
            intentPlay.setData(Uri.parse(urlPlay));
            activity.startActivity(intentPlay);
        } else if (position == 3) {
            Intent feedbackIntent = new Intent(Intent.ACTION_VIEW);
            feedbackIntent.setType("plain/text");
            feedbackIntent.setData(Uri.parse("info@examplecards.example"));
            // The recipient goes both in the data URI and in EXTRA_EMAIL. The compose activity is
            // named explicitly instead of being resolved through a chooser.
            feedbackIntent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
            feedbackIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@examplecards.example"});
            feedbackIntent.putExtra(Intent.EXTRA_SUBJECT, "Experience with ExampleCards");
            activity.startActivity(feedbackIntent);
        } else if (position == 4) {
            // This branch is the same as the feedback branch except for the subject line.
            Intent queryIntent = new Intent(Intent.ACTION_VIEW);
            queryIntent.setType("plain/text");
            queryIntent.setData(Uri.parse("info@examplecards.example"));
            queryIntent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
            queryIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@examplecards.example"});
            queryIntent.putExtra(Intent.EXTRA_SUBJECT, "Ask question to ExampleCards team");
            activity.startActivity(queryIntent);
        } else if (position == 5) {
            Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
            facebookIntent.setData(Uri.parse("http://facebook.com/ExampleCards"));
            activity.startActivity(facebookIntent);
        } else if (position == 6) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/*");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
            // The shared text is the same market link built from the package name as in position
            // 2.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "market://details?id=" + activity.getApplication().getPackageName());
            activity.startActivity(Intent.createChooser(sendIntent, "Share App"));
        }
        // Returning false tells the drawer library that the click was not consumed, so its default
        // click handling still runs.
        return false;
    }
}
