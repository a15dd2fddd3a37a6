/*
 * A component drawn as a filled rounded rectangle with an optional stroke, then its children.
 */
package com.pelvavik.engine;

import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A rounded rectangle filled with its background and edged with its border.
 */
public class Panel extends Component {
    int borderColor = 0;
    float borderWidth = 0;
    float borderRadius = 0;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
    }

    public void setBorderRadius(float radius) {
        borderRadius = radius;
    }

    @Override
    public void Draw(Canvas canvas, boolean isPortrait) {
        // A stroke is centred on its path, so insetting by half its width keeps it inside the
        // clip; a width of 4 gives an inset of 2.
        float inset = borderWidth / 2;
        RectF box = new RectF(inset, inset, getComputedWidth(isPortrait) - inset, getComputedHeight(isPortrait) - inset);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        canvas.canvas.drawRoundRect(box, borderRadius, borderRadius, paint);
        // The stroke is drawn after the fill so that it lies on top; a width of 0 draws no border.
        if (borderWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            canvas.canvas.drawRoundRect(box, borderRadius, borderRadius, paint);
        }
        DrawChildren(canvas, isPortrait);
    }
}
