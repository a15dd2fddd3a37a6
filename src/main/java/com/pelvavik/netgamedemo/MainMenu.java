/*
 * Builds the start screen: a background panel of 80-pixel floor tiles holding a centred menu with
 * logo, shadow, start button and about text, plus a version label at the bottom-right. The start
 * button opens the level picker and back exits the application. A 50 ms timer slides the tiles
 * diagonally until the screen is destroyed.
 */
package com.pelvavik.netgamedemo;

import com.pelvavik.engine.AppResources;
import com.pelvavik.engine.CenteredFixedDesignPanel;
import com.pelvavik.engine.FixedDesignPanel;
import com.pelvavik.engine.Image;
import com.pelvavik.engine.Images;
import com.pelvavik.engine.IntervalTimer;
import com.pelvavik.engine.Label;
import com.pelvavik.engine.MessageFormat;
import com.pelvavik.engine.Screen;
import com.pelvavik.engine.ScreenView;
import com.pelvavik.engine.Strings;
import com.pelvavik.engine.TiledImage;
import com.pelvavik.engine.uHost;

public class MainMenu extends Screen {

    TiledImage bkg;
    int bkgOffset = 0;
    IntervalTimer animationTimer = new IntervalTimer();

    public MainMenu(final ScreenView view, final uHost host){
        super(view, host);

        // Фон
        FixedDesignPanel bkgPanel = new FixedDesignPanel(480, 700, 700, 400);
        bkgPanel.setLeft(0);
        bkgPanel.setTop(0);
        bkgPanel.setRight(0);
        bkgPanel.setBottom(0);
        AddChild(bkgPanel);

        bkg = new TiledImage(Images.floor_hr, 80, 80);
        bkg.setLeft(0);
        bkg.setTop(0);
        bkg.setBottom(0);
        bkg.setRight(0);
        bkgPanel.AddChild(bkg);

        CenteredFixedDesignPanel menu = new CenteredFixedDesignPanel(480, 700, 700, 400);
        menu.setLeft(0);
        menu.setTop(0);
        menu.setRight(0);
        menu.setBottom(0);
        bkgPanel.AddChild(menu);

        Image logo = new Image(Images.logo);
        logo.setLeft(40,155);
        logo.setTop(120,50);
        logo.setWidth(413);
        logo.setHeight(125);
        menu.AddChild(logo);

        Image shadow = new Image(Images.shadow);
        // The shadow matches the start button's 203 by 52 size and sits 22 pixels, or 18 in the
        // second values, further right and lower than the button.
        shadow.setLeft(167, 263);
        shadow.setTop(452, 258);
        shadow.setWidth(203);
        shadow.setHeight(52);
        menu.AddChild(shadow);

        MenuButton start = new MenuButton(AppResources.getString(Strings.start), 245, 240, 203, 52, ()->{
            host.OpenActivity(SelectLevel.class);
        });
        start.setFontSize(34);
        start.setLeft(145, 245);
        start.setTop(430, 240);
        start.setBackgroundColor(-1);
        menu.AddChild(start);

        Label lbl = new Label(AppResources.getString(Strings.about));
        lbl.setLeft(0);
        lbl.setTop(630,370);
        lbl.setWidth(480, 700);
        lbl.setHeight(30);
        lbl.setTextColor(-1);
        lbl.setFontSize(14);
        menu.AddChild(lbl);

        // The version text comes from the host at run time and is formatted into the localized
        // template.
        Label versionLabel = new Label(MessageFormat.Format(AppResources.getString(Strings.version_text), host.getAppVersionName()));
        versionLabel.setBottom(0);
        versionLabel.setRight(0);
        versionLabel.setTextColor(-1);
        versionLabel.setWidth(100);
        versionLabel.setHeight(20);
        versionLabel.setFontSize(15);
        bkgPanel.AddChild(versionLabel);

        // анимация
        animationTimer.Start(50, ()->{
            // The offset grows by one pixel per 50 ms tick on both axes. After reaching 80 it
            // drops back to 1, so the pattern repeats every 80 steps, which is 4 seconds.
            bkg.setOffset(bkgOffset, bkgOffset);
            bkgOffset++;
            while( bkgOffset > 80){
                bkgOffset -=80;
            }
        });

        // Unlike the game screen, the menu lets the display sleep.
        host.KeepScreenOn(false);
    }

    @Override
    public void onDestroy() {
        if( animationTimer != null ){
            animationTimer.Stop();
        }
    }

    @Override
    public void onBackPressed(){
        // Back on the menu ends the whole application instead of closing one screen.
        host.Exit();
    }
}
