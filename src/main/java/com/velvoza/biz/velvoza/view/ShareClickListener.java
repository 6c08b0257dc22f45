/*
 * Handles the share button of GreetingEditor. It reuses GreetingUtils.saveLayoutAsJpeg on the
 * editor's canvasLayout, so each share also leaves a saved file, and then hands that file's path
 * to an ACTION_SEND chooser.
 */
package com.velvoza.biz.velvoza.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.velvoza.biz.velvoza.util.GreetingUtils;

import java.io.File;

/**
 * Saves the canvas as a JPEG, as Save does, and offers that file to other apps through a chooser.
 * When the file can't be written, a toast says so and nothing is offered.
 */
class ShareClickListener implements View.OnClickListener {
    final GreetingEditor editor;

    ShareClickListener(GreetingEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        String path = GreetingUtils.saveLayoutAsJpeg(editor.canvasLayout);
        if (path == null) {
            Toast.makeText(editor, "The greeting was not saved", Toast.LENGTH_LONG).show();
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND);
        // The type matches the JPEG just written, so only apps that accept images are listed.
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        // Going through a chooser means the user picks a target each time.
        editor.startActivity(Intent.createChooser(share, "Share greeting"));
    }
}
