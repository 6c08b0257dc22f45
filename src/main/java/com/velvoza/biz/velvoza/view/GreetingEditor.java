/*
 * Activity for composing a greeting on a FrameLayout canvas: text items, image overlays and one
 * optional image sticker are added to canvasLayout and tracked in items. Package-level fields are
 * shared state: the listener classes read and change currentText, currentImage, imageSticker, the
 * id lists and the panels. Images go from openImagePicker through onActivityResult to ImageCropper
 * and come back as an ImageOverlay. Text edits use panels that addActionAreaPanel swaps into
 * actionArea. onCreate must run its init steps in order, because initSaveButtons reads
 * shareSavePanel, which initEditButtons looks up.
 */
package com.velvoza.biz.velvoza.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TimePicker;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.orm.SugarContext;
import com.velvoza.biz.velvoza.R;
import com.velvoza.biz.velvoza.crop.ImageCropper;
import com.velvoza.biz.velvoza.util.AppState;
import com.velvoza.biz.velvoza.util.GreetingUtils;
import com.velvoza.biz.velvoza.util.TimeFormatter;
import com.velvoza.biz.velvoza.widget.ColorAdapter;
import com.velvoza.biz.velvoza.widget.FontAdapter;
import com.velvoza.biz.velvoza.widget.FontLoader;
import com.velvoza.biz.velvoza.widget.ImageOverlay;
import com.velvoza.biz.velvoza.widget.ImageSticker;
import com.velvoza.biz.velvoza.widget.SimpleTextView;
import com.velvoza.biz.velvoza.widget.StickerData;
import com.velvoza.biz.velvoza.widget.StickerParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;

public class GreetingEditor extends AppCompatActivity {

    private Toolbar toolBar;
    FrameLayout canvasLayout;
    int counter = 0;
    int secondCounter = 0;
    private int innerCounter = 0;
    int spareCounter = 0;
    /**
     * Looked up in initEditButtons; the text and image listeners test or hide its visibility, and
     * initSaveButtons starts it hidden.
     */
    LinearLayout shareSavePanel = null;
    LinearLayout actionArea;
    String categoryName;
    /**
     * Raw list holding SimpleTextView, ImageOverlay and ImageSticker entries in the order they
     * were added; findTextItemById scans it and ImageItemListener reorders it.
     */
    ArrayList items;
    /**
     * Current text selection; selectTextItem, selectImageItem and the item listeners clear edit
     * mode on it and on currentImage before setting either.
     */
    SimpleTextView currentText;
    ImageOverlay currentImage;
    /**
     * The image sticker, or null. Whether it is set decides if a crop takes the sticker's size and
     * position and replaces it.
     */
    ImageSticker imageSticker;
    /**
     * Ids of items added since the last template save, boxed as Integer. A non-empty newIds makes
     * initEditButtons show the command bar.
     */
    ArrayList<Integer> newIds = new ArrayList<>();
    /**
     * Ids that TemplateLoadListener passes to removeTemplateId before reading stored records.
     */
    ArrayList<Integer> staleIds = new ArrayList<>();
    /**
     * Ids of text items created from stored template records; isLoaded checks it so that a
     * repeated load skips those records.
     */
    ArrayList<Integer> loadedIds = new ArrayList<>();
    ArrayList<Integer> releasedTextIds = new ArrayList<>();
    int unusedCountD;
    int selectedFontIndex;
    int selectedFontColorIndex;
    /**
     * Resource id of the highlighted command bar button; 0 means no button is highlighted.
     */
    int selectedButtonId = 0;
    EditText textInput;
    StickerData itemData;
    Gallery fontGallery;
    String[] fontNames = {
        "Architex",
        "attack-of-the-cucumbers",
        "CHLORINR",
        "FatCow",
        "FogtwoNo5",
        "James-Almacen",
        "James-Fajardo",
        "LadylikeBB",
        "LittleLordFontleroyNF",
        "MutantAcademyBB",
        "Roboto-Black",
        "Roboto-Regular",
        "sofachrome-rg-it",
        "VICTORIASERIF",
        "OpenSans-CondBold"
    };
    /**
     * Six-digit hex RGB codes without a leading '#', 31 entries, white and black first.
     */
    String[] colorCodes = {
        "FFFFFF",
        "000000",
        "ffff00","e5e500","cccc00",
        "00ffff","00e5e5","00cccc",
        "00ffb8","00e5a5","00cc93",
        "1aa130","17902b","148026",
        "fe9900","e48900","cb7a00",
        "4d95f2","4586d9","3d77c1",
        "102e55","0e294c","6a0027",
        "5f0023","54001f","008fff",
        "0080e5","0072cc","ff0bee",
        "e509d6","cc08be"
    };
    GreetingGallery bgTemplatePanel;
    Typeface fontTypeface;
    ImageView doneButton;
    ImageView bgTemplateToggle;
    FloatingActionMenu fabMenu;
    LinearLayout commandBar;
    Button editButton;
    String categoryType;
    int categoryId;
    /**
     * Each listener is built once with the activity. fabClickListener is shared by all four fab
     * buttons, and editClickListener is re-attached to editButton on every initEditButtons call.
     */
    private View.OnClickListener fabClickListener = new FabClickListener(this);
    private View.OnClickListener editClickListener = new EditButtonListener(this);

