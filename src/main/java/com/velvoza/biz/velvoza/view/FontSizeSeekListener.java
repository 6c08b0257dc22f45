/*
 * Seek-bar listener that changes the current text item's font size by the change in bar progress,
 * instead of setting the size to the progress value.
 */
package com.velvoza.biz.velvoza.view;

import android.widget.SeekBar;

class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final GreetingEditor editor;
    int lastProgress;

    FontSizeSeekListener(GreetingEditor editor) {
        this.editor = editor;
        // The first change is measured from 50.
        lastProgress = 50;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Example: with size 12, last progress 50 and new progress 55, the size becomes 17. Moving
        // back to 50 restores 12.
        int currentSize = editor.currentText.getFontSize() + (progress - lastProgress);
        editor.currentText.setFontSize(currentSize);
        lastProgress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
