/*
 * Robolectric tests that drive ChooseKeypadImageActivityGreen through picking a photo from the
 * library or the camera, cropping it in ImageCropActivityGreen and checking the saved PNG, the bpo
 * flag and the preference key. Other tests cover the storage-permission and cancel paths. Helpers
 * grant the permission and pick a dialog item, build the crop screen from the intent the screen
 * started, and hand its result back. The remaining tests call bpo's Uri and sample-size helpers
 * and the screen's EXIF rotation directly. bpo's fields are static and keep their values across
 * tests in one JVM, and setUp runs Screens.resetState before every test.
 */
package com.misaren.myphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.keyboardthemes.mykeyboard.matrixkeyboard.neonmatrix.keyboard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import unnamed.al;
import unnamed.bpo;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundPhotoTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Screens.resetState();
    }

    /** A JPEG of the given size, with an EXIF orientation unless it is 0. */
    private static File photo(File file, int width, int height, int orientation) throws IOException {
        // A blank JPEG is written first; the EXIF orientation tag is added afterwards, because the
        // orientation only lives in the file's metadata.
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        if (orientation != 0) {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        }
        return file;
    }

    /** Presses Choose background and, with the permission held, picks an item of the source dialog. */
    private Dialog chooseSource(ChooseKeypadImageActivityGreen screen, int item) {
        // With the permission already held, the click opens the source dialog instead of issuing
        // the request with code 185.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.btnChooseBg).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Item 0 starts the camera, 1 the library picker, and 2 closes the dialog, as the tests
        // below show.
        findList(dialog.getWindow().getDecorView()).performItemClick(null, item, item);
        return dialog;
    }

    /**
     * Depth-first search that returns the first ListView in the tree, or null when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Bitmap saved(String name) {
        // decodeFile gives null for a missing file, which lets tests assert that a file was not
        // written.
        return BitmapFactory.decodeFile(new File(app.getFilesDir(), name).getAbsolutePath());
    }

    /** Crops on the crop screen that the screen started and hands its result back. */
    private void cropAndReturn(ChooseKeypadImageActivityGreen screen) {
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(7, crop.requestCode);
        assertEquals(ImageCropActivityGreen.class.getName(), crop.intent.getComponent().getClassName());
        // The crop screen is built from the started intent, so it reads the same "flg" extra as in
        // the app.
        ImageCropActivityGreen cropScreen = Robolectric.buildActivity(ImageCropActivityGreen.class, crop.intent).setup().get();
        cropScreen.findViewById(R.id.btnCropDone).performClick();
        assertTrue(cropScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        // The screen learns of the crop only through receiveResult, using the same intent and
        // RESULT_OK that the crop screen set.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, null);
        Screens.idleRestyle();
    }

    @Test
    public void photoFromTheLibraryIsCroppedIntoThePortraitBackground() throws IOException {
        ChooseKeypadImageActivityGreen screen = Screens.openScreen();
        chooseSource(screen, 1);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(98, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // Orientation 6 is a quarter turn, so the 300 x 200 photo becomes an upright 200 x 300
        // temp file, as checked below.
        File picked = photo(new File(app.getCacheDir(), "library.jpg"), 300, 200, 6);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Bitmap temp = BitmapFactory.decodeFile(ChooseKeypadImageActivityGreen.tempPhotoFile.getAbsolutePath());
        assertEquals(200, temp.getWidth());
        assertEquals(300, temp.getHeight());
        cropAndReturn(screen);

        // The crop keeps the middle eight tenths: 200 * 0.8 = 160 and 300 * 0.8 = 240.
        assertEquals(160, saved("keyboard_image.png").getWidth());
        assertEquals(240, saved("keyboard_image.png").getHeight());
        assertTrue(bpo.R);
        assertTrue(app.getSharedPreferences(bpo.q, 0).getBoolean("isPhotoSet", false));
        assertTrue(((ImageView) screen.findViewById(R.id.iv_image)).getDrawable() != null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnClearBg).getVisibility());
    }

    @Test
    public void photoFromTheCameraIsCroppedIntoTheLandscapeBackground() throws IOException {
        ChooseKeypadImageActivityGreen screen = Screens.openScreen();
        // Switching to landscape first makes the crop screen write keyboard_image_land.png.
        screen.findViewById(R.id.landscapeButton).performClick();
        Screens.idleRestyle();
        chooseSource(screen, 0);
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(99, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        // The camera app would write tempPhotoFile itself, so the test writes it before returning
        // RESULT_OK; orientation 8 turns 120 x 80 into 80 x 120.
        photo(ChooseKeypadImageActivityGreen.tempPhotoFile, 120, 80, 8);
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(80, BitmapFactory.decodeFile(ChooseKeypadImageActivityGreen.tempPhotoFile.getAbsolutePath()).getWidth());
        cropAndReturn(screen);

        // The crop window starts a tenth inside each edge of the upright 80 x 120 photo.
        assertEquals(64, saved("keyboard_image_land.png").getWidth());
        assertEquals(96, saved("keyboard_image_land.png").getHeight());
        // Only the landscape file and flag change; the portrait file is never written and bpo.R
        // stays false.
        assertNull(saved("keyboard_image.png"));
        assertTrue(bpo.P);
        assertFalse(bpo.R);
        assertTrue(app.getSharedPreferences(bpo.q, 0).getBoolean("isLandScapePhotoSet", false));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnClearBg).getVisibility());
    }

    @Test
    public void storagePermissionDeniedShowsAToastAndGrantedLaterOpensTheDialog() {
        ChooseKeypadImageActivityGreen screen = Screens.openScreen();
        screen.findViewById(R.id.btnChooseBg).performClick();
        // Without the permission, the click requests it with code 185 and opens no dialog.
        assertEquals(185, shadowOf(screen).getLastRequestedPermission().requestCode);
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        screen.onRequestPermissionsResult(185, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("permission denied", ShadowToast.getTextOfLatestToast());
        // A denial shows the toast and no al dialog; a later grant for the same code opens one.
        assertFalse(ShadowDialog.getLatestDialog() instanceof al);

        screen.onRequestPermissionsResult(185, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(ShadowDialog.getLatestDialog() instanceof al);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cancelClosesTheDialogAndNoCameraAppIsNotSupported() {
        ChooseKeypadImageActivityGreen screen = Screens.openScreen();
        // Cancel closes the dialog and starts no activity.
        assertFalse(chooseSource(screen, 2).isShowing());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        // With activity checking on, a started intent that no installed activity resolves fails,
        // which is what leads to the toast here.
        shadowOf(app).checkActivities(true);
        chooseSource(screen, 0);
        assertEquals("Not Supported Device", ShadowToast.getTextOfLatestToast());
        // The button stays clickable after the failure, so the user can try again.
        assertTrue(screen.findViewById(R.id.btnChooseBg).isClickable());
    }

    @Test
    public void cancelledOrUnreadablePicksChangeNothing() throws IOException {
        ChooseKeypadImageActivityGreen screen = Screens.openScreen();
        chooseSource(screen, 1);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // A cancelled pick starts no crop.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        File text = new File(app.getCacheDir(), "note.jpg");
        // Bytes that do not decode as an image make loading fail with a toast.
        Files.write(text.toPath(), "no image".getBytes());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        assertEquals("Load Image failed. Try again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        Uri missing = Uri.fromFile(new File(app.getCacheDir(), "missing.jpg"));
        // A file that does not exist also fails; the count of 2 covers both toasts, and bpo.R
        // stays false throughout.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(missing));
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertFalse(bpo.R);
    }

    /** A media store that knows one image, at the path it is given. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * The path is static because Robolectric creates the provider instance; it is set before
         * the first query.
         */
        static String path;

        public boolean onCreate() {
            return true;
        }

        /**
         * The uri, projection and selection are ignored; each query returns one row whose "_data"
         * column holds path.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        public String getType(Uri uri) {
            return "image/jpeg";
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void pickedImagePathFromTheMediaStoreElseACopy() throws IOException {
        File picked = photo(new File(app.getCacheDir(), "library.jpg"), 30, 20, 0);
        // Registering under the media store's authority routes the content Uri below to this
        // provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        MediaStoreProvider.path = picked.getAbsolutePath();
        assertEquals(picked.getAbsolutePath(), bpo.a(app, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));

        Uri fileUri = Uri.fromFile(picked);
        try {
            // Any RuntimeException counts, since a file Uri gives no row with a path.
            bpo.a(app, fileUri);
            fail("a file Uri has no media store row");
        } catch (RuntimeException expected) {
        }
        // The copy is byte-for-byte: same length, and it still decodes 30 px wide.
        String copy = bpo.b(app, fileUri);
        assertEquals(picked.length(), new File(copy).length());
        assertEquals(30, BitmapFactory.decodeFile(copy).getWidth());
    }

    @Test
    public void sampleSizeHalvesLargeImagesDownToTheScreen() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 4000;
        options.outHeight = 3000;
        // 4000 x 3000 halves to 2000 x 1500; the sample size doubles to 2 and then 4 while both
        // halves divided by it stay at least 1000 x 700, and stops at 4 because 2000 / 8 = 250 is
        // below 1000.
        assertEquals(4, bpo.a(options, 1000, 700));
        options.outWidth = 500;
        options.outHeight = 400;
        // 500 x 400 already fits inside 1000 x 700, so no sampling is done.
        assertEquals(1, bpo.a(options, 1000, 700));
    }

    @Test
    public void exifOrientationTurnsThePhoto() throws IOException {
        File file = new File(app.getCacheDir(), "turned.jpg");
        for (int orientation : new int[]{6, 8}) {
            // Orientation is read from the file, while the second argument is the bitmap that gets
            // turned; quarter turns 6 and 8 swap 40 x 20 to 20 x 40.
            Bitmap turned = ChooseKeypadImageActivityGreen.rotateBitmapByExif(photo(file, 40, 20, orientation), Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
            assertEquals(20, turned.getWidth());
            assertEquals(40, turned.getHeight());
        }
        // Orientation 3 is a half turn, so the size stays 40 x 20.
        Bitmap upsideDown = ChooseKeypadImageActivityGreen.rotateBitmapByExif(photo(file, 40, 20, 3), Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        assertEquals(40, upsideDown.getWidth());
        assertEquals(20, upsideDown.getHeight());
    }
}
