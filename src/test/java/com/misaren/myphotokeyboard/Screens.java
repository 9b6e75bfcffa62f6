package com.misaren.myphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;

import java.time.Duration;

import unnamed.bpo;

/** Opens the screens as the app does, and resets the app's shared state between tests. */
final class Screens {
    private Screens() {
    }

    /** bpo's start values: its statics outlive a test in Robolectric's class loader. */
    static void resetState() {
        bpo.X = true;
        bpo.R = bpo.P = bpo.aa = bpo.Z = bpo.M = bpo.ah = false;
        bpo.v = bpo.w = bpo.a = bpo.b = bpo.c = bpo.F = 0;
        bpo.y = 0xFF000000;
        bpo.aE = 0xFFFFFFFF;
        bpo.aK = bpo.aL = 255;
    }

    /** Starts the launcher, presses its control and opens the screen it asks for. */
    static ChooseKeypadImageActivityGreen openScreen() {
        StartHomeActivityGreen home = Robolectric.buildActivity(StartHomeActivityGreen.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0).performClick();
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(ChooseKeypadImageActivityGreen.class.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    static ChooseKeypadImageActivityGreen open(Intent intent) {
        ChooseKeypadImageActivityGreen screen = Robolectric.buildActivity(ChooseKeypadImageActivityGreen.class, intent).setup().get();
        idleRestyle();
        return screen;
    }

    /** Lets the 2 s restyle and the 3 s dismissal run. */
    static void idleRestyle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Drags a horizontal list until the item at the position shows, then taps it, as a finger would. */
    static void tapItem(HorizontalListView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        View item = list.getChildAt(position);
        if (item.getRight() > list.getWidth()) {
            touch(list, list.getWidth() - 1, list.getWidth() - 1 - (item.getRight() - list.getWidth()));
            shadowOf(Looper.getMainLooper()).idle();
            item = list.getChildAt(position);
            assertTrue(item.getRight() <= list.getWidth());
        }
        float x = item.getLeft() + item.getWidth() / 2f;
        touch(list, x, x);
    }

    private static void touch(View view, float fromX, float toX) {
        float y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        if (fromX != toX) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, y, 0));
    }
}
