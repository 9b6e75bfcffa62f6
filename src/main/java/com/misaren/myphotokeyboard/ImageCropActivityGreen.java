/*
 * Shows the photo from the choose screen's temporary file in a CropImageView. The done button
 * compresses the crop as a PNG into the app's files directory. Only after that write succeeds does
 * it set the matching bpo flag and preference key and save them.
 */
package com.misaren.myphotokeyboard;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.keyboardthemes.mykeyboard.matrixkeyboard.neonmatrix.keyboard.R;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.bpo;

/**
 * Crops ChooseKeypadImageActivityGreen.tempPhotoFile and saves the crop as the keyboard
 * background of the orientation that extra "flg" names (true for landscape), then returns
 * RESULT_OK. Back returns RESULT_CANCELED and changes nothing.
 */
public class ImageCropActivityGreen extends Activity {
    CropImageView cropImageView;
    boolean landscape;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_crop_activity_green);
        // A missing extra reads as false, so the crop becomes the portrait background.
        this.landscape = getIntent().getBooleanExtra("flg", false);
        this.cropImageView = (CropImageView) findViewById(R.id.CropImageView);
        // tempPhotoFile is a static of the choose screen, so the photo must already be written
        // there before this activity starts.
        this.cropImageView.setImageBitmap(BitmapFactory.decodeFile(ChooseKeypadImageActivityGreen.tempPhotoFile.getAbsolutePath()));
        findViewById(R.id.btnCropDone).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ImageCropActivityGreen.this.saveCroppedImage();
            }
        });
    }

    void saveCroppedImage() {
        try {
            // These are the same file names that bpo's theme helpers write, so a crop replaces the
            // background of that orientation.
            FileOutputStream out = new FileOutputStream(new File(getFilesDir(), this.landscape ? "keyboard_image_land.png" : "keyboard_image.png"));
            try {
                // PNG is lossless, so the quality value 100 has no effect.
                this.cropImageView.getCroppedImage().compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                // Closing in finally releases the file even when compress throws.
                out.close();
            }
        } catch (Exception e) {
            // No photo was loaded, or the file could not be written: nothing is set.
            Toast.makeText(getApplicationContext(), "Crop failed. Try again", Toast.LENGTH_LONG).show();
            return;
        }
        // The flag and key are only reached after a successful write, so a failed crop never marks
        // a photo as set.
        SharedPreferences.Editor editor = getSharedPreferences(bpo.q, MODE_PRIVATE).edit();
        if (this.landscape) {
            bpo.P = true;
            editor.putBoolean("isLandScapePhotoSet", true);
        } else {
            bpo.R = true;
            editor.putBoolean("isPhotoSet", true);
        }
        // apply writes the preferences in the background; commit writes them before returning.
        if (bpo.X) {
            editor.apply();
        } else {
            editor.commit();
        }
        // RESULT_OK tells the starting activity that the file was written.
        setResult(RESULT_OK);
        finish();
    }
}
