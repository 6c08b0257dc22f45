/*
 * Keeps the selected text item in step with a DatePicker. It holds the GreetingEditor and reads
 * its currentText at each change, so when the selection changes, later picks go to the new item.
 */
package com.velvoza.biz.velvoza.view;

import android.widget.DatePicker;

/**
 * Writes each picked date into the selected text item as day/month/year, the form addTextItem
 * uses. DatePicker months are zero-based, hence the +1.
 */
class DateChangedListener implements DatePicker.OnDateChangedListener {
    final GreetingEditor editor;

    DateChangedListener(GreetingEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        // With no item selected, the pick is dropped.
        if (editor.currentText == null) {
            return;
        }
        StringBuilder dateFormat = new StringBuilder();
        dateFormat.append(dayOfMonth).append("/").append(monthOfYear + 1).append("/").append(year);
        editor.currentText.setText(dateFormat.toString());
    }
}
