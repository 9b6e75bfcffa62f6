package com.misaren.myphotokeyboard;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.keyboardthemes.mykeyboard.matrixkeyboard.neonmatrix.keyboard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeypadScreenTest {
    @Before
    public void setUp() {
        Screens.resetState();
    }

    @Test
    public void opensStyledFromSavedState() {
        ChooseKeypadImageActivityGreen screen = Screens.openScreen();
        assertEquals("100%", ((TextView) screen.findViewById(R.id.percentage)).getText().toString());
    }
}
