/*
 * Holds an anti-aliased Paint with a typeface; Canvas reads this paint to measure and draw text.
 * Size and colour stay on the paint until they are changed.
 */
package com.pelvavik.engine;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Font(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public void setSize(float size) {
        paint.setTextSize(size);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }
}
