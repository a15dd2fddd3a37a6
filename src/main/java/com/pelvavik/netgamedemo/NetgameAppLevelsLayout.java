/*
 * Draws the level grid. Items below the open-level count show the normal or pressed level image
 * with their 1-based number, and the rest show the locked image. The images and the size-40 russo
 * font are fetched once in the constructor, and the list starts scrolled to the last open level.
 */
package com.pelvavik.netgamedemo;

import com.pelvavik.engine.AppResources;
import com.pelvavik.engine.Bitmap;
import com.pelvavik.engine.Canvas;
import com.pelvavik.engine.Font;
import com.pelvavik.engine.Fonts;
import com.pelvavik.engine.Images;
import com.pelvavik.engine.LevelsLayout;
import com.pelvavik.engine.TextAlignment;
import com.pelvavik.engine.TextVerticalAlignment;

public class NetgameAppLevelsLayout extends LevelsLayout {

    Bitmap imgOpened;
    Bitmap imgOpenedPressed;
    Bitmap imgBlocked;
    Font russoFont;

    int textColor = -1;

    int openLevels;

    public NetgameAppLevelsLayout(final int openLevels){
        super(App.APP_NAME);
        this.openLevels = openLevels;
        setInitialScrollItem(openLevels-1);

        russoFont = AppResources.getFont(Fonts.russo);
        russoFont.setColor(textColor);
        russoFont.setSize(40);

        imgOpened = AppResources.getImage(Images.level_button);
        imgOpenedPressed = AppResources.getImage(Images.level_button_pressed);
        imgBlocked = AppResources.getImage(Images.level_button_locked);
    }

    @Override
    public void DrawItem(final Canvas canvas, int itemIdx, final boolean isPressed){

        // With openLevels = 3, items 0 to 2 are drawn as levels 1 to 3 and items from 3 on as
        // locked. Each image is inset 10 pixels on every side of its item cell.
        if( itemIdx < openLevels ){
            if( isPressed ) {
                canvas.drawBitmap(imgOpenedPressed, 10, 10, itemWidth - 20, itemHeight - 20);
            }else{
                canvas.drawBitmap(imgOpened, 10, 10, itemWidth -20, itemHeight -20);
            }
            canvas.drawText(""+(itemIdx+1), itemWidth/2-4, itemHeight/2, russoFont, TextAlignment.CENTER, TextVerticalAlignment.CENTER);
        }else{
            canvas.drawBitmap(imgBlocked, 10, 10, itemWidth - 20, itemHeight - 20);
        }
    }
}
