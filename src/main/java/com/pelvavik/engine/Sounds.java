/*
 * Lists the sound assets by their file name under the assets folder.
 */
package com.pelvavik.engine;

public enum Sounds {
    click("click.mp3");

    public final String soundFileName;

    Sounds(String filename) {
        soundFileName = filename;
    }
}
