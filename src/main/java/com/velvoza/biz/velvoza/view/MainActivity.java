/*
 * Decides at launch between the intro and the category flow, taking a stored category as the sign
 * that the app has been started before.
 */
package com.velvoza.biz.velvoza.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.velvoza.biz.velvoza.R;

/**
 * The launcher: a splash with the app icon. The very first start opens the intro; later starts
 * go on to category selection through CategoryRedirectHandler after a short delay.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView icon = new ImageView(this);
        icon.setImageResource(R.mipmap.velvoza_icon);
        setContentView(icon);
        // Only a missing key opens the intro.
        if (PreferenceManager.getDefaultSharedPreferences(this).getString("velvoza_category", null) == null) {
            startActivity(new Intent(this, DefaultIntro.class));
            // finish removes the splash, so Back from the intro leaves the app instead of
            // returning here.
            finish();
        } else {
            // The splash stays on screen while the handler waits its 1500 ms.
            new CategoryRedirectHandler(this).sendEmptyMessageDelayed(0, 1500);
        }
    }
}
