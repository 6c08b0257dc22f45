/*
 * Base of the canvas's picture items: it draws the picture, a border and a delete icon, and turns
 * touches into drags and callbacks. Subclasses decide whether dragging is allowed and where
 * delete, double tap and change are reported; onTouchEvent calls notifyDelete, notifyDoubleTap and
 * notifyChanged. Position and size live in the shared StickerParams. onDraw and onTouchEvent both
 * recompute the picture and icon rectangles from it first, because drags and other code change it
 * between events. inEdit and params.lock together decide what is drawn and what can be touched.
 */
package com.velvoza.biz.velvoza.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.velvoza.biz.velvoza.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A picture drawn at the params' position inside a view that spans the whole canvas, like
 * SimpleTextView. It hit-tests its own touches: a down on the delete icon deletes, a down on the
 * picture starts a drag (where the subclass allows it), and a second down within 200 ms is a
 * double tap. Downs anywhere else return false so the views below get them.
 */
abstract class BaseImageItem extends View {
    /**
     * In milliseconds, compared with MotionEvent event times, which all use the same clock.
     */
    private static final long DOUBLE_TAP_INTERVAL = 200;
    /**
     * Half of Long.MIN_VALUE, so downTime - NO_TAP can't overflow: with a downTime of 1000 the
     * difference is about 4.6e18, far above 200, so a down after a reset never counts as a second
     * tap. With Long.MIN_VALUE itself the difference would wrap negative and pass the check.
     */
    private static final long NO_TAP = Long.MIN_VALUE / 2;

    /**
     * Holds the item's state: x and y follow drags.
     */
    final StickerParams params;

    private Bitmap bitmap;
    /**
     * Null when the resource does not decode; deleteWidth and deleteHeight then stay 0 and no
     * delete icon is drawn or hit.
     */
    private Bitmap deleteIcon;
    private int deleteWidth;
    private int deleteHeight;
    /**
     * Both rectangles are reused across calls and are only valid right after updateRects.
     */
    private final Rect deleteRect = new Rect();
    private final RectF pictureRect = new RectF();
    private final Paint bitmapPaint;
    private final Paint borderPaint;

    /**
     * Starts true, so a new item shows its border and delete icon; false hides both and turns off
     * delete and double tap.
     */
    private boolean inEdit = true;
    /**
     * Set by a down on the picture and cleared by up, cancel or a second finger; moves are applied
     * only while it is true.
     */
    private boolean dragging;
    private float lastX;
    private float lastY;
    /**
     * Time of the last single down on the picture, or NO_TAP after a double tap or a delete.
     */
    private long lastDownTime = NO_TAP;

    BaseImageItem(Context context, StickerParams params) {
        super(context);
        this.params = params;

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        borderPaint = new Paint();
        borderPaint.setColor(getResources().getColor(R.color.yellow));
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);

