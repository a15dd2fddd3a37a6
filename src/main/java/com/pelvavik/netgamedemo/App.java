/*
 * Supplies the app name used by the level list and makes the main menu the first screen shown.
 */
package com.pelvavik.netgamedemo;

import com.pelvavik.engine.Screen;
import com.pelvavik.engine.ScreenView;
import com.pelvavik.engine.uHost;

public class App {

    public static String APP_NAME = "netgame";

    public static Screen GetEntry(ScreenView view, uHost host){
        return new MainMenu(view, host);
    }

}
