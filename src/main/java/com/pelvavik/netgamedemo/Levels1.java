/*
 * Index i holds the generated hex board for level i.
 */
package com.pelvavik.netgamedemo;

/**
 * Levels 0 to 1999, built when the class loads.
 */
public class Levels1 {
    public static String[] levels = LevelGenerator.Generate(0, 2000);
}
