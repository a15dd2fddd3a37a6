/*
 * A clickable component that draws its background and children, then its text centred in its box,
 * and takes its press and click handling from Component.
 */
package com.pelvavik.engine;

/**
 * Its text on its background; isPressed is set while it is held.
 */
public class Button extends Component {
    public String text;
    public int fontSize = 20;
    public Font font = AppResources.getDefaultFont();

    public Button(String text) {
        this.text = text;
    }

    /**
     * Placed at (left, top) with the given size.
     */
    public Button(String text, int left, int top, int width, int height, ActionVoid onClick) {
        this(text);
        setLeft(left);
        setTop(top);
        setWidth(width);
        setHeight(height);
        setOnClick(onClick);
    }

    /**
     * The first key frame holds { left, top, width, height }.
     */
    public Button(String text, int[][] keyFrames, ActionVoid onClick) {
        // Only the first frame is read here, and it must hold at least four values.
        this(text, keyFrames[0][0], keyFrames[0][1], keyFrames[0][2], keyFrames[0][3], onClick);
    }

    public void setFontSize(int size) {
        fontSize = size;
    }

    public void setTextColor(int color) {
        font.setColor(color);
    }

    @Override
    public void Draw(Canvas canvas, boolean isPortrait) {
        super.Draw(canvas, isPortrait);
        // The size is applied at each draw because setFontSize only stores it, while setTextColor
        // writes straight to the Font.
        font.setSize(fontSize);
        canvas.drawText(text, getComputedWidth(isPortrait) / 2f, getComputedHeight(isPortrait) / 2f, font,
                TextAlignment.CENTER, TextVerticalAlignment.CENTER);
    }
}
