/*
 * Index i holds the generated board for level 2000 + i.
 */
package com.pelvavik.netgamedemo;

/**
 * Levels 2000 to 3999, built when the class loads.
 */
public class Levels2 {
    public static String[] levels = LevelGenerator.Generate(2000, 2000);
}
