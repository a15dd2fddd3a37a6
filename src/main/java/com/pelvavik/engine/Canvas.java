/*
 * A thin wrapper around an Android canvas that components draw through. Component stacks save,
 * translate, scale and clipRect so that each child draws at its own origin inside its own box.
 * Bitmaps are always scaled into a destination rectangle with filtering. Text is positioned by its
 * alignment, using the font's metrics.
 */
package com.pelvavik.engine;

import android.graphics.Paint;

/**
 * Wraps android.graphics.Canvas with the calls the engine and the game make.
 */
public class Canvas {
    android.graphics.Canvas canvas;
    /**
     * Filtering smooths bitmaps that are stretched or shrunk to fit their box.
     */
    Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public Canvas(android.graphics.Canvas canvas) {
        this.canvas = canvas;
    }

    public void save() {
        canvas.save();
    }

    public void restore() {
        canvas.restore();
    }

    public void drawColor(int color) {
        canvas.drawColor(color);
    }

    public void translate(float dx, float dy) {
        canvas.translate(dx, dy);
    }

    public void clipRect(int left, int top, int right, int bottom) {
        canvas.clipRect(left, top, right, bottom);
    }

    public void rotate(float degrees) {
        canvas.rotate(degrees);
    }

    public void scale(float sx, float sy) {
        canvas.scale(sx, sy);
    }

    /**
     * Draws the whole bitmap stretched to width by height at (x, y).
     */
    public void drawBitmap(Bitmap bitmap, float x, float y, float width, float height) {
        // A null source rectangle draws the whole bitmap.
        canvas.drawBitmap(bitmap.bitmap, null, new android.graphics.RectF(x, y, x + width, y + height), bitmapPaint);
    }

    /**
     * Draws the source part of the bitmap stretched to width by height at (x, y).
     */
    public void drawBitmap(Bitmap bitmap, Rect src, float x, float y, float width, float height) {
        // Rect holds x, y, width and height, while the Android rectangle wants left, top, right
        // and bottom.
        canvas.drawBitmap(bitmap.bitmap,
                new android.graphics.Rect(src.x, src.y, src.x + src.width, src.y + src.height),
                new android.graphics.RectF(x, y, x + width, y + height), bitmapPaint);
    }

    public float measureText(String text, Font font) {
        return font.paint.measureText(text);
    }

    /**
     * Draws text so that (x, y) is its left, centre or right, and its top, middle or bottom.
     */
    public void drawText(String text, float x, float y, Font font, TextAlignment align, TextVerticalAlignment verticalAlign) {
        Paint paint = font.paint;
        // The alignment is set on the Font's own Paint, so it stays set for anything that later
        // draws with that Font.
        paint.setTextAlign(align == TextAlignment.LEFT ? Paint.Align.LEFT
                : align == TextAlignment.RIGHT ? Paint.Align.RIGHT : Paint.Align.CENTER);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Android's ascent is negative, so subtracting it puts the top of the text at y. For
        // centring, with ascent -15 and descent 5, the baseline is y + 5.
        float baseline = y - metrics.ascent;
        if (verticalAlign == TextVerticalAlignment.CENTER) {
            baseline = y - (metrics.ascent + metrics.descent) / 2;
        } else if (verticalAlign == TextVerticalAlignment.BOTTOM) {
            baseline = y - metrics.descent;
        }
        canvas.drawText(text, x, baseline, paint);
    }
}
