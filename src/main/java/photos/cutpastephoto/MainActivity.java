/*
 * Runs the main editing screen, where a background photo is shown in backImage and stickers,
 * snapped text and brush strokes are layered on top. initViews wires the tabs to click listeners,
 * and each listener opens or closes a bottom panel or a dialog. Meanwhile onCreate loads colors,
 * fonts, backgrounds and emoji lists from assets on background threads. Every sticker enters
 * through addBitmapSticker, whether it comes from the cut image, the text dialog, the emoji dialog
 * or a duplicate. The StickerCallBack methods keep selectedSticker, transformPanel and the opacity
 * panel in step with the canvas, and saving renders stickerContainer to a JPEG before handing off
 * to ShareActivity. Photos and bitmaps are shared with other screens through static fields of
 * AppConfig, CameraUtil and CuttingImageHolder.
 */
package photos.cutpastephoto;

import adapter.BackgroundAdapter;
import adapter.ColorAdapter;
import adapter.FontAdapter;
import adapter.PatternCanvasAdapter;
import adapter.StickerAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.os.AsyncTaskCompat;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import blur.BlurEffect;

import brusheffect.BrushManager;
import brusheffect.BrushResourceMap;
import brusheffect.OverlayBrushView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import cuttinglayout.CuttingActivity;

import helper.BitmapUtils;
import helper.CuttingImageHolder;

import listener.SelectionListener;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import model.BackgroundItem;
import model.ColorItem;
import model.EmojiItem;
import model.FontItem;

import util.AppConfig;
import util.CameraUtil;
import util.FilePathUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import snapview.DragSnapView;
import snapview.ExitDialog;
import snapview.SnapTextEditor;

import sticker.core.DeviceUtils;
import sticker.core.ImageTransformPanel;
import sticker.core.StickerCallBack;
import sticker.entity.Sticker;
import sticker.entity.StickerEntry;
import sticker.entity.TextSticker;
import sticker.view.StickerCanvasView;

import view.HorizontalListView;

/**
 * Main Screen class
 */
public class MainActivity extends BaseActivity implements SelectionListener, StickerCallBack
{
    private String activityTag = "Main Activity";
    /**
     * Path of the current background photo, copied from CameraUtil.photoPath at start and replaced
     * when a gallery pick returns to onActivityResult.
     */
    private String imagePath;
    ImageView saveButton;
    HorizontalListView patternList;
    PatternCanvasAdapter canvasAdapter;
    BackgroundAdapter backgroundAdapter;
    BlurEffect blurEffect;
    ArrayList<FontItem> fontList;
    ArrayList<EmojiItem> emoji1List = new ArrayList<>();//Emoji 1 List
    ArrayList<EmojiItem> emoji2List = new ArrayList<>();//Emoji 2 List
    /**
     * Filled by onSelectionChanged while the sticker dialog is open. It is turned into stickers by
     * the dialog's done button and emptied both then and when the dialog opens.
     */
    ArrayList<String> selectedEmojiPaths = new ArrayList<>();//Selected Emoji 
    ArrayList<BackgroundItem> backgrounds = new ArrayList<>();//Background List
    private int patternClickCount = 0;//Background pattern click counter
    /**
     * patternItemClickListener resets patternClickCount to zero when it reaches this value, so an
     * ad is requested on the 15th, 30th, 45th pick and so on.
     */
    private int adInterval = 15;//Pattern clicks between interstitial ads
    /**
     * Stays 0 until the sticker tab first loads the full-screen ad, then becomes 1, so that tab
     * requests the ad at most once per activity instance.
     */
    private int adShown = 0;
    /**
     * Transparent border in pixels that addBitmapSticker adds on every side of each sticker
     * bitmap. A 100 x 40 image becomes 110 x 50.
     */
    private int stickerPadding = 5;
    /**
     * Main-thread handler that addBitmapSticker and onStickerDeleted use to defer canvas refreshes
     * until the current event has finished.
     */
    private Handler handler = new Handler();
    private Runnable defaultImageRunnable = new Runnable() {
        @Override
        public void run() {
            addBitmapSticker(CuttingImageHolder.cutBitmap, false);
        }
    };//Add the cut image as a sticker
    /**
     * Replaced by a new instance on each loadInterstitialAd call, and never created while
     * AppConfig.adsEnabled is false.
     */
    InterstitialAd interstitialAd;
    AdRequest adRequest;
    //Tabs Layout
    LinearLayout backgroundLayout;
    LinearLayout photoLayout;
    LinearLayout stickerLayout;
    LinearLayout blurLayout;
    LinearLayout textLayout;
    LinearLayout patternDoneLayout;
    LinearLayout snapDoneLayout;
    LinearLayout blurDoneLayout;
    //Brush layout
    OverlayBrushView brushView;
    LinearLayout brushToolLayout;
    LinearLayout brushLayout1;
    LinearLayout brushLayout2;
    LinearLayout brushLayout3;
    LinearLayout brushLayout4;
    LinearLayout brushLayout5;
    LinearLayout brushLayout6;
    ImageView undoImage;
    ImageView deleteImage;
    ImageView doneImage;
    LinearLayout galleryLayout;
    LinearLayout colorLayout;

    /**
     * Built by initColors on the background task started in onCreate, then handed to the text
     * dialog as its color list.
     */
    ArrayList<ColorItem> colors;
    ColorAdapter colorAdapter;
    FontAdapter fontAdapter;
    StickerAdapter stickerAdapter;
    //Text alignment: 0 left, 1 center, 2 right
    int alignmentState = 0;

//ImageViews
    ImageView backImage;
    /**
     * Its listener applies the chosen radius only when the finger lifts.
     */
    AppCompatSeekBar blurSeekBar;
    /**
     * Its listener is swapped for each sticker by onOpacityRequested and removed by
     * onStickerUnselected.
     */
    AppCompatSeekBar opacitySeekBar;
    /**
     * Its width and height decide sticker scale and placement in addBitmapSticker, and its drawing
     * cache is what saveClickListener writes to disk. The snap text editor is added to it while it
     * is open.
     */
    FrameLayout stickerContainer;
    //Controller 
    View blurPanel;
    View backgroundPanel;
    View snapPanel;
    View brushPanel;
    View opacityPanel;

