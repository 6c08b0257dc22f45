/*
 * Draws an editable block of multi-line text as a bitmap placed by a Matrix, and lets the user
 * drag it, scale it by pinch or by its corner icon, lock it, delete it and double-tap it. Each
 * onDraw rebuilds the text bitmap from the current text, size, font, colors and alignment, maps
 * its four corners through the matrix and centers the icon hit rectangles on those corners.
 * onTouchEvent reads those rectangles to pick a gesture, then changes the matrix and redraws.
 * setBitmap must run before the first draw, because it creates the drawing canvas, the icon sizes
 * and the scale limits. Changes are reported through the OperationListener.
 */
package com.velvoza.biz.velvoza.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v4.view.MotionEventCompat;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.TextView;
import com.velvoza.biz.velvoza.R;
import com.velvoza.biz.velvoza.util.GreetingUtils;

public class SimpleTextView extends TextView {
    //初始图片bitmap
    private Bitmap _sourceBitmap;
    //可操作的图片bitmap
    private Bitmap _textBitmap;
    //icon的bitmap
    private Bitmap _topIcon;
    private Bitmap _deleteIcon;
    private Bitmap _resizeIcon;
    private Bitmap _lockIcon;
    //获取各个功能矩阵区域
    private Rect deleteRect;
    private Rect resizeRect;
    private Rect topRect;
    private Rect lockRect;
    private Rect initialRect;

    private Rect spareRect;

    private Paint _redPaint;
    // 文本边框画笔
    private Paint _borderPaint;

    // 手指按下移动中含有操作图片
    private boolean pressed;
    /**
     * True while a two-finger pinch is active; set when a second finger lands more than 20 px from
     * the first, cleared on up, on cancel, or when a second finger lands too close.
     */
    private boolean scaling = false;
    /**
     * Finger spacing at the previous pinch step; each accepted move replaces it, so every scale
     * step is relative to the last move rather than to the pinch start.
     */
    private float startPinchDistance;
    /**
     * Pivot for both pinch and corner scaling: the midpoint between the text's mapped top-left
     * corner and the first finger, set by updateCenter.
     */
    private PointF center = new PointF();

    /**
     * Fallback width in pixels when there are no lines to measure.
     */
    private static final float initialSize = 20;
    private static final float scaleStep = 0.09f; // 文本放大缩小步进值  
    /**
     * Used in two places: as the distance a finger must travel before a drag counts as moved, and
     * as the area tolerance in isPointInQuad.
     */
    private static final float baseSlop = 0.5f; // 文本拖动步进值  
    private boolean resizing = false;
    private float rotateStartAngle;
    /**
     * Finger distance from center at the last accepted corner-scale step; the next step's scale is
     * the new distance divided by it.
     */
    private float lastDistance;
    private boolean lockPressed = false;//lock按钮是被按过

    // 记录ACTION_DOWN时的位置
    private float lastX;
    private float lastY;

    /**
     * Scratch array filled by getValues before each corner computation; entries 0 to 5 are the
     * affine part that maps bitmap points to view coordinates.
     */
    private float[] mMatrixValues = new float[9];

    /**
     * Maps the text bitmap into the view. Only translations and uniform scales about a pivot are
     * applied to it, so the mapped bitmap stays an axis-aligned rectangle.
     */
    private Matrix matrix = new Matrix();

    // 最大放大几倍
    private float maxScale = 1.5f;
    private float minScale = 0.5f;
    /**
     * Width of the bitmap given to setBitmap; pinch scaling divides the on-screen width by it
     * before comparing against minScale and maxScale.
     */
    private float initialWidth = 0;
    /**
     * When false the border and icons are hidden, icon taps are ignored and double taps are not
     * reported, but dragging the text still works.
     */
    private boolean inEdit = true;
    private int screenWidth;
    private int screenHeight;
    private int topWidth;
    private int topHeight;
    private int deleteWidth;
    private int deleteHeight;
    private int resizeWidth;
    private int resizeHeight;
    private int lockWidth;
    private int lockHeight;
    private DisplayMetrics metrics;

