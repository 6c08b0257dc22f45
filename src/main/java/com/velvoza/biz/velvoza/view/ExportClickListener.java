/*
 * Click handler that works out where the background image is drawn inside its view and passes the
 * editor's items to GreetingExporter twice, once with mode 1 and once with mode 2.
 */
package com.velvoza.biz.velvoza.view;

import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.velvoza.biz.velvoza.R;
import com.velvoza.biz.velvoza.util.GreetingExporter;
import com.velvoza.biz.velvoza.util.GreetingUtils;

class ExportClickListener implements View.OnClickListener {
    final GreetingEditor editor;

    ExportClickListener(GreetingEditor editor) {
        this.editor = editor;
    }

    /**
     * imageView1 must hold a drawable. The displayed area is computed as in ImageSelectListener. A
     * 600x1200 drawable in an 800x1000 view has ratio 2, so actualWidth is 500 and actualHeight
     * stays 1000.
     */
    @Override
    public void onClick(View view) {
        GreetingUtils.getPublicDirectory(Environment.DIRECTORY_DOWNLOADS);


        ImageView imageView = (ImageView) editor.findViewById(R.id.imageView1);
        int width = imageView.getMeasuredWidth();
        int height = imageView.getMeasuredHeight();
        int actualWidth = width;
        int actualHeight = height;
        int originalImageHeight = imageView.getDrawable().getIntrinsicHeight();
        int originalImageWidth = imageView.getDrawable().getIntrinsicWidth();
        float ratio = (float) originalImageHeight / originalImageWidth;
        // Images taller than wide fill the view height and narrow the width. Wider images fill the
        // width and shorten the height. A square image takes the first branch and keeps the full
        // height.
        if (ratio >= 1) {
            actualWidth = (int) ((float) originalImageWidth / originalImageHeight * height);
        } else {
            actualHeight = (int) (width * ratio);
        }

        // width and height are the view's measured size, and actualWidth and actualHeight are the
        // image area inside it. The final argument is the only difference between the two calls.
        GreetingExporter.exportItems(editor, editor.categoryName, editor.items, width, height , actualWidth, actualHeight, 1);

        GreetingExporter.exportItems(editor, editor.categoryName, editor.items, width, height, actualWidth, actualHeight, 2);
    }
}