    /**
     * Builds an ImageOverlay from uri, attaches it to the canvas and items, then selects it. A
     * FileNotFoundException is only logged, so the overlay is added even then.
     */
    private void addImageItem(Uri uri, StickerParams params) {
        ImageOverlay overlay = new ImageOverlay(this, params);

        try {
            overlay.loadImage(uri, this);
        } catch (FileNotFoundException e) {
            Log.e("select image", e.toString());
        }

        // Each overlay gets its own ImageItemListener bound to that overlay, so delete and reorder
        // act on the right item.
        overlay.setOperationListener(new ImageItemListener(this, overlay));
        this.canvasLayout.addView(overlay);
        this.items.add(overlay);
        this.selectImageItem(overlay);
    }

    /**
     * Both previous selections leave edit mode before textView enters it. The final callOnClick
     * runs editClickListener as if the user pressed Edit.
     */
    private void selectTextItem(SimpleTextView textView) {
        if (this.currentImage != null) {
            this.currentImage.setInEdit(false);
        }

        if (this.currentText != null) {
            this.currentText.setInEdit(false);
        }

        this.currentText = textView;
        this.currentText.setInEdit(true);
        this.editButton.callOnClick();
    }

    private void selectImageItem(ImageOverlay overlay) {
        if (this.currentImage != null) {
            this.currentImage.setInEdit(false);
        }

        if (this.currentText != null) {
            this.currentText.setInEdit(false);
        }

        this.currentImage = overlay;
        overlay.setInEdit(true);
    }