        // Drawn at 70% of its decoded size, as SimpleTextView draws its icons.
        deleteIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_delete);
        if (deleteIcon != null) {
            deleteWidth = (int) (deleteIcon.getWidth() * 0.7f);
            deleteHeight = (int) (deleteIcon.getHeight() * 0.7f);
        }
    }

    /**
     * Reads the picture through the ContentResolver, so file, content and android.resource Uris
     * all work. Data that does not decode leaves no picture.
     */
    public void loadImage(Uri uri, Context context) throws FileNotFoundException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        // openInputStream may throw FileNotFoundException itself; this check covers a provider
        // that returns no stream.
        if (in == null) {
            throw new FileNotFoundException("No content at " + uri);
        }
        try {
            // Data that does not decode sets bitmap to null, dropping any earlier picture.
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // nothing left to read
            }
        }
        // Redraws so the new picture shows at once, at its own size when the params give none.
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public int getXPosition() { return Math.round(params.x); }

    public int getYPosition() { return Math.round(params.y); }

    /**
     * The params' width, or the picture's own width when the params give none.
     */
    public int getStickerWidth() {
        // Example: width 0 with a picture 300 pixels wide gives 300; width -5 with no picture
        // gives 0, never a negative size.
        if (params.width > 0 || bitmap == null) {
            return Math.max(params.width, 0);
        }
        return bitmap.getWidth();
    }

    public int getStickerHeight() {
        if (params.height > 0 || bitmap == null) {
            return Math.max(params.height, 0);
        }
        return bitmap.getHeight();
    }

    public int getType() { return params.type; }

    public boolean getLock() { return params.lock; }

    /**
     * The type, as in SimpleTextView: callers sort items by it (10 a placeholder, above 10 an
     * overlay).
     */
    @Override
    public int getId() { return getType(); }

    abstract boolean isDraggable();

    abstract void notifyDelete();

    abstract void notifyDoubleTap();

    /**
     * Called at the end of each handled event other than a delete.
     */
    void notifyChanged() {
    }

    /**
     * The delete icon is centred on the picture's top-right corner and is both draw target and
     * hit area.
     */
    private void updateRects() {
        pictureRect.set(params.x, params.y, params.x + getStickerWidth(), params.y + getStickerHeight());
        // Integer halves: a 70-pixel icon on a picture whose right edge is at 500 spans 465 to
        // 535.
        deleteRect.left = (int) (pictureRect.right - deleteWidth / 2);
        deleteRect.right = (int) (pictureRect.right + deleteWidth / 2);
        deleteRect.top = (int) (pictureRect.top - deleteHeight / 2);
        deleteRect.bottom = (int) (pictureRect.top + deleteHeight / 2);
    }

    private boolean isOnDeleteIcon(float x, float y) {
        return inEdit && !params.lock && deleteIcon != null
                && x >= deleteRect.left && x <= deleteRect.right && y >= deleteRect.top && y <= deleteRect.bottom;
    }

    private boolean isOnPicture(float x, float y) {
        // An item of zero width or height is never hit, so its downs pass through to the views
        // below.
        return pictureRect.width() > 0 && pictureRect.height() > 0
                && x >= pictureRect.left && x <= pictureRect.right && y >= pictureRect.top && y <= pictureRect.bottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        updateRects();
        if (bitmap != null) {
            // A null source rectangle scales the whole picture into pictureRect, stretching it to
            // the params' size.
            canvas.drawBitmap(bitmap, null, pictureRect, bitmapPaint);
        }
        if (inEdit) {
            canvas.drawRect(pictureRect, borderPaint);
            // Hidden while locked, as SimpleTextView hides its delete icon.
            if (!params.lock && deleteIcon != null) {
                canvas.drawBitmap(deleteIcon, null, deleteRect, null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        updateRects();
        // Only the first pointer is tracked; other fingers affect nothing but the drag flag.
        float x = event.getX(0);
        float y = event.getY(0);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // The icon is tested first because it overlaps the picture's top-right corner,
                // where a down must delete rather than drag.
                if (isOnDeleteIcon(x, y)) {
                    dragging = false;
                    lastDownTime = NO_TAP;
                    // The item is gone after this, so it is not reported as changed.
                    notifyDelete();
                    return true;
                } else if (isOnPicture(x, y)) {
                    dragging = isDraggable() && !params.lock;
                    lastX = x;
                    lastY = y;
                    // Timed by the events themselves. A double tap restarts the count, so a third
                    // quick down starts a new pair.
                    long downTime = event.getEventTime();
                    // Outside edit mode the down is still recorded, so the first down after edit
                    // mode returns can pair with it.
                    if (downTime - lastDownTime <= DOUBLE_TAP_INTERVAL && inEdit) {
                        lastDownTime = NO_TAP;
                        notifyDoubleTap();
                    } else {
                        lastDownTime = downTime;
                    }
                } else {
                    // False lets the gesture pass to views below and also skips onChanged.
                    return false;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // The lock is checked again because it may be set during a drag.
                if (dragging && !params.lock) {
                    // Moves by the delta since the previous event.
                    params.x += x - lastX;
                    params.y += y - lastY;
                    // Example: a down at x 100 and a move to 130 adds 30 to params.x; storing the
                    // new last point keeps a move from being counted twice.
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A second finger ends the drag, as in SimpleTextView.
                dragging = false;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                dragging = false;
                // Redraws once the gesture ends.
                invalidate();
                break;
            }
            default:
        }

        // Reached by every event that is neither a delete nor a down that missed, including moves
        // that changed nothing.
        notifyChanged();
        // Returning true after a down keeps the rest of the gesture coming to this view.
        return true;
    }
}
