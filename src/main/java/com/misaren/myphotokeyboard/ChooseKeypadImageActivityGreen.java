/*
 * Lets the user restyle a live keyboard preview with a background photo from the camera or
 * gallery, a solid background color, the label font and color, and key opacity, each for portrait
 * or landscape. Settings live in bpo's static fields and are mirrored through one
 * SharedPreferences editor, applied or committed depending on bpo.X. Most changes show a modal
 * progress dialog, redraw the keys after two seconds through applyThemeFontAndColors,
 * clearKeyBackgrounds and applyKeyBackgrounds, and close the dialog after three. Photos are
 * downsampled, turned upright from EXIF, written to tempPhotoFile and sent to
 * ImageCropActivityGreen, whose result reloads the saved keyboard image.
 */
package com.misaren.myphotokeyboard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.keyboardthemes.mykeyboard.matrixkeyboard.neonmatrix.keyboard.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import unnamed.af;
import unnamed.al;
import unnamed.az;
import unnamed.bb;
import unnamed.be;
import unnamed.bpo;
import unnamed.bpw;
import unnamed.bqa;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Views are looked up once in onCreate and its init helpers, so every method that touches them
 * assumes onCreate has run. The landscape field picks which orientation's flags, preference keys
 * and image file each action uses.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class ChooseKeypadImageActivityGreen extends Activity {

    /**
     * Scratch JPEG used by both photo sources. The camera writes into it directly, and the gallery
     * path writes a downsampled, upright copy of the picked image into it. It is overwritten on
     * each pick before the crop screen opens.
     */
    public static File tempPhotoFile;


    RelativeLayout imageBgLayout;
    ImageButton chooseBgButton;
    ImageButton clearBgButton;
    RelativeLayout buttonLayout;
    ImageButton keyC;
    LinearLayout changeWeightLayout;
    Drawable closeDrawable;
    ImageButton closeButton;
    ImageButton commaButton;
    ImageButton keyD;
    ImageButton deleteButton;
    ImageButton dotButton;
    ImageButton keyE;
    SharedPreferences.Editor prefsEditor;
    ImageButton emojiButton;
    Drawable emojiDrawable;
    ImageButton enterButton;
    ImageButton keyF;
    ArrayList<String> fontNames;
    ImageButton keyG;
    ImageButton keyH;
    ImageButton keyI;
    ImageButton shiftButton;
    ImageButton spaceButton;
    ImageButton keyT;
    Typeface currentTypeface;
    Drawable topBgDrawable;
    SeekBar opacitySeekBar;
    TextView labelA;
    TextView labelB;
    TextView labelC;
    TextView labelComma;
    TextView labelD;
    TextView labelDot;
    TextView labelE;
    TextView labelF;
    TextView labelG;
    TextView labelH;
    TextView labelI;
    TextView labelJ;
    TextView labelK;
    TextView labelL;
    TextView labelM;
    TextView labelN;
    ImageView previewImage;
    ImageButton keyJ;
    ImageButton keyK;
    RelativeLayout keyboardPreview;
    ImageButton keyL;
    ImageButton landscapeButton;
    ImageButton keyM;
    ImageButton menuButton;
    ImageButton keyN;
    ImageButton numButton;
    ImageButton keyO;
    RelativeLayout opacityLayout;
    ImageButton keyP;
    LinearLayout.LayoutParams layoutParams;
    ProgressDialog progressDialog;
    TextView percentageText;
    ImageButton portraitButton;
    SharedPreferences prefs;
    ImageButton keyQ;
    ImageButton keyR;
    ImageButton keyboardSettingButton;
    ImageButton keyS;
    ImageButton searchButton;
    Drawable keyBgDrawable;
    ImageButton bgButton;
    TextView labelNum;
    TextView labelO;
    TextView labelP;
    TextView labelQ;
    TextView labelR;
    TextView labelS;
    TextView labelT;
    TextView labelU;
    TextView labelV;
    TextView labelW;
    TextView labelX;
    TextView labelY;
    TextView labelZ;
    ImageButton keyU;
    ImageButton keyV;
    ImageButton keyW;
    ImageButton keyX;
    ImageButton keyY;
    ImageButton keyZ;
    private be adController;
    HorizontalListView bgColorList;
    ImageButton colorButton;
    Drawable backDrawable;
    Drawable enterDrawable;
    ImageButton fontButton;
    RelativeLayout fontColorLayout;
    HorizontalListView fontColorList;
    HorizontalListView fontList;
    RelativeLayout fontSelectLayout;
    ImageView delIcon;
    ImageView enterIcon;
    ImageView shiftIcon;
    ImageView spaceIcon;
    RelativeLayout imageLayout;
    Drawable menuDrawable;
    boolean fromNotification;
    ImageButton opacityButton;
    Drawable searchDrawable;
    Drawable shiftDrawable;
    Drawable spaceDrawable;
    ImageButton keyA;
    /**
     * Labels of the settings popup. showSettingsPopup acts on list position: position 0 shares the
     * app and position 1 opens its store page. Reordering these strings changes which action each
     * label runs.
     */
    String[] menuItems = {"Tell Your Friend", "Rate Us"};
    ImageButton keyB;

    ImageButton bgColorButton;
    /**
     * Starting color of the custom background picker. Each confirmed pick overwrites it, so the
     * picker reopens at the last custom color. Palette picks leave it alone.
     */
    int bgColorPicked = Color.BLACK;
    /**
     * Color the custom text picker opens with, and the value applyTextColor publishes to bpo.aE.
     * initKeyButtons seeds it from bpo.aE. A background palette pick also copies its color here,
     * so the next text picker then starts at that background color.
     */
    int textColor = Color.YELLOW;
    /**
     * Thirty-seven ARGB ints shared by the background and font color lists. Slot 0 holds no
     * preset: both click handlers treat position 0 as a request to open a custom picker. Positions
     * 1 to 36 map directly to colorPalette[position].
     */
    final int[] colorPalette = {0, -14521120, -1092784, -1294214, -5552196, -12627531, -14575885, -10011977, -14273992, -8825528,
            -16611119, -16742021, -16757440, -13154481, -10453621, -16728876, -12434878, -10354454, -11922292, -6381922,
            -8825528, -2937041, -12756226, -12232092, -14983648, -37120, -10011977, -8708190, -16725933, -16540699,
            -720809, -769226, -16742021, -2818048, -16752540, -14606047, -16728155};
    ArrayList<String> pendingItemsList = new ArrayList<>();
    /**
     * On Android 6 and later the first tap may only raise the storage permission request. The
     * source dialog then opens from onRequestPermissionsResult once the user grants it.
     */
    View.OnClickListener bgClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (ChooseKeypadImageActivityGreen.this.checkStoragePermission()) {
                ChooseKeypadImageActivityGreen.this.showImageSourceDialog();
            }
        }
    };
    /**
     * Drops the current orientation's solid color. Its flag goes false and its color set id
     * returns to 0 in both bpo and preferences, so refreshPreviewImage falls back to the saved
     * image file. SaveBackgroundTask then resets the photo for the same orientation.
     */
    View.OnClickListener clearBgClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            String str;
            // Only the orientation being previewed is reset; the other orientation's color flag
            // and set id stay as they were.
            if (ChooseKeypadImageActivityGreen.this.landscape) {
                bpo.Z = false;
                ChooseKeypadImageActivityGreen.this.prefsEditor.putBoolean("islandscapebgcolorchange", false);
            } else {
                bpo.aa = false;
                ChooseKeypadImageActivityGreen.this.prefsEditor.putBoolean("ispotraitbgcolorchange", false);
            }
            if (ChooseKeypadImageActivityGreen.this.landscape) {
                bpo.w = 0;
                str = "backgroundColorsetidLand";
            } else {
                bpo.v = 0;
                str = "backgroundColorsetid";
            }
            ChooseKeypadImageActivityGreen.this.prefsEditor.putInt(str, 0);
            // apply writes preferences to disk asynchronously, while commit blocks until they are
            // written. bpo.X picks between them here and at every later save in this activity.
            if (bpo.X) {
                ChooseKeypadImageActivityGreen.this.prefsEditor.apply();
            } else {
                ChooseKeypadImageActivityGreen.this.prefsEditor.commit();
            }
            // executeOnExecutor with THREAD_POOL_EXECUTOR lets the task run beside other
            // AsyncTasks. Plain execute queues it on the default executor, which runs tasks one at
            // a time on newer Android versions.
            if (bpo.X) {
                new SaveBackgroundTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                new SaveBackgroundTask().execute();
            }
            // The alarm is cancelled when either bpo.R or bpo.P is false. Both are read as soon as
            // the task has been started.
            if (!bpo.R || !bpo.P) {
                ChooseKeypadImageActivityGreen.this.cancelScheduledNotification();
            }
        }
    };
    /**
     * Per-theme key images indexed by the tmpPos preference. All seven entries name the same
     * drawable, so this array gives every theme the same keys; only a theme folder's image read in
     * onCreate replaces it.
     */
    int[] keyDrawableIds = {R.drawable.key_unpresed10, R.drawable.key_unpresed10, R.drawable.key_unpresed10, R.drawable.key_unpresed10, R.drawable.key_unpresed10, R.drawable.key_unpresed10, R.drawable.key_unpresed10};
    /**
     * Theme index passed to bpo.b and bpo.c in SaveBackgroundTask when bpo.ah is false. onCreate
     * sets it from tmpPos.
     */
    int themePosition = 0;
    /**
     * Orientation currently previewed. It selects the landscape or portrait variant of each flag,
     * preference key and image file. setLandscapeLayout and the two orientation buttons are where
     * it changes.
     */
    boolean landscape = false;
    /**
     * Top-bar backgrounds for the seven themes, indexed by tmpPos like keyDrawableIds.
     */
    int[] topBgIds = {R.drawable.top_bg10, R.drawable.top_bg20, R.drawable.top_bg30, R.drawable.top_bg40, R.drawable.top_bg50, R.drawable.top_bg60, R.drawable.top_bg70};

    /**
     * Resets the current orientation's photo background. The bpo work runs off the UI thread while
     * a non-cancelable dialog and disableButtons block input. onPostExecute then reloads the
     * preview and restores the buttons on the UI thread.
     */
    class SaveBackgroundTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        protected void onPreExecute() {
            this.progressDialog = new ProgressDialog(ChooseKeypadImageActivityGreen.this);
            this.progressDialog.setTitle("Please Wait..");
            this.progressDialog.setMessage("Setting Theme Background");
            this.progressDialog.setCancelable(false);
            ChooseKeypadImageActivityGreen.this.disableButtons();
            this.progressDialog.show();
            super.onPreExecute();
        }

        protected Void doInBackground(Void... params) {
            // With bpo.ah set, bpo.f or bpo.g is called with only the context; otherwise bpo.b or
            // bpo.c also gets themePosition. Landscape uses bpo.f and bpo.b, and portrait uses
            // bpo.g and bpo.c.
            if (bpo.ah) {
                if (ChooseKeypadImageActivityGreen.this.landscape) {
                    bpo.f(ChooseKeypadImageActivityGreen.this.getApplicationContext());
                } else {
                    bpo.g(ChooseKeypadImageActivityGreen.this.getApplicationContext());
                }
            } else if (ChooseKeypadImageActivityGreen.this.landscape) {
                bpo.b(ChooseKeypadImageActivityGreen.this.getApplicationContext(), ChooseKeypadImageActivityGreen.this.themePosition);
            } else {
                bpo.c(ChooseKeypadImageActivityGreen.this.getApplicationContext(), ChooseKeypadImageActivityGreen.this.themePosition);
            }
            String str;
            // Clears only the current orientation's photo flag, in bpo and under its preference
            // key, so the other orientation keeps its photo.
            if (ChooseKeypadImageActivityGreen.this.landscape) {
                bpo.P = false;
                str = "isLandScapePhotoSet";
            } else {
                bpo.R = false;
                str = "isPhotoSet";
            }
            ChooseKeypadImageActivityGreen.this.prefsEditor.putBoolean(str, false);
            if (bpo.X) {
                ChooseKeypadImageActivityGreen.this.prefsEditor.apply();
            } else {
                ChooseKeypadImageActivityGreen.this.prefsEditor.commit();
            }
            return null;
        }

        /**
         * Shows the orientation's saved keyboard image over white. BitmapFactory.decodeFile
         * returns null for a missing or unreadable file, which leaves the preview blank. Keys are
         * redrawn at once, without the two-second delay the other paths use.
         */
        protected void onPostExecute(Void result) {
            if (ChooseKeypadImageActivityGreen.this.landscape) {
                ChooseKeypadImageActivityGreen.this.previewImage.setBackgroundColor(Color.WHITE);
                ChooseKeypadImageActivityGreen.this.previewImage.setImageBitmap(BitmapFactory.decodeFile(ChooseKeypadImageActivityGreen.this.getFilesDir() + "/keyboard_image_land.png"));
            } else {
                ChooseKeypadImageActivityGreen.this.previewImage.setBackgroundColor(Color.WHITE);
                ChooseKeypadImageActivityGreen.this.previewImage.setImageBitmap(BitmapFactory.decodeFile(ChooseKeypadImageActivityGreen.this.getFilesDir() + "/keyboard_image.png"));
            }
            ChooseKeypadImageActivityGreen.this.clearBgButton.setVisibility(View.GONE);
            // doInBackground has just set this flag false, so this normally hides clearBgButton.
            // updateImageButtonVisibility can show it again when a background color flag is set.
            if (ChooseKeypadImageActivityGreen.this.landscape ? bpo.P : bpo.R) {
                ChooseKeypadImageActivityGreen.this.clearBgButton.setVisibility(View.VISIBLE);
            } else {
                ChooseKeypadImageActivityGreen.this.clearBgButton.setVisibility(View.GONE);
            }
            ChooseKeypadImageActivityGreen.this.chooseBgButton.setVisibility(View.VISIBLE);
            ChooseKeypadImageActivityGreen.this.updateImageButtonVisibility();
            ChooseKeypadImageActivityGreen.this.applyThemeFontAndColors();
            ChooseKeypadImageActivityGreen.this.clearKeyBackgrounds();
            ChooseKeypadImageActivityGreen.this.applyKeyBackgrounds();
            ChooseKeypadImageActivityGreen.this.enableButtons();
            this.progressDialog.dismiss();
            super.onPostExecute(result);
        }
    }

    /**
     * Order matters here. percentageText must be found before initKeyButtons, and previewImage
     * before refreshPreviewImage. Every key view, plus keyBgDrawable and topBgDrawable, must exist
     * before resetKeyboardPreview, whose delayed redraw reads them all. The launching intent must
     * carry extras, because the bundle is read without a null check.
     */
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.image_choose_keypad_activity_green);
        this.adController = createInterstitial();
        loadAdRequest();
        Bundle b = getIntent().getExtras();
        // NotificationFlg decides whether onBackPressed and onDestroy reschedule the daily alarm.
        // A missing key reads as false.
        this.fromNotification = b.getBoolean("NotificationFlg");
        String state = Environment.getExternalStorageState();
        // Every preference in this activity goes through this one editor, so puts from different
        // handlers accumulate until the next apply or commit.
        this.prefs = getSharedPreferences(bpo.q, MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();
        ((TextView) findViewById(R.id.textHeader)).setTypeface(Typeface.createFromAsset(getAssets(), "book.otf"));
        // Without external storage, the temp photo goes to the app's files directory instead.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpeg");
        } else {
            tempPhotoFile = new File(getFilesDir(), "temp_photo.jpeg");
        }
        this.chooseBgButton = (ImageButton) findViewById(R.id.btnChooseBg);
        this.clearBgButton = (ImageButton) findViewById(R.id.btnClearBg);
        this.keyboardPreview=( RelativeLayout) findViewById( R.id.keyboardPreview);
        this.buttonLayout=( RelativeLayout) findViewById( R.id.buttonLayout);
        this.percentageText = (TextView) findViewById(R.id.percentage);
        this.changeWeightLayout = (LinearLayout) findViewById(R.id.relativeChangeWight);
        this.fontButton = (ImageButton) findViewById(R.id.buttonFont);
        this.colorButton = (ImageButton) findViewById(R.id.buttonColor);
        this.bgColorButton = (ImageButton) findViewById(R.id.buttonchangeBgColor);
        // The three tool panels, imageLayout, fontColorLayout and fontSelectLayout, are shown one
        // at a time. Each tab handler also swaps the pressed and unpressed images of the three tab
        // buttons to match.
        this.bgColorButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseKeypadImageActivityGreen.this.imageLayout.setVisibility(View.VISIBLE);
                ChooseKeypadImageActivityGreen.this.fontColorLayout.setVisibility(View.GONE);
                ChooseKeypadImageActivityGreen.this.fontSelectLayout.setVisibility(View.GONE);
                ChooseKeypadImageActivityGreen.this.bgColorButton.setBackgroundResource(R.drawable.bgcolor_presed);
                ChooseKeypadImageActivityGreen.this.fontButton.setBackgroundResource(R.drawable.preview_font_unpresed);
                ChooseKeypadImageActivityGreen.this.colorButton.setBackgroundResource(R.drawable.preview_color_unpresed);
            }
        });
        // showFontSelectPanel runs with the current adController; after that a fresh one is
        // created and loadAdRequest is called for it before the next tap.
        this.fontButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseKeypadImageActivityGreen.this.showFontSelectPanel();
                ChooseKeypadImageActivityGreen.this.adController = ChooseKeypadImageActivityGreen.this.createInterstitial();
                ChooseKeypadImageActivityGreen.this.loadAdRequest();
            }
        });
        this.colorButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseKeypadImageActivityGreen.this.imageLayout.setVisibility(View.GONE);
                ChooseKeypadImageActivityGreen.this.fontColorLayout.setVisibility(View.VISIBLE);
                ChooseKeypadImageActivityGreen.this.fontSelectLayout.setVisibility(View.GONE);
                ChooseKeypadImageActivityGreen.this.bgColorButton.setBackgroundResource(R.drawable.bgcolor_unpresed);
                ChooseKeypadImageActivityGreen.this.fontButton.setBackgroundResource(R.drawable.preview_font_unpresed);
                ChooseKeypadImageActivityGreen.this.colorButton.setBackgroundResource(R.drawable.preview_color_presed);
            }
        });
        this.keyboardSettingButton = (ImageButton) findViewById(R.id.btnkeyboardSetting);
        this.keyboardSettingButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseKeypadImageActivityGreen.this.showSettingsPopup(ChooseKeypadImageActivityGreen.this.getApplicationContext(),  ChooseKeypadImageActivityGreen.this.keyboardSettingButton);
            }
        });
        initKeyButtons();
        this.chooseBgButton.setOnClickListener(this.bgClickListener);
        this.clearBgButton.setOnClickListener(this.clearBgClickListener);
        // The preview starts in portrait, so clearBgButton follows bpo.R here.
        // updateImageButtonVisibility may then show it when a background color is set.
        if (bpo.R) {
            this.clearBgButton.setVisibility(View.VISIBLE);
        } else {
            this.clearBgButton.setVisibility(View.GONE);
        }
        this.chooseBgButton.setVisibility(View.VISIBLE);
        updateImageButtonVisibility();
        this.previewImage = (ImageView) findViewById( R.id.iv_image);
        // previewImage must be assigned before this call. The call reads landscape, which is still
        // false at this point.
        refreshPreviewImage();
        try {
            int parsed = Integer.parseInt((this.prefs.getInt("folderPosition", 0) + 1) + "" + this.prefs.getInt("theme_no", 0));
            if (parsed < 17) {
                this.themePosition = parsed - 10;
            } else if (parsed < 30) {
                this.themePosition = parsed - 13;
            } else if (parsed < 40) {
                this.themePosition = parsed - 16;
            }
        } catch (Exception e) {
            this.themePosition = 0;
        }
        // themePosition ends up as the stored tmpPos, the same index used below for keyDrawableIds
        // and topBgIds.
        this.themePosition = this.prefs.getInt("tmpPos", 0);
        if (bpo.ah) {
            try {
                // When bpo.ah is set, the key image path is built from bpo.ag and bpo.at, then
                // extended with a density subfolder.
                String path = bpo.ag + "/theme" + bpo.at + "/";
                // The keys take the theme folder's density-specific key image.
                String keyImagePath = null;
                // densityDpi values 120 and 160 share mdpi. Any other value, such as 213 or 420,
                // leaves keyImagePath null, so createFromPath returns null and the built-in key
                // image is used. A missing file gives null the same way.
                switch (getResources().getDisplayMetrics().densityDpi) {
                    case 120:
                    case 160:
                        keyImagePath = path + "mdpi/key_unpresed.9.png";
                        break;
                    case 240:
                        keyImagePath = path + "hdpi/key_unpresed.9.png";
                        break;
                    case 320:
                        keyImagePath = path + "xhdpi/key_unpresed.9.png";
                        break;
                    case 480:
                        keyImagePath = path + "xxhdpi/key_unpresed.9.png";
                        break;
                    case 640:
                        keyImagePath = path + "xxxhdpi/key_unpresed.9.png";
                        break;
                }
                this.keyBgDrawable = Drawable.createFromPath(keyImagePath);
            } catch (Exception e2) {
            }
        }
        // tmpPos indexes both seven-entry arrays, so it must be 0..6. Any other stored value
        // throws here. The built-in theme gives the top bar, and the keys unless a theme folder's
        // key image was read above.
        if (this.keyBgDrawable == null) {
            this.keyBgDrawable = getResources().getDrawable(this.keyDrawableIds[this.prefs.getInt("tmpPos", 0)]);
        }
        this.topBgDrawable = getResources().getDrawable(this.topBgIds[this.prefs.getInt("tmpPos", 0)]);
        this.portraitButton = (ImageButton) findViewById(R.id.potraitButton);
        this.landscapeButton = (ImageButton) findViewById(R.id.landscapeButton);
        // Switches the preview to portrait. Layout weights and the preview image change at once,
        // and the pressed button is made unclickable. The keys are redrawn after two seconds
        // behind the progress dialog.
        this.portraitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseKeypadImageActivityGreen.this.landscape = false;
                ChooseKeypadImageActivityGreen.this.setLandscapeLayout(ChooseKeypadImageActivityGreen.this.landscape);
                ChooseKeypadImageActivityGreen.this.portraitButton.setBackgroundResource(R.drawable.port_presed);
                ChooseKeypadImageActivityGreen.this.landscapeButton.setBackgroundResource(R.drawable.landscape_unpresed);
                ChooseKeypadImageActivityGreen.this.portraitButton.setClickable(false);
                ChooseKeypadImageActivityGreen.this.landscapeButton.setClickable(true);
                if (bpo.R) {
                    ChooseKeypadImageActivityGreen.this.clearBgButton.setVisibility(View.VISIBLE);
                } else {
                    ChooseKeypadImageActivityGreen.this.clearBgButton.setVisibility(View.GONE);
                }
                ChooseKeypadImageActivityGreen.this.chooseBgButton.setVisibility(View.VISIBLE);
                ChooseKeypadImageActivityGreen.this.updateImageButtonVisibility();
                // showProgress calls disableButtons. hideProgress calls enableButtons at three
                // seconds, after the redraw at two.
                ChooseKeypadImageActivityGreen.this.showProgress();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ChooseKeypadImageActivityGreen.this.applyThemeFontAndColors();
                        ChooseKeypadImageActivityGreen.this.clearKeyBackgrounds();
                        ChooseKeypadImageActivityGreen.this.applyKeyBackgrounds();
                        ChooseKeypadImageActivityGreen.this.landscape = false;
                    }
                }, 2000);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ChooseKeypadImageActivityGreen.this.hideProgress();
                        ChooseKeypadImageActivityGreen.this.landscape = false;
                    }
                }, 3000);
                ChooseKeypadImageActivityGreen.this.landscape = false;
            }
        });
        // Mirror of the portrait handler. Landscape reads bpo.P for clearBgButton and loads the
        // landscape image file.
        this.landscapeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseKeypadImageActivityGreen.this.landscape = true;
                ChooseKeypadImageActivityGreen.this.setLandscapeLayout(ChooseKeypadImageActivityGreen.this.landscape);
                ChooseKeypadImageActivityGreen.this.portraitButton.setBackgroundResource(R.drawable.port_unpresed);
                ChooseKeypadImageActivityGreen.this.landscapeButton.setBackgroundResource(R.drawable.landscape_presed);
                ChooseKeypadImageActivityGreen.this.portraitButton.setClickable(true);
                ChooseKeypadImageActivityGreen.this.landscapeButton.setClickable(false);
                if (bpo.P) {
                    ChooseKeypadImageActivityGreen.this.clearBgButton.setVisibility(View.VISIBLE);
                } else {
                    ChooseKeypadImageActivityGreen.this.clearBgButton.setVisibility(View.GONE);
                }
                ChooseKeypadImageActivityGreen.this.chooseBgButton.setVisibility(View.VISIBLE);
                ChooseKeypadImageActivityGreen.this.updateImageButtonVisibility();
                ChooseKeypadImageActivityGreen.this.showProgress();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ChooseKeypadImageActivityGreen.this.applyThemeFontAndColors();
                        ChooseKeypadImageActivityGreen.this.clearKeyBackgrounds();
                        ChooseKeypadImageActivityGreen.this.applyKeyBackgrounds();
                        ChooseKeypadImageActivityGreen.this.landscape = true;
                    }
                }, 2000);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ChooseKeypadImageActivityGreen.this.hideProgress();
                        ChooseKeypadImageActivityGreen.this.landscape = true;
                    }
                }, 3000);
                ChooseKeypadImageActivityGreen.this.landscape = true;
            }
        });
        // Routed through onBackPressed so the alarm rescheduling and the jump to
        // StartHomeActivityGreen also happen for this button.
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseKeypadImageActivityGreen.this.onBackPressed();
            }
        });
        // initFontAndColorLists assigns imageLayout and the other panels that the tab handlers and
        // createInterstitial's listener use. resetKeyboardPreview then draws the first keys two
        // seconds later.
        initBackgroundControls();
        initFontAndColorLists();
        resetKeyboardPreview();
    }

    /**
     * Only ever makes clearBgButton and chooseBgButton visible; it never hides them. bpo.aa is
     * stored as ispotraitbgcolorchange and bpo.Z as islandscapebgcolorchange. Both buttons show
     * when both flags are set, when bpo.aa is set in portrait, or when bpo.Z and bpo.P are set in
     * landscape. Example: landscape with bpo.Z true and bpo.P false reaches the inner return and
     * changes nothing; portrait with bpo.aa true and bpo.Z false shows both.
     */
    private void updateImageButtonVisibility() {
        if (!bpo.aa || !bpo.Z) {
            if (!bpo.aa || this.landscape) {
                if (!bpo.Z || !this.landscape) {
                    return;
                }
                if (bpo.P) {
                    this.clearBgButton.setVisibility(View.VISIBLE);
                    this.chooseBgButton.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
        this.clearBgButton.setVisibility(View.VISIBLE);
        this.chooseBgButton.setVisibility(View.VISIBLE);
    }

    /**
     * A custom color applies to both orientations. Both color flags go true, the color is stored
     * as defaultBgColor, and both color set ids become 0, the slot that opens this picker. Cancel
     * changes nothing.
     */
    private void pickBackgroundColor() {
        new AmbilWarnaDialog(this, this.bgColorPicked, false, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            public void onCancel(AmbilWarnaDialog dialog) {
            }

            public void onOk(AmbilWarnaDialog dialog, int color) {
                ChooseKeypadImageActivityGreen.this.bgColorPicked = color;
                bpo.y = ChooseKeypadImageActivityGreen.this.bgColorPicked;
                bpo.aa = true;
                ChooseKeypadImageActivityGreen.this.prefsEditor.putBoolean("ispotraitbgcolorchange", true);
                bpo.Z = true;
                ChooseKeypadImageActivityGreen.this.prefsEditor.putBoolean("islandscapebgcolorchange", true);
                ChooseKeypadImageActivityGreen.this.prefsEditor.putInt("defaultBgColor", bpo.y);
                bpo.v = 0;
                ChooseKeypadImageActivityGreen.this.prefsEditor.putInt("backgroundColorsetid", 0);
                bpo.w = 0;
                ChooseKeypadImageActivityGreen.this.prefsEditor.putInt("backgroundColorsetidLand", 0);
                if (bpo.X) {
                    ChooseKeypadImageActivityGreen.this.prefsEditor.apply();
                } else {
                    ChooseKeypadImageActivityGreen.this.prefsEditor.commit();
                }
                ChooseKeypadImageActivityGreen.this.updateImageButtonVisibility();
                ChooseKeypadImageActivityGreen.this.showProgress();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // Rerunning setLandscapeLayout with the current orientation calls
                        // refreshPreviewImage, which now paints the new bpo.y.
                        ChooseKeypadImageActivityGreen.this.setLandscapeLayout(ChooseKeypadImageActivityGreen.this.landscape);
                        ChooseKeypadImageActivityGreen.this.applyThemeFontAndColors();
                        ChooseKeypadImageActivityGreen.this.clearKeyBackgrounds();
                        ChooseKeypadImageActivityGreen.this.applyKeyBackgrounds();
                    }
                }, 2000);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ChooseKeypadImageActivityGreen.this.hideProgress();
                        Toast.makeText(ChooseKeypadImageActivityGreen.this.getApplicationContext(), "Keyboard Background Color Successfully Set", Toast.LENGTH_SHORT).show();
                    }
                }, 3000);
            }
        }).show();
    }

    private void loadAdRequest() {
        this.adController.a(new bb.a().c("android_studio:ad_template").a());
    }

    /**
     * Turns a decoded bitmap upright from the file's EXIF orientation. Only 90, 180 and 270
     * rotate; normal, undefined and mirrored values keep the pixels as they are. Example: a
     * 4000x3000 bitmap tagged ROTATE_90 comes back 3000x4000. The result is a mutable ARGB_8888
     * copy, or null when the EXIF read throws IOException. A null input bitmap throws instead.
     */
    public static Bitmap rotateBitmapByExif(File file, Bitmap bitmap) {
        int angle = 0;
        try {
            int orientation = new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                angle = 270;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                angle = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                angle = 90;
            }
            if (angle != 0) {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                Matrix mtx = new Matrix();
                // preRotate turns the image around the origin. createBitmap shifts the rotated
                // bounds back to start at zero, so no translate is needed.
                mtx.preRotate(angle);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, false);
            }
            return bitmap.copy(Bitmap.Config.ARGB_8888, true);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Wires the background sub-tabs (image versus opacity) and the background color list. Its
     * adapter gets the shared palette with mode 0; the font color list uses the same palette with
     * mode 1.
     */
    private void initBackgroundControls() {
        Typeface tf = Typeface.createFromAsset(getAssets(), "heavy.otf");
        TextView textView = (TextView) findViewById(R.id.textView1);
        textView.setTypeface(tf);
        TextView textView2 = (TextView) findViewById(R.id.textView2);
        textView2.setTypeface(tf);
        textView.setTextColor(Color.parseColor("#A6A6A6"));
        textView2.setTextColor(Color.parseColor("#A6A6A6"));
        this.bgButton = (ImageButton) findViewById(R.id.BgButton);
        this.opacityButton = (ImageButton) findViewById(R.id.opacityButton);
        this.imageBgLayout = (RelativeLayout) findViewById(R.id.ImageBgLayout);
        this.opacityLayout = (RelativeLayout) findViewById(R.id.OpacityLayout);
        this.bgColorList = (HorizontalListView) findViewById(R.id.BgColorList);
        final bpw adapter = new bpw(getApplicationContext(), this.colorPalette,  0);
        this.bgColorList.setAdapter(adapter);
        this.bgButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseKeypadImageActivityGreen.this.opacityButton.setBackgroundResource(R.drawable.opacity_unpresed);
                ChooseKeypadImageActivityGreen.this.bgButton.setBackgroundResource(R.drawable.backgroundchage_presed);
                ChooseKeypadImageActivityGreen.this.opacityLayout.setVisibility(View.GONE);
                ChooseKeypadImageActivityGreen.this.imageBgLayout.setVisibility(View.VISIBLE);
            }
        });
        this.opacityButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChooseKeypadImageActivityGreen.this.opacityButton.setBackgroundResource(R.drawable.opacity_presed);
                ChooseKeypadImageActivityGreen.this.bgButton.setBackgroundResource(R.drawable.backgroundchage_unpresed);
                ChooseKeypadImageActivityGreen.this.opacityLayout.setVisibility(View.VISIBLE);
                ChooseKeypadImageActivityGreen.this.imageBgLayout.setVisibility(View.GONE);
            }
        });
        // Position 0 opens the custom picker. Any other position stores the palette color in bpo.y
        // and its index in the current orientation's color set id. It also sets both color flags,
        // so the color shows in either orientation. Example: position 3 in portrait makes bpo.y
        // colorPalette[3] and saves 3 under backgroundColorsetid.
        this.bgColorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    ChooseKeypadImageActivityGreen.this.pickBackgroundColor();
                    return;
                }
                String str;
                bpo.a = position;
                bpo.y = ChooseKeypadImageActivityGreen.this.colorPalette[position];
                // The background color also becomes textColor, the start color of the next custom
                // text picker. bpo.aE, the color actually drawn on the labels, is untouched.
                ChooseKeypadImageActivityGreen.this.textColor = bpo.y;
                if (ChooseKeypadImageActivityGreen.this.landscape) {
                    bpo.w = position;
                    str = "backgroundColorsetidLand";
                } else {
                    bpo.v = position;
                    str = "backgroundColorsetid";
                }
                ChooseKeypadImageActivityGreen.this.prefsEditor.putInt(str, position);
                bpo.aa = true;
                ChooseKeypadImageActivityGreen.this.prefsEditor.putBoolean("ispotraitbgcolorchange", true);
                bpo.Z = true;
                ChooseKeypadImageActivityGreen.this.prefsEditor.putBoolean("islandscapebgcolorchange", true);
                ChooseKeypadImageActivityGreen.this.prefsEditor.putInt("defaultBgColor", bpo.y);
                if (bpo.X) {
                    ChooseKeypadImageActivityGreen.this.prefsEditor.apply();
                } else {
                    ChooseKeypadImageActivityGreen.this.prefsEditor.commit();
                }
                // Redraws the list cells now that the shared selection has changed.
                adapter.notifyDataSetChanged();
                ChooseKeypadImageActivityGreen.this.updateImageButtonVisibility();
                ChooseKeypadImageActivityGreen.this.showProgress();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ChooseKeypadImageActivityGreen.this.setLandscapeLayout(ChooseKeypadImageActivityGreen.this.landscape);
                        ChooseKeypadImageActivityGreen.this.applyThemeFontAndColors();
                        ChooseKeypadImageActivityGreen.this.clearKeyBackgrounds();
                        ChooseKeypadImageActivityGreen.this.applyKeyBackgrounds();
                    }
                }, 2000);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ChooseKeypadImageActivityGreen.this.hideProgress();
                        Toast.makeText(ChooseKeypadImageActivityGreen.this.getApplicationContext(), "Background Color Successfully Set", Toast.LENGTH_SHORT).show();
                    }
                }, 3000);
            }
        });
    }

    /**
     * Each call builds a new non-cancelable dialog and stores it in the one field that
     * hideProgress dismisses. It then blocks the six main controls through disableButtons.
     */
    private void showProgress() {
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Please Wait...");
        this.progressDialog.setCancelable(false);
        this.progressDialog.setTitle(getResources().getString(com.edmodo.cropper.R.string.app_name));
        this.progressDialog.show();
        disableButtons();
    }

    /**
     * Buttons are re-enabled only if the stored dialog is still showing. Exceptions from dismiss,
     * such as when the activity window is already gone, are swallowed so a delayed call cannot
     * crash the activity.
     */
    private void hideProgress() {
        try {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                enableButtons();
                this.progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds the label typeface and color and the tinted icon drawables from bpo state, then
     * applies the key and top-bar opacity. Font index 0 uses the rob.ttf asset and falls back to
     * default bold if that fails. Any other index loads bpo.H[bpo.c]. Needs the views from
     * initKeyButtons and both background drawables from onCreate.
     */
    private void applyThemeFontAndColors() {
        if (bpo.c == 0) {
            try {
                this.currentTypeface = Typeface.createFromAsset(getAssets(), "rob.ttf");
            } catch (Exception e) {
                this.currentTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
            }
        } else {
            this.currentTypeface = Typeface.createFromAsset(getAssets(), bpo.H[bpo.c]);
        }
        this.closeDrawable = getResources().getDrawable(R.drawable.close_unpresed10);
        this.menuDrawable = getResources().getDrawable(R.drawable.menu_unpresed10);
        this.emojiDrawable = getResources().getDrawable(R.drawable.emoji_unpresed10);
        this.searchDrawable = getResources().getDrawable(R.drawable.search_unpresed10);
        this.shiftDrawable = getResources().getDrawable(R.drawable.btn_shift_off10);
        this.backDrawable = getResources().getDrawable(R.drawable.btn_back10);
        this.spaceDrawable = getResources().getDrawable(R.drawable.btn_space10);
        this.enterDrawable = getResources().getDrawable(R.drawable.btn_enter10);
        // The same typeface goes to all 29 labels: the 26 letters plus dot, comma and the number
        // key. The color loop below covers the same 29.
        this.labelQ.setTypeface(this.currentTypeface);
        this.labelW.setTypeface(this.currentTypeface);
        this.labelE.setTypeface(this.currentTypeface);
        this.labelR.setTypeface(this.currentTypeface);
        this.labelT.setTypeface(this.currentTypeface);
        this.labelY.setTypeface(this.currentTypeface);
        this.labelU.setTypeface(this.currentTypeface);
        this.labelI.setTypeface(this.currentTypeface);
        this.labelO.setTypeface(this.currentTypeface);
        this.labelP.setTypeface(this.currentTypeface);
        this.labelA.setTypeface(this.currentTypeface);
        this.labelS.setTypeface(this.currentTypeface);
        this.labelD.setTypeface(this.currentTypeface);
        this.labelF.setTypeface(this.currentTypeface);
        this.labelG.setTypeface(this.currentTypeface);
        this.labelH.setTypeface(this.currentTypeface);
        this.labelJ.setTypeface(this.currentTypeface);
        this.labelK.setTypeface(this.currentTypeface);
        this.labelL.setTypeface(this.currentTypeface);
        this.labelZ.setTypeface(this.currentTypeface);
        this.labelX.setTypeface(this.currentTypeface);
        this.labelC.setTypeface(this.currentTypeface);
        this.labelV.setTypeface(this.currentTypeface);
        this.labelB.setTypeface(this.currentTypeface);
        this.labelN.setTypeface(this.currentTypeface);
        this.labelM.setTypeface(this.currentTypeface);
        this.labelDot.setTypeface(this.currentTypeface);
        this.labelComma.setTypeface(this.currentTypeface);
        this.labelNum.setTypeface(this.currentTypeface);
        this.labelQ.setTextColor(bpo.aE);
        this.labelW.setTextColor(bpo.aE);
        this.labelE.setTextColor(bpo.aE);
        this.labelR.setTextColor(bpo.aE);
        this.labelT.setTextColor(bpo.aE);
        this.labelY.setTextColor(bpo.aE);
        this.labelU.setTextColor(bpo.aE);
        this.labelI.setTextColor(bpo.aE);
        this.labelO.setTextColor(bpo.aE);
        this.labelP.setTextColor(bpo.aE);
        this.labelA.setTextColor(bpo.aE);
        this.labelS.setTextColor(bpo.aE);
        this.labelD.setTextColor(bpo.aE);
        this.labelF.setTextColor(bpo.aE);
        this.labelG.setTextColor(bpo.aE);
        this.labelH.setTextColor(bpo.aE);
        this.labelJ.setTextColor(bpo.aE);
        this.labelK.setTextColor(bpo.aE);
        this.labelL.setTextColor(bpo.aE);
        this.labelZ.setTextColor(bpo.aE);
        this.labelX.setTextColor(bpo.aE);
        this.labelC.setTextColor(bpo.aE);
        this.labelV.setTextColor(bpo.aE);
        this.labelB.setTextColor(bpo.aE);
        this.labelN.setTextColor(bpo.aE);
        this.labelM.setTextColor(bpo.aE);
        this.labelDot.setTextColor(bpo.aE);
        this.labelComma.setTextColor(bpo.aE);
        this.labelNum.setTextColor(bpo.aE);
        // SRC_IN keeps each icon's shape and alpha but replaces its pixels with bpo.aE, so one
        // color tints all eight icons.
        this.closeDrawable.setColorFilter(new PorterDuffColorFilter(bpo.aE, PorterDuff.Mode.SRC_IN));
        this.menuDrawable.setColorFilter(new PorterDuffColorFilter(bpo.aE, PorterDuff.Mode.SRC_IN));
        this.emojiDrawable.setColorFilter(new PorterDuffColorFilter(bpo.aE, PorterDuff.Mode.SRC_IN));
        this.searchDrawable.setColorFilter(new PorterDuffColorFilter(bpo.aE, PorterDuff.Mode.SRC_IN));
        this.shiftDrawable.setColorFilter(new PorterDuffColorFilter(bpo.aE, PorterDuff.Mode.SRC_IN));
        this.backDrawable.setColorFilter(new PorterDuffColorFilter(bpo.aE, PorterDuff.Mode.SRC_IN));
        this.spaceDrawable.setColorFilter(new PorterDuffColorFilter(bpo.aE, PorterDuff.Mode.SRC_IN));
        this.enterDrawable.setColorFilter(new PorterDuffColorFilter(bpo.aE, PorterDuff.Mode.SRC_IN));
        // setBackground exists from API 16, and setBackgroundDrawable is used below that.
        // clearKeyBackgrounds and applyKeyBackgrounds split the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.delIcon.setBackground(this.backDrawable);
            this.enterIcon.setBackground(this.enterDrawable);
            this.shiftIcon.setBackground(this.shiftDrawable);
            this.spaceIcon.setBackground(this.spaceDrawable);
            this.menuButton.setBackground(this.menuDrawable);
            this.emojiButton.setBackground(this.emojiDrawable);
            this.searchButton.setBackground(this.searchDrawable);
            this.closeButton.setBackground(this.closeDrawable);
            this.changeWeightLayout.setBackground(this.topBgDrawable);
        } else {
            this.delIcon.setBackgroundDrawable(this.backDrawable);
            this.enterIcon.setBackgroundDrawable(this.enterDrawable);
            this.shiftIcon.setBackgroundDrawable(this.shiftDrawable);
            this.spaceIcon.setBackgroundDrawable(this.spaceDrawable);
            this.menuButton.setBackgroundDrawable(this.menuDrawable);
            this.emojiButton.setBackgroundDrawable(this.emojiDrawable);
            this.searchButton.setBackgroundDrawable(this.searchDrawable);
            this.closeButton.setBackgroundDrawable(this.closeDrawable);
            this.changeWeightLayout.setBackgroundDrawable(this.topBgDrawable);
        }

        // All 33 keys share this one Drawable instance, so a single setAlpha changes every key.
        // bpo.aK and bpo.aL are 0 to 255 alpha values updated by the opacity seek bar.
        this.keyBgDrawable.setAlpha(bpo.aK);
        this.topBgDrawable.setAlpha(bpo.aL);
    }

    /**
     * Buttons stay disabled while the dialog is open and are re-enabled on dismiss and after any
     * choice. Choices are matched by label text, so the options must keep these exact strings.
     * Camera results return with request code 99 and gallery picks with 98.
     */
    private void showImageSourceDialog() {
        final String[] options = new String[]{"Take Photo", "Choose from Library", "Cancel"};
        disableButtons();
        final al dialog = new al(this, options);
        dialog.c("Select Photo!").a(getResources().getColor(R.color.Dialog_title_bg_color)).a("a").b("b").show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface di) {
                ChooseKeypadImageActivityGreen.this.enableButtons();
            }
        });
        dialog.a(new af() {
            public void a(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (options[position].equals("Take Photo")) {
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera saves into tempPhotoFile and returns no bitmap in the result
                        // intent.
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(ChooseKeypadImageActivityGreen.tempPhotoFile));
                        ChooseKeypadImageActivityGreen.this.startActivityForResult(cameraIntent, 99);
                        dialog.dismiss();
                    } else if (options[position].equals("Choose from Library")) {
                        // ACTION_PICK on the external images collection, limited to image types.
                        // The chosen item's URI comes back as the result data.
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        intent.setType("image/*");
                        ChooseKeypadImageActivityGreen.this.startActivityForResult(intent, 98);
                        dialog.dismiss();
                    } else if (options[position].equals("Cancel")) {
                        dialog.dismiss();
                    }
                } catch (Exception ex) {
                    Toast.makeText(ChooseKeypadImageActivityGreen.this.getApplicationContext(), "Not Supported Device", Toast.LENGTH_LONG).show();
                }
                ChooseKeypadImageActivityGreen.this.enableButtons();
            }
        });
    }

    /**
     * Only these six controls are blocked; other views keep their clickable state.
     */
    private void disableButtons() {
        this.chooseBgButton.setClickable(false);
        this.clearBgButton.setClickable(false);
        this.colorButton.setClickable(false);
        this.fontButton.setClickable(false);
        this.portraitButton.setClickable(false);
        this.landscapeButton.setClickable(false);
    }

    /**
     * Reverses disableButtons for the same six controls.
     */
    private void enableButtons() {
        this.chooseBgButton.setClickable(true);
        this.clearBgButton.setClickable(true);
        this.colorButton.setClickable(true);
        this.fontButton.setClickable(true);
        this.portraitButton.setClickable(true);
        this.landscapeButton.setClickable(true);
    }

    /**
     * If adController is null or adController.a() returns false, the font panel opens now.
     * Otherwise adController.b() is called, and the panel is opened later by the listener's c()
     * from createInterstitial.
     */
    private void showFontSelectPanel() {
        if (this.adController == null || !this.adController.a()) {
            this.imageLayout.setVisibility(View.GONE);
            this.fontColorLayout.setVisibility(View.GONE);
            this.fontSelectLayout.setVisibility(View.VISIBLE);
            this.bgColorButton.setBackgroundResource(R.drawable.bgcolor_unpresed);
            this.fontButton.setBackgroundResource(R.drawable.preview_font_presed);
            this.colorButton.setBackgroundResource(R.drawable.preview_color_unpresed);
            return;
        }
        this.adController.b();
    }

    /**
     * Finds the three tool panels and wires the font color and font lists. Both click handlers
     * ignore a tap on the currently selected position (bpo.b for colors, bpo.c for fonts), so
     * repeating a choice neither saves nor redraws.
     */
    private void initFontAndColorLists() {
        this.imageLayout = (RelativeLayout) findViewById(R.id.ImageLayout);
        this.fontColorLayout = (RelativeLayout) findViewById(R.id.FontColorLayout);
        this.fontSelectLayout = (RelativeLayout) findViewById(R.id.FontSelectLayout);
        this.fontColorList = (HorizontalListView) findViewById(R.id.FontColorList);
        this.fontList = (HorizontalListView) findViewById(R.id.FontList);
        final bpw colorAdapter = new bpw(getApplicationContext(), this.colorPalette, 1);
        this.fontColorList.setAdapter(colorAdapter);
        this.fontColorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 opens the custom text picker with alpha off. It never reaches the
                // bpo.b check, so it opens even when bpo.b is 0.
                if (position == 0) {
                    ChooseKeypadImageActivityGreen.this.pickTextColor(false, true);
                } else if (position != bpo.b) {
                    // A preset resets bpo.F and flg_lang_change to 0 and stores its index. bpo.b
                    // is then updated before the list redraws.
                    bpo.F = 0;
                    ChooseKeypadImageActivityGreen.this.prefsEditor.putInt("flg_lang_change", 0);
                    ChooseKeypadImageActivityGreen.this.prefsEditor.putInt("CurrFontColor", position);
                    if (bpo.X) {
                        ChooseKeypadImageActivityGreen.this.prefsEditor.apply();
                    } else {
                        ChooseKeypadImageActivityGreen.this.prefsEditor.commit();
                    }
                    bpo.b = position;
                    colorAdapter.notifyDataSetChanged();
                    // textColor takes the palette color, and applyTextColor publishes it to bpo.aE
                    // and textColorCode. Example: position 5 stores CurrFontColor 5 and draws the
                    // labels in colorPalette[5].
                    ChooseKeypadImageActivityGreen.this.textColor = ChooseKeypadImageActivityGreen.this.colorPalette[position];
                    ChooseKeypadImageActivityGreen.this.applyTextColor(true);
                }
            }
        });
        populateFontNames();
        final bqa fontAdapter = new bqa(getApplicationContext(), this.fontNames);
        this.fontList.setAdapter(fontAdapter);
        // A new font stores CurrFontStyle and sets bpo.c to the list position. During the redraw,
        // applyThemeFontAndColors uses bpo.c as the index into bpo.H.
        this.fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != bpo.c) {
                    bpo.F = 0;
                    ChooseKeypadImageActivityGreen.this.prefsEditor.putInt("flg_lang_change", 0);
                    ChooseKeypadImageActivityGreen.this.prefsEditor.putInt("CurrFontStyle", position);
                    if (bpo.X) {
                        ChooseKeypadImageActivityGreen.this.prefsEditor.apply();
                    } else {
                        ChooseKeypadImageActivityGreen.this.prefsEditor.commit();
                    }
                    bpo.c = position;
                    fontAdapter.notifyDataSetChanged();
                    ChooseKeypadImageActivityGreen.this.resetKeyboardPreview();
                }
            }
        });
    }

    /**
     * Display names for the font list, 33 entries. Position is the only link to the typeface:
     * index 0 loads rob.ttf and any index n above 0 loads bpo.H[n], so inserting or reordering a
     * name shifts every later font.
     */
    private void populateFontNames() {
        this.fontNames = new ArrayList<>();
        this.fontNames.add("Default");
        this.fontNames.add("Serif-Regular");
        this.fontNames.add("Serif-Bold");
        this.fontNames.add("Serif-Italic");
        this.fontNames.add("Serif-Bolditalic");
        this.fontNames.add("Closeup Font");
        this.fontNames.add("Panefresco Font");
        this.fontNames.add("Aardvark Cafe Font");
        this.fontNames.add("Ultra Font");
        this.fontNames.add("Typewritter Font");
        this.fontNames.add("AYearWithoutRain Font");
        this.fontNames.add("AA TypeWritter Font");
        this.fontNames.add("Abricos Font");
        this.fontNames.add("Texgy Recursor Font");
        this.fontNames.add("King Richard Font");
        this.fontNames.add("Alienoid Flux Font");
        this.fontNames.add("Leander Font");
        this.fontNames.add("Maiden Orange Font");
        this.fontNames.add("Marketing Script Font");
        this.fontNames.add("Becker Font");
        this.fontNames.add("Podkova Font");
        this.fontNames.add("Renault Font");
        this.fontNames.add("X-Files Font");
        this.fontNames.add("Monitorica-Rg Font");
        this.fontNames.add("Johanna Italic Font");
        this.fontNames.add("London Font");
        this.fontNames.add("Sofia Font");
        this.fontNames.add("Slot Font");
        this.fontNames.add("ShortStack Font");
        this.fontNames.add("Rousseau Font");
        this.fontNames.add("Twilight Font");
        this.fontNames.add("Kenny Font");
        this.fontNames.add("Redressed Font");
    }

    /**
     * Opens the color picker at textColor; supportsAlpha toggles the picker's alpha slider. OK
     * stores the color and applies it; cancel leaves everything as it was.
     */
    private void pickTextColor(final boolean supportsAlpha, final boolean applyNow) {
        new AmbilWarnaDialog(this, this.textColor, supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            public void onOk(AmbilWarnaDialog dialog, int color) {
                ChooseKeypadImageActivityGreen.this.textColor = color;
                ChooseKeypadImageActivityGreen.this.applyTextColor(applyNow);
            }

            public void onCancel(AmbilWarnaDialog dialog) {
            }
        }).show();
    }

    /**
     * Publishes textColor as bpo.aE and sets bpo.M, saving both to preferences. It then redraws
     * the keys behind the progress dialog and shows a toast at three seconds.
     */
    void applyTextColor(boolean applyTextColor) {
        bpo.aE = this.textColor;
        bpo.M = true;
        this.prefsEditor.putBoolean("isColorCodeChange", true);
        this.prefsEditor.putInt("textColorCode", bpo.aE);
        if (bpo.X) {
            this.prefsEditor.apply();
        } else {
            this.prefsEditor.commit();
        }
        showProgress();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ChooseKeypadImageActivityGreen.this.applyThemeFontAndColors();
                ChooseKeypadImageActivityGreen.this.clearKeyBackgrounds();
                ChooseKeypadImageActivityGreen.this.applyKeyBackgrounds();
            }
        }, 2000);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ChooseKeypadImageActivityGreen.this.hideProgress();
                Toast.makeText(ChooseKeypadImageActivityGreen.this.getApplicationContext(), "Color Successfully Set", Toast.LENGTH_SHORT).show();
            }
        }, 3000);
    }

    /**
     * Redraws the whole preview behind the progress dialog: typeface, colors and backgrounds at
     * two seconds, dialog closed at three. Handlers created on the UI thread post to its looper,
     * so both runnables run on the UI thread.
     */
    public void resetKeyboardPreview() {
        showProgress();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ChooseKeypadImageActivityGreen.this.applyThemeFontAndColors();
                ChooseKeypadImageActivityGreen.this.clearKeyBackgrounds();
                ChooseKeypadImageActivityGreen.this.applyKeyBackgrounds();
            }
        }, 2000);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                ChooseKeypadImageActivityGreen.this.hideProgress();
            }
        }, 3000);
    }

    /**
     * A view ignores setBackground with the drawable it already holds. Clearing all 33 keys first
     * makes applyKeyBackgrounds reattach keyBgDrawable and redraw it with its current alpha.
     */
    private void clearKeyBackgrounds() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.keyQ.setBackground(null);
            this.keyW.setBackground(null);
            this.keyE.setBackground(null);
            this.keyR.setBackground(null);
            this.keyT.setBackground(null);
            this.keyY.setBackground(null);
            this.keyU.setBackground(null);
            this.keyI.setBackground(null);
            this.keyO.setBackground(null);
            this.keyP.setBackground(null);
            this.keyA.setBackground(null);
            this.keyS.setBackground(null);
            this.keyD.setBackground(null);
            this.keyF.setBackground(null);
            this.keyG.setBackground(null);
            this.keyH.setBackground(null);
            this.keyJ.setBackground(null);
            this.keyK.setBackground(null);
            this.keyL.setBackground(null);
            this.keyZ.setBackground(null);
            this.keyX.setBackground(null);
            this.keyC.setBackground(null);
            this.keyV.setBackground(null);
            this.keyB.setBackground(null);
            this.keyN.setBackground(null);
            this.keyM.setBackground(null);
            this.dotButton.setBackground(null);
            this.commaButton.setBackground(null);
            this.shiftButton.setBackground(null);
            this.deleteButton.setBackground(null);
            this.spaceButton.setBackground(null);
            this.enterButton.setBackground(null);
            this.numButton.setBackground(null);
            return;
        }
        this.keyQ.setBackgroundDrawable(null);
        this.keyW.setBackgroundDrawable(null);
        this.keyE.setBackgroundDrawable(null);
        this.keyR.setBackgroundDrawable(null);
        this.keyT.setBackgroundDrawable(null);
        this.keyY.setBackgroundDrawable(null);
        this.keyU.setBackgroundDrawable(null);
        this.keyI.setBackgroundDrawable(null);
        this.keyO.setBackgroundDrawable(null);
        this.keyP.setBackgroundDrawable(null);
        this.keyA.setBackgroundDrawable(null);
        this.keyS.setBackgroundDrawable(null);
        this.keyD.setBackgroundDrawable(null);
        this.keyF.setBackgroundDrawable(null);
        this.keyG.setBackgroundDrawable(null);
        this.keyH.setBackgroundDrawable(null);
        this.keyJ.setBackgroundDrawable(null);
        this.keyK.setBackgroundDrawable(null);
        this.keyL.setBackgroundDrawable(null);
        this.keyZ.setBackgroundDrawable(null);
        this.keyX.setBackgroundDrawable(null);
        this.keyC.setBackgroundDrawable(null);
        this.keyV.setBackgroundDrawable(null);
        this.keyB.setBackgroundDrawable(null);
        this.keyN.setBackgroundDrawable(null);
        this.keyM.setBackgroundDrawable(null);
        this.dotButton.setBackgroundDrawable(null);
        this.commaButton.setBackgroundDrawable(null);
        this.shiftButton.setBackgroundDrawable(null);
        this.deleteButton.setBackgroundDrawable(null);
        this.spaceButton.setBackgroundDrawable(null);
        this.enterButton.setBackgroundDrawable(null);
        this.numButton.setBackgroundDrawable(null);
    }

    /**
     * Gives all 33 keys the shared keyBgDrawable and the top bar topBgDrawable, and uses the same
     * API 16 split as the clearing step.
     */
    private void applyKeyBackgrounds() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.keyQ.setBackground(this.keyBgDrawable);
            this.keyW.setBackground(this.keyBgDrawable);
            this.keyE.setBackground(this.keyBgDrawable);
            this.keyR.setBackground(this.keyBgDrawable);
            this.keyT.setBackground(this.keyBgDrawable);
            this.keyY.setBackground(this.keyBgDrawable);
            this.keyU.setBackground(this.keyBgDrawable);
            this.keyI.setBackground(this.keyBgDrawable);
            this.keyO.setBackground(this.keyBgDrawable);
            this.keyP.setBackground(this.keyBgDrawable);
            this.keyA.setBackground(this.keyBgDrawable);
            this.keyS.setBackground(this.keyBgDrawable);
            this.keyD.setBackground(this.keyBgDrawable);
            this.keyF.setBackground(this.keyBgDrawable);
            this.keyG.setBackground(this.keyBgDrawable);
            this.keyH.setBackground(this.keyBgDrawable);
            this.keyJ.setBackground(this.keyBgDrawable);
            this.keyK.setBackground(this.keyBgDrawable);
            this.keyL.setBackground(this.keyBgDrawable);
            this.keyZ.setBackground(this.keyBgDrawable);
            this.keyX.setBackground(this.keyBgDrawable);
            this.keyC.setBackground(this.keyBgDrawable);
            this.keyV.setBackground(this.keyBgDrawable);
            this.keyB.setBackground(this.keyBgDrawable);
            this.keyN.setBackground(this.keyBgDrawable);
            this.keyM.setBackground(this.keyBgDrawable);
            this.dotButton.setBackground(this.keyBgDrawable);
            this.commaButton.setBackground(this.keyBgDrawable);
            this.shiftButton.setBackground(this.keyBgDrawable);
            this.deleteButton.setBackground(this.keyBgDrawable);
            this.spaceButton.setBackground(this.keyBgDrawable);
            this.enterButton.setBackground(this.keyBgDrawable);
            this.numButton.setBackground(this.keyBgDrawable);
            this.changeWeightLayout.setBackground(this.topBgDrawable);
            return;
        }
        this.keyQ.setBackgroundDrawable(this.keyBgDrawable);
        this.keyW.setBackgroundDrawable(this.keyBgDrawable);
        this.keyE.setBackgroundDrawable(this.keyBgDrawable);
        this.keyR.setBackgroundDrawable(this.keyBgDrawable);
        this.keyT.setBackgroundDrawable(this.keyBgDrawable);
        this.keyY.setBackgroundDrawable(this.keyBgDrawable);
        this.keyU.setBackgroundDrawable(this.keyBgDrawable);
        this.keyI.setBackgroundDrawable(this.keyBgDrawable);
        this.keyO.setBackgroundDrawable(this.keyBgDrawable);
        this.keyP.setBackgroundDrawable(this.keyBgDrawable);
        this.keyA.setBackgroundDrawable(this.keyBgDrawable);
        this.keyS.setBackgroundDrawable(this.keyBgDrawable);
        this.keyD.setBackgroundDrawable(this.keyBgDrawable);
        this.keyF.setBackgroundDrawable(this.keyBgDrawable);
        this.keyG.setBackgroundDrawable(this.keyBgDrawable);
        this.keyH.setBackgroundDrawable(this.keyBgDrawable);
        this.keyJ.setBackgroundDrawable(this.keyBgDrawable);
        this.keyK.setBackgroundDrawable(this.keyBgDrawable);
        this.keyL.setBackgroundDrawable(this.keyBgDrawable);
        this.keyZ.setBackgroundDrawable(this.keyBgDrawable);
        this.keyX.setBackgroundDrawable(this.keyBgDrawable);
        this.keyC.setBackgroundDrawable(this.keyBgDrawable);
        this.keyV.setBackgroundDrawable(this.keyBgDrawable);
        this.keyB.setBackgroundDrawable(this.keyBgDrawable);
        this.keyN.setBackgroundDrawable(this.keyBgDrawable);
        this.keyM.setBackgroundDrawable(this.keyBgDrawable);
        this.dotButton.setBackgroundDrawable(this.keyBgDrawable);
        this.commaButton.setBackgroundDrawable(this.keyBgDrawable);
        this.shiftButton.setBackgroundDrawable(this.keyBgDrawable);
        this.deleteButton.setBackgroundDrawable(this.keyBgDrawable);
        this.spaceButton.setBackgroundDrawable(this.keyBgDrawable);
        this.enterButton.setBackgroundDrawable(this.keyBgDrawable);
        this.numButton.setBackgroundDrawable(this.keyBgDrawable);
        this.changeWeightLayout.setBackgroundDrawable(this.topBgDrawable);
    }

    /**
     * Looks up every key, label and icon view and sets up the opacity seek bar. It must run after
     * percentageText is assigned, because it writes the starting percent there.
     */
    private void initKeyButtons() {
        this.textColor = bpo.aE;
        this.keyQ = (ImageButton) findViewById(R.id.buttonq);
        this.keyW = (ImageButton) findViewById(R.id.buttonw);
        this.keyE = (ImageButton) findViewById(R.id.buttone);
        this.keyR = (ImageButton) findViewById(R.id.buttonr);
        this.keyT = (ImageButton) findViewById(R.id.buttont);
        this.keyY = (ImageButton) findViewById(R.id.buttony);
        this.keyU = (ImageButton) findViewById(R.id.buttonu);
        this.keyI = (ImageButton) findViewById(R.id.buttoni);
        this.keyO = (ImageButton) findViewById(R.id.buttono);
        this.keyP = (ImageButton) findViewById(R.id.buttonp);
        this.keyA = (ImageButton) findViewById(R.id.buttona);
        this.keyS = (ImageButton) findViewById(R.id.buttons);
        this.keyD = (ImageButton) findViewById(R.id.buttond);
        this.keyF = (ImageButton) findViewById(R.id.buttonf);
        this.keyG = (ImageButton) findViewById(R.id.buttong);
        this.keyH = (ImageButton) findViewById(R.id.buttonh);
        this.keyJ = (ImageButton) findViewById(R.id.buttonj);
        this.keyK = (ImageButton) findViewById(R.id.buttonk);
        this.keyL = (ImageButton) findViewById(R.id.buttonl);
        this.keyZ = (ImageButton) findViewById(R.id.buttonz);
        this.keyX = (ImageButton) findViewById(R.id.buttonx);
        this.keyC = (ImageButton) findViewById(R.id.buttonc);
        this.keyV = (ImageButton) findViewById(R.id.buttonv);
        this.keyB = (ImageButton) findViewById(R.id.buttonb);
        this.keyN = (ImageButton) findViewById(R.id.buttonn);
        this.keyM = (ImageButton) findViewById(R.id.buttonm);
        this.dotButton = (ImageButton) findViewById(R.id.buttondot);
        this.commaButton = (ImageButton) findViewById(R.id.buttoncomma);
        this.shiftButton = (ImageButton) findViewById(R.id.buttonshift);
        this.deleteButton = (ImageButton) findViewById(R.id.buttonDel);
        this.enterButton = (ImageButton) findViewById(R.id.buttonENter);
        this.numButton = (ImageButton) findViewById(R.id.buttonnum);
        this.menuButton = (ImageButton) findViewById(R.id.MenuButton);
        this.closeButton = (ImageButton) findViewById(R.id.closeButton);
        this.emojiButton = (ImageButton) findViewById(R.id.emojiButton);
        this.searchButton = (ImageButton) findViewById(R.id.searchButton);
        this.spaceButton = (ImageButton) findViewById(R.id.buttonSpace1);
        this.labelQ = (TextView) findViewById(R.id.textViewq);
        this.labelW = (TextView) findViewById(R.id.textVieww);
        this.labelE = (TextView) findViewById(R.id.textViewe);
        this.labelR = (TextView) findViewById(R.id.textViewr);
        this.labelT = (TextView) findViewById(R.id.textViewt);
        this.labelY = (TextView) findViewById(R.id.textViewy);
        this.labelU = (TextView) findViewById(R.id.textViewu);
        this.labelI = (TextView) findViewById(R.id.textViewi);
        this.labelO = (TextView) findViewById(R.id.textViewo);
        this.labelP = (TextView) findViewById(R.id.textViewp);
        this.labelA = (TextView) findViewById(R.id.textViewa);
        this.labelS = (TextView) findViewById(R.id.textViews);
        this.labelD = (TextView) findViewById(R.id.textViewd);
        this.labelF = (TextView) findViewById(R.id.textViewf);
        this.labelG = (TextView) findViewById(R.id.textViewg);
        this.labelH = (TextView) findViewById(R.id.textViewh);
        this.labelJ = (TextView) findViewById(R.id.textViewj);
        this.labelK = (TextView) findViewById(R.id.textViewk);
        this.labelL = (TextView) findViewById(R.id.textViewl);
        this.labelZ = (TextView) findViewById(R.id.textViewz);
        this.labelX = (TextView) findViewById(R.id.textViewx);
        this.labelC = (TextView) findViewById(R.id.textViewc);
        this.labelV = (TextView) findViewById(R.id.textViewv);
        this.labelB = (TextView) findViewById(R.id.textViewb);
        this.labelN = (TextView) findViewById(R.id.textViewn);
        this.labelM = (TextView) findViewById(R.id.textViewm);
        this.labelDot = (TextView) findViewById(R.id.textViewdot);
        this.labelComma = (TextView) findViewById(R.id.textViewcomma);
        this.labelNum = (TextView) findViewById(R.id.textViewnum);
        // These four icon views receive the tinted delete, shift, space and enter drawables in
        // applyThemeFontAndColors.
        this.delIcon = (ImageView) findViewById(R.id.delIcon);
        this.shiftIcon = (ImageView) findViewById(R.id.shiftIcon);
        this.spaceIcon = (ImageView) findViewById(R.id.spaceIcon);
        this.enterIcon = (ImageView) findViewById(R.id.enterIcon);
        this.opacitySeekBar = (SeekBar) findViewById(R.id.setTranparentKeySeekBar);
        // The percent treats 255 as full. Integer division turns bpo.aK 200 into 200*100/255 =
        // 78%.
        this.percentageText.setText((bpo.aK * 100) / 255 + "%");
        this.opacitySeekBar.setProgress(bpo.aK);
        this.opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Opacity is redrawn and saved only when the finger lifts; onProgressChanged just
            // updates bpo and the label.
            public void onStopTrackingTouch(SeekBar seekBar) {
                ChooseKeypadImageActivityGreen.this.applyThemeFontAndColors();
                ChooseKeypadImageActivityGreen.this.clearKeyBackgrounds();
                ChooseKeypadImageActivityGreen.this.applyKeyBackgrounds();
                // Both opacities are saved together: KeyTrans from bpo.aK and transparentTopbg
                // from bpo.aL.
                ChooseKeypadImageActivityGreen.this.prefsEditor.putInt("transparentTopbg", bpo.aL);
                ChooseKeypadImageActivityGreen.this.prefsEditor.putInt("KeyTrans", bpo.aK);
                if (bpo.X) {
                    ChooseKeypadImageActivityGreen.this.prefsEditor.apply();
                } else {
                    ChooseKeypadImageActivityGreen.this.prefsEditor.commit();
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // bpo.aL follows bpo.aK. Above 127 the top bar becomes fully opaque at 255; from 41 to
            // 127 the value is doubled, so 100 gives 200. At 40 or below bpo.aL keeps its previous
            // value.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                bpo.aK = progress;
                ChooseKeypadImageActivityGreen.this.percentageText.setText((bpo.aK * 100) / 255 + "%");
                if (bpo.aK > 127) {
                    bpo.aL = 255;
                } else if (bpo.aK > 40) {
                    bpo.aL = bpo.aK * 2;
                }
            }
        });
    }

    @SuppressLint("NewApi")
    public void showSettingsPopup(final Context context, ImageButton anchorButton) {
        View popupView = ((LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popupdialog, null);
        ListView listView = (ListView) popupView.findViewById(R.id.listView1);
        ArrayAdapter<String> listViewAdaptor = new ArrayAdapter<>(getApplicationContext(), R.layout.menu_list_items_green, R.id.textdata, this.menuItems);
        listView.setAdapter(listViewAdaptor);
        // Passing true makes the popup focusable so it receives touches and key events.
        final PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // An empty BitmapDrawable background lets the popup close on an outside touch on older
        // Android versions.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setAnimationStyle(R.style.PauseDialogAnimation);
        popup.showAsDropDown(anchorButton, (int) getResources().getDimension(R.dimen.popup_x), (int) getResources().getDimension(R.dimen.popup_y));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        try {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, ChooseKeypadImageActivityGreen.this.getResources().getString(com.edmodo.cropper.R.string.app_name));
                            // The shared text carries the app's store address, built from the
                            // package name.
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName() + " \n\n");
                            ChooseKeypadImageActivityGreen.this.startActivity(Intent.createChooser(shareIntent, "Choose one"));
                            break;
                        } catch (Exception e) {
                            break;
                        }
                    case 1:
                        try {
                            // The market scheme needs a store app. ActivityNotFoundException means
                            // none is installed, and the same page is opened over HTTP instead.
                            ChooseKeypadImageActivityGreen.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                            break;
                        } catch (ActivityNotFoundException e3) {
                            ChooseKeypadImageActivityGreen.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                            break;
                        }
                    default:
                        return;
                }
                // Reached after either case's break, including both catch branches, so the popup
                // also closes when sharing fails.
                popup.dismiss();
            }
        });
    }

    /**
     * Builds a new be for this activity, set up with the interstitial_full_screen1 string and a
     * listener. The listener's a() and a(int) do nothing; its c() opens the font panel the same
     * way showFontSelectPanel does.
     */
    private be createInterstitial() {
        be interstitialAd = new be(this);
        interstitialAd.a(getString(R.string.interstitial_full_screen1));
        interstitialAd.a(new az() {
            public void a() {
            }

            public void a(int errorCode) {
            }

            public void c() {
                ChooseKeypadImageActivityGreen.this.imageLayout.setVisibility(View.GONE);
                ChooseKeypadImageActivityGreen.this.fontColorLayout.setVisibility(View.GONE);
                ChooseKeypadImageActivityGreen.this.fontSelectLayout.setVisibility(View.VISIBLE);
                ChooseKeypadImageActivityGreen.this.bgColorButton.setBackgroundResource(R.drawable.bgcolor_unpresed);
                ChooseKeypadImageActivityGreen.this.fontButton.setBackgroundResource(R.drawable.preview_font_presed);
                ChooseKeypadImageActivityGreen.this.colorButton.setBackgroundResource(R.drawable.preview_color_unpresed);
            }
        });

        return interstitialAd;
    }

    /**
     * Handles four kinds of successful results. Codes 98 (gallery pick) and 99 (camera shot) both
     * prepare tempPhotoFile and open the crop screen with request 7. Code 100 only redraws the
     * keys. Any other code, including 7 from the crop screen, reloads the orientation's saved
     * image and redraws.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picker, camera and crop results are all ignored.
        if (resultCode == RESULT_OK) {
            Intent cropIntent;
            switch (requestCode) {
                case 98:
                    Uri uri = data.getData();
                    String realPath = null;
                    try {
                        // If the first path lookup throws, bpo.b is tried next. If both throw, or
                        // the image cannot be decoded below, the crop screen does not open.
                        realPath = bpo.a(getApplicationContext(), uri);
                    } catch (Exception e) {
                        try {
                            realPath = bpo.b(getApplicationContext(), uri);
                        } catch (Exception e2) {
                            Toast.makeText(getApplicationContext(), "Load Image failed. Try again", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                    try {
                        // Two-pass decode. inJustDecodeBounds fills outWidth and outHeight without
                        // allocating pixels. bpo.a turns those bounds, with bpo.aN and bpo.I minus
                        // 100, into inSampleSize, and the second pass decodes at that reduced
                        // scale. An inSampleSize of 4 decodes a 4000x3000 image as 1000x750.
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(realPath, options);
                        options.inSampleSize = bpo.a(options, bpo.aN, bpo.I - 100);
                        options.inJustDecodeBounds = false;
                        Bitmap bm = rotateBitmapByExif(new File(realPath), BitmapFactory.decodeFile(realPath, options));
                        // Quality 100 keeps JPEG loss low. The stream is closed in finally even
                        // when compress or flush throws.
                        FileOutputStream fos = new FileOutputStream(tempPhotoFile);
                        try {
                            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                        } finally {
                            fos.close();
                        }
                    } catch (Exception e3) {
                        Toast.makeText(getApplicationContext(), "Load Image failed. Try again", Toast.LENGTH_LONG).show();
                        return;
                    }
                    cropIntent = new Intent(this, ImageCropActivityGreen.class);
                    // flg passes the current orientation to the crop screen.
                    cropIntent.putExtra("flg", this.landscape);
                    startActivityForResult(cropIntent, 7);
                    return;
                // Camera shots arrive in tempPhotoFile itself, so the file is read, shrunk, turned
                // upright and written back in place. If that throws, the trace is printed and the
                // crop screen still opens on whatever the file holds.
                case 99:
                    try {
                        BitmapFactory.Options options2 = new BitmapFactory.Options();
                        options2.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath(), options2);
                        options2.inSampleSize = bpo.a(options2, bpo.aN, bpo.I - 100);
                        options2.inJustDecodeBounds = false;
                        Bitmap bitmap = rotateBitmapByExif(tempPhotoFile, BitmapFactory.decodeFile(tempPhotoFile.getAbsolutePath(), options2));
                        FileOutputStream fileOutputStream = new FileOutputStream(tempPhotoFile);
                        try {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                            fileOutputStream.flush();
                        } finally {
                            fileOutputStream.close();
                        }
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                    cropIntent = new Intent(this, ImageCropActivityGreen.class);
                    cropIntent.putExtra("flg", this.landscape);
                    startActivityForResult(cropIntent, 7);
                    return;
                // Request 100 redraws the keys behind the progress dialog without touching the
                // preview image.
                case 100:
                    try {
                        showProgress();
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                ChooseKeypadImageActivityGreen.this.clearKeyBackgrounds();
                                ChooseKeypadImageActivityGreen.this.applyKeyBackgrounds();
                                ChooseKeypadImageActivityGreen.this.applyThemeFontAndColors();
                            }
                        }, 2000);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                ChooseKeypadImageActivityGreen.this.hideProgress();
                            }
                        }, 3000);
                        return;
                    } catch (Exception e5) {
                        return;
                    }
                // Reached by crop result 7 and any other successful code. The saved image for the
                // current orientation is shown, and clearBgButton follows bpo.P in landscape or
                // bpo.R in portrait.
                default:
                    try {
                        if (this.landscape) {
                            this.previewImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image_land.png"));
                        } else {
                            this.previewImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image.png"));
                        }
                        if (this.landscape) {
                            if (bpo.P) {
                                this.clearBgButton.setVisibility(View.VISIBLE);
                            } else {
                                this.clearBgButton.setVisibility(View.GONE);
                            }
                        } else if (bpo.R) {
                            this.clearBgButton.setVisibility(View.VISIBLE);
                        } else {
                            this.clearBgButton.setVisibility(View.GONE);
                        }
                        this.chooseBgButton.setVisibility(View.VISIBLE);
                        updateImageButtonVisibility();
                        showProgress();
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                ChooseKeypadImageActivityGreen.this.clearKeyBackgrounds();
                                ChooseKeypadImageActivityGreen.this.applyKeyBackgrounds();
                                ChooseKeypadImageActivityGreen.this.applyThemeFontAndColors();
                            }
                        }, 2000);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                ChooseKeypadImageActivityGreen.this.hideProgress();
                            }
                        }, 3000);
                        return;
                    } catch (Exception e6) {
                        return;
                    }
            }
        }
    }

    /**
     * Clears the image first. If the orientation's color flag is set (bpo.Z for landscape, bpo.aa
     * for portrait), it paints bpo.y as a solid background; otherwise it shows the saved keyboard
     * image on white. Both orientations share bpo.y, so a color set for one shows in the other
     * when that orientation's flag is on.
     */
    void refreshPreviewImage() {
        this.previewImage.setImageBitmap(null);
        if (this.landscape) {
            if (bpo.Z) {
                this.previewImage.setBackgroundColor(bpo.y);
            } else {
                this.previewImage.setBackgroundColor(Color.WHITE);
                this.previewImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image_land.png"));
            }
        } else if (bpo.aa) {
            this.previewImage.setBackgroundColor(bpo.y);
        } else {
            this.previewImage.setBackgroundColor(Color.WHITE);
            this.previewImage.setImageBitmap(BitmapFactory.decodeFile(getFilesDir() + "/keyboard_image.png"));
        }
    }

    /**
     * Below Android 6 the permission is granted at install, so this returns true. Otherwise it
     * returns true when the permission is granted, or requests it with code 185 and returns false;
     * the answer arrives in onRequestPermissionsResult.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 185);
        return false;
    }

    /**
     * Only code 185 is handled. A grant reopens the photo source dialog the tap asked for. A
     * denial, or an empty result array as when the request is interrupted, shows a toast.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 185:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showImageSourceDialog();
                    return;
                } else {
                    Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * When launched from the notification, it cancels and replaces the daily alarm, stores the
     * current time as CurrentMiliSeconds and clears fiveMinNoti, then opens
     * StartHomeActivityGreen. Otherwise it only opens StartHomeActivityGreen.
     */
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_OK);
        if (this.fromNotification) {
            this.prefsEditor.putBoolean("fiveMinNoti", false);
            // The same service intent and request code 0 identify the alarm, so the cancel below
            // removes the existing one.
            PendingIntent pintentStop = PendingIntent.getService(getApplicationContext(), 0, new Intent(getApplicationContext(), ShowPhotoNotification.class), PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alaramManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alaramManager.cancel(pintentStop);
            Calendar calendar = Calendar.getInstance();
            // The alarm date comes from now plus bpo.ax, so a bpo.ax that crosses midnight moves
            // the first firing to the next day.
            calendar.setTimeInMillis(System.currentTimeMillis() + bpo.ax);
            this.prefsEditor.putLong("CurrentMiliSeconds", System.currentTimeMillis());
            this.prefsEditor.commit();
            // Only the date and seconds of now plus bpo.ax survive; hour and minute come from bpo.
            calendar.set(Calendar.HOUR_OF_DAY, bpo.g);
            calendar.set(Calendar.MINUTE, bpo.h);
            calendar.set(Calendar.MINUTE, bpo.l);
            // RTC_WAKEUP wakes the device at that wall-clock time and repeats every INTERVAL_DAY.
            // If the computed time has already passed, the alarm fires right away.
            alaramManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pintentStop);
            startActivity(new Intent(getApplicationContext(), StartHomeActivityGreen.class));
            return;
        }
        startActivity(new Intent(getApplicationContext(), StartHomeActivityGreen.class));
    }

    /**
     * PendingIntents match by intent and request code, not by flags. This flags-0 lookup therefore
     * reaches the alarm set with FLAG_UPDATE_CURRENT in onBackPressed and onDestroy.
     */
    public void cancelScheduledNotification() {
        ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).cancel(PendingIntent.getService(getApplicationContext(), 0, new Intent(getApplicationContext(), ShowPhotoNotification.class), 0));
        Log.v("StopAlaram", "cancelling notification");
    }

    /**
     * Repeats the rescheduling from onBackPressed for notification launches. A later setRepeating
     * with an equal PendingIntent replaces the earlier alarm, so running both still leaves one
     * alarm.
     */
    protected void onDestroy() {
        if (this.fromNotification) {
            this.prefsEditor.putBoolean("fiveMinNoti", false);
            PendingIntent pintentStop = PendingIntent.getService(getApplicationContext(), 0, new Intent(getApplicationContext(), ShowPhotoNotification.class), PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alaramManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alaramManager.cancel(pintentStop);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis() + bpo.ax);
            this.prefsEditor.putLong("CurrentMiliSeconds", System.currentTimeMillis());
            this.prefsEditor.commit();
            calendar.set(Calendar.HOUR_OF_DAY, bpo.g);
            calendar.set(Calendar.MINUTE, bpo.h);
            calendar.set(Calendar.MINUTE, bpo.l);
            alaramManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pintentStop);
        }
        System.gc();
        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    /**
     * Sets the landscape field and splits height between keyboardPreview and buttonLayout with
     * zero-height weighted params. Landscape uses 4 to 4.5, about 47% of their combined share for
     * the preview; portrait uses 4.5 to 4.5, half each. It ends with refreshPreviewImage so the
     * image matches the new orientation.
     */
    private void setLandscapeLayout(boolean isLandscape) {
        if (isLandscape) {
            this.layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            this.layoutParams.weight = 4.0f;
            this.keyboardPreview.setLayoutParams(this.layoutParams);
            this.layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            this.layoutParams.weight = 4.5f;
            this.buttonLayout.setLayoutParams(this.layoutParams);
            this.landscape = true;
        } else {
            this.layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            this.layoutParams.weight = 4.5f;
            this.keyboardPreview.setLayoutParams(this.layoutParams);
            this.layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            this.layoutParams.weight = 4.5f;
            this.buttonLayout.setLayoutParams(this.layoutParams);
            this.landscape = false;
        }
        refreshPreviewImage();
    }
}