    /**
     * Main tab strip. It is hidden while the brush, blur or background panel or the soft keyboard
     * is up, and shown again when they close.
     */
    HorizontalScrollView photoScroll;
    private com.facebook.ads.InterstitialAd fullScreenAd;
    private DragSnapView snapView;//Snapped Text View
    private SnapTextEditor snapTextEditor;
    private StickerCanvasView stickerCanvas;//Sticker View
    /**
     * Last text sticker that was selected or activated; the opacity seek bar and the duplicate
     * action work on it. Selecting a plain sticker leaves it unchanged, and deleting a text
     * sticker sets it to null.
     */
    private TextSticker selectedSticker;
    /**
     * Fetched again from stickerCanvas in each callback instead of being cached once.
     */
    private ImageTransformPanel transformPanel;
    /**
     * Assigned first in initViews because onPostCreate reads the default brush from it.
     */
    private BrushManager brushManager;
    /**
     * Stays true until the blur tab builds blurEffect from AppConfig.sourceBitmap. A gallery pick
     * sets it back to true so the next blur starts from the new photo.
     */
    private boolean firstBlurPending = true;
    /*
     * Method to hide soft keyboard
     */

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    /**
     * show snap editor
     */
    private void showSnapEditor(TextView textView) {
        if (snapTextEditor == null) {
            snapTextEditor = new SnapTextEditor(this);
            snapTextEditor.setListener(new SnapTextEditor.Listener() {
                @Override
                public void onEditDone() {
                    snapView.setVisibility(View.VISIBLE);
                    snapView.reset();//reset snap view
                    removeSnapEditor();
                }

                @Override
                public void onAlphaChanged(int alpha) {
                    snapView.setVisibility(View.VISIBLE);
                    snapView.setSnapAlpha(alpha);
                    removeSnapEditor();
                }

                @Override
                public void onTextChanged(CharSequence text, int alpha) {
                    // A text change also applies the alpha and raises snapView above its sibling
                    // views in the container.
                    snapView.setSnapText(text);
                    snapView.setVisibility(View.VISIBLE);
                    snapView.setSnapAlpha(alpha);
                    snapView.bringToFront();
                    removeSnapEditor();
                }
            });
            if (textView != null) {
                snapTextEditor.setSelectText(textView);
            }
            snapTextEditor.setUp();
            snapView.setVisibility(View.GONE);
            stickerContainer.addView(snapTextEditor);
        }
    }

    /*
     * Load font list from assets
     */

