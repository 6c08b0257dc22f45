/*
 * Time-picker listener that, on every change, replaces the current text item's text with the
 * picked hour and minute as formatted by TimeFormatter.
 */
package com.velvoza.biz.velvoza.view;

import android.widget.TimePicker;

import com.velvoza.biz.velvoza.util.TimeFormatter;

class TimeChangedListener implements TimePicker.OnTimeChangedListener {
    final GreetingEditor editor;

    TimeChangedListener(GreetingEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
        editor.currentText.setText(TimeFormatter.formatTime(hour, minute));
    }
}
