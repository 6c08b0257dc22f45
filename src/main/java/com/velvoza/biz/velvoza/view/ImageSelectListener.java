/*
 * Callback run when a background template is chosen. It first removes every item from the canvas
 * and records each id in staleIds. Unless categoryId is 0, it then reads the chosen GreetingCard,
 * derives categoryName from the card's image path, maps the card's dp item positions onto the
 * displayed image area, and adds text items and image placeholder stickers whose ids go to newIds.
 * Both paths end by clicking the done button and then the background toggle.
 */
package com.velvoza.biz.velvoza.view;

import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.velvoza.biz.velvoza.R;
import com.velvoza.biz.velvoza.model.GreetingCard;
import com.velvoza.biz.velvoza.model.ImageItem;
import com.velvoza.biz.velvoza.model.TextItem;
import com.velvoza.biz.velvoza.widget.ImageOverlay;
import com.velvoza.biz.velvoza.widget.ImageSticker;
import com.velvoza.biz.velvoza.widget.SimpleTextView;
import com.velvoza.biz.velvoza.widget.StickerData;
import com.velvoza.biz.velvoza.widget.StickerParams;
import com.velvoza.biz.velvoza.util.GreetingUtils;

import java.io.File;

class ImageSelectListener implements ItemLoadCallback {
    final GreetingEditor editor;

    ImageSelectListener(GreetingEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onTemplateSelected(int index) {

        // The view id tells the item kind: below 10 text, above 10 image overlay, 10 image sticker
        while (editor.items.size() > 0) {
            if (((View) editor.items.get(0)).getId() < 10) {
                SimpleTextView mySimpleTextView = (SimpleTextView) editor.items.get(0);
                editor.items.remove(mySimpleTextView);
                editor.canvasLayout.removeView(mySimpleTextView);
                // Text items are recorded by their SimpleTextID, and image items by their view id.
                editor.staleIds.add(mySimpleTextView.getSimpleTextID());
            } else if (((View) editor.items.get(0)).getId() > 10) {
                ImageOverlay imageOverlay = (ImageOverlay) editor.items.get(0);
                editor.items.remove(imageOverlay);
                editor.canvasLayout.removeView(imageOverlay);
                editor.staleIds.add(imageOverlay.getId());
            } else {
                ImageSticker imageSticker = (ImageSticker) editor.items.get(0);
                editor.canvasLayout.removeView(imageSticker);
                editor.items.remove(imageSticker);
                editor.staleIds.add(imageSticker.getId());
                // The editor's sticker reference is cleared so it no longer points at the removed
                // view.
                editor.imageSticker = null;
            }
        }

        // With categoryId 0 the canvas is only cleared, and no template items are added.
        if (editor.categoryId == 0) {
            editor.doneButton.callOnClick();
            editor.bgTemplateToggle.callOnClick();
        } else {
            GreetingCard card = (GreetingCard) editor.bgTemplatePanel.templates.get(index);
            String path = card.getImageName();
            // The extension is stripped only when the last dot comes after the last separator. For
            // example, a/b.png gives a/b, while a.b/c is kept whole.
            if (path.lastIndexOf('.') > path.lastIndexOf(File.separatorChar)) {
                editor.categoryName = path.substring(0, path.lastIndexOf('.'));
            } else {
                editor.categoryName = path;
            }
            int originalImageHeight = card.getImageHeight();
            int originalImageWidth = card.getImageWidth();
            ImageView imageView = (ImageView) editor.findViewById(R.id.imageView1);
            int width = imageView.getMeasuredWidth();
            int height = imageView.getMeasuredHeight();
            int actualWidth = width;
            int actualHeight = height;
            // This uses the same fit as ExportClickListener. offsetY stays 48 dp for images at
            // least as tall as wide and is scaled by the ratio otherwise; for example, ratio 0.5
            // gives 24 dp.
            float ratio = (float) originalImageHeight / originalImageWidth;
            float offsetY = 48.0F;
            if (ratio >= 1) {
                actualWidth = (int) ((float) originalImageWidth / originalImageHeight * height);
            } else {
                offsetY = ratio * 48.0F;
                actualHeight = (int) (width * ratio);
            }
            GreetingUtils.getPublicDirectory(Environment.DIRECTORY_DOWNLOADS);


            if (card.textItems != null) {
                for (int i = 0; i < card.textItems.size(); i++) {
                    TextItem textItem = (TextItem) card.textItems.get(i);

                    StickerData stickerData = new StickerData();
                    // Each item gets a fresh timestamp id, not any id stored in the card.
                    stickerData.id = GreetingUtils.currentTimeStamp();
                    stickerData.type = textItem.getType();
                    // Card positions are dp relative to the image. Converting them to px and
                    // adding half the unused margin places them on the centred image. For example,
                    // width 800 and actualWidth 500 add 150 px.
                    stickerData.x = GreetingUtils.dpToPx(editor, textItem.getXPosition()) + ((width - actualWidth) / 2.0F);
                    // Text items are also shifted up by offsetY converted to px. Image items below
                    // get no such shift.
                    stickerData.y = GreetingUtils.dpToPx(editor, textItem.getYPosition()) + ((height - actualHeight) / 2.0F) - GreetingUtils.dpToPx(editor, offsetY);
                    stickerData.fontColor = textItem.getTextColor();
                    stickerData.font = textItem.getFontType();
                    stickerData.fontSize = textItem.getFontSize();
                    stickerData.lock = textItem.getLock();
                    stickerData.backColor = textItem.getBgColor();
                    stickerData.text = textItem.getTextToDisplay();
                    stickerData.hint = textItem.getHintText();

                    editor.addTextItem(stickerData);

                    editor.newIds.add(stickerData.id);
                }
            }

            if (card.imageItems != null) {
                for (int i = 0; i < card.imageItems.size(); i++) {
                    ImageItem imageItem = (ImageItem) card.imageItems.get(i);
                    StickerParams stickerParam = new StickerParams();
                    stickerParam.id = GreetingUtils.currentTimeStamp();
                    stickerParam.type = imageItem.getType();
                    stickerParam.x = GreetingUtils.dpToPx(editor, imageItem.getXPosition()) + ((width - actualWidth) / 2.0F);
                    stickerParam.y = GreetingUtils.dpToPx(editor, imageItem.getYPosition()) + ((height - actualHeight) / 2.0F);
                    // Sizes are converted from dp and truncated to whole pixels.
                    stickerParam.width = (int) GreetingUtils.dpToPx(editor, imageItem.getWidth());
                    stickerParam.height = (int) GreetingUtils.dpToPx(editor, imageItem.getHeight());
                    stickerParam.rotation = imageItem.getRotation();
                    // The placeholder follows the item's shape: taller than wide gets the portrait
                    // image, and anything else, squares included, gets the landscape image.
                    if (stickerParam.height > stickerParam.width) {
                        editor.addImageSticker(GreetingUtils.getResourceUri(editor, R.drawable.insert_image_portrait), stickerParam);
                    } else {
                        editor.addImageSticker(GreetingUtils.getResourceUri(editor, R.drawable.insert_image_landscape), stickerParam);
                    }
                    // Image ids also enter newIds, and SaveTemplateClickListener skips ids that
                    // have no text item.
                    editor.newIds.add(stickerParam.id);
                }
            }

            // These clicks run only after all items are added, so the done and toggle handlers see
            // the new items in place.
            editor.doneButton.callOnClick();
            editor.bgTemplateToggle.callOnClick();
        }
    }
}
