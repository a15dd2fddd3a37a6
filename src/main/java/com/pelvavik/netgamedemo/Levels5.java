/*
 * Index i holds the generated board for level 8000 + i.
 */
package com.pelvavik.netgamedemo;

/**
 * Levels 8000 to 9999, built when the class loads.
 */
public class Levels5 {
    public static String[] levels = LevelGenerator.Generate(8000, 2000);
}
