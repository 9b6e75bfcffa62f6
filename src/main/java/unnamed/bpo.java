package unnamed;

import android.app.AlarmManager;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import com.keyboardthemes.mykeyboard.matrixkeyboard.neonmatrix.keyboard.R.drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's shared state. Each field is written together with its key in the preferences file
 * named by q, and read from there again by StartHomeActivityGreen when the app starts. Also the
 * image helpers for picked photos and for the keyboard background files.
 */
public class bpo {
    public static String q = "keyboard_prefs";
    /** Saves with apply when true, with commit when false. */
    public static boolean X = true;

    /** Portrait and landscape photo set (isPhotoSet, isLandScapePhotoSet). */
    public static boolean R = false;
    public static boolean P = false;
    /** Portrait and landscape background colour set (ispotraitbgcolorchange, islandscapebgcolorchange). */
    public static boolean aa = false;
    public static boolean Z = false;
    /** Their palette positions (backgroundColorsetid, backgroundColorsetidLand). */
    public static int v = 0;
    public static int w = 0;
    /** Background colour (defaultBgColor). */
    public static int y = 0xFF000000;
    /** Marked position of the background and text colour lists (b: CurrFontColor). */
    public static int a = 0;
    public static int b = 0;
    /** Font style, an index of H (CurrFontStyle). */
    public static int c = 0;
    /** Font assets in the order of the font list; index 0 is rob.ttf. */
    public static String[] H = {"rob.ttf", "fonts/serif_regular.ttf", "fonts/serif_bold.ttf",
            "fonts/serif_italic.ttf", "fonts/serif_bolditalic.ttf", "fonts/closeup.ttf", "fonts/panefresco.ttf",
            "fonts/aardvark_cafe.ttf", "fonts/ultra.ttf", "fonts/typewritter.ttf", "fonts/ayearwithoutrain.ttf",
            "fonts/aa_typewritter.ttf", "fonts/abricos.ttf", "fonts/texgy_recursor.ttf", "fonts/king_richard.ttf",
            "fonts/alienoid_flux.ttf", "fonts/leander.ttf", "fonts/maiden_orange.ttf", "fonts/marketing_script.ttf",
            "fonts/becker.ttf", "fonts/podkova.ttf", "fonts/renault.ttf", "fonts/x_files.ttf", "fonts/monitorica.ttf",
            "fonts/johanna_italic.ttf", "fonts/london.ttf", "fonts/sofia.ttf", "fonts/slot.ttf", "fonts/shortstack.ttf",
            "fonts/rousseau.ttf", "fonts/twilight.ttf", "fonts/kenny.ttf", "fonts/redressed.ttf"};
    /** Key text colour (textColorCode) and whether it was changed (isColorCodeChange). */
    public static int aE = 0xFFFFFFFF;
    public static boolean M = false;
    /** Key and top-bar alpha, 0..255 (KeyTrans, transparentTopbg). */
    public static int aK = 255;
    public static int aL = 255;
    /** flg_lang_change. */
    public static int F = 0;
    /** Target width and height for decoding a photo: the screen's size. */
    public static int aN = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int I = Resources.getSystem().getDisplayMetrics().heightPixels;
    /** Theme from a downloaded folder: ag is that folder, at its theme number. */
    public static boolean ah = false;
    public static String ag = "";
    public static int at = 0;
    /** The background image in a downloaded theme's folder. */
    public static String ab = "keyboard_bg.png";
    /** Delay before the daily notification, and its hour and minute. */
    public static long ax = AlarmManager.INTERVAL_DAY;
    public static int g = 20;
    public static int h = 0;
    public static int l = 0;

    /** Built-in themes' keyboard backgrounds, indexed like the screen's tmpPos. */
    static final int[] themeBackgroundIds = {drawable.keyboard_bg10, drawable.keyboard_bg20, drawable.keyboard_bg30,
            drawable.keyboard_bg40, drawable.keyboard_bg50, drawable.keyboard_bg60, drawable.keyboard_bg70};

    /** The picked image's file path from the media store; throws when the Uri has none. */
    public static String a(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        try {
            cursor.moveToFirst();
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            if (path == null) {
                throw new IllegalArgumentException("No file path for " + uri);
            }
            return path;
        } finally {
            cursor.close();
        }
    }

    /** Copies what the Uri holds into a file of the app's and returns its path. */
    public static String b(Context context, Uri uri) throws IOException {
        File file = new File(context.getCacheDir(), "picked_image");
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return file.getAbsolutePath();
    }

    /** The power-of-two sample size that brings the bounds in options down toward width x height. */
    public static int a(BitmapFactory.Options options, int width, int height) {
        int sampleSize = 1;
        if (options.outWidth > width || options.outHeight > height) {
            int halfWidth = options.outWidth / 2;
            int halfHeight = options.outHeight / 2;
            while (halfWidth / sampleSize >= width && halfHeight / sampleSize >= height) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    /** Writes built-in theme's background for landscape. */
    public static void b(Context context, int theme) {
        writeBackground(context, context.getResources().getDrawable(themeBackgroundIds[theme]), "keyboard_image_land.png");
    }

    /** Writes built-in theme's background for portrait. */
    public static void c(Context context, int theme) {
        writeBackground(context, context.getResources().getDrawable(themeBackgroundIds[theme]), "keyboard_image.png");
    }

    /** Writes the downloaded theme's background for landscape. */
    public static void f(Context context) {
        writeBackground(context, Drawable.createFromPath(ag + "/theme" + at + "/" + ab), "keyboard_image_land.png");
    }

    /** Writes the downloaded theme's background for portrait. */
    public static void g(Context context) {
        writeBackground(context, Drawable.createFromPath(ag + "/theme" + at + "/" + ab), "keyboard_image.png");
    }

    /** Draws the background at the screen's width and a keyboard's height, a third of the screen's. */
    private static void writeBackground(Context context, Drawable background, String fileName) {
        if (background == null) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(aN, I / 3, Bitmap.Config.ARGB_8888);
        background.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        background.draw(new Canvas(bitmap));
        try {
            FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), fileName));
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
