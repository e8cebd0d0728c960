/*
 * Loads a picture file at reduced size: a bounds-only decode reads the dimensions, then a second
 * decode applies the chosen power-of-two sample size.
 */
package com.meltavo.easyhometextile.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片缩放
 */
public class Bimp {
    /**
     * Decodes the file scaled down by a power of two so that its longer side is at most 1000.
     * A missing file throws FileNotFoundException.
     */
    public static Bitmap revitionImageSize(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = new FileInputStream(path);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int sample = 1;
        // Example: for a 3000x2000 image the longer side divides to 3000, then 1500, then 750, so
        // sample ends at 4; the division is integer division.
        while (Math.max(options.outWidth, options.outHeight) / sample > 1000) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
