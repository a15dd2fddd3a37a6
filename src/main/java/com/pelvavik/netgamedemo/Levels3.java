/*
 * Index i holds the generated board for level 4000 + i.
 */
package com.pelvavik.netgamedemo;

/**
 * Levels 4000 to 5999, built when the class loads.
 */
public class Levels3 {
    public static String[] levels = LevelGenerator.Generate(4000, 2000);
}
