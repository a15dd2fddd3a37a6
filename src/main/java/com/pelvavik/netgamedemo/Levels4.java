/*
 * Index i holds the generated board for level 6000 + i.
 */
package com.pelvavik.netgamedemo;

/**
 * Levels 6000 to 7999, built when the class loads.
 */
public class Levels4 {
    public static String[] levels = LevelGenerator.Generate(6000, 2000);
}
