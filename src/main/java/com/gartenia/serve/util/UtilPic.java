/*
 * Crops a bitmap to a square whose side is its shorter dimension, taken from the top-left corner.
 * It draws that square into a new RGB_565 bitmap, compresses it as JPEG at quality 50, and returns
 * the bytes. It can also recycle the source bitmap.
 */
package com.gartenia.serve.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;

public class UtilPic {
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        int bWidth = 0;
        int bHeight = 0;
        // The side is the smaller dimension, so a 300x400 or a 400x300 source both give 300x300.
        if (bmp.getHeight() > bmp.getWidth()) {
            bWidth = bmp.getWidth();
            bHeight = bmp.getWidth();
        } else {
            bWidth = bmp.getHeight();
            bHeight = bmp.getHeight();
        }
        Bitmap output = Bitmap.createBitmap(bWidth, bHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(output);

        // The source and destination rectangles are the same, so pixels are copied without scaling
        // and the rest of the source is dropped.
        canvas.drawBitmap(bmp, new Rect(0, 0, bWidth, bHeight), new Rect(0, 0, bWidth, bHeight), null);
        // The source is recycled only after drawing, since it must not be used once recycled.
        if (needRecycle) {
            bmp.recycle();
        }

        ByteArrayOutputStream output2 = new ByteArrayOutputStream();
        output.compress(Bitmap.CompressFormat.JPEG, 50, output2);
        output.recycle();
        byte[] result = output2.toByteArray();
        try {
            output2.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
