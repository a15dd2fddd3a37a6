/*
 * A text label whose size and colour are stored here and pushed to its Font only while it draws.
 */
package com.pelvavik.engine;

/**
 * One line of text centred in its box.
 */
public class Label extends Component {
    String text;
    Font font = AppResources.getDefaultFont();
    int textColor = 0xFF000000;
    float fontSize = 20;

    public Label(String text) {
        this.text = text;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setFontSize(float size) {
        fontSize = size;
    }

    @Override
    public void Draw(Canvas canvas, boolean isPortrait) {
        super.Draw(canvas, isPortrait);
        // Applied at every draw because the Font's paint keeps whatever the last drawer set on it.
        font.setSize(fontSize);
        font.setColor(textColor);
        canvas.drawText(text, getComputedWidth(isPortrait) / 2f, getComputedHeight(isPortrait) / 2f, font,
                TextAlignment.CENTER, TextVerticalAlignment.CENTER);
    }
}
