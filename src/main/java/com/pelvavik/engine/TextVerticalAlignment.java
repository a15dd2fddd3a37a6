/*
 * The vertical anchor for Canvas.drawText: which part of the text sits at y.
 */
package com.pelvavik.engine;

public enum TextVerticalAlignment {
    TOP,
    CENTER,
    BOTTOM
}
