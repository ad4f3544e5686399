/*
 * Asks the system to pick any image as soon as it opens. It then decodes the chosen content into a
 * bitmap and writes it as JPEG to photo.jpg in the app's private files, first cut to its largest
 * centred square when "with_aspect" is set. The caller gets RESULT_OK with the file's path, or
 * RESULT_CANCELED when the pick was cancelled or any step of the copy failed.
 */
package com.belvolor.common.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks an image from the device and copies it to a file of the app (cut square with
 * "with_aspect"); the result holds its path as "pic_file".
 */
public class PhotoActivity extends BootstrapActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a picked Uri copy is never called, so a cancelled pick and a failed copy end the
        // same way.
        File file = resultCode == RESULT_OK && data != null && data.getData() != null ? copy(data) : null;
        if (file == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("pic_file", file.getAbsolutePath()));
        }
        finish();
    }

    private File copy(Intent data) {
        try {
            InputStream in = getContentResolver().openInputStream(data.getData());
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // decodeStream returns null for content it cannot read as an image.
            if (bitmap == null) {
                return null;
            }
            if (getIntent().getBooleanExtra("with_aspect", false)) {
                // For 800×600 the side is 600, and the cut starts at x = (800 − 600) / 2 = 100, y
                // = 0.
                int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
            }
            // The name is the same each time, so each pick overwrites the last photo.
            File file = new File(getFilesDir(), "photo.jpg");
            OutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file;
        } catch (Exception e) {
            return null;
        }
    }
}
