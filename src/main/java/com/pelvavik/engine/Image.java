/*
 * Draws one bitmap, fetched from AppResources once when it is built, stretched over its whole box;
 * it draws no background and no children.
 */
package com.pelvavik.engine;

/**
 * A bitmap stretched to its box.
 */
public class Image extends Component {
    Bitmap bitmap;

    public Image(Images image) {
        bitmap = AppResources.getImage(image);
    }

    @Override
    public void Draw(Canvas canvas, boolean isPortrait) {
        canvas.drawBitmap(bitmap, 0, 0, getComputedWidth(isPortrait), getComputedHeight(isPortrait));
    }
}
