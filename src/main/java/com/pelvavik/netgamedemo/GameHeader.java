/*
 * Draws a 45-pixel title strip made of a caption label and a 44-pixel back image at the left. The
 * label is inset 60 pixels from both edges so it clears the back image. The owning screen supplies
 * the image's click action later through onBackPressed.
 */
package com.pelvavik.netgamedemo;

import com.pelvavik.engine.ActionVoid;
import com.pelvavik.engine.AppResources;
import com.pelvavik.engine.Component;
import com.pelvavik.engine.Fonts;
import com.pelvavik.engine.Image;
import com.pelvavik.engine.Images;
import com.pelvavik.engine.Label;

public class GameHeader extends Component{

    String caption;
    Image backButton;

    public GameHeader(final String caption, final Images backButtonImg, final int textColor, final Fonts font){

        this.caption = caption;

        Label lbl = new Label(caption);
        lbl.setFont(AppResources.getFont(font));
        lbl.setLeft(60);
        lbl.setTop(0);
        lbl.setHeight(45);
        lbl.setRight(60);
        lbl.setTextColor(textColor);
        lbl.setFontSize(35);
        AddChild(lbl);

        backButton = new Image(backButtonImg);
        backButton.setLeft(5);
        backButton.setTop(1);
        backButton.setWidth(44);
        backButton.setHeight(44);
        AddChild(backButton);
    }

    /**
     * Wires the back image's click to the given action; Game and SelectLevel both pass their own
     * onBackPressed.
     */
    public void onBackPressed(ActionVoid action){
        backButton.setOnClick(action);
    }
}
