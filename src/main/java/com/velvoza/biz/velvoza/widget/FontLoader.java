/*
 * Loads a typeface from the app's assets and applies it to a view or down a whole view tree.
 */
package com.velvoza.biz.velvoza.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FontLoader {

    /**
     * assetPath is relative to the assets folder, for example "fonts/fontawesome-webfont.ttf".
     */
    public static Typeface load(Context context, String assetPath) {
        // The result can be loaded once and passed to applyTo for many views.
        return Typeface.createFromAsset(context.getAssets(), assetPath);
    }

    /**
     * Sets the typeface on a TextView, or on every TextView inside a ViewGroup at any depth. Any
     * other view is left as it is.
     */
    public static void applyTo(View view, Typeface typeface) {
        // Subclasses such as EditText and Button are TextViews, so they are set here too.
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Recurses into nested groups, so every level of the tree is reached.
                applyTo(group.getChildAt(i), typeface);
            }
        }
    }
}
