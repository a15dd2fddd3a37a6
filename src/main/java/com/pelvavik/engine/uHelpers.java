/*
 * Parses a base-16 string into an int, so "2A" gives 42.
 */
package com.pelvavik.engine;

public class uHelpers {
    public static int HexStringToInt(String hex) {
        return Integer.parseInt(hex, 16);
    }
}
