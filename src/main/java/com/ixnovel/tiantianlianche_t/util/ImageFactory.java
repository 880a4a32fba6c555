package com.ixnovel.tiantianlianche_t.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Loads pictures from files at a reduced size, and names new camera pictures.
 */
public class ImageFactory {

    /**
     * Decodes the file with a power-of-two sample size so that it fits within width x height.
     */
    public static Bitmap compressBySize(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / sample > width || options.outHeight / sample > height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Decodes the file reduced to about pixelW x pixelH, keeping its proportions.
     */
    public static Bitmap ratio(String path, float pixelW, float pixelH) {
        return compressBySize(path, (int) pixelW, (int) pixelH);
    }

    public static String getPhotoFileName() {
        return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
    }
}
