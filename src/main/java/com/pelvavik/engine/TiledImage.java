/*
 * Fills its box with copies of the bitmap at the tile size. setOffset redraws, so changing the
 * offset scrolls the pattern; tile sizes must be positive.
 */
package com.pelvavik.engine;

/**
 * A bitmap repeated at the tile size over its box, shifted by the offset.
 */
public class TiledImage extends Image {
    int tileWidth;
    int tileHeight;
    int offsetX = 0;
    int offsetY = 0;

    public TiledImage(Images image, int tileWidth, int tileHeight) {
        super(image);
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
    }

    public void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
        invalidate();
    }

    @Override
    public void Draw(Canvas canvas, boolean isPortrait) {
        // Java's % keeps the sign of the offset, so a positive remainder is moved back one tile to
        // make the first tile start at or before 0. Example: tile 64 and offset 70 give 6, then
        // -58.
        int startX = offsetX % tileWidth;
        int startY = offsetY % tileHeight;
        if (startX > 0) startX -= tileWidth;
        if (startY > 0) startY -= tileHeight;
        for (int y = startY; y < getComputedHeight(isPortrait); y += tileHeight) {
            for (int x = startX; x < getComputedWidth(isPortrait); x += tileWidth) {
                canvas.drawBitmap(bitmap, x, y, tileWidth, tileHeight);
            }
        }
    }
}
