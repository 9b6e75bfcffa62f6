package com.misaren.myphotokeyboard;

import android.widget.TextView;

import com.keyboardthemes.mykeyboard.matrixkeyboard.neonmatrix.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric: the launcher, its control, and the screen it opens.
 * Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchExample {
    @Test
    public void start() {
        ChooseKeypadImageActivityGreen screen = Screens.openScreen();
        System.out.println("Opened " + screen.getClass().getSimpleName() + ", key opacity "
                + ((TextView) screen.findViewById(R.id.percentage)).getText());
    }
}
