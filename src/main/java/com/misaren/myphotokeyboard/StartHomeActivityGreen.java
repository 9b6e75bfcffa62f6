package com.misaren.myphotokeyboard;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import unnamed.bpo;

/**
 * The launcher. It reads the state that ChooseKeypadImageActivityGreen saved into bpo, and its one
 * control opens that screen.
 */
public class StartHomeActivityGreen extends Activity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadSavedState(getSharedPreferences(bpo.q, MODE_PRIVATE));
        Button startButton = new Button(this);
        startButton.setText("Style Your Keyboard");
        startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The screen reads getExtras(), which is null unless the intent carries an extra.
                Intent intent = new Intent(StartHomeActivityGreen.this, ChooseKeypadImageActivityGreen.class);
                intent.putExtra("NotificationFlg", false);
                StartHomeActivityGreen.this.startActivity(intent);
                // Back on the screen opens this activity again.
                StartHomeActivityGreen.this.finish();
            }
        });
        setContentView(startButton);
    }

    /** Each key is the one that the screen writes with the same bpo field. */
    static void loadSavedState(SharedPreferences prefs) {
        bpo.R = prefs.getBoolean("isPhotoSet", bpo.R);
        bpo.P = prefs.getBoolean("isLandScapePhotoSet", bpo.P);
        bpo.aa = prefs.getBoolean("ispotraitbgcolorchange", bpo.aa);
        bpo.Z = prefs.getBoolean("islandscapebgcolorchange", bpo.Z);
        bpo.v = prefs.getInt("backgroundColorsetid", bpo.v);
        bpo.w = prefs.getInt("backgroundColorsetidLand", bpo.w);
        bpo.y = prefs.getInt("defaultBgColor", bpo.y);
        bpo.b = prefs.getInt("CurrFontColor", bpo.b);
        bpo.c = prefs.getInt("CurrFontStyle", bpo.c);
        bpo.aE = prefs.getInt("textColorCode", bpo.aE);
        bpo.M = prefs.getBoolean("isColorCodeChange", bpo.M);
        bpo.aK = prefs.getInt("KeyTrans", bpo.aK);
        bpo.aL = prefs.getInt("transparentTopbg", bpo.aL);
        bpo.F = prefs.getInt("flg_lang_change", bpo.F);
    }
}
