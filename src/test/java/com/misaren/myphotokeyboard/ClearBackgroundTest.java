/*
 * Drives the keypad screen's clear-background button under Robolectric and checks what it leaves
 * behind: the PNG written to the app's files folder, the portrait and landscape flags in bpo and
 * in the shared preferences, the clear button's visibility, and the scheduled notification alarm.
 * Each test opens the screen through Screens.openScreen and presses clear. It then drains the
 * paused AsyncTask executor before idling the main looper, so the task's background step and its
 * main-thread completion have both run before any assertion. The last test checks that a
 * downloaded theme folder supplies the key image when it holds one.
 */
package com.misaren.myphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import com.keyboardthemes.mykeyboard.matrixkeyboard.neonmatrix.keyboard.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.bpo;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClearBackgroundTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences(bpo.q, 0);
    /**
     * Holds queued AsyncTask work instead of running it, so each test decides when the save runs.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService("alarm");

    @Before
    public void setUp() {
        Screens.resetState();
        // This runs before any screen opens, so the first AsyncTask the screen starts already
        // lands on the paused executor.
        ShadowPausedAsyncTask.overrideExecutor(background);
        // theme 2, with a colour and a photo in both orientations
        prefs.edit().putInt("tmpPos", 2).putBoolean("isPhotoSet", true).putBoolean("isLandScapePhotoSet", true)
                .putBoolean("ispotraitbgcolorchange", true).putBoolean("islandscapebgcolorchange", true).commit();
    }

    @After
    public void tearDown() {
        // Stops the executor's threads once each test is done.
        background.shutdown();
    }

    private Bitmap saved(String name) {
        // decodeFile returns null for a missing file, which the landscape test relies on to show
        // that the portrait image was never written.
        return BitmapFactory.decodeFile(new File(app.getFilesDir(), name).getAbsolutePath());
    }

    /** Presses clear and lets SaveBackgroundTask run to its end. */
    private void clear(ChooseKeypadImageActivityGreen screen) {
        screen.findViewById(R.id.btnClearBg).performClick();
        // The order matters: runAll performs the task's background work, and only the main-looper
        // idle that follows delivers its result on the main thread.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clearRebuildsThePortraitThemeBackground() {
        ChooseKeypadImageActivityGreen screen = Screens.openScreen();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnClearBg).getVisibility());
        clear(screen);

        // The image is expected to be bpo.aN pixels wide and bpo.I / 3 high, for the tmpPos 2
        // theme seeded in setUp.
        Bitmap background = saved("keyboard_image.png");
        assertEquals(bpo.aN, background.getWidth());
        assertEquals(bpo.I / 3, background.getHeight());
        assertEquals(0xFF80CBC4, background.getPixel(0, 0));
        assertFalse(bpo.R || bpo.aa);
        // Each default is the opposite of the expected value, so a removed key fails the check.
        // The portrait keys must be stored as false and the landscape keys as true.
        assertFalse(prefs.getBoolean("isPhotoSet", true) || prefs.getBoolean("ispotraitbgcolorchange", true));
        assertTrue(bpo.P && bpo.Z);
        assertTrue(prefs.getBoolean("isLandScapePhotoSet", false) && prefs.getBoolean("islandscapebgcolorchange", false));
        // With nothing left to clear in portrait, the button is expected to be hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.btnClearBg).getVisibility());
    }

    @Test
    public void clearInLandscapeWritesTheLandscapeImageOnly() {
        ChooseKeypadImageActivityGreen screen = Screens.openScreen();
        screen.findViewById(R.id.landscapeButton).performClick();
        // Lets the delayed restyle that follows the orientation switch finish before clear is
        // pressed.
        Screens.idleRestyle();
        clear(screen);

        assertEquals(0xFF80CBC4, saved("keyboard_image_land.png").getPixel(0, 0));
        assertNull(saved("keyboard_image.png"));
        assertFalse(bpo.P || bpo.Z);
        // This mirrors the portrait case: here P and Z are cleared while R and aa stay set.
        assertTrue(bpo.R && bpo.aa);
    }

    @Test
    public void clearCancelsTheAlarmUnlessBothPhotosAreSet() {
        // AlarmManager finds an alarm to cancel by an equal PendingIntent, so this one is built
        // from the ShowPhotoNotification service component with request code 0, as a matching
        // cancel would need.
        PendingIntent notification = PendingIntent.getService(app, 0, new Intent(app, ShowPhotoNotification.class), PendingIntent.FLAG_UPDATE_CURRENT);
        alarms.setRepeating(AlarmManager.RTC_WAKEUP, 0, AlarmManager.INTERVAL_DAY, notification);
        ChooseKeypadImageActivityGreen screen = Screens.openScreen();
        clear(screen);
        // After the portrait clear, the landscape photo and colour are still set, and the alarm is
        // expected to survive.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        // Only the landscape photo is left now.
        screen.findViewById(R.id.landscapeButton).performClick();
        Screens.idleRestyle();
        clear(screen);
        // Clearing landscape as well leaves neither photo set, and the alarm is expected to be
        // gone.
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void downloadedThemeGivesTheKeyImageElseTheBuiltInOne() throws IOException {
        File theme = new File(app.getFilesDir(), "themes/theme5");
        theme.mkdirs();
        // The folder is named theme5 to match at = 5, and ag is its parent. While the folder is
        // still empty, the key is still expected to get a background from the built-in drawables.
        bpo.ah = true;
        bpo.ag = theme.getParent();
        bpo.at = 5;
        assertTrue(Screens.openScreen().findViewById(R.id.buttonq).getBackground() != null);

        // Writing key_unpresed.9.png under mdpi is expected to replace the built-in key. The 4 by
        // 4 image is plain red with no nine-patch data, and the cast below requires the screen to
        // wrap it as a BitmapDrawable.
        new File(theme, "mdpi").mkdir();
        Bitmap key = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        key.eraseColor(0xFFFF0000);
        FileOutputStream out = new FileOutputStream(new File(theme, "mdpi/key_unpresed.9.png"));
        key.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ChooseKeypadImageActivityGreen screen = Screens.openScreen();
        assertEquals(0xFFFF0000, ((BitmapDrawable) screen.findViewById(R.id.buttonq).getBackground()).getBitmap().getPixel(0, 0));
    }
}