    private void loadFontList(String folder) {
        AssetManager manager = getResources().getAssets();
        String[] files = new String[0];
        try {
            files = manager.list(folder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        fontList = new ArrayList<>();
        if (files != null)
            for (int i = 0; i < files.length; i++) {
                FontItem fontItem = new FontItem(files[i]);
                fontList.add(fontItem);
            }
    }

    /**
     * Load backgrounds
     */
    private void loadBackgrounds(String folder, String path, ArrayList<BackgroundItem> items) {
        AssetManager manager = getResources().getAssets();
        String[] files = new String[0];
        try {
            files = manager.list(folder);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Arrays.sort(files, new NameComparator());
        if (files != null)
            for (int i = 0; i < files.length; i++) {
                BackgroundItem item = new BackgroundItem();
                item.path = path + files[i];
                item.selected = false;
                items.add(item);
            }
    }
    /*
     * Show dialog for text editor
     */

    private void showTextDialog(ArrayList<ColorItem> color_list) {
        final Dialog dialog = new Dialog(MainActivity.this);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_font);

        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Never added to any layout. It exists only to be drawn into a bitmap in the done handler,
        // so it must receive every style change that the EditText gets.
        final TextView previewView = new TextView(this);

        RelativeLayout rykeybord = window.findViewById(R.id.rykeybord);
        RelativeLayout ryfontstyle = window.findViewById(R.id.ryfontstyle);
        RelativeLayout ryfontcolor = window.findViewById(R.id.ryfontcolor);
        RelativeLayout ryaligment = window.findViewById(R.id.ryaligment);
        RelativeLayout rydone = window.findViewById(R.id.rydone);
        // Ripple drawables need API 21, so older versions keep the background from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            rykeybord.setBackgroundResource(R.drawable.ripple_bg);
            ryfontstyle.setBackgroundResource(R.drawable.ripple_bg);
            ryfontcolor.setBackgroundResource(R.drawable.ripple_bg);
            ryaligment.setBackgroundResource(R.drawable.ripple_bg);
            rydone.setBackgroundResource(R.drawable.ripple_bg);
        }

        final ImageView imgaligment = window.findViewById(R.id.imgaligment);
        final LinearLayout lycolorlist = window.findViewById(R.id.lycolorlist);
        final EditText editText = window.findViewById(R.id.txtFont);
        GridView gvcolorlist = window.findViewById(R.id.gvcolorlist);
        // A new adapter is made per dialog, and its items are set only when the color button is
        // pressed, so the grid stays empty until then.
        colorAdapter = new ColorAdapter(getApplicationContext());
        gvcolorlist.setAdapter(colorAdapter);
        final LinearLayout lyfontlist = window.findViewById(R.id.lyfontlist);
        GridView gvfontlist = window.findViewById(R.id.gvfontlist);
        fontAdapter = new FontAdapter(getApplicationContext());
        gvfontlist.setAdapter(fontAdapter);
        editText.requestFocus();
        // dialog.show() is only reached at the end of this method, so the keyboard request is
        // posted 200 ms later, once the dialog window exists to receive it.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager immd = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                immd.showSoftInput(editText, 0);
            }
        }, 200);
        gvcolorlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes color_list, which is the same list passed to
                // colorAdapter.setItems, so the grid cell and the color agree.
                editText.setTextColor(Color.parseColor(color_list.get(position).color));
                previewView.setTextColor(Color.parseColor(color_list.get(position).color));
            }
        });

        gvfontlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // fontList holds bare names, so "fonts/" is prepended. The Typeface is created
                // from assets again on every tap, once for each of the two views.
                editText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + fontList.get(position).path));
                previewView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + fontList.get(position).path));
            }
        });
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lycolorlist.getVisibility() == View.VISIBLE) {
                    lycolorlist.setVisibility(View.GONE);
                }
                if (lyfontlist.getVisibility() == View.VISIBLE) {
                    lyfontlist.setVisibility(View.GONE);
                }
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        // Same steps as tapping the text itself: close both grids, refocus the EditText and ask
        // for the keyboard.
        rykeybord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lycolorlist.getVisibility() == View.VISIBLE) {
                    lycolorlist.setVisibility(View.GONE);
                }
                if (lyfontlist.getVisibility() == View.VISIBLE) {
                    lyfontlist.setVisibility(View.GONE);
                }
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        ryfontcolor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(MainActivity.this, v);

                lycolorlist.setVisibility(View.VISIBLE);
                lyfontlist.setVisibility(View.GONE);
                // The adapter receives its items only here, so repeated presses just hand the same
                // list over again.
                colorAdapter.setItems(color_list);
            }
        });
        ryfontstyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(MainActivity.this, view);
                lycolorlist.setVisibility(View.GONE);
                lyfontlist.setVisibility(View.VISIBLE);
                // Like the color button, this fills the font grid only when pressed.
                fontAdapter.setItems(fontList);
            }
        });
        ryaligment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cycles left, then center, then right, then back to left, updating the icon and
                // both views each time. alignmentState lives on the activity, so it carries over
                // to the next dialog, whose views start from the layout's own gravity.
                if (alignmentState == 0) {
                    alignmentState = 1;
                    imgaligment.setImageDrawable(getResources().getDrawable(R.mipmap.centerallignment));
                    editText.setGravity(Gravity.CENTER);
                    previewView.setGravity(Gravity.CENTER);
                } else if (alignmentState == 1) {
                    alignmentState = 2;
                    imgaligment.setImageDrawable(getResources().getDrawable(R.mipmap.rightallignment));
                    editText.setGravity(Gravity.RIGHT);
                    previewView.setGravity(Gravity.RIGHT);
                } else if (alignmentState == 2) {
                    alignmentState = 0;
                    imgaligment.setImageDrawable(getResources().getDrawable(R.mipmap.leftallignment));
                    editText.setGravity(Gravity.LEFT);
                    previewView.setGravity(Gravity.LEFT);
                }
            }
        });
        rydone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Done first closes the snap panel and the keyboard, whether or not any text was
                // entered.
                if (snapPanel.getVisibility() == View.VISIBLE) {
                    snapPanel.setVisibility(View.GONE);
                }
                hideKeyboard(MainActivity.this, v);

                // Text that is empty or only whitespace adds nothing, but the dialog still closes.
                // Otherwise the mirror is set to wrap its content at text size 100 and drawn
                // through loadBitmapFromView. It is added with istext false, so it becomes a plain
                // Sticker rather than a TextSticker.
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    AppConfig.textAdded = true;
                    previewView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    previewView.setText(editText.getText().toString());
                    previewView.setTextSize(100);
                    Bitmap textBitmap = loadBitmapFromView(previewView);
                    addBitmapSticker(textBitmap, false);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
        // Applied after show() so the dialog window fills the whole screen in both directions.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * Uses the same listing, sorting and prefixing as loadBackgrounds, producing EmojiItem paths
     * that the sticker dialog later passes to BitmapUtils.loadBitmap. It also appends without
     * clearing.
     */
    private void loadEmojis(String folder, String path, ArrayList<EmojiItem> items) {
        AssetManager manager = getResources().getAssets();
        String[] files = new String[0];
        try {
            files = manager.list(folder);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Arrays.sort(files, new NameComparator());
        if (files != null)
            for (int i = 0; i < files.length; i++) {
                EmojiItem item = new EmojiItem();
                item.path = path + files[i];
                item.selected = false;
                items.add(item);
            }
    }
    /*
     * show sticker and emoji
     */

    private void showStickerDialog(final ArrayList<EmojiItem> items) {
        final Dialog dialog = new Dialog(MainActivity.this);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_sticker);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Passing this makes the activity the SelectionListener that receives the adapter's tick
        // changes.
        stickerAdapter = new StickerAdapter(getApplicationContext(), this);
        final GridView gvStickerlist = window.findViewById(R.id.gvStickerlist);
        gvStickerlist.setAdapter(stickerAdapter);
        stickerAdapter.notifyDataSetChanged();

        RelativeLayout ryemoj1 = window.findViewById(R.id.ryemoj1);
        RelativeLayout ryemoj2 = window.findViewById(R.id.ryemoj2);
        LinearLayout rydone = window.findViewById(R.id.rydone);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ryemoj1.setBackgroundResource(R.drawable.ripple_bg);
            ryemoj2.setBackgroundResource(R.drawable.ripple_bg);
            rydone.setBackgroundResource(R.drawable.ripple_bg);
        }
        ryemoj1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gvStickerlist.setAdapter(stickerAdapter);
                stickerAdapter.setItems(emoji1List);
                stickerAdapter.notifyDataSetChanged();
            }
        });
        ryemoj2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gvStickerlist.setAdapter(stickerAdapter);
                stickerAdapter.setItems(emoji2List);
                stickerAdapter.notifyDataSetChanged();
            }
        });

        rydone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each bitmap goes through addBitmapSticker, so every chosen emoji gets the same
                // padding, scale and starting offset, and they land on top of each other.
                for (int i = 0; i < selectedEmojiPaths.size(); i++) {
                    Bitmap stickerBitmap = BitmapUtils.loadBitmap(getResources(), selectedEmojiPaths.get(i));
                    addBitmapSticker(stickerBitmap, false);
                }
                selectedEmojiPaths.clear();
                stickerAdapter.clearSelection();
                dialog.dismiss();
            }
        });
        // Clearing here drops picks left over from an earlier dialog that was closed without
        // pressing done.
        stickerAdapter.setItems(items);
        selectedEmojiPaths.clear();
        stickerAdapter.clearSelection();
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }
    /*
     * Show Interstitial Ad if it is loaded
     */

    private void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
    /*
     * Load full screen ad
     */

    private void loadFullScreenAd() {
        fullScreenAd = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.facebook_full));
        fullScreenAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                fullScreenAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }
        });
        fullScreenAd.loadAd();
    }

    /**
     * Looks up the views and wires the tab, brush, blur and save listeners, then works out the
     * starting photo. A shared-image intent first overwrites CameraUtil.photoPath, and that path
     * is both displayed in backImage and loaded a second time to fill the AppConfig bitmaps.
     * Finally it schedules the cut image to be added as the first sticker. It must run after
     * setContentView and before onPostCreate, which uses brushManager and brushView.
     */
    public void initViews() {
        // Init View
        brushManager = BrushManager.getInstance(this);
        snapView = findViewById(R.id.drag_snap_view); //Snapped Text View
        stickerCanvas = findViewById(R.id.img_sticker_edit);//Sticker  View
        // snapView is assigned just above because setSnapListener passes the listener straight to
        // it.
        setSnapListener(new DragSnapView.SnapListener() {
            @Override
            public void onSnapSelected(TextView textView) {
                showSnapEditor(textView);
            }

            @Override
            public void onSnapCleared() {
            }
        });

        // Tabs Layout elements view
        backgroundLayout = findViewById(R.id.lay1);
        photoLayout = findViewById(R.id.lay2);
        stickerLayout = findViewById(R.id.lay3);
        colorLayout = findViewById(R.id.lay4);
        blurLayout = findViewById(R.id.lay5);
        textLayout = findViewById(R.id.lay10);
        brushToolLayout = findViewById(R.id.lay6);
        galleryLayout = findViewById(R.id.lyback1);
        // Done View & List
        saveButton = findViewById(R.id.imagesave);
        patternList = findViewById(R.id.listpattern);
        backImage = findViewById(R.id.backImageview);
        stickerContainer = findViewById(R.id.canvasSticker);
        blurPanel = findViewById(R.id.viewBlurseekbar);
        backgroundPanel = findViewById(R.id.viewBackList);
        snapPanel = findViewById(R.id.viewSnapview);
        brushPanel = findViewById(R.id.viewBrushview);
        opacityPanel = findViewById(R.id.viewOpacity);
        photoScroll = findViewById(R.id.hscrollPhoto);
        patternDoneLayout = findViewById(R.id.lypatterndone);
        snapDoneLayout = findViewById(R.id.lysnapdone);
        blurDoneLayout = findViewById(R.id.lyblurdone);
        // The done buttons share their tab's listener, which tells the source apart by comparing
        // view identity.
        patternDoneLayout.setOnClickListener(tabClickListener);
        blurDoneLayout.setOnClickListener(blurClickListener);
        stickerCanvas.initCanvas();
        stickerCanvas.setStickerCallBack(this);
        stickerCanvas.setVisibility(View.VISIBLE);
        //Brush View
        brushView = findViewById(R.id.brush_pen_view);
        deleteImage = findViewById(R.id.imgDelete);
        doneImage = findViewById(R.id.imgDone);
        undoImage = findViewById(R.id.imgUndo);
        brushLayout1 = findViewById(R.id.lybrush1);
        brushLayout2 = findViewById(R.id.lybrush2);
        brushLayout3 = findViewById(R.id.lybrush3);
        brushLayout4 = findViewById(R.id.lybrush4);
        brushLayout5 = findViewById(R.id.lybrush5);
        brushLayout6 = findViewById(R.id.lybrush6);
        //Brush Click listeners
        brushLayout1.setOnClickListener(brushClickListener);
        brushLayout2.setOnClickListener(brushClickListener);
        brushLayout3.setOnClickListener(brushClickListener);
        brushLayout4.setOnClickListener(brushClickListener);
        brushLayout5.setOnClickListener(brushClickListener);
        brushLayout6.setOnClickListener(brushClickListener);
        brushToolLayout.setOnClickListener(toolClickListener);
        deleteImage.setOnClickListener(toolClickListener);
        doneImage.setOnClickListener(toolClickListener);
        undoImage.setOnClickListener(toolClickListener);
        //SeekBar used in Blur Effect and transparency for sticker
        blurSeekBar = findViewById(R.id.blurseekbar);
        opacitySeekBar = findViewById(R.id.opacity);
        canvasAdapter = new PatternCanvasAdapter(getActivity());

        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The radius changes only when the finger lifts, so the blur is computed once per drag
            // instead of on every progress tick.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                blurEffect.setBlurRadius(seekBar.getProgress());
                backImage.setImageBitmap(blurEffect.getBlurredBitmap());
                backImage.invalidate();
            }
        });
        //Click Listeners
        backgroundLayout.setOnClickListener(tabClickListener);
        stickerLayout.setOnClickListener(stickerClickListener);
        colorLayout.setOnClickListener(colorClickListener);
        blurLayout.setOnClickListener(blurClickListener);
        photoLayout.setOnClickListener(photoClickListener);
        textLayout.setOnClickListener(snapClickListener);
        snapDoneLayout.setOnClickListener(snapClickListener);
        galleryLayout.setOnClickListener(tabClickListener);
        saveButton.setOnClickListener(saveClickListener);
        // The save button also forwards its touches to the sticker canvas. That listener returns
        // false, so the click listener above still fires.
        saveButton.setOnTouchListener(canvasTouchListener);
        //ImageViews Ripple Effect in Lollipop Version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            backgroundLayout.setBackgroundResource(R.drawable.ripple_bg);
            stickerLayout.setBackgroundResource(R.drawable.ripple_bg);
            colorLayout.setBackgroundResource(R.drawable.ripple_bg);
            blurLayout.setBackgroundResource(R.drawable.ripple_bg);
            textLayout.setBackgroundResource(R.drawable.ripple_bg);
            saveButton.setBackgroundResource(R.drawable.ripple_bg);
        }
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // An image shared from another app replaces CameraUtil.photoPath before the path is read
        // just below.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            loadSharedImage(intent);
        }
        try {
            imagePath = CameraUtil.photoPath;
            AppConfig.imagePath = imagePath;
            //Load Image
            imageLoader.displayImage("file:///" + imagePath, backImage);
            imageLoader.loadImage("file:///" + imagePath, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    //Keep the loaded image in the app configuration
                    AppConfig.sourceBitmap = bitmap;
                    // All four fields hold the same Bitmap object, so recycling any of them, as
                    // onDestroy does, affects all four. They stay unset until this asynchronous
                    // callback runs, and the blur tab reads sourceBitmap.
                    AppConfig.previewBitmap = bitmap;
                    AppConfig.originalBitmap = bitmap;
                    AppConfig.stickerBitmap = bitmap;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        KeyboardVisibilityEvent.setEventListener(getActivity(), new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {
                // While the keyboard is up, the tab strip gives way to snapPanel; both switch back
                // when the keyboard hides.
                if (visible) {
                    photoScroll.setVisibility(View.GONE);
                    snapPanel.setVisibility(View.VISIBLE);
                } else {
                    photoScroll.setVisibility(View.VISIBLE);
                    snapPanel.setVisibility(View.GONE);
                }
            }
        });
        // The cut image's sticker is scaled and placed from stickerContainer's width and height,
        // which are 0 until layout has run, so the sticker is added 500 ms later instead of
        // inline.
        new Handler().postDelayed(defaultImageRunnable, 500);
    }

    /**
     * Takes the image path from a shared image intent
     */
    void loadSharedImage(Intent intent) {
        Uri uriFromPath = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (uriFromPath != null) {
            CameraUtil.photoPath = FilePathUtil.getPath(getApplicationContext(), uriFromPath);
        }
    }

    /**
     * add a sticker
     */
    public void addBitmapSticker(Bitmap bp, boolean istext) {
        try {
            Sticker sticker;
            for (StickerEntry stickerEntry : stickerCanvas.getStickers()) {
                sticker = stickerEntry.getSticker();
                if (sticker instanceof TextSticker) {
                    ((TextSticker) sticker).setFocused(false);
                }
            }
            if (istext) {
                sticker = new TextSticker(stickerContainer.getWidth());
            } else {
                sticker = new Sticker(stickerContainer.getWidth());
            }
            // With padding 5, a 200 x 80 bitmap becomes a 210 x 90 canvas with the image drawn at
            // (5, 5). The new bitmap starts fully transparent, so the border stays clear.
            int w = bp.getWidth() + stickerPadding * 2;
            int h = bp.getHeight() + stickerPadding * 2;

            Bitmap stickerBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(stickerBitmap);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                    | Paint.FILTER_BITMAP_FLAG));
            canvas.drawBitmap(bp, stickerPadding, stickerPadding, null);
            if (bp.isRecycled()) {
                bp.recycle();
            }

            sticker.setImage(stickerBitmap);
            sticker.setAlpha(255);
            sticker.setTextMode(istext);
            // The scale aims at a fraction of the container width divided by getBaseScale(): one
            // fifth on a phone, one third on a tablet. A 1080 px wide phone container gives 1080 /
            // 5 = 216, divided by getBaseScale().
            float scale = 1f;
            if (DeviceUtils.isTablet(getApplicationContext())) {
                scale = (stickerContainer.getWidth() / 3.0f) / sticker.getBaseScale();
            } else {
                scale = (stickerContainer.getWidth() / 5.0f) / sticker.getBaseScale();
            }

            // matrix_1 stays identity, matrix_2 takes the offset and matrix_3 the scale, and
            // addSticker receives them in that order.
            Matrix matrix_1 = new Matrix();
            Matrix matrix_2 = new Matrix();
            Matrix matrix_3 = new Matrix();
            matrix_3.postScale(scale, scale);
            // The offset uses the opposite fractions: one third of width and height on a phone,
            // one fifth on a tablet. A 1080 x 1440 phone container therefore starts the sticker at
            // (360, 480).
            if (DeviceUtils.isTablet(getApplicationContext())) {
                matrix_2.postTranslate(stickerContainer.getWidth() / 5.0f, stickerContainer.getHeight() / 5.0f);
            } else {
                matrix_2.postTranslate(stickerContainer.getWidth() / 3.0f, stickerContainer.getHeight() / 3.0f);
            }
            stickerCanvas.addSticker(sticker, matrix_1, matrix_2, matrix_3);

            if (stickerCanvas.getVisibility() != View.VISIBLE)
                stickerCanvas.setVisibility(View.VISIBLE);

            stickerCanvas.refreshStickers();
            // Posted so the redraw and selection happen after the current event has been handled
            // instead of during it.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    stickerCanvas.invalidate();
                    stickerCanvas.findFocus();
                    stickerCanvas.setSelected(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            updateTransformPanel();
            opacityPanel.setVisibility(View.INVISIBLE);
            stickerContainer.invalidate();
        }
    }

    /**
     * Hands a brush's resource map to the overlay brush view. Both the brush buttons and
     * onPostCreate go through this method.
     */
    public void setBrushResources(BrushResourceMap foundMap) {
        brushView.setBrushResFoundMap(foundMap);
    }

    @Override
    public void onSelectionChanged(String path, boolean isSelected) {
        if (isSelected) {
            selectedEmojiPaths.add(path);
        } else {
            selectedEmojiPaths.remove(path);
        }
    }

    public void setSnapListener(DragSnapView.SnapListener listener) {
        snapView.setSnapListener(listener);
    }

    /**
     * Loads the tapped background from assets straight into backImage without touching
     * AppConfig.sourceBitmap, so a later blur still works on the photo. Taps 1 to 14 only change
     * the image; tap 15 also resets the counter and calls loadInterstitialAd.
     */
    AdapterView.OnItemClickListener patternItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            backImage.setImageBitmap(BitmapUtils.loadBitmap(getResources(), backgrounds.get(i).path));
            backImage.invalidate();
            patternClickCount++;
            if (patternClickCount == adInterval) {
                patternClickCount = 0;
                loadInterstitialAd();
            }
        }
    };

    @Override
    public void onStickerSelected(Sticker selectSticker) {
        transformPanel = stickerCanvas.getImageTransformPanel();
        if (selectSticker instanceof TextSticker) {
            selectedSticker = (TextSticker) selectSticker;
            transformPanel.setActive(true);
        } else {
            transformPanel.setActive(false);
        }
        if (!selectSticker.isLocked()) {
            opacityPanel.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Does nothing when no editor is open. Otherwise it detaches the editor and nulls the field,
     * so showSnapEditor builds a new one next time.
     */
    public void removeSnapEditor() {
        if (snapTextEditor != null) {
            stickerContainer.removeView(snapTextEditor);
            snapTextEditor = null;
        }
    }

    @Override
    public void onStickerUnselected(Sticker unSelectSticker) {

        transformPanel = stickerCanvas.getImageTransformPanel();
        if (unSelectSticker instanceof TextSticker) {
            transformPanel.setActive(true);
        } else {
            transformPanel.setActive(false);
        }
        opacitySeekBar.setOnSeekBarChangeListener(null);
        opacityPanel.setVisibility(View.INVISIBLE);
    }

    /**
     * Closes whichever of the blur or background panel is open, checking blur first, then loads
     * the brush at index 0 to 5 that matches the tapped button.
     */
    View.OnClickListener brushClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (blurPanel.getVisibility() == View.VISIBLE) {
                blurPanel.setVisibility(View.GONE);
            } else if (backgroundPanel.getVisibility() == View.VISIBLE) {
                backgroundPanel.setVisibility(View.GONE);
            }
            if (v == brushLayout1) {
                setBrushResources(brushManager.getBrushResources(0));

            } else if (v == brushLayout2) {

                setBrushResources(brushManager.getBrushResources(1));
            } else if (v == brushLayout3) {
                setBrushResources(brushManager.getBrushResources(2));

            } else if (v == brushLayout4) {
                setBrushResources(brushManager.getBrushResources(3));

            } else if (v == brushLayout5) {
                setBrushResources(brushManager.getBrushResources(4));

            } else if (v == brushLayout6) {
                setBrushResources(brushManager.getBrushResources(5));

            }
        }
    };

    /**
     * One listener serves the brush tab and its three tool buttons, told apart by view identity.
     * The tab hides the strip, opens brushPanel and enables drawing. Done calls brushView.done()
     * and restores the strip, while delete and undo pass straight to brushView.
     */
    View.OnClickListener toolClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == brushToolLayout) {
                photoScroll.setVisibility(View.GONE);
                brushPanel.setVisibility(View.VISIBLE);
                brushView.enable();
            } else if (v == deleteImage) {
                brushView.deleteStroke();
            } else if (v == undoImage) {
                brushView.undo();
            } else if (v == doneImage) {
                brushView.done();
                photoScroll.setVisibility(View.VISIBLE);
                brushPanel.setVisibility(View.GONE);

            }
        }
    };

    /**
     * Starts CuttingActivity under request code 104. When it returns RESULT_OK, onActivityResult
     * adds CuttingImageHolder.cutBitmap as a sticker.
     */
    View.OnClickListener photoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (blurPanel.getVisibility() == View.VISIBLE) {
                blurPanel.setVisibility(View.GONE);
            }
            if (backgroundPanel.getVisibility() == View.VISIBLE) {
                backgroundPanel.setVisibility(View.GONE);
            }
            Intent intent = new Intent(getApplicationContext(), CuttingActivity.class);
            intent.putExtra("getPhoto", "getPhoto");
            startActivityForResult(intent, 104);
        }
    };
    /**
     * The text tab opens an empty snap editor, and the snap panel's done button ends editing
     * through the static SnapTextEditor.finishEditing.
     */
    View.OnClickListener snapClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (blurPanel.getVisibility() == View.VISIBLE) {
                blurPanel.setVisibility(View.GONE);
            }
            if (backgroundPanel.getVisibility() == View.VISIBLE) {
                backgroundPanel.setVisibility(View.GONE);
            }
            if (v == textLayout) {
                showSnapEditor(null);
            } else if (v == snapDoneLayout) {
                SnapTextEditor.finishEditing();
            }
        }
    };

    // Forwards touches on the save button to the sticker canvas
    View.OnTouchListener canvasTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            stickerCanvas.onTouchEvent(event);
            return false;
        }
    };

    /**
     * Handles the background tab, its done button and the gallery button. The background tab swaps
     * the strip for the panel and builds a new BackgroundAdapter over the preloaded backgrounds
     * each time. The gallery button starts a pick under request code 101, which onActivityResult
     * handles.
     */
    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == backgroundLayout) {
                if (blurPanel.getVisibility() == View.VISIBLE) {
                    blurPanel.setVisibility(View.GONE);
                }
                photoScroll.setVisibility(View.GONE);
                backgroundPanel.setVisibility(View.VISIBLE);
                backgroundAdapter = new BackgroundAdapter(getActivity());
                patternList.setAdapter(backgroundAdapter);
                patternList.setOnItemClickListener(patternItemClickListener);
                backgroundAdapter.setItems(backgrounds);
                if (backgroundPanel.getVisibility() == View.GONE) {
                    backgroundPanel.setVisibility(View.VISIBLE);
                }
            } else if (v == patternDoneLayout) {
                backgroundPanel.setVisibility(View.GONE);
                photoScroll.setVisibility(View.VISIBLE);
            } else if (v == galleryLayout) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
                intent.putExtra("gallery_image", CameraUtil.photoPath);
                intent.setType("image/*");
                startActivityForResult(intent, 101);
            }
        }
    };

    /**
     * When ads are enabled, the first tap also loads the full-screen ad, and adShown stops later
     * taps from loading it again. The dialog always opens on the first emoji list.
     */
    View.OnClickListener stickerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (AppConfig.adsEnabled) {
                if (adShown == 0) {
                    loadFullScreenAd();
                    adShown = 1;
                }
            }
            if (blurPanel.getVisibility() == View.VISIBLE) {
                blurPanel.setVisibility(View.GONE);
            } else if (backgroundPanel.getVisibility() == View.VISIBLE) {
                backgroundPanel.setVisibility(View.GONE);
            }
            showStickerDialog(emoji1List);
        }
    };


    /**
     * Blur done restores the strip and closes the panel. The blur tab hides the strip and toggles
     * the panel, so a second tap closes the panel while the strip stays hidden. blurEffect is
     * built only on the first blur since start or since the last gallery pick, with both radius
     * and seek bar set to 30. Later taps reuse it and keep whatever radius was chosen since.
     */
    View.OnClickListener blurClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (blurDoneLayout == v) {
                photoScroll.setVisibility(View.VISIBLE);
                if (blurPanel.getVisibility() == View.VISIBLE) {
                    blurPanel.setVisibility(View.GONE);
                }
            } else if (blurLayout == v) {
                photoScroll.setVisibility(View.GONE);
                if (blurPanel.getVisibility() == View.VISIBLE) {
                    blurPanel.setVisibility(View.GONE);
                } else {
                    blurPanel.setVisibility(View.VISIBLE);
                }
                if (backgroundPanel.getVisibility() == View.VISIBLE) {
                    backgroundPanel.setVisibility(View.GONE);
                }

                if (firstBlurPending) {
                    // sourceBitmap is filled by the asynchronous image load in initViews or
                    // onActivityResult, so that load must have completed by this tap.
                    blurEffect = new BlurEffect(AppConfig.sourceBitmap);
                    blurSeekBar.setProgress(30);
                    blurEffect.setBlurRadius(30);
                    firstBlurPending = false;
                }
                backImage.setImageBitmap(blurEffect.getBlurredBitmap());// setting the blured image
            }
        }
    };
    /**
     * Opens the text dialog with the color list built by initColors.
     */
    View.OnClickListener colorClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (blurPanel.getVisibility() == View.VISIBLE) {
                blurPanel.setVisibility(View.GONE);
            } else if (backgroundPanel.getVisibility() == View.VISIBLE) {
                backgroundPanel.setVisibility(View.GONE);
            }
            showTextDialog(colors);
        }
    };
    /**
     * Saves the composed picture on a parallel AsyncTask while a progress dialog is shown.
     * doInBackground stores stickerContainer's drawing cache in AppConfig.resultBitmap and writes
     * it as a JPEG at quality 100 to the file from CameraUtil.createImageFile. A null file skips
     * the write, and onPostExecute then reports the error and stays on this screen.
     */
    View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AsyncTaskCompat.executeParallel(new AsyncTask<Void, Void, Void>() {
                private File file = null;

                @Override
                protected Void doInBackground(Void... params) {
                    AppConfig.resultBitmap = viewToBitmap(stickerContainer);
                    try {
                        file = CameraUtil.createImageFile();
                        if (file == null) {
                            return null;
                        }
                        FileOutputStream out = new FileOutputStream(file);
                        AppConfig.resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // The media scan is asynchronous, and its callback arrives off the main
                    // thread, so the toast and deleteCache are posted back with runOnUiThread. The
                    // code below moves on to ShareActivity without waiting for the scan.
                    if (file != null) {
                        MediaScannerConnection.scanFile(getApplicationContext(),

                                new String[]{file.toString()}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    public void onScanCompleted(String path, Uri uri) {

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(getApplicationContext(), "Saved Successfully", Toast.LENGTH_LONG).show();
                                                deleteCache(getActivity());
                                            }
                                        });

                                    }
                                });
                    } else
                        Toast.makeText(getApplicationContext(), "Error while saving", Toast.LENGTH_LONG).show();
                    CloseDialog();
                    // Nothing was saved: the editor stays open.
                    if (file == null) {
                        return;
                    }
                    // The saved path reaches ShareActivity through AppConfig.savedImagePath; the
                    // intent itself carries no extras.
                    AppConfig.savedImagePath = file.getAbsolutePath();
                    Intent intent = new Intent(getActivity(), ShareActivity.class);
                    startActivity(intent);
                    // After a save, this screen hands off to ShareActivity and closes.
                    finish();
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // ShowDialog here pairs with CloseDialog in onPostExecute, which runs whether
                    // or not a file was written.
                    ShowDialog();
                }
            }, new Void[0]);
        }

    };

    /**
     * Rebuilds colors as 135 unselected hex strings, which the text dialog reads with
     * Color.parseColor; list order is grid order. It runs on the background task started in
     * onCreate, so the list is ready only after that task has reached it.
     */
    public void initColors() {
        colors = new ArrayList<>();
        colors.add(new ColorItem("#B71C1C", false));
        colors.add(new ColorItem("#C62828", false));
        colors.add(new ColorItem("#D32F2F", false));
        colors.add(new ColorItem("#E53935", false));
        colors.add(new ColorItem("#F44336", false));
        colors.add(new ColorItem("#EF5350", false));
        colors.add(new ColorItem("#E57373", false));
        colors.add(new ColorItem("#EF9A9A", false));
        colors.add(new ColorItem("#880E4F", false));
        colors.add(new ColorItem("#AD1457", false));
        colors.add(new ColorItem("#C2185B", false));
        colors.add(new ColorItem("#D81B60", false));
        colors.add(new ColorItem("#E91E63", false));
        colors.add(new ColorItem("#EC407A", false));
        colors.add(new ColorItem("#F06292", false));
        colors.add(new ColorItem("#F48FB1", false));
        colors.add(new ColorItem("#4A148C", false));
        colors.add(new ColorItem("#6A1B9A", false));
        colors.add(new ColorItem("#7B1FA2", false));
        colors.add(new ColorItem("#8E24AA", false));
        colors.add(new ColorItem("#9C27B0", false));
        colors.add(new ColorItem("#AB47BC", false));
        colors.add(new ColorItem("#BA68C8", false));
        colors.add(new ColorItem("#CE93D8", false));
        colors.add(new ColorItem("#311B92", false));
        colors.add(new ColorItem("#4527A0", false));
        colors.add(new ColorItem("#512DA8", false));
        colors.add(new ColorItem("#5E35B1", false));
        colors.add(new ColorItem("#673AB7", false));
        colors.add(new ColorItem("#7E57C2", false));
        colors.add(new ColorItem("#9575CD", false));
        colors.add(new ColorItem("#B39DDB", false));
        colors.add(new ColorItem("#1A237E", false));
        colors.add(new ColorItem("#283593", false));
        colors.add(new ColorItem("#303F9F", false));
        colors.add(new ColorItem("#3949AB", false));
        colors.add(new ColorItem("#3F51B5", false));
        colors.add(new ColorItem("#5C6BC0", false));
        colors.add(new ColorItem("#7986CB", false));
        colors.add(new ColorItem("#9FA8DA", false));
        colors.add(new ColorItem("#0D47A1", false));
        colors.add(new ColorItem("#1565C0", false));
        colors.add(new ColorItem("#1976D2", false));
        colors.add(new ColorItem("#1E88E5", false));
        colors.add(new ColorItem("#2196F3", false));
        colors.add(new ColorItem("#42A5F5", false));
        colors.add(new ColorItem("#64B5F6", false));
        colors.add(new ColorItem("#90CAF9", false));
        colors.add(new ColorItem("#01579B", false));
        colors.add(new ColorItem("#0277BD", false));
        colors.add(new ColorItem("#0288D1", false));
        colors.add(new ColorItem("#039BE5", false));
        colors.add(new ColorItem("#03A9F4", false));
        colors.add(new ColorItem("#29B6F6", false));
        colors.add(new ColorItem("#4FC3F7", false));
        colors.add(new ColorItem("#81D4FA", false));
        colors.add(new ColorItem("#006064", false));
        colors.add(new ColorItem("#00838F", false));
        colors.add(new ColorItem("#0097A7", false));
        colors.add(new ColorItem("#00ACC1", false));
        colors.add(new ColorItem("#00BCD4", false));
        colors.add(new ColorItem("#26C6DA", false));
        colors.add(new ColorItem("#4DD0E1", false));
        colors.add(new ColorItem("#80DEEA", false));
        colors.add(new ColorItem("#004D40", false));
        colors.add(new ColorItem("#00695C", false));
        colors.add(new ColorItem("#00796B", false));
        colors.add(new ColorItem("#00897B", false));
        colors.add(new ColorItem("#009688", false));
        colors.add(new ColorItem("#26A69A", false));
        colors.add(new ColorItem("#4DB6AC", false));
        colors.add(new ColorItem("#80CBC4", false));
        colors.add(new ColorItem("#1B5E20", false));
        colors.add(new ColorItem("#2E7D32", false));
        colors.add(new ColorItem("#388E3C", false));
        colors.add(new ColorItem("#43A047", false));
        colors.add(new ColorItem("#4CAF50", false));
        colors.add(new ColorItem("#66BB6A", false));
        colors.add(new ColorItem("#81C784", false));
        colors.add(new ColorItem("#A5D6A7", false));
        colors.add(new ColorItem("#33691E", false));
        colors.add(new ColorItem("#558B2F", false));
        colors.add(new ColorItem("#689F38", false));
        colors.add(new ColorItem("#7CB342", false));
        colors.add(new ColorItem("#8BC34A", false));
        colors.add(new ColorItem("#9CCC65", false));
        colors.add(new ColorItem("#AED581", false));
        colors.add(new ColorItem("#C5E1A5", false));
        colors.add(new ColorItem("#827717", false));
        colors.add(new ColorItem("#9E9D24", false));
        colors.add(new ColorItem("#AFB42B", false));
        colors.add(new ColorItem("#C0CA33", false));
        colors.add(new ColorItem("#CDDC39", false));
        colors.add(new ColorItem("#D4E157", false));
        colors.add(new ColorItem("#DCE775", false));
        colors.add(new ColorItem("#E6EE9C", false));
        colors.add(new ColorItem("#F57F17", false));
        colors.add(new ColorItem("#F9A825", false));
        colors.add(new ColorItem("#FBC02D", false));
        colors.add(new ColorItem("#FDD835", false));
        colors.add(new ColorItem("#FFEB3B", false));
        colors.add(new ColorItem("#FFEE58", false));
        colors.add(new ColorItem("#FFF176", false));
        colors.add(new ColorItem("#FFF59D", false));
        colors.add(new ColorItem("#FF6F00", false));
        colors.add(new ColorItem("#FF8F00", false));
        colors.add(new ColorItem("#FFA000", false));
        colors.add(new ColorItem("#FFB300", false));
        colors.add(new ColorItem("#FFC107", false));
        colors.add(new ColorItem("#FFCA28", false));
        colors.add(new ColorItem("#FFD54F", false));
        colors.add(new ColorItem("#FFE082", false));
        colors.add(new ColorItem("#E65100", false));
        colors.add(new ColorItem("#EF6C00", false));
        colors.add(new ColorItem("#F57C00", false));
        colors.add(new ColorItem("#FB8C00", false));
        colors.add(new ColorItem("#FF9800", false));
        colors.add(new ColorItem("#FFA726", false));
        colors.add(new ColorItem("#FFB74D", false));
        colors.add(new ColorItem("#FFCC80", false));
        colors.add(new ColorItem("#BF360C", false));
        colors.add(new ColorItem("#D84315", false));
        colors.add(new ColorItem("#E64A19", false));
        colors.add(new ColorItem("#F4511E", false));
        colors.add(new ColorItem("#FF5722", false));
        colors.add(new ColorItem("#FF7043", false));
        colors.add(new ColorItem("#FF8A65", false));
        colors.add(new ColorItem("#FFAB91", false));
        colors.add(new ColorItem("#3E2723", false));
        colors.add(new ColorItem("#4E342E", false));
        colors.add(new ColorItem("#5D4037", false));
        colors.add(new ColorItem("#6D4C41", false));
        colors.add(new ColorItem("#795548", false));
        colors.add(new ColorItem("#8D6E63", false));
        colors.add(new ColorItem("#A1887F", false));
    }

    /**
     * Switches the panel the same way as onStickerSelected. A text sticker also becomes
     * selectedSticker and is marked activated.
     */
    @Override
    public void onStickerActivated(Sticker sticker) {

        transformPanel = stickerCanvas.getImageTransformPanel();


        if (sticker instanceof TextSticker) {
            transformPanel.setActive(true);
        } else {
            transformPanel.setActive(false);
        }
        if (sticker instanceof TextSticker) {
            selectedSticker = (TextSticker) sticker;
            selectedSticker.setActivated(true);
        }
    }

    @Override
    public void onStickerDeleted() {

        Sticker sticker = stickerCanvas.getCurRemoveSticker();
        if (sticker instanceof TextSticker) {
            selectedSticker = (TextSticker) sticker;
            stickerCanvas.removeCurSticker();
            selectedSticker = null;
            Sticker s;
            for (StickerEntry stickerEntry : stickerCanvas.getStickers()) {
                s = stickerEntry.getSticker();
                if (s instanceof TextSticker) {
                    ((TextSticker) s).setFocused(false);
                }
            }
        } else {
            stickerCanvas.removeCurSticker();
        }
        handler.post(new Runnable() {
            public void run() {
                stickerCanvas.setTouchResult(false);
                opacityPanel.setVisibility(View.INVISIBLE);
                stickerContainer.invalidate();
            }
        });
        System.gc();
    }

    @Override
    public void onStickerReleased() {
        opacityPanel.setVisibility(View.GONE);
    }

    @Override
    public void onStickerFlip() {
    }

    @Override
    public void onOpacityRequested() {
        // Each request builds a new listener bound to the sticker selected at this moment. The
        // listener is attached before setProgress, so the seek bar is first aligned with that
        // sticker's current opacity. With no text sticker chosen there is nothing to set.
        if (selectedSticker == null) {
            return;
        }
        StickerOpacityListener opListener = new StickerOpacityListener(selectedSticker);
        opacitySeekBar.setOnSeekBarChangeListener(opListener);
        opacitySeekBar.setProgress(selectedSticker.getOpacity());
        opacityPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStickerDuplicated() {
        if (transformPanel.isActive) {
            if (selectedSticker instanceof TextSticker) {
                addBitmapSticker(selectedSticker.getBitmap(), false);
            }
        }
    }

    /**
     * Visits every sticker and sets the panel active for a text sticker and inactive otherwise, so
     * the last entry decides. For example, [TextSticker, Sticker] ends inactive. An empty canvas
     * or a null panel leaves it unchanged.
     */
    public void updateTransformPanel() {
        transformPanel = stickerCanvas.getImageTransformPanel();
        List<StickerEntry> stickerEntries = stickerCanvas.getStickers();
        if (transformPanel != null) {
            for (StickerEntry stickerEntry : stickerEntries) {
                if (stickerEntry.getSticker() instanceof TextSticker) {
                    transformPanel.setActive(true);
                } else
                    transformPanel.setActive(false);
            }
        }
    }

    /**
     * Does nothing unless AppConfig.adsEnabled is set. Each call replaces interstitialAd with a
     * new ad for the unit id resource, loads it and shows it from onAdLoaded through
     * showInterstitial.
     */
    public void loadInterstitialAd() {
        if (AppConfig.adsEnabled) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
            adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    showInterstitial();
                }
            });
        }
    }

    /*
     * On Activity result
     * <p>
     *     Handles results from the cutting screen and the gallery
     * </p>
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102 || requestCode == 103) {
        } else if (requestCode == 104) {
            // A cancelled cut screen adds nothing.
            if (resultCode == RESULT_OK) {
                addBitmapSticker(CuttingImageHolder.cutBitmap, false);
            }
        }   // gallery result
        else if (requestCode == 101) {
            try {
                // A cancelled pick leaves data null. The exception that follows is caught, the
                // background stays as it was and firstBlurPending is not reset.
                Uri imageUri = data.getData();
                imagePath = FilePathUtil.getPath(getApplicationContext(), imageUri);
                imageLoader.displayImage("file:///" + imagePath, backImage);
                // Only sourceBitmap is replaced here; previewBitmap, originalBitmap and
                // stickerBitmap keep the first photo.
                imageLoader.loadImage("file:///" + imagePath, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        AppConfig.sourceBitmap = bitmap;
                    }
                });
                // Makes the next blur tab tap rebuild blurEffect from the new sourceBitmap.
                firstBlurPending = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (brushPanel.getVisibility() == View.VISIBLE) {
            brushPanel.setVisibility(View.GONE);
            photoScroll.setVisibility(View.VISIBLE);
        } else if (blurPanel.getVisibility() == View.VISIBLE) {
            blurPanel.setVisibility(View.GONE);
            photoScroll.setVisibility(View.VISIBLE);
        } else if (backgroundPanel.getVisibility() == View.VISIBLE) {
            backgroundPanel.setVisibility(View.GONE);
            photoScroll.setVisibility(View.VISIBLE);
        } else {
            final ExitDialog exitDialog = new ExitDialog(getActivity());
            exitDialog.show();
            exitDialog.setMessage(R.string.dialog_exit_withoutsave);
            exitDialog.setPositiveButton(R.string.dialog_yes, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    exitDialog.dismiss();
                }
            });
            exitDialog.setNegativeButton(R.string.dialog_no, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                }
            });
        }
    }

    /**
     * On Create method of Activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The keyboard starts hidden, and the window resizes when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //Initiate all Views
        initViews();
        //Load Full screen Ad
        loadFullScreenAd();
        //Initialize the colors, fonts and backgrounds
        AsyncTaskCompat.executeParallel(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                initColors();
                loadFontList("fonts");
                loadBackgrounds("backgroud", "backgroud/", backgrounds);
                return null;
            }
        }, new Void[0]);
        //Load the emoji lists
        AsyncTaskCompat.executeParallel(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                loadEmojis("emoji1", "emoji1/", emoji1List);
                loadEmojis("emoji2", "emoji2/", emoji2List);
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                ShowDialog();
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                CloseDialog();
            }
        }, new Void[0]);
    }

    @Override
    protected void onDestroy() {
        //Image release
        if (AppConfig.previewBitmap != null && !AppConfig.previewBitmap.isRecycled()) {
            AppConfig.previewBitmap.recycle();
        }
        if (AppConfig.originalBitmap != null && !AppConfig.originalBitmap.isRecycled()) {
            AppConfig.originalBitmap.recycle();
        }
        CameraUtil.releaseImage(backImage);
        System.gc();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setBrushResources(brushManager.getBrushResources(1));
    }

    /**
     * Sticker seeker used for transparency
     */
    private class StickerOpacityListener implements SeekBar.OnSeekBarChangeListener {


        /**
         * Fixed at construction. Acting on another sticker needs a new listener, which
         * onOpacityRequested creates.
         */
        Sticker sticker;

        public StickerOpacityListener(Sticker selectedSticker) {
            this.sticker = selectedSticker;
        }

        /**
         * Copies the seek bar value straight into the sticker's alpha and redraws the canvas. This
         * happens for user drags and for the setProgress call in onOpacityRequested alike.
         */
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            sticker.setAlpha(seekBar.getProgress());
            stickerCanvas.invalidate();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

    }

    /**
     * Returns the bitmap held in the view's drawing cache rather than a new bitmap, and leaves the
     * drawing cache enabled afterwards.
     */
    @Override
    public Bitmap viewToBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }
}
