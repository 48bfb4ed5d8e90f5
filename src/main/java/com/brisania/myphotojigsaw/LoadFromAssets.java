/*
 * Decodes every file of one assets folder into a bitmap during construction. Names and bitmaps are
 * kept in two parallel arrays of equal length, so index i of one matches index i of the other.
 */
package com.brisania.myphotojigsaw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the images of one category from src/main/assets/<folder>/, in the order of their names.
 */
public class LoadFromAssets {

    private Bitmap[] pics;
    private String[] imgNames;

    public LoadFromAssets(Context context, String folder) {
        try {
            imgNames = context.getAssets().list(folder);
            pics = new Bitmap[imgNames.length];
            for (int i = 0; i < imgNames.length; i++) {
                InputStream is = context.getAssets().open(folder + "/" + imgNames[i]);
                pics[i] = BitmapFactory.decodeStream(is);
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // After any read failure both arrays are empty rather than null, so callers can still
            // loop over them.
            imgNames = new String[0];
            pics = new Bitmap[0];
        }
    }

    public Bitmap[] getPics() {
        return pics;
    }

    public String[] getImgNames() {
        return imgNames;
    }
}
