/*
 * Maps every tile code from 0 to 903 to a bitmask of the neighbours it links to, and codes never
 * set stay 0 and link nowhere. LevelGenerator reads it both to pick the piece for a cell's links
 * and to trace power.
 */
package com.pelvavik.netgamedemo;

/**
 * The links of each tile code: 1 to y - 1, 2 to y + 1, 4 to x - 1, 8 to x + 1. Only resting codes
 * link; empty cells, turning frames and 900..903 carry no power.
 */
public class ElectricDirections {
    public static int[] map = new int[904];

    static {
        // T-junctions
        map[10] = 4 | 8 | 2;
        map[20] = 1 | 2 | 8;
        map[30] = 1 | 8 | 4;
        map[40] = 1 | 2 | 4;
        // server: 41 above 42
        map[41] = 1;
        map[42] = 4 | 8;
        // corners
        map[52] = 4 | 2;
        map[62] = 8 | 2;
        map[72] = 8 | 1;
        map[82] = 4 | 1;
        // straights
        map[83] = 4 | 8;
        map[93] = 1 | 2;
        // computers
        map[103] = 2;
        map[113] = 8;
        map[123] = 1;
        map[133] = 4;
    }
}