    /**
     * Copies text, hint, position, font, size, color, lock state and background from textItem; a
     * null text replaces both text and hint with the placeholder, even if a hint was given.
     * initView then builds the paints, so the font fields must be set before it runs.
     */
    public SimpleTextView(Context context, StickerData textItem) {
        super(context);
        _context = context;
        if (textItem.text == null) {
            _orgText = "Your text here";
            _hintText = "Your text here";
        } else {
            _orgText = textItem.text;
            _hintText = textItem.hint;
        }
        simpleTextId = textItem.id;
        type = textItem.type;

        _fontColor=textItem.fontColor;
        _x=textItem.x;
        _y=textItem.y;
        _baseFontSize=textItem.fontSize;
        fontName = textItem.font;
        _locked=textItem.lock;
        backColor = textItem.backColor;

        initView();
    }

    //文字内容
    private String _displayText = "";
    private String _orgText;
    private String _hintText = "";
    // 文字位置
    private float _x;
    private float _y;
    // 文本大小
    private float _fontSize = 25f;
    /**
     * Size from the sticker data; setBitmap resets _fontSize to it.
     */
    private float _baseFontSize = 25f;
    private static final float maxSize = 28;
    private static final float minSize = 9;
    private Paint.Align _textAlignment = Paint.Align.LEFT;

    private TextPaint _paintText;
    private int _fontColor;

    private int backColor = Color.WHITE;

    private boolean _locked = false;

    private Context _context;

    private Paint.FontMetrics _fontMetrics;//最主要画布的fontMetrics

    private float _lineHeight;

    private boolean tapped;
    private boolean pendingTap;
    private boolean moved;
    private boolean released;
    private boolean enabled = true;
    public int type = 1;
    /**
     * Time of the tap that opened the current double-tap window; a second tap inside the window
     * does not update it.
     */
    private long lastTapTime;
    private final long DOUBLE_TAP_INTERVAL = 200;

