/*
 * Draws text that always fits its box by trying smaller font sizes. Draw calls Fit with the box
 * size, then draws each returned line one font spacing below the last, anchored by textAlign. Fit
 * leaves the winning size on the font, so the spacing Draw reads matches the lines.
 */
package com.pelvavik.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * Text wrapped at word breaks to its width, its font shrunk from the set size until the lines fit its height.
 */
public class MultylineTextFitted extends Component {
    String text;
    Font font = AppResources.getDefaultFont();
    float fontSize = 20;
    TextAlignment textAlign = TextAlignment.LEFT;

    public MultylineTextFitted(String text) {
        this.text = text;
    }

    public void setFontSize(float size) {
        fontSize = size;
    }

    public void setTextColor(int color) {
        font.setColor(color);
    }

    public void setTextAlign(TextAlignment align) {
        textAlign = align;
    }

    /**
     * Leaves the font at the largest size, down to 1, at which the wrapped lines fit, and returns them.
     */
    List<String> Fit(float width, float height) {
        // Steps down by 1 from the set size. Example: three lines at a spacing of 23 need 69
        // against a height of 60, so size 19 is tried next.
        for (float size = fontSize; ; size--) {
            font.setSize(size);
            List<String> lines = new ArrayList<String>();
            boolean fits = true;
            for (String word : text.split(" ")) {
                int last = lines.size() - 1;
                // Greedy wrap: a word joins the last line as long as the result still fits the
                // width.
                if (last >= 0 && font.paint.measureText(lines.get(last) + " " + word) <= width) {
                    lines.set(last, lines.get(last) + " " + word);
                } else {
                    lines.add(word);
                    // A single word wider than the box cannot be wrapped, so only a smaller size
                    // can help.
                    fits = fits && font.paint.measureText(word) <= width;
                }
            }
            // At size 1 the lines are returned even if they overflow, which ends the loop.
            if (size <= 1 || (fits && lines.size() * font.paint.getFontSpacing() <= height)) return lines;
        }
    }

    @Override
    public void Draw(Canvas canvas, boolean isPortrait) {
        super.Draw(canvas, isPortrait);
        float width = getComputedWidth(isPortrait);
        List<String> lines = Fit(width, getComputedHeight(isPortrait));
        float x = textAlign == TextAlignment.LEFT ? 0 : textAlign == TextAlignment.RIGHT ? width : width / 2;
        for (int i = 0; i < lines.size(); i++) {
            canvas.drawText(lines.get(i), x, i * font.paint.getFontSpacing(), font, textAlign, TextVerticalAlignment.TOP);
        }
    }
}
