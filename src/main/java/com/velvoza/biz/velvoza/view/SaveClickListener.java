package com.velvoza.biz.velvoza.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.velvoza.biz.velvoza.R;
import com.velvoza.biz.velvoza.util.GreetingUtils;

class SaveClickListener implements View.OnClickListener {
    final GreetingEditor editor;

    SaveClickListener(GreetingEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {

        // Saves the whole mainlayout frame. The toast shows the saved file's path, which
        // saveLayout returns as the time, or that nothing was saved.
        FrameLayout layout = (FrameLayout) editor.findViewById(R.id.mainlayout);
        String time = GreetingUtils.saveLayoutAsJpeg(layout);
        Toast.makeText(editor, time == null ? "The greeting was not saved" : "Saved the greeting at " + time, Toast.LENGTH_LONG).show();
    }
}
