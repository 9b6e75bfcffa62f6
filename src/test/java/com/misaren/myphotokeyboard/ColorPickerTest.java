/*
 * Checks the custom colour picker that entry 0 of the background and key-text colour lists opens.
 * Picking red and confirming is expected to set the colour in bpo and in the preferences, and to
 * restyle the preview after its delay; cancelling is expected to leave both untouched. pickRed
 * operates the picker dialog itself, sending touch events to its saturation-brightness square and
 * then pressing one of its buttons.
 */
package com.misaren.myphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.keyboardthemes.mykeyboard.matrixkeyboard.neonmatrix.keyboard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.bpo;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerTest {
    /**
     * Red is full saturation and full brightness at hue 0, which is what pickRed's touch selects.
     */
    private static final int RED = 0xFFFF0000;
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(bpo.q, 0);

    @Before
    public void setUp() {
        Screens.resetState();
    }

    /**
     * Opens the picker from entry 0 of a colour list, touches full saturation and brightness at
     * hue 0 and presses the button.
     */
    private static void pickRed(ChooseKeypadImageActivityGreen screen, int listId, int button) {
        Screens.tapItem((HorizontalListView) screen.findViewById(listId), 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Idling lets the dialog lay out, so the square has a measured width to touch.
        shadowOf(Looper.getMainLooper()).idle();
        View square = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        long now = SystemClock.uptimeMillis();
        // An x at the measured width and a y of 0 is the square's top-right corner, meaning full
        // saturation and full brightness. The hue stays where the dialog started, so getting RED
        // requires that starting hue to be 0.
        square.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, square.getMeasuredWidth(), 0, 0));
        square.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, square.getMeasuredWidth(), 0, 0));
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void customBackgroundColorForBothOrientations() {
        // Non-zero ids are set first, so the check below shows that the picker resets both to 0.
        bpo.v = 4;
        bpo.w = 7;
        ChooseKeypadImageActivityGreen screen = Screens.openScreen();
        pickRed(screen, R.id.BgColorList, DialogInterface.BUTTON_POSITIVE);

        assertEquals(RED, bpo.y);
        assertTrue(bpo.aa && bpo.Z);
        assertEquals(RED, prefs.getInt("defaultBgColor", 0));
        assertEquals(0, bpo.v + bpo.w);
        // Each read has -1 as its default, so a sum of 0 is what two ids both stored as 0 give.
        assertEquals(0, prefs.getInt("backgroundColorsetid", -1) + prefs.getInt("backgroundColorsetidLand", -1));
        Screens.idleRestyle();
        assertEquals(RED, ((ColorDrawable) screen.findViewById(R.id.iv_image).getBackground()).getColor());
        // This toast text differs from the palette path's "Background Color Successfully Set",
        // which tells the picker path apart from the palette path.
        assertEquals("Keyboard Background Color Successfully Set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customKeyTextColor() {
        ChooseKeypadImageActivityGreen screen = Screens.openScreen();
        // The key-text colour list sits in the panel that buttonColor shows, so that panel has to
        // be open before the list is tapped.
        screen.findViewById(R.id.buttonColor).performClick();
        pickRed(screen, R.id.FontColorList, DialogInterface.BUTTON_POSITIVE);

        assertEquals(RED, bpo.aE);
        assertTrue(bpo.M);
        assertEquals(RED, prefs.getInt("textColorCode", 0));
        // The preview label only takes the new colour on the delayed restyle, so it is read after
        // idleRestyle.
        Screens.idleRestyle();
        assertEquals(RED, ((TextView) screen.findViewById(R.id.textViewm)).getCurrentTextColor());
    }

    @Test
    public void cancelChangesNothing() {
        ChooseKeypadImageActivityGreen screen = Screens.openScreen();
        pickRed(screen, R.id.BgColorList, DialogInterface.BUTTON_NEGATIVE);
        screen.findViewById(R.id.buttonColor).performClick();
        pickRed(screen, R.id.FontColorList, DialogInterface.BUTTON_NEGATIVE);
        Screens.idleRestyle();

        assertFalse(bpo.aa || bpo.Z || bpo.M);
        // Screens.resetState sets aE to white, so an unchanged colour means it is still white.
        assertEquals(0xFFFFFFFF, bpo.aE);
        assertFalse(prefs.contains("defaultBgColor") || prefs.contains("textColorCode"));
    }
}
