/*
 * Draws a button from a normal or pressed bitmap stretched to its computed size, with the text
 * centred inside fixed margins. On the first draw, the font size shrinks from the requested size
 * until the text fits, and the result is cached. setFontSize clears that cache so the next draw
 * fits the text again.
 */
package com.pelvavik.netgamedemo;

import com.pelvavik.engine.ActionVoid;
import com.pelvavik.engine.AppResources;
import com.pelvavik.engine.Bitmap;
import com.pelvavik.engine.Button;
import com.pelvavik.engine.Canvas;
import com.pelvavik.engine.Fonts;
import com.pelvavik.engine.Images;
import com.pelvavik.engine.TextAlignment;
import com.pelvavik.engine.TextVerticalAlignment;

public class MenuButton extends Button {

    Bitmap img;
    Bitmap img_pressed;

    int marginLeft = 0;
    int marginTop = 0;
    int marginRight = 0;
    int marginBottom = 0;

    float computedFontSize = -1;

    public MenuButton(final String text){
        super(text);
        Init();
    }

    public MenuButton(final String text, final int width, final int height, final int pivotWidth, final int pivotHeight, final ActionVoid onClick){
        super(text, width, height, pivotWidth, pivotHeight, onClick);
        Init();
    }

    public MenuButton(final String text, final int[][] keyFrames, final ActionVoid onclick){
        super(text, keyFrames, onclick);
        Init();
    }

    public void setTextMargins(final int left, final int top, final int right, final int bottom){
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
    }

    @Override
    public void setFontSize(final int size){
        super.setFontSize(size);
        // Clearing the cached size forces Draw to refit the text from the new starting size.
        computedFontSize = -1;
    }

    /**
     * Every constructor calls this, giving 17, 9, 4 and 4 pixel text margins, the button images
     * and the russo font.
     */
    public void Init(){
        setTextMargins(17, 9, 4, 4);
        img = AppResources.getImage(Images.button1);
        img_pressed = AppResources.getImage(Images.button_pressed);
        font = AppResources.getFont(Fonts.russo);
        setTextColor(-1);
    }

    @Override
    public void Draw(final Canvas canvas, final boolean isPortrait){

        float x = getComputedWidth(isPortrait);
        float y = getComputedHeight(isPortrait);

        if( isPressed ){
            canvas.drawBitmap(img_pressed, 0, 0, (int)x, (int)y);
        }else{
            canvas.drawBitmap(img, 0, 0, (int)x, (int)y);
        }

        int contentW = (int)x - marginLeft - marginRight;
        int contentH = (int)y - marginTop - marginBottom;

        // A value of -1 means the text is not yet fitted. The loop drops one point at a time while
        // the text is wider than the content box, which is 203 - 17 - 4 = 182 pixels for a
        // 203-pixel button. Only the width is checked.
        if( computedFontSize < 0 ){
            computedFontSize = fontSize;
            font.setSize(computedFontSize);
            while( canvas.measureText(text, font) > contentW ){
                computedFontSize--;
                font.setSize(computedFontSize);
            }
        }

        // The text is centred in the content box, not the whole button: a 203 by 52 button gives x
        // = 17 + 91 = 108 and y = 9 + 39/2 = 28 after truncation.
        canvas.drawText(text, (int)(marginLeft + contentW/2.0), (int)(marginTop + contentH/2.0), font, TextAlignment.CENTER, TextVerticalAlignment.CENTER);
    }
}
