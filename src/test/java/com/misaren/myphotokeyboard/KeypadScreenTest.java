/*
 * Exercises the keypad customisation screen opened from the launcher. It covers restoring the
 * screen's look from saved preferences, palette taps for the background and key-text colours, font
 * and opacity choices, orientation switching, the panel buttons, the settings popup's share and
 * rate items, and the restyle that follows an activity result. Most checks follow one pattern: act
 * on a view, let the main looper run the delayed restyle through Screens.idleRestyle, then compare
 * the preview's views against the stored preferences or the bpo statics. Font checks read the font
 * path from Robolectric's shadow of each label's typeface.
 */
package com.misaren.myphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.keyboardthemes.mykeyboard.matrixkeyboard.neonmatrix.keyboard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.bpo;

@RunWith(RobolectricTestRunner.class)
public class KeypadScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences(bpo.q, 0);

    @Before
    public void setUp() {
        Screens.resetState();
    }

    private static String fontOf(TextView label) {
        // Robolectric's shadow typeface keeps the path the font was created from, and that path is
        // what the tests compare.
        return shadowOf(label.getTypeface()).getFontDescription().getFamilyName();
    }

    private static int labelColor(Activity screen) {
        return ((TextView) screen.findViewById(R.id.textViewq)).getCurrentTextColor();
    }

    @Test
    public void opensStyledFromSavedState() {
        // KeyTrans 128 is expected to show as "50%", since 128 × 100 / 255 ≈ 50.2. The other
        // expected labels fit the fraction being dropped rather than rounded: 100 gives "39%", and
        // 40 gives "15%" rather than 16.
        prefs.edit().putInt("tmpPos", 3).putInt("KeyTrans", 128).putInt("transparentTopbg", 255)
                .putInt("textColorCode", 0xFFFF0000).putInt("CurrFontStyle", 2)
                .putBoolean("ispotraitbgcolorchange", true).putInt("defaultBgColor", 0xFF0000FF).commit();
        ChooseKeypadImageActivityGreen screen = Screens.openScreen();

        assertEquals("50%", ((TextView) screen.findViewById(R.id.percentage)).getText().toString());
        assertEquals(0xFFFF0000, labelColor(screen));
        assertEquals("fonts/serif_bold.ttf", fontOf((TextView) screen.findViewById(R.id.textViewa)));
        assertEquals(0xFF0000FF, ((ColorDrawable) screen.findViewById(R.id.iv_image).getBackground()).getColor());
        // getCreatedFromResId tells which resource each background was built from; theme 3 is
        // expected to pick these two drawables.
        assertEquals(R.drawable.top_bg40, shadowOf(screen.findViewById(R.id.relativeChangeWight).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.key_unpresed10, shadowOf(screen.findViewById(R.id.buttonq).getBackground()).getCreatedFromResId());
        // The stored KeyTrans value is expected to be applied directly as the key background's
        // alpha.
        assertEquals(128, screen.findViewById(R.id.buttonq).getBackground().getAlpha());
    }

    @Test
    public void backgroundColorFromPalette() {
        ChooseKeypadImageActivityGreen screen = Screens.openScreen();
        HorizontalListView list = (HorizontalListView) screen.findViewById(R.id.BgColorList);
        // Entry 5 is a fixed palette colour, unlike entry 0, which opens the picker instead of
        // taking a colour.
        Screens.tapItem(list, 5);

        assertEquals(screen.colorPalette[5], bpo.y);
        assertTrue(bpo.aa && bpo.Z);
        assertEquals(5, prefs.getInt("backgroundColorsetid", -1));
        assertEquals(screen.colorPalette[5], prefs.getInt("defaultBgColor", 0));
        Screens.idleRestyle();
        assertEquals(screen.colorPalette[5], ((ColorDrawable) screen.findViewById(R.id.iv_image).getBackground()).getColor());
        assertEquals("Background Color Successfully Set", ShadowToast.getTextOfLatestToast());
        // The tapped cell is expected to show a check mark.
        assertEquals("\u2713", ((TextView) list.getChildAt(5)).getText().toString());
    }

    @Test
    public void keyTextColorFromPalette() {
        ChooseKeypadImageActivityGreen screen = Screens.openScreen();
        screen.findViewById(R.id.buttonColor).performClick();
        // An entry this far along may lie past the list's visible width, in which case tapItem
        // drags the list before tapping.
        Screens.tapItem((HorizontalListView) screen.findViewById(R.id.FontColorList), 36);
        Screens.idleRestyle();

        assertEquals(screen.colorPalette[36], labelColor(screen));
        // Unlike the background palette, the key-text palette stores its index under
        // CurrFontColor.
        assertEquals(36, prefs.getInt("CurrFontColor", -1));
        assertEquals(screen.colorPalette[36], prefs.getInt("textColorCode", 0));
        assertEquals("Color Successfully Set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paletteEntryZeroOpensThePickerAndTakesNoColor() {
        ChooseKeypadImageActivityGreen screen = Screens.openScreen();
        Screens.tapItem((HorizontalListView) screen.findViewById(R.id.BgColorList), 0);

        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // Opening the picker alone is expected to set no flags and store nothing; only the
        // picker's buttons do that.
        assertFalse(bpo.aa || bpo.Z);
        assertFalse(prefs.contains("defaultBgColor"));
    }

    @Test
    public void keyFontThroughTheAd() {
        ChooseKeypadImageActivityGreen screen = Screens.openScreen();
        screen.findViewById(R.id.buttonFont).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.FontSelectLayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ImageLayout).getVisibility());

        Screens.tapItem((HorizontalListView) screen.findViewById(R.id.FontList), 2);
        Screens.idleRestyle();
        assertEquals(2, bpo.c);
        assertEquals(2, prefs.getInt("CurrFontStyle", -1));
        assertEquals("fonts/serif_bold.ttf", fontOf((TextView) screen.findViewById(R.id.textViewq)));

        // Entry 0 is expected to switch the key font back to rob.ttf, a different path from the
        // fonts/ files.
        Screens.tapItem((HorizontalListView) screen.findViewById(R.id.FontList), 0);
        Screens.idleRestyle();
        assertEquals("rob.ttf", fontOf((TextView) screen.findViewById(R.id.textViewq)));
    }

    @Test
    public void keyOpacityFromTheSeekBar() {
        ChooseKeypadImageActivityGreen screen = Screens.openScreen();
        screen.findViewById(R.id.opacityButton).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.OpacityLayout).getVisibility());
        SeekBar seekBar = (SeekBar) screen.findViewById(R.id.setTranparentKeySeekBar);
        seekBar.setProgress(100);
        // setProgress alone does not call onStopTrackingTouch, so the test calls it through the
        // shadow's listener, and the preference checks below depend on that call.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);

        assertEquals("39%", ((TextView) screen.findViewById(R.id.percentage)).getText().toString());
        assertEquals(100, screen.findViewById(R.id.buttonq).getBackground().getAlpha());
        // The top bar is expected at double the key opacity here: 100 gives 200.
        assertEquals(200, screen.findViewById(R.id.relativeChangeWight).getBackground().getAlpha());
        assertEquals(100, prefs.getInt("KeyTrans", -1));
        assertEquals(200, prefs.getInt("transparentTopbg", -1));
    }

    @Test
    public void topBarOpacityFollowsKeyOpacityInThreeRanges() {
        ChooseKeypadImageActivityGreen screen = Screens.openScreen();
        SeekBar seekBar = (SeekBar) screen.findViewById(R.id.setTranparentKeySeekBar);
        seekBar.setProgress(200);
        // This test never calls onStopTrackingTouch, so progress changes alone are expected to
        // update bpo.aL and the label. Doubling 200 would give 400, which is held at 255; 41
        // doubles to 82; 40 would double to 80 but is still expected at 82.
        assertEquals(255, bpo.aL);
        seekBar.setProgress(41);
        assertEquals(82, bpo.aL);
        seekBar.setProgress(40);
        assertEquals(82, bpo.aL);
        // 40 × 100 / 255 ≈ 15.7, shown as "15%" with the fraction dropped.
        assertEquals("15%", ((TextView) screen.findViewById(R.id.percentage)).getText().toString());
    }

    @Test
    public void orientationButtonsSwitchWeightsAndClearButton() {
        // With bpo.P set, the clear button is expected to be hidden in portrait and shown in
        // landscape.
        bpo.P = true;
        ChooseKeypadImageActivityGreen screen = Screens.openScreen();
        View clear = screen.findViewById(R.id.btnClearBg);
        assertEquals(View.GONE, clear.getVisibility());

        screen.findViewById(R.id.landscapeButton).performClick();
        Screens.idleRestyle();
        assertTrue(screen.landscape);
        // Landscape is expected to give the preview a weight of 4.0 and the button area 4.5, and
        // portrait returns the preview to 4.5.
        assertEquals(4.0f, ((LinearLayout.LayoutParams) screen.findViewById(R.id.keyboardPreview).getLayoutParams()).weight, 0);
        assertEquals(4.5f, ((LinearLayout.LayoutParams) screen.findViewById(R.id.buttonLayout).getLayoutParams()).weight, 0);
        assertEquals(View.VISIBLE, clear.getVisibility());

        screen.findViewById(R.id.potraitButton).performClick();
        Screens.idleRestyle();
        assertFalse(screen.landscape);
        assertEquals(4.5f, ((LinearLayout.LayoutParams) screen.findViewById(R.id.keyboardPreview).getLayoutParams()).weight, 0);
        assertEquals(View.GONE, clear.getVisibility());
    }

    @Test
    public void panelButtonsAndTabsShowOnePanelEach() {
        ChooseKeypadImageActivityGreen screen = Screens.openScreen();
        screen.findViewById(R.id.buttonColor).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.FontColorLayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ImageLayout).getVisibility());
        // The pressed button takes the pressed drawable, which marks the active panel.
        assertEquals(R.drawable.preview_color_presed, shadowOf(screen.findViewById(R.id.buttonColor).getBackground()).getCreatedFromResId());

        screen.findViewById(R.id.buttonchangeBgColor).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ImageLayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.FontColorLayout).getVisibility());

        screen.findViewById(R.id.opacityButton).performClick();
        // The opacity and background buttons swap ImageBgLayout and OpacityLayout, so only one of
        // the two is shown at a time.
        assertEquals(View.GONE, screen.findViewById(R.id.ImageBgLayout).getVisibility());
        screen.findViewById(R.id.BgButton).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ImageBgLayout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.OpacityLayout).getVisibility());
    }

    private ListView openSettings(Activity screen) {
        screen.findViewById(R.id.btnkeyboardSetting).performClick();
        // Robolectric records the latest popup window shown, through the application's shadow.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return (ListView) popup.getContentView().findViewById(R.id.listView1);
    }

    @Test
    public void settingsMenuSharesAndRates() {
        ChooseKeypadImageActivityGreen screen = Screens.openScreen();
        // Item 0 is share: the chooser wraps a plain-text send whose text includes the package
        // name, and choosing the item dismisses the popup.
        openSettings(screen).performItemClick(null, 0, 0);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(app.getPackageName()));
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());

        // Item 1 is rate, and its first attempt is a market: URI for this package.
        openSettings(screen).performItemClick(null, 1, 1);
        assertEquals(Uri.parse("market://details?id=" + app.getPackageName()), shadowOf(screen).getNextStartedActivity().getData());
    }

    @Test
    public void rateFallsBackToTheWebWithoutAMarketApp() {
        ChooseKeypadImageActivityGreen screen = Screens.openScreen();
        // With checkActivities on, Robolectric's startActivity throws ActivityNotFoundException
        // for any intent that nothing resolves. Only the web URI gets a resolver here, so the
        // market attempt fails and the screen is expected to fall back to the web URI.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName());
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);

        openSettings(screen).performItemClick(null, 1, 1);
        assertEquals(web, shadowOf(screen).getNextStartedActivity().getData());
    }

    @Test
    public void resultHundredRestylesThePreview() {
        ChooseKeypadImageActivityGreen screen = Screens.openScreen();
        bpo.aE = 0xFF00FF00;
        // Request code 100 with RESULT_OK is expected to schedule a restyle rather than apply it
        // at once. The label stays at the reset white until idleRestyle, and only then takes
        // bpo.aE.
        screen.onActivityResult(100, Activity.RESULT_OK, null);
        assertEquals(0xFFFFFFFF, labelColor(screen));
        Screens.idleRestyle();
        assertEquals(0xFF00FF00, labelColor(screen));
    }
}