    /**
     * Type 2 fills in today's date as day/month/year without zero padding, adding 1 because
     * Calendar.MONTH counts from 0. Type 3 fills in the current time through TimeFormatter; other
     * types keep what SimpleTextView set from data.
     */
    void addTextItem(StickerData data) {
        SimpleTextView textView = new SimpleTextView(this, data);
        if(data.type==2) { //date
            Calendar c = Calendar.getInstance();
            StringBuilder dateFormat = new StringBuilder();
            dateFormat.append(c.get(Calendar.DATE)).append("/").append(c.get(Calendar.MONTH) + 1).append("/").append(c.get(Calendar.YEAR));
            textView.setText(dateFormat.toString());
        }else if(data.type==3) { //time
            Calendar c = Calendar.getInstance();
            textView.setText(TimeFormatter.formatTime(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)));
        }
        textView.setImageResource(R.mipmap.bubble_7_rb);
        textView.setOperationListener(new TextItemListener(this, textView));
        // The text view spans the whole canvas.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The view is attached and listed before selectTextItem, so the Edit click it triggers
        // already sees the item on the canvas and in items.
        this.canvasLayout.addView(textView, params);
        this.items.add(textView);
        this.selectTextItem(textView);
    }

    /**
     * The positive button hands textView to RemoveTextItemListener and the negative one goes to
     * DismissDialogListener; the dialog is returned unshown, so callers call show().
     */
    AlertDialog buildDeleteDialog(SimpleTextView textView) {
        return (new AlertDialog.Builder(this)).setTitle("Delete").setMessage("Do you want to Delete this text?").setPositiveButton("Delete", new RemoveTextItemListener(this, textView)).setNegativeButton("cancel", new DismissDialogListener(this)).create();
    }

    /**
     * Unlike addImageItem, the sticker is stored in imageSticker and is not selected;
     * EditorStickerListener receives its delete and double-tap events.
     */
    final void addImageSticker(Uri uri, StickerParams params) {
        this.imageSticker = new ImageSticker(this, params);

        try {
            this.imageSticker.loadImage(uri, this);
        } catch (FileNotFoundException e) {
            Log.e("select image", e.toString());
        }

        this.imageSticker.setOperationListener(new EditorStickerListener(this));
        this.canvasLayout.addView(this.imageSticker);
        this.items.add(this.imageSticker);
    }

    /**
     * Detaches view from any current parent first, since addView throws IllegalStateException for
     * a child that already has one. view must not be null. Earlier children of actionArea stay;
     * removeActionAreaChild drops the first.
     */
    public void addActionAreaPanel(View view) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }

        this.actionArea.addView(view);
        this.actionArea.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);
        // The done button appears with the first panel; initDoneButton starts it hidden.
        this.doneButton.setVisibility(View.VISIBLE);
    }

    /**
     * Redraws the previous button white on black and the new one black on white; an id of 0 clears
     * the highlight without setting a new one. Non-zero ids must name Buttons in this layout, or
     * findViewById returns null and the cast call fails.
     */
    public void setSelectedButton(int buttonId) {
        Button button;
        if (this.selectedButtonId != 0) {
            button = (Button) this.findViewById(this.selectedButtonId);
            button.setBackgroundColor(Color.BLACK);
            button.setTextColor(Color.WHITE);
        }

        if (buttonId != 0) {
            button = (Button) this.findViewById(buttonId);
            button.setBackgroundColor(Color.WHITE);
            button.setTextColor(Color.BLACK);
        }

        // Stored after both redraws so the next call knows which button to reset.
        this.selectedButtonId = buttonId;
    }

    /**
     * Linear scan that returns the first text item with that id, or null. Image items are skipped.
     */
    public SimpleTextView findTextItemById(int id) {
        SimpleTextView textView;

        for (int i = 0; i < this.items.size(); ++i) {
            if (!(this.items.get(i) instanceof SimpleTextView)) continue;
            textView = (SimpleTextView) this.items.get(i);
            if (textView.getSimpleTextID() == id) {
                return textView;
            }
        }

        return null;
    }

    /**
     * The Integer is unboxed, so == compares values. If the id is found in loadedIds, only that
     * first entry is removed and newIds is left as it is.
     */
    public void removeTemplateId(int id) {
        int i;
        for (i = 0; i < this.loadedIds.size(); ++i) {
            if (this.loadedIds.get(i) == id) {
                this.loadedIds.remove(i);
                return;
            }
        }

        for (i = 0; i < this.newIds.size(); ++i) {
            if (this.newIds.get(i) == id) {
                this.newIds.remove(i);
            }
        }

    }

    /**
     * Linear scan of loadedIds; the Integer is unboxed, so values are compared, and an empty list
     * gives false.
     */
    public boolean isLoaded(int id) {
        boolean found = false;

        for (int i = 0; i < this.loadedIds.size(); ++i) {
            if (this.loadedIds.get(i) == id) {
                found = true;
                break;
            }
        }

        return found;
    }

    /**
     * One listener serves all four buttons, so any distinction between them rests on the view
     * passed to its onClick. Touching outside the open menu closes it.
     */
    public void initFabMenu() {
        this.fabMenu = (FloatingActionMenu) this.findViewById(R.id.menu1);
        this.fabMenu.setClosedOnTouchOutside(true);
        FloatingActionButton fab1 = (FloatingActionButton) this.findViewById(R.id.fab1);
        FloatingActionButton fab2 = (FloatingActionButton) this.findViewById(R.id.fab2);
        FloatingActionButton fab3 = (FloatingActionButton) this.findViewById(R.id.fab3);
        FloatingActionButton fab4 = (FloatingActionButton) this.findViewById(R.id.fab4);
        fab1.setOnClickListener(this.fabClickListener);
        fab2.setOnClickListener(this.fabClickListener);
        fab3.setOnClickListener(this.fabClickListener);
        fab4.setOnClickListener(this.fabClickListener);
    }

    /**
     * Request code 0 routes the chosen image to the first case of onActivityResult; the chooser
     * accepts any image MIME type.
     */
    public void openImagePicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        this.startActivityForResult(Intent.createChooser(intent, "Select Image"), 0);
    }

    /**
     * The done button starts hidden; addActionAreaPanel makes it visible when a panel is shown.
     */
    public void initDoneButton() {
        this.doneButton = (ImageView) this.findViewById(R.id.imageView_done);
        this.doneButton.setOnClickListener(new EnterEditClickListener(this));
        this.doneButton.setVisibility(View.GONE);
    }

    /**
     * Runs from onCreate and again from showActionArea, so listeners are reassigned on each call.
     * During onCreate, newIds is still empty, so the command bar starts hidden.
     */
    public void initEditButtons() {
        // shareSavePanel is found here, so initSaveButtons, which hides it, must run after this
        // method.
        this.shareSavePanel = (LinearLayout) this.findViewById(R.id.shareSavePanel);
        this.commandBar = (LinearLayout)this.findViewById(R.id.Text_commandBar);
        if (this.newIds.isEmpty()) {
            this.commandBar.setVisibility(View.GONE);
        } else {
            this.commandBar.setVisibility(View.VISIBLE);
            // Showing the bar also clears any button highlight left from an earlier panel.
            this.setSelectedButton(0);
        }

        // The layout lookups run on each call, and every call creates new listener objects for
        // these buttons except Edit, which reuses editClickListener.
        this.editButton = (Button) this.findViewById(R.id.buttonEdit);
        this.editButton.setOnClickListener(this.editClickListener);
        Button fontButton = (Button) this.findViewById(R.id.buttonFont);
        fontButton.setOnClickListener(new FontButtonListener(this));
        Button colorButton = (Button) this.findViewById(R.id.buttonColor);
        colorButton.setOnClickListener(new ColorButtonListener(this));
        Button alignButton = (Button) this.findViewById(R.id.buttonAlign);
        alignButton.setOnClickListener(new AlignButtonListener(this));
        Button previewButton = (Button) this.findViewById(R.id.buttonPreview);
        previewButton.setOnClickListener(new DoneEditingListener(this));
        Button editModeButton = (Button) this.findViewById(R.id.button_editmode);
        editModeButton.setOnClickListener(new StartEditingListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A single cache file named "cropped" is the crop target, so each crop overwrites the
        // previous one and the REQUEST_CROP case reads it back.
        Uri croppedUri = Uri.fromFile(new File(this.getCacheDir(), "cropped"));
        // Filled only in the REQUEST_CROP case; the other cases ignore it.
        StickerParams params = new StickerParams();
        // Flow: case 0 (picker), then the cropper, then case REQUEST_CROP, which adds a new overlay.
        switch (requestCode) {
            case 0: // image chosen through openImagePicker
                Uri picked;
                // A cancelled pick does nothing.
                if (resultCode == RESULT_OK) {
                    // data is read only on RESULT_OK; a cancelled pick never reaches the cropper.
                    picked = data.getData();
                    if (this.imageSticker != null) {
                        // With a sticker present, the crop is locked to the sticker's
                        // width-to-height ratio, so the result fits the slot it will replace;
                        // without one, the aspect is fixed but unsized.
                        ImageCropper.create(picked, croppedUri).setAspectSize(imageSticker.getStickerWidth(), imageSticker.getStickerHeight()).setFixedAspect(true).start(this);
                    } else {
                        ImageCropper.create(picked, croppedUri).setFixedAspect(true).start(this);
                    }
                }
                break;
            case 1:
                // Shows the picked image in imageView1 and also starts a crop, so a REQUEST_CROP
                // result follows.
                if (resultCode == RESULT_OK) {
                    picked = data.getData();
                    ImageView preview = (ImageView) this.findViewById(R.id.imageView1);
                    ImageCropper.create(picked, croppedUri).setFixedAspect(true).start(this);
                    preview.setImageURI(picked);
                }
                break;
            case ImageCropper.REQUEST_CROP: // result of the image cropper
                if (resultCode == RESULT_OK) {
                    params.path = GreetingUtils.createStickerPath();
                    params.type = 11;
                    params.lock = false;
                    // Without a sticker the overlay starts at (100, 100) with default size. With
                    // one, it takes the sticker's position, width and height, and the sticker
                    // leaves the canvas and items so the crop takes its place.
                    if (this.imageSticker == null) {
                        params.x = 100.0F;
                        params.y = 100.0F;
                    } else {
                        params.x = this.imageSticker.getXPosition();
                        params.y = this.imageSticker.getYPosition();
                        params.height = this.imageSticker.getStickerHeight();
                        params.width = this.imageSticker.getStickerWidth();
                        this.canvasLayout.removeView(this.imageSticker);
                        this.items.remove(this.imageSticker);
                        this.imageSticker = null;
                    }

                    // Same cache file the cropper wrote to as croppedUri.
                    this.addImageItem(Uri.fromFile(new File(this.getCacheDir(), "cropped")), params);
                }
                break;
            default:
                break;

        }

    }

    /**
     * Back never finishes the activity; it only shows the toast, so leaving goes through the
     * toolbar up arrow.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(this, "Use the arrow on the top left to go back. You will loose your unsaved work", Toast.LENGTH_LONG).show();
    }

    /**
     * The up arrow goes to the manifest's parent, the category list. Started here as NavUtils does
     * on old devices, since Activity.navigateUpTo relies on the system's task stack.
     */
    @Override
    public void supportNavigateUpTo(Intent upIntent) {
        // CLEAR_TOP makes an existing parent instance in the task come forward with the activities
        // above it cleared, instead of a second copy being stacked.
        upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(upIntent);
        // Finishing removes the editor so it is not left behind the parent.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.greetings_editor);
        toolBar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolBar);
        // Home-as-up shows the arrow that supportNavigateUpTo handles; the home icon itself stays
        // hidden.
        getSupportActionBar().setTitle("Add text and image");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        Intent intent = getIntent();
        AppState.categoryName = intent.getStringExtra("categoryName");
        categoryType = intent.getStringExtra("categoryType");
        // categoryType must hold a decimal integer; a missing or non-numeric extra throws
        // NumberFormatException here and onCreate stops.
        categoryId = Integer.parseInt(categoryType);
        // items is created before any init step that could add items to it.
        this.items = new ArrayList();
        this.canvasLayout = (FrameLayout)this.findViewById(R.id.mainlayout);
        this.actionArea = (LinearLayout)this.findViewById(R.id.ActionArea_parent);
        this.itemData = new StickerData();
        // The icon font loaded here is applied to the share view in initSaveButtons, so it must be
        // ready before that call.
        this.fontTypeface = FontLoader.load(this.getApplicationContext(), "fonts/fontawesome-webfont.ttf");
        // Order matters: initEditButtons finds shareSavePanel, which initSaveButtons then hides,
        // and initBgTemplates reads the categoryId parsed above.
        this.initEditButtons();
        this.initBgTemplates();
        this.initDoneButton();
        this.initFabMenu();
        this.showActionArea();
        this.initSaveButtons();
        // Sugar ORM is set up here; the template listeners query it only from clicks, which come
        // after onCreate returns.
        SugarContext.init(this);
    }

    /**
     * Needs a non-null currentText. If the item still shows its hint, the field gets only that
     * hint so typing starts empty; otherwise the current text is filled in. The watcher is added
     * after filling, so that setText does not reach it.
     */
    public void showTextPanel() {
        LayoutInflater inflater = this.getLayoutInflater();
        LinearLayout panel = (LinearLayout) inflater.inflate(R.layout.editpanel, null);
        // The inflated root is replaced by its inner panel, which addActionAreaPanel then detaches
        // from that root before adding it.
        panel = (LinearLayout) panel.findViewById(R.id.actionAreaPanel_edit);
        this.textInput = (EditText) panel.findViewById(R.id.editText2);
        if (this.currentText.getDisplayText().equals(this.currentText.getHintText())) {
            this.textInput.setHint(this.currentText.getHintText());
        } else {
            this.textInput.setText(this.currentText.getDisplayText());
        }

        this.textInput.addTextChangedListener(new DisplayTextWatcher(this));
        this.addActionAreaPanel(panel);
    }

    /**
     * The picker opens on today's date; DatePicker.init takes the 0-based Calendar month as it is.
     * Blocking descendant focus keeps the picker's inner fields from taking focus.
     */
    public void showDatePanel() {
        LayoutInflater inflater = this.getLayoutInflater();
        LinearLayout panel = (LinearLayout) inflater.inflate(R.layout.datepicker, null);
        panel = (LinearLayout) panel.findViewById(R.id.actionAreaPanel_datePicker);
        DatePicker datePicker = (DatePicker) panel.findViewById(R.id.datePicker);
        Calendar cal = Calendar.getInstance();
        datePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
        datePicker.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), new DateChangedListener(this));
        this.addActionAreaPanel(panel);
    }

    /**
     * Unlike the date panel, the time picker keeps its default time, and TimeChangedListener is
     * called only when the user changes it.
     */
    public void showTimePanel() {
        LayoutInflater inflater = this.getLayoutInflater();
        LinearLayout panel = (LinearLayout) inflater.inflate(R.layout.timepicker, null);
        panel = (LinearLayout) panel.findViewById(R.id.actionAreaPanel_timePicker);
        final TimePicker timePicker = (TimePicker) panel.findViewById(R.id.timePicker);
        timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        timePicker.setOnTimeChangedListener(new TimeChangedListener(this));
        this.addActionAreaPanel(panel);
    }

    public void showFontPanel() {
        LayoutInflater inflater = this.getLayoutInflater();
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.fontpanel, null);
        LinearLayout panel = (LinearLayout) root.findViewById(R.id.actionAreaPanel_font);
        SeekBar sizeBar = (SeekBar) root.findViewById(R.id.seekBarFontSize);
        this.fontGallery = (Gallery) root.findViewById(R.id.gallery_fonts);
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fontGallery.getLayoutParams();
        // The negative left margin is half the screen width plus 225 px; on a screen 1080 px wide
        // it is -(540 + 225) = -765 px, which shifts the gallery left.
        params.setMargins(-(metrics.widthPixels/2+225), params.topMargin, params.rightMargin, params.bottomMargin);
        this.fontGallery.setAdapter(new FontAdapter(this));
        this.fontGallery.setOnItemClickListener(new FontItemClickListener(this));
        // The seek bar gets its listener here; nothing in this method sets its starting position.
        sizeBar.setOnSeekBarChangeListener(new FontSizeSeekListener(this));
        this.addActionAreaPanel(panel);
    }

    /**
     * Both galleries get their own ColorAdapter. Taps on the fore gallery go to
     * FontColorItemClickListener and taps on the back gallery go to BackColorItemClickListener.
     */
    public void showColorPanel() {
        LayoutInflater inflater = this.getLayoutInflater();
        LinearLayout panel = (LinearLayout) inflater.inflate(R.layout.colorpanel, null);
        panel = (LinearLayout) panel.findViewById(R.id.colorPanel);
        Gallery foreColorGallery = (Gallery) panel.findViewById(R.id.gallery_foreColor);
        Gallery backColorGallery = (Gallery) panel.findViewById(R.id.gallery_backColor);
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) foreColorGallery.getLayoutParams();
        params.setMargins(-(metrics.widthPixels / 2 + 225), params.topMargin, params.rightMargin, params.bottomMargin);
        foreColorGallery.setAdapter(new ColorAdapter(this));
        foreColorGallery.setOnItemClickListener(new FontColorItemClickListener(this));
        params.setMargins(-(metrics.widthPixels / 2 + 225), params.topMargin, params.rightMargin, params.bottomMargin);

        backColorGallery.setAdapter(new ColorAdapter(this));
        backColorGallery.setOnItemClickListener(new BackColorItemClickListener(this));
        this.addActionAreaPanel(panel);
    }

    /**
     * Each alignment icon has its own listener, so the choice of alignment is fixed by which icon
     * is tapped.
     */
    public void showAlignPanel() {
        LayoutInflater inflater = this.getLayoutInflater();
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.textalign, null);
        LinearLayout panel = (LinearLayout) root.findViewById(R.id.actionAreaPanel_textAlign);
        ImageView alignLeft = (ImageView) root.findViewById(R.id.imageView_alignLeft);
        ImageView alignCenter = (ImageView) root.findViewById(R.id.imageView_alignCenter);
        ImageView alignRight = (ImageView) root.findViewById(R.id.imageView_alignRight);
        alignLeft.setOnClickListener(new AlignLeftClickListener(this));
        alignCenter.setOnClickListener(new AlignCenterClickListener(this));
        alignRight.setOnClickListener(new AlignRightClickListener(this));
        this.addActionAreaPanel(panel);
    }

    /**
     * Must run after categoryId is parsed, since GreetingGallery receives it. The gallery panel is
     * not added to any layout here; the toggle's ExitEditClickListener receives it to show later.
     */
    public void initBgTemplates() {
        this.bgTemplateToggle = (ImageView)this.findViewById(R.id.imageView_showBGImageTemplates);
        LayoutInflater inflater = this.getLayoutInflater();
        LinearLayout root = (LinearLayout)inflater.inflate(R.layout.bg_image_gallery_panel, null);
        LinearLayout panel = (LinearLayout)root.findViewById(R.id.BGimageGalleryPanel);
        this.bgTemplatePanel = new GreetingGallery(this, root, this.categoryId);
        this.bgTemplatePanel.setListener(new ImageSelectListener(this));
       this.bgTemplateToggle.setOnClickListener(new ExitEditClickListener(this, panel));
    }

    public void showActionArea() {
        // Re-running initEditButtons also re-evaluates the command bar's visibility from
        // newIds.
        this.actionArea.setVisibility(View.VISIBLE);
        this.initEditButtons();
    }

    /**
     * Reads shareSavePanel, so initEditButtons must have run first. The file-export, template
     * save, template load and delete-all buttons get listeners but start hidden.
     */
    public void initSaveButtons() {
        shareSavePanel.setVisibility(View.GONE);
        ImageView saveView = (ImageView) this.findViewById(R.id.save_imageView);
        saveView.setOnClickListener(new SaveClickListener(this));
        ImageView shareView = (ImageView) this.findViewById(R.id.share_imageView);
        // applyTo is given the same view as shareView, so the share icon draws with the font
        // loaded in onCreate.
        FontLoader.applyTo(this.findViewById(R.id.share_imageView), this.fontTypeface);
        shareView.setOnClickListener(new ShareClickListener(this));
        Button saveToFileButton = (Button) this.findViewById(R.id.button_savetoFile);
        saveToFileButton.setVisibility(View.GONE);
        saveToFileButton.setOnClickListener(new ExportClickListener(this));
        Button saveTemplateButton = (Button) this.findViewById(R.id.button_saveTemplate);
        saveTemplateButton.setVisibility(View.GONE);
        saveTemplateButton.setOnClickListener(new SaveTemplateClickListener(this));
        Button loadTemplateButton = (Button) this.findViewById(R.id.button_loadTemplate);
        loadTemplateButton.setVisibility(View.GONE);
        loadTemplateButton.setOnClickListener(new TemplateLoadListener(this));
        Button deleteAllButton = (Button) this.findViewById(R.id.button_deleteAll);
        deleteAllButton.setVisibility(View.GONE);
        deleteAllButton.setOnClickListener(new DeleteAllListener(this));
    }

    /**
     * Removes only the first child of actionArea, which is the earliest panel still attached.
     */
    public void removeActionAreaChild() {
        View child = this.actionArea.getChildAt(0);
        this.actionArea.removeView(child);
    }

    /**
     * Looks the bar up again by its layout id; it is the same view initEditButtons stores in
     * commandBar.
     */
    public void showCommandBar() {
        LinearLayout bar = (LinearLayout)this.findViewById(R.id.Text_commandBar);
        bar.setVisibility(View.VISIBLE);
    }
}
