/*
 * Robolectric tests of the game screen. Boards are written as hex strings, stored as the level to
 * play and opened in Game, then tapped at view points worked out from the field's size and
 * orientation. The tests check turning and its click sound, power flow, winning and unlocking, the
 * keep-screen-on timer, and that sampled generated levels are scrambled yet solvable by a
 * backtracking Solve. They read the game's map and electricMap arrays directly.
 */
package com.pelvavik.netgamedemo;

import static com.pelvavik.engine.TestScreens.*;
import static org.junit.Assert.*;

import android.view.WindowManager;

import com.pelvavik.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Resting codes in tap order, where a tap moves to the next entry and the last one wraps to
     * the first.
     */
    static final int[][] CYCLES = {{10, 20, 30, 40}, {52, 62, 72, 82}, {83, 93}, {103, 113, 123, 133}};

    /** A board of x, y, code triples; the rest is empty. */
    static String Board(int... cells) {
        int[][] map = new int[11][7];
        for (int i = 0; i < cells.length; i += 3) map[cells[i]][cells[i + 1]] = cells[i + 2];
        return Hex(map);
    }

    static String Hex(int[][] map) {
        StringBuilder hex = new StringBuilder();
        // Same order as LevelGenerator: x outer, y inner and two uppercase hex digits per cell,
        // giving 154 characters.
        for (int[] column : map) for (int code : column) hex.append(String.format("%02X", code));
        return hex.toString();
    }

    static Game Open(String levelMap) {
        // Stores the board under levelMap with level index 0, opens Game, and returns the screen
        // then current.
        Host().localStorage_setIntItem("levelIdx", 0);
        Host().localStorage_setStringItem("levelMap", levelMap);
        Host().OpenActivity(Game.class);
        Idle(0);
        return (Game) Current();
    }

    /** The view point of a cell's centre: the 7 x 11 board stands upright in portrait, rows from map x 10 down. */
    static float[] Cell(int x, int y) {
        // The tile is the largest square that fits the field's columns and rows, and the board is
        // centred. In portrait, cell 5, 2 is column 2 and row 10 - 5 = 5; in landscape it is
        // column 5, row 2.
        GameField field = Find(GameField.class);
        boolean portrait = IsPortrait();
        float width = field.getComputedWidth(portrait);
        float height = field.getComputedHeight(portrait);
        int columns = portrait ? 7 : 11;
        int rows = portrait ? 11 : 7;
        float tile = Math.min(width / columns, height / rows);
        float column = portrait ? y : x;
        float row = portrait ? 10 - x : y;
        return ViewPoint(field, (width - tile * columns) / 2 + (column + 0.5f) * tile,
                (height - tile * rows) / 2 + (row + 0.5f) * tile);
    }

    static boolean AllComputersLit(Game game) {
        for (int x = 0; x < 11; x++) {
            for (int y = 0; y < 7; y++) {
                if (game.map[x][y] >= 103 && !game.electricMap[x][y]) return false;
            }
        }
        return true;
    }

    @Test
    public void aTapTurnsThePieceAndThePowerFollowsInBothOrientations() throws Exception {
        for (boolean landscape : new boolean[]{false, true}) {
            Start();
            if (landscape) TurnToLandscape();
            // CountClicks comes before Open so the new game plays the counting sound, and each
            // orientation starts a fresh activity.
            int[] clicks = CountClicks();
            // a straight on the server's top outlet
            Game game = Open(Board(5, 3, 41, 5, 4, 42, 5, 2, 93));
            // Straight 93 links up and down and meets 41's up link. After the tap it shows 94
            // while turning, then rests as 83, linking sideways and unpowered.
            assertTrue(game.electricMap[5][2]);
            Tap(Cell(5, 2));
            assertEquals(94, game.map[5][2]);
            assertEquals(1, clicks[0]);
            Idle(1000);
            assertEquals(83, game.map[5][2]);
            assertFalse(game.electricMap[5][2]);
        }
    }

    @Test
    public void turningTheLastComputerWinsAndOpensTheNextLevel() {
        Start();
        Tap(Find(MenuButton.class));
        // Computer 133 links left. One turn gives 103, which links down into 41, lights the only
        // computer and wins.
        Game game = Open(Board(5, 3, 41, 5, 4, 42, 5, 2, 133));
        Tap(Cell(5, 2));
        Idle(1000);
        assertEquals(103, game.map[5][2]);
        assertTrue(game.wonDialog.isVisible());
        // Winning level 0 raises maxLevel to 1, and the grid then shows two open levels.
        assertEquals(1, Host().localStorage_getIntItem("maxLevel"));
        Tap(Find(MenuButton.class));
        assertTrue(Current() instanceof SelectLevel);
        assertEquals(2, ((SelectLevel) Current()).levels.openLevels);
    }

    @Test
    public void theScreenIsKeptOnWhilePlayingAndLetGoAfterSixteenIdleMinutes() {
        MainActivity activity = Start();
        WindowManager.LayoutParams window = activity.getWindow().getAttributes();
        Tap(Find(MenuButton.class));
        Open(Board(5, 3, 41, 5, 4, 42));
        assertNotEquals(0, window.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Sixteen idle minutes keep the flag set. One more minute clears it, and a tap anywhere on
        // the board sets it again.
        Idle(16 * 60000);
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Idle(60000);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Tap(Cell(0, 0));
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // a closed game's idle timer does not let the screen go in the next game
        Host().CloseActivity();
        Open(Board(5, 3, 41, 5, 4, 42));
        Idle(15 * 60000);
        Tap(Cell(0, 0));
        // The new game has run twenty minutes here, but its last tap was five minutes ago, and the
        // flag is still set.
        Idle(5 * 60000);
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Host().CloseActivity();
        // Two closes leave the game and then level selection, reaching the main menu, where the
        // flag is off.
        Host().CloseActivity();
        assertTrue(Current() instanceof MainMenu);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void powerFlowsOnlyFromTheServerAcrossMutualLinks() {
        Start();
        Game game = Open(Board(5, 3, 41, 5, 4, 42,
                5, 2, 93, 5, 1, 103,        // straight and computer up from 41: lit
                4, 4, 83,                   // straight left of 42: lit
                5, 0, 52,                   // corner reaching down to the computer, which does not reach up
                6, 4, 93,                   // straight right of 42, turned away
                3, 4, 11,                   // a turning tile beside the lit straight
                2, 4, 113,                  // a computer reaching the turning tile
                0, 0, 103));                // a computer far away
        // Corner 52 at 5, 0 links down, but computer 103 below links only down as well, so they
        // are not mutual. Code 11 maps to 0, so the 113 beside it stays dark.
        int[][] lit = {{5, 3}, {5, 4}, {5, 2}, {5, 1}, {4, 4}};
        int[][] unlit = {{5, 0}, {6, 4}, {3, 4}, {2, 4}, {0, 0}};
        for (int[] cell : lit) assertTrue(game.electricMap[cell[0]][cell[1]]);
        for (int[] cell : unlit) assertFalse(game.electricMap[cell[0]][cell[1]]);
    }

    @Test
    public void eachTapTurnsOneStepAlongTheCycleAndOtherTapsChangeNothing() throws Exception {
        Start();
        int[] clicks = CountClicks();
        // a computer that stays unlit keeps the level from being won
        Game game = Open(Board(5, 3, 41, 5, 4, 42, 10, 6, 103));
        // 103 at 10, 6 links down off the board edge, so it never lights and no tap can win.
        for (int[] cycle : CYCLES) {
            for (int i = 0; i < cycle.length; i++) {
                game.map[0][0] = cycle[i];
                Tap(Cell(0, 0));
                Idle(1000);
                assertEquals(cycle[(i + 1) % cycle.length], game.map[0][0]);
            }
        }
        game.map[0][0] = 10;
        Tap(Cell(0, 0));
        Tap(Cell(0, 0));
        // The second tap, made while 10 is still turning as 11, is ignored: one step lands on 20,
        // not 30.
        assertEquals(11, game.map[0][0]);
        Idle(1000);
        assertEquals(20, game.map[0][0]);
        int played = clicks[0];

        String before = Hex(game.map);
        Tap(Cell(5, 3));
        Tap(Cell(5, 4));
        Tap(Cell(3, 3));
        GameField field = Find(GameField.class);
        // A point one unit in from the field's left edge at mid-height. Like the server halves and
        // the empty cell, tapping it changes nothing and plays no click.
        Tap(ViewPoint(field, 1, field.getComputedHeight(IsPortrait()) / 2f));
        Idle(1000);
        assertEquals(before, Hex(game.map));
        assertEquals(played, clicks[0]);
    }

    /** Turns the pieces along their cycles until all arms meet and the game lights every computer. */
    static boolean Solve(int[][] map, int cell) {
        // Cells are numbered x * 7 + y, the Hex order. Past the last cell the filled board is
        // opened in Game and judged there.
        if (cell == 77) return AllComputersLit(Open(Hex(map)));
        int x = cell / 7;
        int y = cell % 7;
        int[] options = {map[x][y]};
        // Codes outside every cycle, such as 0, 41 and 42, are tried only as they stand.
        for (int[] cycle : CYCLES) for (int code : cycle) if (code == map[x][y]) options = cycle;
        for (int code : options) {
            map[x][y] = code;
            int links = ElectricDirections.map[code];
            // A cell must agree both ways with its left and upper neighbours and may not link off
            // the right or bottom edge, and x > 0 and y > 0 make left and top edge links fail.
            // Right and lower neighbours are checked when their own turn comes.
            boolean fits = ((links & 4) != 0) == (x > 0 && (ElectricDirections.map[map[x - 1][y]] & 8) != 0)
                    && ((links & 1) != 0) == (y > 0 && (ElectricDirections.map[map[x][y - 1]] & 2) != 0)
                    && (x < 10 || (links & 8) == 0) && (y < 6 || (links & 2) == 0);
            if (fits && Solve(map, cell + 1)) return true;
        }
        return false;
    }

    @Test
    public void levelTablesHoldScrambledSolvableLevels() {
        Start();
        String[][] tables = {Levels1.levels, Levels2.levels, Levels3.levels, Levels4.levels, Levels5.levels};
        // Generating level 0 again gives the stored string, since each level seeds its own Random.
        assertEquals(LevelGenerator.Generate(0), Levels1.levels[0]);
        for (String[] table : tables) {
            assertEquals(2000, table.length);
            for (String level : new String[]{table[0], table[1999]}) {
                // 154 hex characters are the 77 cells at two digits each.
                assertTrue(level.matches("[0-9A-F]{154}"));
                Game game = Open(level);
                int servers = 0;
                int computers = 0;
                for (int x = 0; x < 11; x++) {
                    for (int y = 0; y < 7; y++) {
                        int code = game.map[x][y];
                        // Every code is empty, a server half or a resting code with links, so no
                        // level begins with a piece mid-turn.
                        assertTrue(code == 0 || code == 41 || code == 42 || ElectricDirections.map[code] != 0);
                        if (code == 41) {
                            servers++;
                            assertEquals(42, game.map[x][y + 1]);
                        }
                        if (code >= 103) computers++;
                    }
                }
                assertEquals(1, servers);
                assertTrue(computers > 0);
                // LevelGenerator re-scrambles won boards, so no table level starts won.
                assertFalse(AllComputersLit(game));

                assertTrue(Solve(game.map, 0));
            }
        }
    }
}
