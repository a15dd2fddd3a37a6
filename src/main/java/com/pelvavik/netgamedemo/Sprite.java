/*
 * Built from six ints: the first four become the sheet rectangle and the last two the drawing
 * offset, all stored as given.
 */
package com.pelvavik.netgamedemo;

import com.pelvavik.engine.Rect;

/**
 * A part of the sprites sheet, shifted by (offX, offY) inside the 40 x 40 tile.
 */
public class Sprite {
    public Rect imgSourceRect;
    public int offX;
    public int offY;

    public Sprite(int srcX, int srcY, int width, int height, int offX, int offY) {
        imgSourceRect = new Rect(srcX, srcY, width, height);
        this.offX = offX;
        this.offY = offY;
    }
}
