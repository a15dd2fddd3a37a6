/*
 * Builds an opaque colour int from its red, green and blue parts.
 */
package com.pelvavik.engine;

public class Color {
    public static int rgb(int red, int green, int blue) {
        return android.graphics.Color.rgb(red, green, blue);
    }
}
