/*
 * Integer minimum and maximum, passed through to java.lang.Math.
 */
package com.pelvavik.engine;

public class Math {
    public static int Min(int a, int b) {
        return java.lang.Math.min(a, b);
    }

    public static int Max(int a, int b) {
        return java.lang.Math.max(a, b);
    }
}
