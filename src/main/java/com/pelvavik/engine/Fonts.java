/*
 * Pairs each bundled font name with its font file name.
 */
package com.pelvavik.engine;

public enum Fonts {
    arial("arial.ttf"),
    russo("russo.ttf");

    public final String fontFileName;

    Fonts(String filename) {
        fontFileName = filename;
    }
}
