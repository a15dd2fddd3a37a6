/*
 * Wraps an Android bitmap so that engine code can pass it to Canvas.drawBitmap.
 */
package com.pelvavik.engine;

public class Bitmap {
    android.graphics.Bitmap bitmap;

    public Bitmap(android.graphics.Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
