/*
 * Generates each level as a 154-character hex board. A server is placed, a random tree of links
 * grows out from its three outlets, each tree cell gets the piece whose links match, and the
 * pieces are turned at random until IsWon reports the board unsolved. One Random feeds every
 * choice in that order, so adding or moving a draw changes every later piece of that level.
 */
package com.pelvavik.netgamedemo;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Random;

/**
 * Builds the level tables when they load. Level n is seeded by n, so it is the same on every run
 * and machine: a tree of pieces fed by the server through its three outlets, with a computer at
 * each end, every piece then turned a random number of steps, and not already won.
 */
class LevelGenerator {
    static final int FIELDSIZEX = 11;
    static final int FIELDSIZEY = 7;
    // Per direction (y - 1, y + 1, x - 1, x + 1): the step and the link bit. Direction d ^ 1 is its opposite.
    static final int[] DX = {0, 0, -1, 1};
    static final int[] DY = {-1, 1, 0, 0};
    static final int[] BIT = {1, 2, 4, 8};
    // The resting codes of each piece in the order a tap turns it.
    static final int[][] CYCLES = {{10, 20, 30, 40}, {52, 62, 72, 82}, {83, 93}, {103, 113, 123, 133}};

    static String[] Generate(int firstLevel, int count) {
        String[] levels = new String[count];
        for (int i = 0; i < count; i++) {
            levels[i] = Generate(firstLevel + i);
        }
        return levels;
    }

    static String Generate(int level) {
        Random random = new Random(level);
        int[][] map = new int[FIELDSIZEX][FIELDSIZEY];
        int[][] links = new int[FIELDSIZEX][FIELDSIZEY];
        List<int[]> tree = new ArrayList<int[]>();

        // The server: 41 with 42 below it, its outlets 41's y - 1 and 42's x - 1 and x + 1.
        int sx = 1 + random.nextInt(FIELDSIZEX - 2);
        // sx draws 1..9 and sy draws 1..5, so the outlets at sy - 1, sx - 1 and sx + 1 and the 42
        // at sy + 1 all stay on the 11 x 7 board.
        int sy = 1 + random.nextInt(FIELDSIZEY - 2);
        map[sx][sy] = 41;
        map[sx][sy + 1] = 42;
        // Each outlet stores the link back toward its server half, which matches 41's up link and
        // 42's side links, so IsWon sees each pair as mutual.
        links[sx][sy - 1] = 2;
        links[sx - 1][sy + 1] = 8;
        links[sx + 1][sy + 1] = 4;
        tree.add(new int[]{sx, sy - 1});
        tree.add(new int[]{sx - 1, sy + 1});
        tree.add(new int[]{sx + 1, sy + 1});

        // Grows the tree one free neighbour at a time; a piece has at most three arms.
        int pieces = java.lang.Math.min(FIELDSIZEX * FIELDSIZEY - 2, 10 + level / 20);
        while (tree.size() < pieces) {
            List<int[]> growth = new ArrayList<int[]>();
            for (int[] cell : tree) {
                // A fourth arm would leave no matching piece, because every table code has at most
                // three link bits.
                if (Integer.bitCount(links[cell[0]][cell[1]]) >= 3) continue;
                for (int d = 0; d < 4; d++) {
                    int nx = cell[0] + DX[d];
                    int ny = cell[1] + DY[d];
                    // links == 0 marks a cell not yet in the tree, since every tree cell has at
                    // least one link.
                    if (nx >= 0 && ny >= 0 && nx < FIELDSIZEX && ny < FIELDSIZEY && map[nx][ny] == 0 && links[nx][ny] == 0) {
                        growth.add(new int[]{cell[0], cell[1], d});
                    }
                }
            }
            if (growth.isEmpty()) break;
            int[] step = growth.get(random.nextInt(growth.size()));
            int nx = step[0] + DX[step[2]];
            int ny = step[1] + DY[step[2]];
            links[step[0]][step[1]] |= BIT[step[2]];
            // d ^ 1 swaps 0 with 1 and 2 with 3, which gives the new cell its link back to the
            // parent.
            links[nx][ny] |= BIT[step[2] ^ 1];
            tree.add(new int[]{nx, ny});
        }

        // Each piece gets the resting code with its links, then is scrambled until the board is not won.
        do {
            for (int[] cell : tree) {
                for (int[] cycle : CYCLES) {
                    for (int i = 0; i < cycle.length; i++) {
                        // Every mask of one to three bits matches exactly one resting code across
                        // CYCLES, so each cell is set once per pass, and one-link leaves become
                        // computers.
                        if (ElectricDirections.map[cycle[i]] == links[cell[0]][cell[1]]) {
                            // Steps a random 0 to length - 1 along the cycle. For a straight at
                            // 93, index 1, a draw of 1 gives (1 + 1) % 2 = 0, which is 83.
                            map[cell[0]][cell[1]] = cycle[(i + random.nextInt(cycle.length)) % cycle.length];
                        }
                    }
                }
            }
        } while (IsWon(map));

        StringBuilder hex = new StringBuilder();
        for (int x = 0; x < FIELDSIZEX; x++) {
            for (int y = 0; y < FIELDSIZEY; y++) {
                // x runs outer and y inner, with two uppercase hex digits per cell, so 77 cells
                // give 154 characters and empty cells are written 00.
                hex.append(String.format("%02X", map[x][y]));
            }
        }
        return hex.toString();
    }

    /**
     * Whether every computer is lit: power spreads from the server across mutual links only.
     */
    static boolean IsWon(int[][] map) {
        boolean[][] lit = new boolean[FIELDSIZEX][FIELDSIZEY];
        Deque<int[]> queue = new ArrayDeque<int[]>();
        for (int x = 0; x < FIELDSIZEX; x++) {
            for (int y = 0; y < FIELDSIZEY; y++) {
                // Both halves start lit, because 41 and 42 have no link to each other.
                if (map[x][y] == 41 || map[x][y] == 42) {
                    lit[x][y] = true;
                    queue.add(new int[]{x, y});
                }
            }
        }
        while (!queue.isEmpty()) {
            int[] cell = queue.poll();
            for (int d = 0; d < 4; d++) {
                int nx = cell[0] + DX[d];
                int ny = cell[1] + DY[d];
                // A step needs this cell's link toward d and the neighbour's link back along d ^
                // 1. Empty cells and turning codes have mask 0, so they stop the spread.
                if (nx >= 0 && ny >= 0 && nx < FIELDSIZEX && ny < FIELDSIZEY && !lit[nx][ny]
                        && (ElectricDirections.map[map[cell[0]][cell[1]]] & BIT[d]) != 0
                        && (ElectricDirections.map[map[nx][ny]] & BIT[d ^ 1]) != 0) {
                    lit[nx][ny] = true;
                    queue.add(new int[]{nx, ny});
                }
            }
        }
        for (int x = 0; x < FIELDSIZEX; x++) {
            for (int y = 0; y < FIELDSIZEY; y++) {
                // Codes from 103 up are computers, so a board with none counts as won.
                if (map[x][y] >= 103 && !lit[x][y]) return false;
            }
        }
        return true;
    }
}
