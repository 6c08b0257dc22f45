package com.velvoza.biz.velvoza.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.velvoza.biz.velvoza.R;

/**
 * Handles drawer clicks by position. Only positions 1 to 6 act; any other position does nothing.
 */
class DrawerItemClickListener implements Drawer.OnDrawerItemClickListener {
    final GreetingCategoryListActivity activity;

    DrawerItemClickListener(GreetingCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemClick(View view, int i, IDrawerItem drawerItem) {
        // Opens category selection flagged as called from the main screen. Finishing this activity
        // keeps it off the back stack.
        if (i == 1) {
            Intent intent = new Intent(activity, CategorySelectionActivity.class);
            intent.putExtra("callFromMain", true);
            activity.startActivity(intent);
            activity.finish();
        } else if (i == 2) {
            final String appPackageName = activity.getApplication().getPackageName();
            final String urlPlay = "market://details?id=" + appPackageName;
            Intent intentPlay = new Intent(Intent.ACTION_VIEW);
            intentPlay.setData(Uri.parse(urlPlay));
            activity.startActivity(intentPlay);
        } else if (i == 3) {
            Intent feedbackIntent = new Intent(Intent.ACTION_VIEW);
            feedbackIntent.setType("plain/text");
            feedbackIntent.setData(Uri.parse("info@examplecards.example"));
            // The explicit Gmail compose class means only that app can handle this intent.
            feedbackIntent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
            feedbackIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@examplecards.example"});
            feedbackIntent.putExtra(Intent.EXTRA_SUBJECT, "Experience with ExampleCards");
            activity.startActivity(feedbackIntent);
        } else if (i == 4) {
            Intent IntentQuery = new Intent(Intent.ACTION_VIEW);
            IntentQuery.setType("plain/text");
            IntentQuery.setData(Uri.parse("info@examplecards.example"));
            IntentQuery.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
            IntentQuery.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@examplecards.example"});
            // Same mail intent as position 3, with a different subject.
            IntentQuery.putExtra(Intent.EXTRA_SUBJECT, "Ask question to ExampleCards team");
            activity.startActivity(IntentQuery);
        } else if (i == 5) {
            Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
            facebookIntent.setData(Uri.parse("http://facebook.com/ExampleCards"));
            activity.startActivity(facebookIntent);
        } else if (i == 6) {
            // Shares the market link as text through a chooser titled "Share App".
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/*");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT, "market://details?id=" + activity.getApplication().getPackageName());
            activity.startActivity(Intent.createChooser(sendIntent, "Share App"));
        }
        return false;
    }
}