    /**
     * Creates the hit rectangles and paints, converts the font size from sp to pixels with the
     * display metrics, and loads the typeface from the assets fonts folder as fontName plus .ttf.
     * Line height is descent minus ascent; ascent is negative, so this is the full glyph height.
     */
    private void initView() {
        metrics = getResources().getDisplayMetrics();
        deleteRect = new Rect();
        resizeRect = new Rect();
        topRect = new Rect();
        lockRect = new Rect();
        initialRect = new Rect();
        spareRect = new Rect();
        // 点击区域的画笔
        _borderPaint = new Paint();
        _borderPaint.setColor(getResources().getColor(R.color.yellow));
        _borderPaint.setAntiAlias(true);
        _borderPaint.setDither(true);
        _borderPaint.setStyle(Paint.Style.STROKE);
        _borderPaint.setStrokeWidth(9);  // 矩形宽度

        // 设置红色画笔
        _redPaint = new Paint();
        _redPaint.setColor(getResources().getColor(R.color.red_e73a3d));
        _redPaint.setAntiAlias(true);
        _redPaint.setDither(true);
        _redPaint.setStyle(Paint.Style.STROKE);
        _redPaint.setStrokeWidth(2);  // 矩形宽度


        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        _fontSize = _baseFontSize;
        _paintText  = new TextPaint();

        _paintText.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, _fontSize, metrics));
        Typeface tf = Typeface.createFromAsset(_context.getAssets(), "fonts/" + fontName + ".ttf");
        _paintText.setTypeface(tf);
        _paintText.setColor(_fontColor);
        _paintText.setTextAlign(_textAlignment);
        _paintText.setAntiAlias(true);

        _fontMetrics = _paintText.getFontMetrics();
        _lineHeight = _fontMetrics.descent - _fontMetrics.ascent;

        ready = true;

        // The shown text starts as the original text; setText later replaces only the shown text.
        _displayText = _orgText;

    }

    /**
     * Maps the four corners of the current text bitmap through the matrix, in the order top-left,
     * top-right, bottom-right, bottom-left, and tests the first finger against that quad. It reads
     * _textBitmap, so setBitmap has to have run.
     */
    private boolean  isTouchInside(MotionEvent event) {
        matrix.getValues(mMatrixValues);
        // A corner (x, y) maps to (x*v0 + y*v1 + v2, x*v3 + y*v4 + v5); the zero terms stand for a
        // corner coordinate of 0.
        float TopX = 0 * mMatrixValues[0] + 0 * mMatrixValues[1] + mMatrixValues[2];
        float TopY = 0 * mMatrixValues[3] + 0 * mMatrixValues[4] + mMatrixValues[5];
        float RightX = _textBitmap.getWidth() * mMatrixValues[0] + 0 * mMatrixValues[1] + mMatrixValues[2];
        float RightY = _textBitmap.getWidth() * mMatrixValues[3] + 0 * mMatrixValues[4] + mMatrixValues[5];
        float LeftX = 0 * mMatrixValues[0] + _textBitmap.getHeight() * mMatrixValues[1] + mMatrixValues[2];
        float LeftY = 0 * mMatrixValues[3] + _textBitmap.getHeight() * mMatrixValues[4] + mMatrixValues[5];
        float BottomX = _textBitmap.getWidth() * mMatrixValues[0] + _textBitmap.getHeight() * mMatrixValues[1] + mMatrixValues[2];
        float BottomY = _textBitmap.getWidth() * mMatrixValues[3] + _textBitmap.getHeight() * mMatrixValues[4] + mMatrixValues[5];
        float[] mapX = {TopX, RightX, BottomX, LeftX};
        float[] mapY = {TopY, RightY, BottomY, LeftY};
        return isPointInQuad(mapX, mapY, event.getX(0), event.getY(0));
    }

    /**
     * Inclusive bounds test on the first pointer only; other fingers are ignored.
     */
    private boolean isInRect(MotionEvent event, Rect rect) {
        boolean  isTouchInside = false;
        int left = rect.left;
        int right  = rect.right;
        int top = rect.top;
        int bottom  = rect.bottom;

        if (event.getX(0) >= left && event.getX(0)<= right && event.getY(0) >= top && event.getY(0)<= bottom) {
            isTouchInside = true;
        }
        return isTouchInside;
    }

    /**
     * Splits the quad into four triangles, each formed by one side and the point, and sums their
     * areas with Heron's formula. The point is inside when that sum equals the quad's area, taken
     * as side a times side b, which holds for the rectangles matrix produces. Example: a 100 by 50
     * rectangle and its center give four triangles of 1250 each, summing to 5000, which is 100*50.
     */
    private boolean isPointInQuad(float[] mapX, float[] mapY, float pX, float pY) {
        double a = Math.hypot(mapX[0] - mapX[1], mapY[0] - mapY[1]);
        double b = Math.hypot(mapX[1] - mapX[2], mapY[1] - mapY[2]);
        double c = Math.hypot(mapX[3] - mapX[2], mapY[3] - mapY[2]);
        double d = Math.hypot(mapX[0] - mapX[3], mapY[0] - mapY[3]);

        double p = Math.hypot(pX - mapX[0], pY - mapY[0]);
        double q = Math.hypot(pX - mapX[1], pY - mapY[1]);
        double r = Math.hypot(pX - mapX[2], pY - mapY[2]);
        double s = Math.hypot(pX - mapX[3], pY - mapY[3]);

        double DAP = (a + p + q)/2.0;
        double DBQ = (b + q + r)/2.0;
        double DCR = (c + r + s)/2.0;
        double DDS = (d + s + p)/2.0;

        double SDAP = Math.sqrt((DAP - a)*DAP*(DAP - p)*(DAP - q));
        double SDBQ = Math.sqrt((DBQ - b)*DBQ*(DBQ - q)*(DBQ - r));
        double SDCR = Math.sqrt((DCR - c)*DCR*(DCR - r)*(DCR - s));
        double SDDS = Math.sqrt((DDS - d)*DDS*(DDS - p)*(DDS - s));

        double SQUARE = SDAP + SDBQ + SDCR + SDDS;
        // Outside points give a sum larger than the area; a difference below 0.5 square pixels
        // still counts as inside.
        return Math.abs(SQUARE - a*b) < baseSlop;
    }

    /**
     * String.split drops trailing empty strings, so trailing newlines add no lines, while an empty
     * text yields one empty line.
     */
    private String[] splitLines(String text) {
        return text.split("\n");

    }

    boolean ready = true;

    /**
     * Returns the widest line's pixel width at the paint's current size and typeface, truncated to
     * int, or initialSize for an empty array. Example: lines of 120.7 and 98.2 px give 120.
     */
    public int measureMaxLineWidth(String text[], TextPaint paint) {
        int measuredWidth;
        if (text.length == 0) {
            measuredWidth = (int) initialSize;
        } else {
            float curMaxWidth = paint.measureText(text[0], 0, text[0].length());
            for (int i = 1; i < text.length; i++) {
                if (paint.measureText(text[i]) > curMaxWidth) {
                    curMaxWidth = paint.measureText(text[i], 0, text[i].length());
                }
            }
            measuredWidth = (int) curMaxWidth;
        }
        return measuredWidth;
    }

    public int getSimpleTextID() { return simpleTextId; }

    public int simpleTextId;

    /**
     * Created once in setBitmap; onDraw points it at each new text bitmap, so the view has no
     * canvas to draw into before setBitmap.
     */
    private Canvas bitmapCanvas;
    /**
     * Half the diagonal of the bitmap given to setBitmap; corner scaling compares finger distance
     * against it. onDraw does not recompute it.
     */
    private double halfDiagonal;
    private OperationListener listener;

    public String getFont() {
        return fontName;
    }

    /**
     * Only the paint's typeface changes here; onDraw re-reads the font metrics, so the line height
     * follows on the next draw.
     */
    public void setFont(Typeface tf, String font) {
        fontName=font;
        _paintText.setTypeface(tf);
        invalidate();
    }

    private String fontName;

    /**
     * Truncates the sp size to an int.
     */
    public int getFontSize() { return (int)_fontSize; }

    public String getHintText() { return _hintText; }

    /**
     * Returns the sticker type instead of the view identifier set with setId.
     */
    @Override
    public int getId() { return getType(); }

    /**
     * Returns the shown text as a String, not the TextView's own text.
     */
    @Override
    public String getText() { return _displayText; }

    /**
     * Mapped top-left corner as of the last draw; onDraw writes it back from the matrix.
     */
    public float getXPosition() { return  _x; }

    public float getYPosition() { return  _y; }

    public boolean getLock(){ return _locked; }

    public int getType() { return type; }

    public String getDisplayText() { return _displayText; }

    public int getFontColor() { return  _fontColor; }

    public int getBackColor() { return backColor; }

    /**
     * Makes a mutable ARGB_8888 copy, creates bitmapCanvas on it, and sets halfDiagonal, icon
     * sizes and scale limits from its width, then translates the matrix to (_x, _y). The translate
     * adds to the existing matrix, so a second call without a reset shifts the text further.
     */
    public void setBitmap(Bitmap bitmap){
        // Any size set with setFontSize goes back to the sticker's original size.
        _fontSize = _baseFontSize;

        _sourceBitmap = bitmap ;
        _textBitmap = _sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);

        bitmapCanvas = new Canvas(_textBitmap);

        updateHalfDiagonal();


        loadIcons();

        initialWidth = _textBitmap.getWidth();

        matrix.postTranslate(_x,_y);
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
        invalidate();
    }

    /**
     * Clears earlier moves and scales, then sets a blank 500 by 200 bitmap, so the text starts at
     * (_x, _y) with scale limits based on a 500 px width.
     */
    public void setImageResource(int resId) {
        matrix.reset();
        Bitmap bm = Bitmap.createBitmap(500, 200, Bitmap.Config.ARGB_8888);
        setBitmap(bm);
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    private void updateHalfDiagonal() {
        halfDiagonal = Math.hypot(_textBitmap.getWidth(), _textBitmap.getHeight()) / 2.0;
    }

    /**
     * Grows the resize icon rectangle by 20 px on every side so the corner icon is easier to hit;
     * it is also checked during a corner scale to end the gesture once the finger strays.
     */
    private boolean isInResizeArea(MotionEvent event) {
        boolean  isTouchInside = false;
        int left = resizeRect.left -20;
        int right  = resizeRect.right + 20;
        int top = resizeRect.top -20;
        int bottom  = resizeRect.bottom + 20;
        if (event.getX(0) >= left && event.getX(0)<= right && event.getY(0) >= top && event.getY(0)<= bottom) {
            isTouchInside = true;
        }
        return isTouchInside;
    }

    /**
     * Space in pixels added on each side of the text inside the bitmap; verticalOffset shifts the
     * first baseline down.
     */
    private int textPadding = 20;
    private int verticalOffset = 15;

    /**
     * Sets scale limits from the bitmap and screen widths, then loads the icons and sizes them to
     * 70 percent of their decoded size. Example: screen 1080 px and bitmap 500 px give maxWidth
     * 135, minScale 0.27 and maxScale 2.16. A bitmap narrower than 135 px cannot shrink (minScale
     * 1), and one wider than the screen cannot grow (maxScale 1).
     */
    private void loadIcons() {
        // Integer division happens before widening to float: a 1085 px screen gives 135, not
        // 135.625.
        float maxWidth = screenWidth / 8 ;
        if (_textBitmap.getWidth() < maxWidth) {
            minScale = 1f;
        } else {
            minScale = maxWidth *1.0f / _textBitmap.getWidth();
        }
        if (_textBitmap.getWidth() > screenWidth) {
            maxScale = 1f;
        } else {
            maxScale = screenWidth * 1.0f/ _textBitmap.getWidth();

        }

        _topIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_top_enable);
        _deleteIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_delete);
        _resizeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_resize);
        if (_locked) {
            _lockIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.lock);

        } else {
            _lockIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.unlock);

        }
        topWidth = (int)(_topIcon.getWidth() * 0.7f);
        topHeight = (int)(_topIcon.getHeight() * 0.7f);
        deleteWidth = (int)(_deleteIcon.getWidth() * 0.7f);
        deleteHeight = (int)(_deleteIcon.getHeight() * 0.7f);
        resizeWidth = (int)(_resizeIcon.getWidth() * 0.7f);
        resizeHeight = (int)(_resizeIcon.getHeight() * 0.7f);
        lockWidth = (int)(_lockIcon.getWidth() * 0.7f);
        lockHeight = (int)(_lockIcon.getHeight() * 0.7f);
    }

    /**
     * The pivot is the midpoint of the mapped top-left corner and the first finger. Example:
     * corner (100, 200) and finger (300, 400) give (200, 300).
     */
    private void updateCenter(MotionEvent event) {
        float[] mappedPoints = new float[4];

        matrix.getValues(mMatrixValues);
        float TopX = 0 * mMatrixValues[0] + 0 * mMatrixValues[1] + mMatrixValues[2];
        float TopY = 0 * mMatrixValues[3] + 0 * mMatrixValues[4] + mMatrixValues[5];
        mappedPoints[0] = TopX + event.getX(0);
        mappedPoints[1] = TopY + event.getY(0);
        float centerX = mappedPoints[0] / 2 ;
        float centerY = mappedPoints[1] / 2;
        center.set(centerX,centerY);

    }

    /**
     * Angle in degrees, from -180 to 180, of the line from the mapped top-left corner to the first
     * finger; 0 points right and 90 points down, since view y grows downward.
     */
    private float getRotationAngle(MotionEvent event) {
        matrix.getValues(mMatrixValues);
        float TopX = 0 * mMatrixValues[0] + 0 * mMatrixValues[1] + mMatrixValues[2];
        float TopY = 0 * mMatrixValues[3] + 0 * mMatrixValues[4] + mMatrixValues[5];
        return (float)Math.toDegrees(Math.atan2(event.getY(0) - TopY, event.getX(0 ) - TopX));
    }

    /**
     * Distance from the first finger to the scaling pivot.
     */
    private float getDistanceFromCenter(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - center.x, event.getY(0) - center.y);
    }
    // Determine the space between the first two fingers
    private float getPinchDistance(MotionEvent event) {
        // Returns 0 unless exactly two pointers are down, which callers treat as too close to
        // pinch.
        if (event.getPointerCount() == 2) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }
        return 0;
    }

    public Paint.Align get_textAlignment() {
        return _textAlignment;
    }

    /**
     * The alignment is applied per line in onDraw; the paint keeps its old alignment until then.
     */
    public void setTextAlignment(Paint.Align alignment) {
        _textAlignment = alignment;

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float TopX, TopY, RightX, RightY, BottomX, BottomY, LeftX, LeftY;
        matrix.getValues(mMatrixValues);

        canvas.save();

        // The size is converted from sp on each draw, so setFontSize and setFont take effect here.
        _paintText.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, _fontSize, metrics));
        _fontMetrics = _paintText.getFontMetrics();

        _lineHeight = _fontMetrics.descent - _fontMetrics.ascent;

        String[]  lines = splitLines(_displayText);

        int showWidth = measureMaxLineWidth(lines, _paintText);
        // The layout only supplies the text height; the lines are drawn by hand below.
        StaticLayout  sl = new StaticLayout(_displayText, _paintText, showWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);

        _textBitmap = Bitmap.createBitmap(showWidth + textPadding * 2,
                sl.getHeight() + textPadding * 2,
                Bitmap.Config.ARGB_8888);

        // Get the bitmap where this is actually backed by
        Bitmap.Config config = _textBitmap.getConfig();

        // Since 'config' may be null, just set it to ARGB_8888
        if (config == null) {
            config = Bitmap.Config.ARGB_8888;
        }
        // The copy gives a mutable bitmap in the chosen config for bitmapCanvas to draw into.
        _textBitmap = _textBitmap.copy(config , true);
        bitmapCanvas.setBitmap(_textBitmap);
        PaintFlagsDrawFilter tempFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        bitmapCanvas.setDrawFilter(tempFilter);

        tempFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(tempFilter);

        // White means no background: the bitmap is cleared to transparent. Any other color fills
        // it.
        if(backColor != Color.WHITE) {
            bitmapCanvas.drawColor(backColor);
        }  else {
            bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }

        // 左顶角
        // 获取图片中各个坐标
        TopX = 0 * mMatrixValues[0] + 0 * mMatrixValues[1] + mMatrixValues[2];
        TopY = 0 * mMatrixValues[3] + 0 * mMatrixValues[4] + mMatrixValues[5];
        // 右顶角
        RightX = _textBitmap.getWidth() * mMatrixValues[0] + 0 * mMatrixValues[1] + mMatrixValues[2];
        RightY = _textBitmap.getWidth() * mMatrixValues[3] + 0 * mMatrixValues[4] + mMatrixValues[5];
        // 左低角
        LeftX = 0 * mMatrixValues[0] + _textBitmap.getHeight() * mMatrixValues[1] + mMatrixValues[2];
        LeftY = 0 * mMatrixValues[3] + _textBitmap.getHeight() * mMatrixValues[4] + mMatrixValues[5];
        // 右低角
        BottomX = _textBitmap.getWidth() * mMatrixValues[0] + _textBitmap.getHeight() * mMatrixValues[1] + mMatrixValues[2];
        BottomY = _textBitmap.getWidth() * mMatrixValues[3] + _textBitmap.getHeight() * mMatrixValues[4] + mMatrixValues[5];

        // Writes the mapped top-left corner back so getXPosition and getYPosition follow drags and
        // scales.
        _x = TopX;
        _y = TopY;

        // Each icon rectangle is centered on a corner: delete on top-right, resize on
        // bottom-right, top on top-left and lock on bottom-left. Touch handling tests these
        // rectangles, so hits use the positions from the last draw.
        deleteRect.left = (int)(RightX - deleteWidth / 2);
        deleteRect.right = (int)(RightX + deleteWidth / 2);
        deleteRect.top = (int) (RightY - deleteHeight / 2);
        deleteRect.bottom = (int) (RightY + deleteHeight /2);

        resizeRect.left = (int)(BottomX - resizeWidth / 2);
        resizeRect.right = (int)(BottomX + resizeWidth / 2);
        resizeRect.top = (int) (BottomY - resizeHeight / 2);
        resizeRect.bottom = (int) (BottomY + resizeHeight /2);

        topRect.left = (int)(TopX - topWidth / 2);
        topRect.right = (int)(TopX + topWidth / 2);
        topRect.top = (int) (TopY - topHeight / 2);
        topRect.bottom = (int) (TopY + topHeight /2);

        lockRect.left = (int)(LeftX - lockWidth / 2);
        lockRect.right = (int)(LeftX + lockWidth / 2);
        lockRect.top = (int) (LeftY - lockHeight / 2);
        lockRect.bottom = (int) (LeftY + lockHeight /2);


        float height = sl.getHeight();

        float sx = getX() + (_textBitmap.getWidth() - showWidth)/2;
        float sy = getY() + (float) textPadding;

        // Example with a 30 px line height, no leading, two lines and a 60 px layout: block height
        // is 2*30+30 = 90 and bitmap height 60+40 = 100, so the first baseline is (100-90)/2 + 15
        // + 30 = 50 and the second is 80.
        float textBlockHeight = lines.length * (_lineHeight + _fontMetrics.leading) + _lineHeight ;
        float scy = (_textBitmap.getHeight() - textBlockHeight) / 2 + verticalOffset;
        scy += _lineHeight;
        for (String curText : lines) {
            _paintText.setTextAlign(_textAlignment);

            // CENTER anchors the line at the bitmap's middle, RIGHT ends it textPadding from the
            // right edge, and LEFT starts it textPadding from the left.
            if (_textAlignment == Paint.Align.CENTER) {
                float centerSx = _textBitmap.getWidth()/2;
                bitmapCanvas.drawText(curText, centerSx, scy, _paintText);
            } else if (_textAlignment == Paint.Align.RIGHT) {
                bitmapCanvas.drawText(curText, _textBitmap.getWidth() - textPadding, scy, _paintText);
            } else if (_textAlignment == Paint.Align.LEFT) {
                bitmapCanvas.drawText(curText, textPadding, scy, _paintText);
            }
            scy += (_lineHeight + _fontMetrics.leading);
        }
        canvas.drawBitmap(_textBitmap, matrix, null);
        // In edit mode the mapped border is drawn and the lock icon always shows; the delete and
        // resize icons are hidden while locked, matching the touch checks that ignore them.
        if (inEdit) {
            canvas.drawLine(TopX, TopY, RightX, RightY,_borderPaint);
            canvas.drawLine(RightX, RightY, BottomX, BottomY, _borderPaint);
            canvas.drawLine(LeftX, LeftY, BottomX, BottomY, _borderPaint);
            canvas.drawLine(LeftX, LeftY, TopX, TopY, _borderPaint);
            canvas.drawBitmap(_lockIcon, null, lockRect, null);
            if (!_locked) {
                canvas.drawBitmap(_deleteIcon, null, deleteRect, null);
                canvas.drawBitmap(_resizeIcon, null, resizeRect, null);
            }
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = true;
        int action = MotionEventCompat.getActionMasked(event);

        tapped = false;

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // 点按中了删除图标
                if (inEdit && isInRect(event, deleteRect) && !_locked) {
                    if (listener != null) {
                        listener.onDelete();
                    }
                    pendingTap = false;
                } else if (inEdit && isInResizeArea(event) && !_locked) {
                    if (_locked) {
                        break;
                    }
                    // Starts corner scaling: the pivot and starting finger distance are fixed
                    // here, and each move scales by the ratio to the last accepted distance.
                    resizing = true;
                    rotateStartAngle = getRotationAngle(event);
                    updateCenter(event);
                    lastDistance = getDistanceFromCenter(event);
                    pendingTap = false;
                } else if (inEdit && isInRect(event, lockRect)) {
                        // The lock state flips only on the following up or cancel.
                        lockPressed = true;
                }   else if (isTouchInside(event)) {
                        pressed = true;
                        lastX = event.getX(0);
                        lastY = event.getY(0);
                        pendingTap = true;
                        moved = false;
                        scaling = false;
                        released = false;
                        tapped = true;
                        // A first tap records its time; a tap within 200 ms of it reports
                        // onDoubleTap in edit mode without updating lastTapTime. Example: taps at
                        // 1000, 1150 and 1300 ms report one double tap at 1150, and the tap at
                        // 1300, 300 ms after 1000, opens a new window.
                        long clickTime = System.currentTimeMillis();
                        Log.d("SimpleTextView", "" + (clickTime - lastTapTime));
                        if (clickTime - lastTapTime > DOUBLE_TAP_INTERVAL) {
                            lastTapTime = clickTime;
                        } else if (inEdit) {
                            if (listener != null) {
                                listener.onDoubleTap(this);
                            }
                        }
                } else {
                    ret = false;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Up and cancel end every gesture wherever the finger is.
                resizing = false;
                pressed = false;
                scaling = false;
                released = true;
                    // Toggles the lock and swaps its icon even if the finger was lifted outside
                    // the lock icon.
                    if (lockPressed) {
                        if (_locked) {
                            _locked = false;
                            _lockIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.unlock);
                        } else {
                            _locked = true;
                            _lockIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.lock);
                        }
                        lockPressed = false;
                    }
                invalidate();
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A second finger starts a pinch only when the two fingers are more than 20 px
                // apart; either way any drag or corner scale stops.
                float d = getPinchDistance(event);
                if (d > 20) {
                    startPinchDistance = getPinchDistance(event);
                    scaling = true;
                    updateCenter(event);
                } else {
                    scaling = false;
                }
                pressed = false;
                resizing = false;
                break;
            }
            case MotionEvent.ACTION_OUTSIDE: {
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Locked text ignores all movement, though the events are still consumed and
                // reported.
                if (_locked) {
                    break;
                }
                // 放大缩小滑动
                if (scaling) {
                    float newDistance = getPinchDistance(event);
                    float scale = 1;
                    // Moves that bring the fingers within 20 px apply no scale and leave
                    // startPinchDistance unchanged.
                    if (!(newDistance == 0 || newDistance < 20)) {
                        // Damped finger ratio. For example, spreading from 100 to 200 px gives a
                        // ratio of 2 and a step of 1.09. The distance then becomes the start, so
                        // fingers held still scale no further.
                        scale = 1 + (newDistance / startPinchDistance - 1) * scaleStep;
                        startPinchDistance = newDistance;
                    }

                    // The distance between the left edges of the top and resize icon rectangles
                    // approximates the current on-screen width, so factor is the width this step
                    // would give relative to initialWidth.
                    float factor = Math.abs(topRect.left - resizeRect.left) * scale / initialWidth;

                    // Growth is allowed only while factor is below maxScale, and shrinking only
                    // while it is above minScale. Example: initialWidth 500, current width 700,
                    // maxScale 1.5 and scale 1.09 give factor 1.526, so the step is cancelled.
                    if ((factor > minScale || scale >=1) && (factor < maxScale || scale <=1)) {
                        lastDistance = getDistanceFromCenter(event);
                    } else {
                        scale = 1;
                    }
                    matrix.postScale(scale, scale, center.x, center.y);
                    invalidate();
                } else if (resizing) {
                    if (_locked) {
                        break;
                    }
                    rotateStartAngle = getRotationAngle(event);
                    // Ratio of the finger's distance from the pivot now to that at the last
                    // accepted step: 100 px then 110 px gives 1.1.
                    float scale = getDistanceFromCenter(event) / lastDistance;
                    // The limits compare the finger distance to halfDiagonal rather than to the
                    // current width; a rejected step scales by 1 and, once the finger is outside
                    // the enlarged resize area, ends the gesture.
                    if (((getDistanceFromCenter(event) / halfDiagonal) > minScale || scale >=1) && ((getDistanceFromCenter(event) / halfDiagonal) < maxScale || scale <=1)) {
                        lastDistance = getDistanceFromCenter(event);
                    } else {
                        scale = 1;
                        if (!isInResizeArea(event)) {
                            resizing = false;
                        }
                    }
                    matrix.postScale(scale, scale, center.x, center.y);
                    invalidate();

                } else if (pressed) {
                    // 拖动
                    float eventX = event.getX(0);
                    float eventY = event.getY(0);
                    // moved becomes true once the finger travels at least baseSlop in x or y, and
                    // then stays true for the rest of the drag.
                    if (moved || (Math.abs(eventX - lastX) >= baseSlop || Math.abs(eventY - lastY) >= baseSlop)) {
                        if (!_locked) {
                            moved = true;
                        } else {
                            moved = false;
                        }
                    }
                    // The text follows the finger by the change since the previous move, so it
                    // keeps its offset from the finger.
                    float dx = eventX - lastX;
                    float dy = eventY - lastY;
                    matrix.postTranslate(dx, dy);
                    lastX = eventX;
                    lastY = eventY;

                    invalidate();
                }
            }
            break;
            default:
        }

        // Events the down handling did not consume skip onChanged.
        if (ret && listener != null) {
            listener.onChanged(this);
        }

        return ret;
    }

    /**
     * Only the shown text changes; hint and original text stay as constructed, and the bitmap
     * resizes to the new text on the next draw.
     */
    public void setText(String str) {
        _displayText = str;
        invalidate();
    }

    /**
     * The stored color and the paint change together, so getFontColor matches what is drawn.
     */
    public void setFontColor(int newFontColor) {
        _fontColor = newFontColor;
        _paintText.setColor(newFontColor);

        invalidate();
    }

    /**
     * The size is in sp and applies on the next draw; setBitmap restores the original size.
     */
    public void setFontSize(int newFontSize) {
        _fontSize = newFontSize;

        invalidate();
    }

    public void setSimpleTextID(int simpleTextID) {
        simpleTextId = simpleTextID;
    }
}
