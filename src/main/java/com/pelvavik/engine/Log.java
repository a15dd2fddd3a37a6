/*
 * Writes debug lines to the Android log under one fixed tag.
 */
package com.pelvavik.engine;

public class Log {
    public static void DebugLine(String msg) {
        android.util.Log.d("netgame", msg);
    }
}
