/*
 * Draws a grid of turnable wire, server and computer tiles from game.map, turns tiles that are
 * tapped, animates each turn and tracks which tiles carry power. onTouchStart maps a tap to a cell
 * using the same fit-and-centre scaling that Draw uses, then writes the first animation frame code
 * into game.map. animationStep moves each frame code on by one per call until it reaches the next
 * rest code, then reruns CalculateElectric and checks for a win. CalculateElectric spreads power
 * from the server cells into game.electricMap using ElectricDirections bits, and Draw passes that
 * map to drawItem to choose lit sprites. Both grids belong to game and are changed in place; a win
 * sets isGameOver, records progress in host storage and shows the won dialog.
 */
package com.pelvavik.netgamedemo;

import com.pelvavik.engine.AppResources;
import com.pelvavik.engine.Canvas;
import com.pelvavik.engine.Component;
import com.pelvavik.engine.Font;
import com.pelvavik.engine.Fonts;
import com.pelvavik.engine.Log;
import com.pelvavik.engine.Sound;
import com.pelvavik.engine.Sounds;

public class GameField extends Component {
    /**
     * ARGB colour for the fill at the start of Draw. The default 0 makes Draw skip drawColor
     * entirely; any other value, set through setBackgroundColor, fills the canvas before the field
     * transform is applied.
     */
    int bkgColor = 0x00000000;
    /**
     * Set to true by animationStep the first time IsVictory succeeds. Once it is set, onTouchStart
     * drops taps after its screen call, and animationStep skips the victory branch, so the record
     * and the dialog happen once per field.
     */
    boolean isGameOver = false;

    //Game field size
    float GAME_FIELD_WIDTH = 40 * 11;
    /**
     * Field extents in unscaled units: 11 cells of 40 along the axis on which Draw lays map rows,
     * and 7 cells of 40 across it. Draw and onTouchStart both fit this 440 by 280 box into the
     * component, so changing a size changes the drawing and the tap mapping together.
     */
    float GAME_FIELD_HEIGHT = 40 * 7;
    public Game game;
    /**
     * Loaded once at construction; onTouchStart plays it only when a tap actually starts a turn.
     */
    Sound clickSound = AppResources.getSound(Sounds.click);
    /**
     * The floor in Draw and both layers in drawItem are all drawn through this one instance.
     */
    Sprites sprites = new Sprites();
    /**
     * Grid sizes are copied by value from game in the constructor. Draw loops over these copies,
     * so they do not follow later changes to game.FIELDSIZEX or game.FIELDSIZEY.
     */
    int FIELDSIZEX;
    int FIELDSIZEY;
    int MAXFIELDSIZE;
    float BLOCK_WIDTH;
    float FIELD_LEFT;
    float FIELD_TOP;

    Font numbersFont;

    public GameField(Game game) {
        super();
        this.game = game;
        FIELDSIZEX = game.FIELDSIZEX;
        FIELDSIZEY = game.FIELDSIZEY;
        // The larger of the two grid sizes; for an 11 by 7 grid this is 11.
        MAXFIELDSIZE = com.pelvavik.engine.Math.Max(FIELDSIZEX, FIELDSIZEY);

        FIELD_LEFT = 0;
        FIELD_TOP = 0;

        numbersFont = AppResources.getFont(Fonts.arial);

        // Power is computed before the first Draw, so electricMap and the lit sprites match the
        // starting map. game.map and game.electricMap must already be filled when the constructor
        // runs.
        CalculateElectric();
    }

    @Override
    public void onTouchStart(boolean isPortrait, float fromX, float fromY) {
        // Runs before the game-over test, so it is called on every tap, including taps made after
        // a level is won.
        game.EnableScreenIfRequired();

        // After a win, taps change nothing: no cell turns and no sound plays.
        if (isGameOver) return;

        // Uses the same size queries and fit logic as Draw, so the inverse transform below lands
        // on the cell that Draw placed under the finger.
        float availWidth = getComputedWidth(isPortrait);
        float availHeight = getComputedHeight(isPortrait);

        float koef;
        float tx = 0;
        float ty = 0;

        //Convert click to map coordinates
        float fieldX, fieldY;
        int cellX, cellY;

        // Portrait: the field is only scaled and centred, not rotated. Its 440-unit side runs
        // down the screen and its 280-unit side runs across.
        if (isPortrait) {
            // Fit by height first, then shrink if the width would overflow. For a 1080x1920 area,
            // 1920/440 ≈ 4.36 would make the field 1222 wide, so koef drops to 1080/280 ≈ 3.86.
            koef = availHeight / GAME_FIELD_WIDTH;

            if (GAME_FIELD_HEIGHT * koef > availWidth) {
                koef = availWidth / GAME_FIELD_HEIGHT;
            }

            // Margins are in field units because Draw applies translate after scale. For the
            // 1080x1920 example: tx = 0 and ty = (1920/3.86 - 440)/2 ≈ 29.
            tx = (availWidth / koef - GAME_FIELD_HEIGHT) / 2;
            ty = (availHeight / koef - GAME_FIELD_WIDTH) / 2;

            // Dividing by koef and then subtracting the margin undoes Draw's scale-then-translate.
            // For a tap at (100, 300) in the 1080x1920 example, fieldX = floor(100/3.86 - 0) = 25
            // and fieldY = floor(300/3.86 - 29) = 48.
            fieldX = (int) Math.floor(fromX / koef - tx);
            fieldY = (int) Math.floor(fromY / koef - ty);

            cellX = (int) Math.floor(fieldY / 40.0);
            // Draw shows map row 10 - x on screen row x, so the row is flipped back here; 10 is
            // the last of the 11 rows in GAME_FIELD_WIDTH. In the example, fieldY 48 gives row 1
            // and so cellX 9, and fieldX 25 gives cellY 0.
            cellX = 10 - cellX;
            cellY = (int) Math.floor(fieldX / 40.0);
        }

        //Landscape
        else {
            // Landscape: Draw rotates the field by 90 degrees, so the 280-unit side runs down the
            // screen and the 440-unit side runs across. For a 1920x1080 area, koef = 1080/280 ≈
            // 3.86, and 440*3.86 ≈ 1697 ≤ 1920, so this value is kept, with tx ≈ 29 and ty = 0.
            koef = availHeight / GAME_FIELD_HEIGHT;

            if (GAME_FIELD_WIDTH * koef > availWidth) {
                koef = availWidth / GAME_FIELD_WIDTH;
            }

            tx = (availWidth / koef - GAME_FIELD_WIDTH) / 2;
            ty = (availHeight / koef - GAME_FIELD_HEIGHT) / 2;

            fieldX = (int) Math.floor(fromX / koef - tx);
            fieldY = (int) Math.floor(fromY / koef - ty);

            // No 10 - x flip is needed here: the rotation in Draw already reverses the horizontal
            // axis. The offset works out so that fieldX/40 equals the map index directly.
            cellX = (int) Math.floor(fieldX / 40.0);
            cellY = (int) Math.floor(fieldY / 40.0);
        }

        // Check borders: click out of field
        if (cellX < 0) return;
        if (cellY < 0) return;
        if (cellX >= FIELDSIZEX) return;
        if (cellY >= FIELDSIZEY) return;

        // Logs the field coordinates and the cell found, so the tap mapping can be checked against
        // what Draw shows.
        Log.DebugLine("CLICK : " + fieldX + " x " + fieldY + " cell: " + cellX + " x " + cellY);

        // Start the rotation animation of the clicked item
        boolean modified = true;
        // Only rest codes react to a tap: each one is replaced by the first frame of its quarter
        // turn, and animationStep walks the frames up to the next rest code. Frame codes, the
        // server parts 41 and 42 and any other code fall to default, so a tap during a turn cannot
        // restart or stack it.
        switch (game.map[cellX][cellY]) {

            // Junction cycle: 10 runs through frames 11-19 to 20, 20 through 21-29 to 30, 30
            // through 31-39 to 40, and 40 through 1-9 back to 10.
            case 10:
                game.map[cellX][cellY] = 11;
                break;

            case 20:
                game.map[cellX][cellY] = 21;
                break;

            case 30:
                game.map[cellX][cellY] = 31;
                break;

            // The wrap from 40 goes to frame 1 because 41 and 42 are server parts and 43-51 are
            // corner frames; frames 1-9 then count up to 10.
            case 40:
                game.map[cellX][cellY] = 1;
                break;

            // Corner cycle: 52 runs through 53-61 to 62, 62 through 63-71 to 72, 72 through 73-81
            // to 82, and 82 wraps through 43-51 back to 52.
            case 52:
                game.map[cellX][cellY] = 53;
                break;

            case 62:
                game.map[cellX][cellY] = 63;
                break;

            case 72:
                game.map[cellX][cellY] = 73;
                break;

            // The wrap from 82 starts at 43 because 83 is the straight piece's rest code, so 83
            // cannot serve as a corner frame.
            case 82:
                game.map[cellX][cellY] = 43;
                break;

            // The straight piece has two rest codes: 83 runs through frames 84-92 to 93, and 93
            // runs through 94-102 back to 83.
            case 83:
                game.map[cellX][cellY] = 84;
                break;

            case 93:
                game.map[cellX][cellY] = 94;
                break;

            // Computer cycle: 103, frames 104-112, 113, frames 114-122, 123, frames 124-132, 133,
            // frames 134-142, then 103 again. The stub drawn for the rest codes moves from down to
            // right, to up, to left.
            case 103:
                game.map[cellX][cellY] = 104;
                break;

            case 113:
                game.map[cellX][cellY] = 114;
                break;

            case 123:
                game.map[cellX][cellY] = 124;
                break;

            case 133:
                game.map[cellX][cellY] = 134;
                break;

            default:
                modified = false;
                break;
        }

        // The sound plays only when a turn has started, not for taps on frames or on other codes.
        if (modified) clickSound.Play();
    }

    /**
     * Draw item
     */
    public void drawItem(Canvas canvas, int item, int x_px, int y_px, boolean electric, boolean isPortrait) {

        // Base parts
        canvas.save();
        // drawItem paints one cell in two layers: wires and frames first, then computer parts on
        // top. x_px and y_px are field units, 40 per cell, not screen pixels, because they are
        // applied under the scale set up by Draw. Each layer restores the caller's transform when
        // it finishes.
        canvas.translate(x_px, y_px);
        // The wire layer is always turned -90 degrees relative to the field. In landscape this
        // cancels the field's +90 rotation.
        canvas.rotate(-90);
        // A turn of -90 about the cell corner would put the 40-unit sprite outside the cell;
        // shifting by -40 first brings it back. A sprite point (a, b) lands at (b, 40 - a) in the
        // cell, so (0, 0) goes to (0, 40) and (40, 0) goes to (0, 0).
        canvas.translate(-40, 0);

        // Rest codes (10, 20, 30, 40, 41, 42, 52, 62, 72, 82, 83, 93, 103, 113, 123, 133) choose
        // lit or unlit sprites from electric. Frame codes draw sheet cells whatever electric is,
        // so a piece shows no glow while it turns.
        switch (item) {

            // Frames 1-9 of the 40 to 10 turn share a first coordinate of 280, and the second
            // steps by 40 per code: code 1 uses 0 and code 9 uses 320.
            case 1:
                sprites.DrawCustom(canvas, 280, 0, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 280, 0, 40, 40, 0, 0, 40, 40);
                break;
            case 2:
                sprites.DrawCustom(canvas, 280, 40, 40, 40, 0, 0, 40, 40);
                break;
            case 3:
                sprites.DrawCustom(canvas, 280, 80, 40, 40, 0, 0, 40, 40);
                break;
            case 4:
                sprites.DrawCustom(canvas, 280, 120, 40, 40, 0, 0, 40, 40);
                break;
            case 5:
                sprites.DrawCustom(canvas, 280, 160, 40, 40, 0, 0, 40, 40);
                break;
            case 6:
                sprites.DrawCustom(canvas, 280, 200, 40, 40, 0, 0, 40, 40);
                break;
            case 7:
                sprites.DrawCustom(canvas, 280, 240, 40, 40, 0, 0, 40, 40);
                break;
            case 8:
                sprites.DrawCustom(canvas, 280, 280, 40, 40, 0, 0, 40, 40);
                break;
            case 9:
                sprites.DrawCustom(canvas, 280, 320, 40, 40, 0, 0, 40, 40);
                break;

            // Rest state 10: left, right and bottom arms plus the joint. Each part switches to its
            // _LIGHT sprite when the cell is powered.
            case 10:
                if (electric) {
                    sprites.Draw(sprites.SMALL_HORIZONTAL_LEFT_LIGHT, canvas);
                } else {
                    sprites.Draw(sprites.SMALL_HORIZONTAL_LEFT, canvas);
                }
                if (electric) {
                    sprites.Draw(sprites.SMALL_HORIZONTAL_RIGHT_LIGHT, canvas);
                } else {
                    sprites.Draw(sprites.SMALL_HORIZONTAL_RIGHT, canvas);
                }
                if (electric) {
                    sprites.Draw(sprites.SMALL_VERTICAL_BOTTOM_LIGHT, canvas);
                } else {
                    sprites.Draw(sprites.SMALL_VERTICAL_BOTTOM, canvas);
                }
                if (electric) {
                    sprites.Draw(sprites.CONNECTOR_LEFT_DOWN_RIGHT_LIGHT, canvas);
                } else {
                    sprites.Draw(sprites.CONNECTOR_LEFT_DOWN_RIGHT, canvas);
                }
                break;

            // Frames 11-19 of the 10 to 20 turn use first coordinate 160, with the second stepping
            // by 40 per code.
            case 11:
                sprites.DrawCustom(canvas, 160, 0, 40, 40, 0, 0, 40, 40);
                break;
            case 12:
                sprites.DrawCustom(canvas, 160, 40, 40, 40, 0, 0, 40, 40);
                break;
            case 13:
                sprites.DrawCustom(canvas, 160, 80, 40, 40, 0, 0, 40, 40);
                break;
            case 14:
                sprites.DrawCustom(canvas, 160, 120, 40, 40, 0, 0, 40, 40);
                break;
            case 15:
                sprites.DrawCustom(canvas, 160, 160, 40, 40, 0, 0, 40, 40);
                break;
            case 16:
                sprites.DrawCustom(canvas, 160, 200, 40, 40, 0, 0, 40, 40);
                break;
            case 17:
                sprites.DrawCustom(canvas, 160, 240, 40, 40, 0, 0, 40, 40);
                break;
            case 18:
                sprites.DrawCustom(canvas, 160, 280, 40, 40, 0, 0, 40, 40);
                break;
            case 19:
                sprites.DrawCustom(canvas, 160, 320, 40, 40, 0, 0, 40, 40);
                break;

            // Rest state 20, a quarter turn on from 10: top, bottom and right arms with their
            // joint.
            case 20:
                if (electric) {
                    sprites.Draw(sprites.SMALL_VERTICAL_TOP_LIGHT, canvas);
                } else {
                    sprites.Draw(sprites.SMALL_VERTICAL_TOP, canvas);
                }
                if (electric) {
                    sprites.Draw(sprites.SMALL_VERTICAL_BOTTOM_LIGHT, canvas);
                } else {
                    sprites.Draw(sprites.SMALL_VERTICAL_BOTTOM, canvas);
                }
                if (electric) {
                    sprites.Draw(sprites.SMALL_HORIZONTAL_RIGHT_LIGHT, canvas);
                } else {
                    sprites.Draw(sprites.SMALL_HORIZONTAL_RIGHT, canvas);
                }
                if (electric) {
                    sprites.Draw(sprites.CONNECTOR_DOWN_RIGHT_UP_LIGHT, canvas);
                } else {
                    sprites.Draw(sprites.CONNECTOR_DOWN_RIGHT_UP, canvas);
                }
                break;

            // Frames 21-29 of the 20 to 30 turn use first coordinate 200.
            case 21:
                sprites.DrawCustom(canvas, 200, 0, 40, 40, 0, 0, 40, 40);
                break;
            case 22:
                sprites.DrawCustom(canvas, 200, 40, 40, 40, 0, 0, 40, 40);
                break;
            case 23:
                sprites.DrawCustom(canvas, 200, 80, 40, 40, 0, 0, 40, 40);
                break;
            case 24:
                sprites.DrawCustom(canvas, 200, 120, 40, 40, 0, 0, 40, 40);
                break;
            case 25:
                sprites.DrawCustom(canvas, 200, 160, 40, 40, 0, 0, 40, 40);
                break;
            case 26:
                sprites.DrawCustom(canvas, 200, 200, 40, 40, 0, 0, 40, 40);
                break;
            case 27:
                sprites.DrawCustom(canvas, 200, 240, 40, 40, 0, 0, 40, 40);
                break;
            case 28:
                sprites.DrawCustom(canvas, 200, 280, 40, 40, 0, 0, 40, 40);
                break;
            case 29:
                sprites.DrawCustom(canvas, 200, 320, 40, 40, 0, 0, 40, 40);
                break;

            // Rest state 30: top, right and left arms with their joint.
            case 30:
                if (electric) {
                    sprites.Draw(sprites.SMALL_VERTICAL_TOP_LIGHT, canvas);
                } else {
                    sprites.Draw(sprites.SMALL_VERTICAL_TOP, canvas);
                }
                if (electric) {
                    sprites.Draw(sprites.SMALL_HORIZONTAL_RIGHT_LIGHT, canvas);
                } else {
                    sprites.Draw(sprites.SMALL_HORIZONTAL_RIGHT, canvas);
                }
                if (electric) {
                    sprites.Draw(sprites.SMALL_HORIZONTAL_LEFT_LIGHT, canvas);
                } else {
                    sprites.Draw(sprites.SMALL_HORIZONTAL_LEFT, canvas);
                }
                if (electric) {
                    sprites.Draw(sprites.CONNECTOR_RIGHT_UP_LEFT_LIGHT, canvas);
                } else {
                    sprites.Draw(sprites.CONNECTOR_RIGHT_UP_LEFT, canvas);
                }
                break;

            // Frames 31-39 of the 30 to 40 turn use first coordinate 240.
            case 31:
                sprites.DrawCustom(canvas, 240, 0, 40, 40, 0, 0, 40, 40);
                break;
            case 32:
                sprites.DrawCustom(canvas, 240, 40, 40, 40, 0, 0, 40, 40);
                break;
            case 33:
                sprites.DrawCustom(canvas, 240, 80, 40, 40, 0, 0, 40, 40);
                break;
            case 34:
                sprites.DrawCustom(canvas, 240, 120, 40, 40, 0, 0, 40, 40);
                break;
            case 35:
                sprites.DrawCustom(canvas, 240, 160, 40, 40, 0, 0, 40, 40);
                break;
            case 36:
                sprites.DrawCustom(canvas, 240, 200, 40, 40, 0, 0, 40, 40);
                break;
            case 37:
                sprites.DrawCustom(canvas, 240, 240, 40, 40, 0, 0, 40, 40);
                break;
            case 38:
                sprites.DrawCustom(canvas, 240, 280, 40, 40, 0, 0, 40, 40);
                break;
            case 39:
                sprites.DrawCustom(canvas, 240, 320, 40, 40, 0, 0, 40, 40);
                break;

            // Rest state 40: top, bottom and left arms. Like the server and several frame cases,
            // it passes an explicit 0, 0 position to Draw.
            case 40:
                if (electric) {
                    sprites.Draw(sprites.SMALL_VERTICAL_TOP_LIGHT, canvas, 0, 0);
                } else {
                    sprites.Draw(sprites.SMALL_VERTICAL_TOP, canvas, 0, 0);
                }
                if (electric) {
                    sprites.Draw(sprites.SMALL_VERTICAL_BOTTOM_LIGHT, canvas, 0, 0);
                } else {
                    sprites.Draw(sprites.SMALL_VERTICAL_BOTTOM, canvas, 0, 0);
                }
                if (electric) {
                    sprites.Draw(sprites.SMALL_HORIZONTAL_LEFT_LIGHT, canvas, 0, 0);
                } else {
                    sprites.Draw(sprites.SMALL_HORIZONTAL_LEFT, canvas, 0, 0);
                }
                if (electric) {
                    sprites.Draw(sprites.CONNECTOR_UP_LEFT_DOWN_LIGHT, canvas, 0, 0);
                } else {
                    sprites.Draw(sprites.CONNECTOR_UP_LEFT_DOWN, canvas, 0, 0);
                }
                break;

            // SERVER
            case 41:
                // Server parts. CalculateElectric marks cells 41 and 42 as powered sources, so
                // once it has run these cells take the lit branch.
                if (electric) {
                    sprites.Draw(sprites.STICK_UP_LIGHT, canvas, 0, 0);
                } else {
                    sprites.Draw(sprites.STICK_UP, canvas, 0, 0);
                }

                if (electric) {
                    sprites.Draw(sprites.G_CENTER_5V_LIGHT, canvas, 0, 0);
                } else {
                    sprites.Draw(sprites.G_CENTER_5V, canvas, 0, 0);
                }

                // The server body is drawn after its stick and core so that it covers them.
                sprites.Draw(sprites.SERVER_TOP, canvas, 0, 0);
                break;

            case 42:
                if (electric) {
                    sprites.Draw(sprites.STICK_LEFT_LIGHT, canvas, 0, 0);
                } else {
                    sprites.Draw(sprites.STICK_LEFT, canvas, 0, 0);
                }

                if (electric) {
                    sprites.Draw(sprites.STICK_RIGHT_LIGHT, canvas, 0, 0);
                } else {
                    sprites.Draw(sprites.STICK_RIGHT, canvas, 0, 0);
                }

                sprites.Draw(sprites.SERVER_BOTTOM, canvas, 0, 0);
                break;

            // Frames 43-51 of the corner's 82 to 52 turn: a G_CENTER sprite counting down from 28,
            // plus two sheet cells with first coordinates 0 and 40. The other corner and straight
            // frame ranges follow the same pattern with different coordinate pairs.
            case 43:
                sprites.Draw(sprites.G_CENTER_28, canvas, 0, 0);
                sprites.DrawCustom(canvas, 0, 0, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 40, 0, 40, 40, 0, 0, 40, 40);
                break;
            case 44:
                sprites.Draw(sprites.G_CENTER_27, canvas, 0, 0);
                sprites.DrawCustom(canvas, 0, 40, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 40, 40, 40, 40, 0, 0, 40, 40);
                break;
            case 45:
                sprites.Draw(sprites.G_CENTER_26, canvas, 0, 0);
                sprites.DrawCustom(canvas, 0, 80, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 40, 80, 40, 40, 0, 0, 40, 40);
                break;
            case 46:
                sprites.Draw(sprites.G_CENTER_25, canvas, 0, 0);
                sprites.DrawCustom(canvas, 0, 120, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 40, 120, 40, 40, 0, 0, 40, 40);
                break;
            case 47:
                sprites.Draw(sprites.G_CENTER_24, canvas, 0, 0);
                sprites.DrawCustom(canvas, 0, 160, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 40, 160, 40, 40, 0, 0, 40, 40);
                break;
            case 48:
                sprites.Draw(sprites.G_CENTER_23, canvas);
                sprites.DrawCustom(canvas, 0, 200, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 40, 200, 40, 40, 0, 0, 40, 40);
                break;
            case 49:
                sprites.Draw(sprites.G_CENTER_22, canvas);
                sprites.DrawCustom(canvas, 0, 240, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 40, 240, 40, 40, 0, 0, 40, 40);
                break;
            case 50:
                sprites.Draw(sprites.G_CENTER_21, canvas);
                sprites.DrawCustom(canvas, 0, 280, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 40, 280, 40, 40, 0, 0, 40, 40);
                break;
            case 51:
                sprites.Draw(sprites.G_CENTER_20, canvas);
                sprites.DrawCustom(canvas, 0, 320, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 40, 320, 40, 40, 0, 0, 40, 40);
                break;

            // ANGLE_GLINE
            case 52:
                // Corner rest state 52: a GLINE corner with sticks to the left and down.
                if (electric) {
                    sprites.Draw(sprites.GLINE_LEFT_DOWN_LIGHT, canvas);
                } else {
                    sprites.Draw(sprites.GLINE_LEFT_DOWN, canvas);
                }
                if (electric) {
                    sprites.Draw(sprites.STICK_LEFT_LIGHT, canvas);
                } else {
                    sprites.Draw(sprites.STICK_LEFT, canvas);
                }
                if (electric) {
                    sprites.Draw(sprites.STICK_DOWN_LIGHT, canvas);
                } else {
                    sprites.Draw(sprites.STICK_DOWN, canvas);
                }
                break;

            // Frames 53-61 of the 52 to 62 turn use first coordinates 40 and 120, with G_CENTER_18
            // down to G_CENTER_10.
            case 53:
                sprites.Draw(sprites.G_CENTER_18, canvas);
                sprites.DrawCustom(canvas, 40, 0, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 120, 0, 40, 40, 0, 0, 40, 40);
                break;
            case 54:
                sprites.Draw(sprites.G_CENTER_17, canvas);
                sprites.DrawCustom(canvas, 40, 40, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 120, 40, 40, 40, 0, 0, 40, 40);
                break;
            case 55:
                sprites.Draw(sprites.G_CENTER_16, canvas);
                sprites.DrawCustom(canvas, 40, 80, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 120, 80, 40, 40, 0, 0, 40, 40);
                break;
            case 56:
                sprites.Draw(sprites.G_CENTER_15, canvas);
                sprites.DrawCustom(canvas, 40, 120, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 120, 120, 40, 40, 0, 0, 40, 40);
                break;
            case 57:
                sprites.Draw(sprites.G_CENTER_14, canvas);
                sprites.DrawCustom(canvas, 40, 160, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 120, 160, 40, 40, 0, 0, 40, 40);
                break;
            case 58:
                sprites.Draw(sprites.G_CENTER_13, canvas);
                sprites.DrawCustom(canvas, 40, 200, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 120, 200, 40, 40, 0, 0, 40, 40);
                break;
            case 59:
                sprites.Draw(sprites.G_CENTER_12, canvas);
                sprites.DrawCustom(canvas, 40, 240, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 120, 240, 40, 40, 0, 0, 40, 40);
                break;
            case 60:
                sprites.Draw(sprites.G_CENTER_11, canvas);
                sprites.DrawCustom(canvas, 40, 280, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 120, 280, 40, 40, 0, 0, 40, 40);
                break;
            case 61:
                sprites.Draw(sprites.G_CENTER_10, canvas);
                sprites.DrawCustom(canvas, 40, 320, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 120, 320, 40, 40, 0, 0, 40, 40);
                break;

            // Corner rest state 62: opens down and to the right.
            case 62:
                if (electric) {
                    sprites.Draw(sprites.GLINE_DOWN_RIGHT_LIGHT, canvas);
                } else {
                    sprites.Draw(sprites.GLINE_DOWN_RIGHT, canvas);
                }
                if (electric) {
                    sprites.Draw(sprites.STICK_RIGHT_LIGHT, canvas);
                } else {
                    sprites.Draw(sprites.STICK_RIGHT, canvas);
                }
                if (electric) {
                    sprites.Draw(sprites.STICK_DOWN_LIGHT, canvas);
                } else {
                    sprites.Draw(sprites.STICK_DOWN, canvas);
                }
                break;

            // Frames 63-71 of the 62 to 72 turn use first coordinates 120 and 80, with G_CENTER_08
            // down to G_CENTER_00.
            case 63:
                sprites.Draw(sprites.G_CENTER_08, canvas);
                sprites.DrawCustom(canvas, 120, 0, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 80, 0, 40, 40, 0, 0, 40, 40);
                break;
            case 64:
                sprites.Draw(sprites.G_CENTER_07, canvas);
                sprites.DrawCustom(canvas, 120, 40, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 80, 40, 40, 40, 0, 0, 40, 40);
                break;
            case 65:
                sprites.Draw(sprites.G_CENTER_06, canvas);
                sprites.DrawCustom(canvas, 120, 80, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 80, 80, 40, 40, 0, 0, 40, 40);
                break;
            case 66:
                sprites.Draw(sprites.G_CENTER_05, canvas);
                sprites.DrawCustom(canvas, 120, 120, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 80, 120, 40, 40, 0, 0, 40, 40);
                break;
            case 67:
                sprites.Draw(sprites.G_CENTER_04, canvas);
                sprites.DrawCustom(canvas, 120, 160, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 80, 160, 40, 40, 0, 0, 40, 40);
                break;
            case 68:
                sprites.Draw(sprites.G_CENTER_03, canvas);
                sprites.DrawCustom(canvas, 120, 200, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 80, 200, 40, 40, 0, 0, 40, 40);
                break;
            case 69:
                sprites.Draw(sprites.G_CENTER_02, canvas);
                sprites.DrawCustom(canvas, 120, 240, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 80, 240, 40, 40, 0, 0, 40, 40);
                break;
            case 70:
                sprites.Draw(sprites.G_CENTER_01, canvas);
                sprites.DrawCustom(canvas, 120, 280, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 80, 280, 40, 40, 0, 0, 40, 40);
                break;
            case 71:
                sprites.Draw(sprites.G_CENTER_00, canvas);
                sprites.DrawCustom(canvas, 120, 320, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 80, 320, 40, 40, 0, 0, 40, 40);
                break;

            // Corner rest state 72: opens right and up.
            case 72:
                if (electric) {
                    sprites.Draw(sprites.GLINE_UP_RIGHT_LIGHT, canvas);
                } else {
                    sprites.Draw(sprites.GLINE_UP_RIGHT, canvas);
                }
                if (electric) {
                    sprites.Draw(sprites.STICK_RIGHT_LIGHT, canvas);
                } else {
                    sprites.Draw(sprites.STICK_RIGHT, canvas);
                }
                if (electric) {
                    sprites.Draw(sprites.STICK_UP_LIGHT, canvas);
                } else {
                    sprites.Draw(sprites.STICK_UP, canvas);
                }
                break;

            // Frames 73-81 of the 72 to 82 turn use first coordinates 80 and 0, with G_CENTER_38
            // down to G_CENTER_30.
            case 73:
                sprites.Draw(sprites.G_CENTER_38, canvas);
                sprites.DrawCustom(canvas, 80, 0, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 0, 0, 40, 40, 0, 0, 40, 40);
                break;
            case 74:
                sprites.Draw(sprites.G_CENTER_37, canvas);
                sprites.DrawCustom(canvas, 80, 40, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 0, 40, 40, 40, 0, 0, 40, 40);
                break;
            case 75:
                sprites.Draw(sprites.G_CENTER_36, canvas);
                sprites.DrawCustom(canvas, 80, 80, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 0, 80, 40, 40, 0, 0, 40, 40);
                break;
            case 76:
                sprites.Draw(sprites.G_CENTER_35, canvas);
                sprites.DrawCustom(canvas, 80, 120, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 0, 120, 40, 40, 0, 0, 40, 40);
                break;
            case 77:
                sprites.Draw(sprites.G_CENTER_34, canvas);
                sprites.DrawCustom(canvas, 80, 160, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 0, 160, 40, 40, 0, 0, 40, 40);
                break;
            case 78:
                sprites.Draw(sprites.G_CENTER_33, canvas);
                sprites.DrawCustom(canvas, 80, 200, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 0, 200, 40, 40, 0, 0, 40, 40);
                break;
            case 79:
                sprites.Draw(sprites.G_CENTER_32, canvas);
                sprites.DrawCustom(canvas, 80, 240, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 0, 240, 40, 40, 0, 0, 40, 40);
                break;
            case 80:
                sprites.Draw(sprites.G_CENTER_31, canvas);
                sprites.DrawCustom(canvas, 80, 280, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 0, 280, 40, 40, 0, 0, 40, 40);
                break;
            case 81:
                sprites.Draw(sprites.G_CENTER_30, canvas);
                sprites.DrawCustom(canvas, 80, 320, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 0, 320, 40, 40, 0, 0, 40, 40);
                break;

            // Corner rest state 82: opens left and up; a tap here starts the wrap at frame 43.
            case 82:
                if (electric) {
                    sprites.Draw(sprites.GLINE_LEFT_UP_LIGHT, canvas);
                } else {
                    sprites.Draw(sprites.GLINE_LEFT_UP, canvas);
                }
                if (electric) {
                    sprites.Draw(sprites.STICK_LEFT_LIGHT, canvas);
                } else {
                    sprites.Draw(sprites.STICK_LEFT, canvas);
                }
                if (electric) {
                    sprites.Draw(sprites.STICK_UP_LIGHT, canvas);
                } else {
                    sprites.Draw(sprites.STICK_UP, canvas);
                }
                break;

            // Straight rest state 83: a horizontal core with sticks to the left and right.
            case 83:
                if (electric) {
                    sprites.Draw(sprites.G_CENTER_4H_LIGHT, canvas);
                } else {
                    sprites.Draw(sprites.G_CENTER_4H, canvas);
                }
                if (electric) {
                    sprites.Draw(sprites.STICK_LEFT_LIGHT, canvas);
                } else {
                    sprites.Draw(sprites.STICK_LEFT, canvas);
                }
                if (electric) {
                    sprites.Draw(sprites.STICK_RIGHT_LIGHT, canvas);
                } else {
                    sprites.Draw(sprites.STICK_RIGHT, canvas);
                }
                break;

            // Frames 84-92 of the 83 to 93 turn use first coordinates 80 and 40.
            case 84:
                sprites.Draw(sprites.G_CENTER_58, canvas);
                sprites.DrawCustom(canvas, 80, 0, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 40, 0, 40, 40, 0, 0, 40, 40);
                break;
            case 85:
                sprites.Draw(sprites.G_CENTER_57, canvas);
                sprites.DrawCustom(canvas, 80, 40, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 40, 40, 40, 40, 0, 0, 40, 40);
                break;
            case 86:
                sprites.Draw(sprites.G_CENTER_56, canvas);
                sprites.DrawCustom(canvas, 80, 80, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 40, 80, 40, 40, 0, 0, 40, 40);
                break;
            case 87:
                sprites.Draw(sprites.G_CENTER_55, canvas);
                sprites.DrawCustom(canvas, 80, 120, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 40, 120, 40, 40, 0, 0, 40, 40);
                break;
            case 88:
                sprites.Draw(sprites.G_CENTER_54, canvas);
                sprites.DrawCustom(canvas, 80, 160, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 40, 160, 40, 40, 0, 0, 40, 40);
                break;
            case 89:
                sprites.Draw(sprites.G_CENTER_53, canvas);
                sprites.DrawCustom(canvas, 80, 200, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 40, 200, 40, 40, 0, 0, 40, 40);
                break;
            case 90:
                sprites.Draw(sprites.G_CENTER_52, canvas);
                sprites.DrawCustom(canvas, 80, 240, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 40, 240, 40, 40, 0, 0, 40, 40);
                break;
            case 91:
                sprites.Draw(sprites.G_CENTER_51, canvas);
                sprites.DrawCustom(canvas, 80, 280, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 40, 280, 40, 40, 0, 0, 40, 40);
                break;
            case 92:
                sprites.Draw(sprites.G_CENTER_50, canvas);
                sprites.DrawCustom(canvas, 80, 320, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 40, 320, 40, 40, 0, 0, 40, 40);
                break;

            // Straight rest state 93: a vertical core with sticks up and down.
            case 93:
                if (electric) {
                    sprites.Draw(sprites.G_CENTER_5V_LIGHT, canvas);
                } else {
                    sprites.Draw(sprites.G_CENTER_5V, canvas);
                }
                if (electric) {
                    sprites.Draw(sprites.STICK_UP_LIGHT, canvas);
                } else {
                    sprites.Draw(sprites.STICK_UP, canvas);
                }
                if (electric) {
                    sprites.Draw(sprites.STICK_DOWN_LIGHT, canvas);
                } else {
                    sprites.Draw(sprites.STICK_DOWN, canvas);
                }
                break;

            // Frames 94-102 of the 93 to 83 turn use first coordinates 0 and 120.
            case 94:
                sprites.Draw(sprites.G_CENTER_48, canvas);
                sprites.DrawCustom(canvas, 0, 0, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 120, 0, 40, 40, 0, 0, 40, 40);
                break;
            case 95:
                sprites.Draw(sprites.G_CENTER_47, canvas);
                sprites.DrawCustom(canvas, 0, 40, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 120, 40, 40, 40, 0, 0, 40, 40);
                break;
            case 96:
                sprites.Draw(sprites.G_CENTER_46, canvas);
                sprites.DrawCustom(canvas, 0, 80, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 120, 80, 40, 40, 0, 0, 40, 40);
                break;
            case 97:
                sprites.Draw(sprites.G_CENTER_45, canvas);
                sprites.DrawCustom(canvas, 0, 120, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 120, 120, 40, 40, 0, 0, 40, 40);
                break;
            case 98:
                sprites.Draw(sprites.G_CENTER_44, canvas);
                sprites.DrawCustom(canvas, 0, 160, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 120, 160, 40, 40, 0, 0, 40, 40);
                break;
            case 99:
                sprites.Draw(sprites.G_CENTER_43, canvas);
                sprites.DrawCustom(canvas, 0, 200, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 120, 200, 40, 40, 0, 0, 40, 40);
                break;
            case 100:
                sprites.Draw(sprites.G_CENTER_42, canvas, 0, 0);
                sprites.DrawCustom(canvas, 0, 240, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 120, 240, 40, 40, 0, 0, 40, 40);
                break;
            case 101:
                sprites.Draw(sprites.G_CENTER_41, canvas, 0, 0);
                sprites.DrawCustom(canvas, 0, 280, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 120, 280, 40, 40, 0, 0, 40, 40);
                break;
            case 102:
                sprites.Draw(sprites.G_CENTER_40, canvas, 0, 0);
                sprites.DrawCustom(canvas, 0, 320, 40, 40, 0, 0, 40, 40);
                sprites.DrawCustom(canvas, 120, 320, 40, 40, 0, 0, 40, 40);
                break;

            // PC
            case 103:
                // For a computer rest code, only the wire stub is drawn in this layer; the body
                // and its light come from the second layer. The stub points down for 103, right
                // for 113, up for 123 and left for 133.
                if (electric) {
                    sprites.Draw(sprites.STICK_DOWN_LIGHT, canvas);
                } else {
                    sprites.Draw(sprites.STICK_DOWN, canvas);
                }
                break;

            // For a computer frame, this layer draws a single sheet cell; the matching PC_ sprite
            // is added in the second layer. Frames 104-112 use first coordinate 120.
            case 104:
                sprites.DrawCustom(canvas, 120, 0, 40, 40, 0, 0, 40, 40);
                break;
            case 105:
                sprites.DrawCustom(canvas, 120, 40, 40, 40, 0, 0, 40, 40);
                break;
            case 106:
                sprites.DrawCustom(canvas, 120, 80, 40, 40, 0, 0, 40, 40);
                break;
            case 107:
                sprites.DrawCustom(canvas, 120, 120, 40, 40, 0, 0, 40, 40);
                break;
            case 108:
                sprites.DrawCustom(canvas, 120, 160, 40, 40, 0, 0, 40, 40);
                break;
            case 109:
                sprites.DrawCustom(canvas, 120, 200, 40, 40, 0, 0, 40, 40);
                break;
            case 110:
                sprites.DrawCustom(canvas, 120, 240, 40, 40, 0, 0, 40, 40);
                break;
            case 111:
                sprites.DrawCustom(canvas, 120, 280, 40, 40, 0, 0, 40, 40);
                break;
            case 112:
                sprites.DrawCustom(canvas, 120, 320, 40, 40, 0, 0, 40, 40);
                break;

            case 113:
                if (electric) {
                    sprites.Draw(sprites.STICK_RIGHT_LIGHT, canvas);
                } else {
                    sprites.Draw(sprites.STICK_RIGHT, canvas);
                }
                break;

            // Frames 114-122 use first coordinate 80.
            case 114:
                sprites.DrawCustom(canvas, 80, 0, 40, 40, 0, 0, 40, 40);
                break;
            case 115:
                sprites.DrawCustom(canvas, 80, 40, 40, 40, 0, 0, 40, 40);
                break;
            case 116:
                sprites.DrawCustom(canvas, 80, 80, 40, 40, 0, 0, 40, 40);
                break;
            case 117:
                sprites.DrawCustom(canvas, 80, 120, 40, 40, 0, 0, 40, 40);
                break;
            case 118:
                sprites.DrawCustom(canvas, 80, 160, 40, 40, 0, 0, 40, 40);
                break;
            case 119:
                sprites.DrawCustom(canvas, 80, 200, 40, 40, 0, 0, 40, 40);
                break;
            case 120:
                sprites.DrawCustom(canvas, 80, 240, 40, 40, 0, 0, 40, 40);
                break;
            case 121:
                sprites.DrawCustom(canvas, 80, 280, 40, 40, 0, 0, 40, 40);
                break;
            case 122:
                sprites.DrawCustom(canvas, 80, 320, 40, 40, 0, 0, 40, 40);
                break;

            case 123:
                if (electric) {
                    sprites.Draw(sprites.STICK_UP_LIGHT, canvas);
                } else {
                    sprites.Draw(sprites.STICK_UP, canvas);
                }
                break;

            // Frames 124-132 use first coordinate 0.
            case 124:
                sprites.DrawCustom(canvas, 0, 0, 40, 40, 0, 0, 40, 40);
                break;
            case 125:
                sprites.DrawCustom(canvas, 0, 40, 40, 40, 0, 0, 40, 40);
                break;
            case 126:
                sprites.DrawCustom(canvas, 0, 80, 40, 40, 0, 0, 40, 40);
                break;
            case 127:
                sprites.DrawCustom(canvas, 0, 120, 40, 40, 0, 0, 40, 40);
                break;
            case 128:
                sprites.DrawCustom(canvas, 0, 160, 40, 40, 0, 0, 40, 40);
                break;
            case 129:
                sprites.DrawCustom(canvas, 0, 200, 40, 40, 0, 0, 40, 40);
                break;
            case 130:
                sprites.DrawCustom(canvas, 0, 240, 40, 40, 0, 0, 40, 40);
                break;
            case 131:
                sprites.DrawCustom(canvas, 0, 280, 40, 40, 0, 0, 40, 40);
                break;
            case 132:
                sprites.DrawCustom(canvas, 0, 320, 40, 40, 0, 0, 40, 40);
                break;

            case 133:
                if (electric) {
                    sprites.Draw(sprites.STICK_LEFT_LIGHT, canvas);
                } else {
                    sprites.Draw(sprites.STICK_LEFT, canvas);
                }
                break;

            // Frames 134-142 use first coordinate 40.
            case 134:
                sprites.DrawCustom(canvas, 40, 0, 40, 40, 0, 0, 40, 40);
                break;
            case 135:
                sprites.DrawCustom(canvas, 40, 40, 40, 40, 0, 0, 40, 40);
                break;
            case 136:
                sprites.DrawCustom(canvas, 40, 80, 40, 40, 0, 0, 40, 40);
                break;
            case 137:
                sprites.DrawCustom(canvas, 40, 120, 40, 40, 0, 0, 40, 40);
                break;
            case 138:
                sprites.DrawCustom(canvas, 40, 160, 40, 40, 0, 0, 40, 40);
                break;
            case 139:
                sprites.DrawCustom(canvas, 40, 200, 40, 40, 0, 0, 40, 40);
                break;
            case 140:
                sprites.DrawCustom(canvas, 40, 240, 40, 40, 0, 0, 40, 40);
                break;
            case 141:
                sprites.DrawCustom(canvas, 40, 280, 40, 40, 0, 0, 40, 40);
                break;
            case 142:
                sprites.DrawCustom(canvas, 40, 320, 40, 40, 0, 0, 40, 40);
                break;

            // RESERVED
            case 900:

                // Codes 900-903 draw one fixed sprite each. The tap switch, animationStep and
                // IsVictory have no case for them, so they do not turn, and whether they conduct
                // depends only on their ElectricDirections entry.
                sprites.Draw(sprites.RESERVED_UP, canvas);

                break;

            case 901:

                sprites.Draw(sprites.RESERVED_DOWN, canvas);

                break;

            case 902:

                sprites.Draw(sprites.RESERVED_LEFT, canvas);

                break;

            case 903:

                sprites.Draw(sprites.RESERVED_RIGHT, canvas);

                break;

            // Any other code, including 0, adds nothing above the floor in this layer.
            default:
                break;
        }
        // The transform is restored before the second layer, so that layer starts again from
        // Draw's field transform and not from this layer's rotation.
        canvas.restore();

        //Computer
        canvas.save();
        // Computer layer. It is kept upright on screen: in landscape its -90 rotation cancels the
        // field's +90, and in portrait the field is not rotated at all.
        canvas.translate(x_px, y_px);
        if (!isPortrait) {
            canvas.rotate(-90);
            canvas.translate(-40, 0);
        }

        // Every computer code, rest or frame, gets the keyboard first, so the body drawn next sits
        // on top of it.
        if (item >= 103 && item <= 142) {
            sprites.Draw(sprites.KEYBOARD, canvas);
        }

        // Subtracting 104 from a frame code gives the PC_ suffix: 104 gives PC_00, 114 gives PC_10
        // and 142 gives PC_38. Rest codes 103, 113, 123 and 133 fall through to the branches at
        // the end of the chain.
        if (item == 104) {
            sprites.Draw(sprites.PC_00, canvas);
        } else if (item == 105) {
            sprites.Draw(sprites.PC_01, canvas);
        } else if (item == 106) {
            sprites.Draw(sprites.PC_02, canvas);
        } else if (item == 107) {
            sprites.Draw(sprites.PC_03, canvas);
        } else if (item == 108) {
            sprites.Draw(sprites.PC_04, canvas);
        } else if (item == 109) {
            sprites.Draw(sprites.PC_05, canvas);
        } else if (item == 110) {
            sprites.Draw(sprites.PC_06, canvas);
        } else if (item == 111) {
            sprites.Draw(sprites.PC_07, canvas);
        } else if (item == 112) {
            sprites.Draw(sprites.PC_08, canvas);
        } else if (item == 114) {
            sprites.Draw(sprites.PC_10, canvas);
        } else if (item == 115) {
            sprites.Draw(sprites.PC_11, canvas);
        } else if (item == 116) {
            sprites.Draw(sprites.PC_12, canvas);
        } else if (item == 117) {
            sprites.Draw(sprites.PC_13, canvas);
        } else if (item == 118) {
            sprites.Draw(sprites.PC_14, canvas);
        } else if (item == 119) {
            sprites.Draw(sprites.PC_15, canvas);
        } else if (item == 120) {
            sprites.Draw(sprites.PC_16, canvas);
        } else if (item == 121) {
            sprites.Draw(sprites.PC_17, canvas);
        } else if (item == 122) {
            sprites.Draw(sprites.PC_18, canvas);
        } else if (item == 124) {
            sprites.Draw(sprites.PC_20, canvas);
        } else if (item == 125) {
            sprites.Draw(sprites.PC_21, canvas);
        } else if (item == 126) {
            sprites.Draw(sprites.PC_22, canvas);
        } else if (item == 127) {
            sprites.Draw(sprites.PC_23, canvas);
        } else if (item == 128) {
            sprites.Draw(sprites.PC_24, canvas);
        } else if (item == 129) {
            sprites.Draw(sprites.PC_25, canvas);
        } else if (item == 130) {
            sprites.Draw(sprites.PC_26, canvas);
        } else if (item == 131) {
            sprites.Draw(sprites.PC_27, canvas);
        } else if (item == 132) {
            sprites.Draw(sprites.PC_28, canvas);
        } else if (item == 134) {
            sprites.Draw(sprites.PC_30, canvas);
        } else if (item == 135) {
            sprites.Draw(sprites.PC_31, canvas);
        } else if (item == 136) {
            sprites.Draw(sprites.PC_32, canvas);
        } else if (item == 137) {
            sprites.Draw(sprites.PC_33, canvas);
        } else if (item == 138) {
            sprites.Draw(sprites.PC_34, canvas);
        } else if (item == 139) {
            sprites.Draw(sprites.PC_35, canvas);
        } else if (item == 140) {
            sprites.Draw(sprites.PC_36, canvas);
        } else if (item == 141) {
            sprites.Draw(sprites.PC_37, canvas);
        } else if (item == 142) {
            sprites.Draw(sprites.PC_38, canvas);
        } else if (item == 123) {
            // A computer at rest draws a body facing the same way as its stub, and a light only
            // when powered. Frames get no light even when electricMap marks them as powered.
            sprites.Draw(sprites.COMPUTER_UP, canvas);

            if (electric) {
                sprites.Draw(sprites.LIGHT_UP, canvas);
            }
        } else if (item == 133) {
            sprites.Draw(sprites.COMPUTER_LEFT, canvas);

            if (electric) {
                sprites.Draw(sprites.LIGHT_LEFT, canvas);
            }
        } else if (item == 103) {
            sprites.Draw(sprites.COMPUTER_DOWN, canvas);

            if (electric) {
                sprites.Draw(sprites.LIGHT_DOWN, canvas);
            }
        } else if (item == 113) {
            sprites.Draw(sprites.COMPUTER_RIGHT, canvas);

            if (electric) {
                sprites.Draw(sprites.LIGHT_RIGHT, canvas);
            }
        }

        canvas.restore();
    }

    @Override
    public void Draw(Canvas canvas, boolean isPortrait) {
        // The fill is drawn before this method applies its own scale and rotation, so it is not
        // limited to the field box.
        if (bkgColor != 0) canvas.drawColor(bkgColor);

        canvas.save();

        // The available size is read on every Draw, so a resize or a change of orientation refits
        // the field on the next frame.
        float availWidth = getComputedWidth(isPortrait);
        float availHeight = getComputedHeight(isPortrait);

        float koef;
        float tx = 0;
        float ty = 0;


        if (isPortrait) {
            koef = availHeight / GAME_FIELD_WIDTH;

            if (GAME_FIELD_HEIGHT * koef > availWidth) {
                koef = availWidth / GAME_FIELD_HEIGHT;
            }

            tx = (availWidth / koef - GAME_FIELD_HEIGHT) / 2;
            ty = (availHeight / koef - GAME_FIELD_WIDTH) / 2;

            // Scaling comes first and translation second, so tx and ty are in field units.
            // onTouchStart undoes this in reverse order: it divides by koef and then subtracts the
            // margins.
            canvas.scale(koef, koef);
            canvas.translate(tx, ty);
        }

        //Landscape
        else {
            koef = availHeight / GAME_FIELD_HEIGHT;

            if (GAME_FIELD_WIDTH * koef > availWidth) {
                koef = availWidth / GAME_FIELD_WIDTH;
            }

            tx = (availWidth / koef - GAME_FIELD_WIDTH) / 2;
            ty = (availHeight / koef - GAME_FIELD_HEIGHT) / 2;

            // Landscape: move the origin to the right edge, then turn the field by 90 degrees.
            // After the turn the field's first axis runs down the screen, so the vertical margin
            // ty is passed first.
            canvas.translate(availWidth, 0);
            canvas.rotate(90);
            canvas.scale(koef, koef);
            // Together these steps send a field point (u, v) to the screen point (availWidth -
            // koef·(v + tx), koef·(u + ty)). Rows therefore run from right to left, and in
            // onTouchStart fromX/koef - tx comes out as 440 - v.
            canvas.translate(ty, tx);
        }

        // Loop row x is drawn at v = 40·x and shows map row 10 - x. In portrait this puts map row
        // 10 at the top; in landscape it puts it at the right.
        for (int x = 0; x < FIELDSIZEX; x++) {
            // The floor tile is drawn before the item so that wires and computers cover it.
            // electricMap is read at the same flipped index, so the lit state matches the tile
            // drawn.
            for (int y = 0; y < FIELDSIZEY; y++) {

                //Base floor
                sprites.Draw(sprites.FLOOR_BIG, canvas, 40 * y, 40 * x, 40, 40);

                //Draw item
                drawItem(canvas, game.map[10 - x][y], 40 * y, 40 * x,
                    game.electricMap[10 - x][y], isPortrait);
            }
        }

        // This undoes the whole field transform, including the landscape rotation, for whatever
        // the caller draws next.
        canvas.restore();
    }

    /**
     * Stores the fill colour for the next Draw, where 0 turns the fill off. This method does not
     * itself request a redraw.
     */
    public void setBackgroundColor(int c) {
        bkgColor = c;
    }


    /**
     * Moves every cell that holds a frame code on by one frame, so a turn takes nine calls to get
     * from one rest code to the next. The ranges do not overlap and form an else-if chain, so each
     * cell moves at most one step per call; for example, 91 becomes 92 on one call and 93 on the
     * next.
     */
    public void animationStep() {
        // Records whether any cell moved; power, victory and invalidate run only in that case, so
        // a call with nothing turning does no more than the scan.
        boolean isChanged = false;

        // Advance every rotating item by one animation frame
        for (int x = 0; x < game.map.length; x++) {
            for (int y = 0; y < game.map[x].length; y++) {
                boolean changed = false;

                // Straight frames: 94-101 count up and 102 wraps to rest code 83; 84-91 count up
                // and 92 ends at rest code 93.
                if (game.map[x][y] >= 94 && game.map[x][y] < 102) {
                    game.map[x][y]++;
                    changed = true;
                } else if (game.map[x][y] == 102) {
                    game.map[x][y] = 83;
                    changed = true;
                } else if (game.map[x][y] >= 84 && game.map[x][y] < 92) {
                    game.map[x][y]++;
                    changed = true;
                } else if (game.map[x][y] == 92) {
                    game.map[x][y] = 93;
                    changed = true;
                } else if (game.map[x][y] >= 31 && game.map[x][y] <= 39) {
                    game.map[x][y]++;
                    changed = true;
                } else if (game.map[x][y] >= 21 && game.map[x][y] <= 29) {
                    game.map[x][y]++;
                    changed = true;
                } else if (game.map[x][y] >= 1 && game.map[x][y] <= 9) {
                    game.map[x][y]++;
                    changed = true;
                } else if (game.map[x][y] >= 11 && game.map[x][y] <= 19) {
                    game.map[x][y]++;
                    changed = true;
                } else if (game.map[x][y] >= 43 && game.map[x][y] <= 51) {
                    game.map[x][y]++;
                    changed = true;
                } else if (game.map[x][y] >= 53 && game.map[x][y] <= 61) {
                    game.map[x][y]++;
                    changed = true;
                } else if (game.map[x][y] >= 63 && game.map[x][y] <= 71) {
                    game.map[x][y]++;
                    changed = true;
                } else if (game.map[x][y] >= 73 && game.map[x][y] <= 81) {
                    game.map[x][y]++;
                    changed = true;
                } else if (game.map[x][y] >= 104 && game.map[x][y] <= 112) {
                    game.map[x][y]++;
                    changed = true;
                } else if (game.map[x][y] >= 114 && game.map[x][y] <= 122) {
                    game.map[x][y]++;
                    changed = true;
                } else if (game.map[x][y] >= 124 && game.map[x][y] <= 132) {
                    game.map[x][y]++;
                    changed = true;
                } else if (game.map[x][y] >= 134 && game.map[x][y] <= 141) {
                    game.map[x][y]++;
                    changed = true;
                } else if (game.map[x][y] == 142) {
                    // The final computer frame wraps to rest code 103, which closes the computer
                    // cycle.
                    game.map[x][y] = 103;
                    changed = true;
                }

                if (changed) isChanged = true;
            }
        }

        // Power is recomputed only after something has moved. The tap handler writes only a first
        // frame, so its effect on power is first seen here, one frame further on.
        if (isChanged) {

            // Power has to be updated before IsVictory runs, because IsVictory reads electricMap.
            CalculateElectric();

            // IsVictory runs on every step in which something moved, frames in mid-turn included,
            // and its first success ends the level.
            if (!isGameOver && IsVictory()) {
                //Level completed
                isGameOver = true;
                // The stored maxLevel is raised to levelIdx + 1 only if that is larger. Winning
                // levelIdx 2 with 1 stored writes 3; winning levelIdx 0 afterwards leaves 3 in
                // place.
                int maxLevel = game.host.localStorage_getIntItem("maxLevel");

                if ((game.levelIdx + 1) > maxLevel) {
                    game.host.localStorage_setIntItem("maxLevel", game.levelIdx + 1);
                }

                // The dialog appears once, because isGameOver is now set and later steps skip this
                // block.
                game.wonDialog.setVisibility(true);
            }

            // Requests a redraw so the new frames and lit state appear; Draw reads game.map and
            // electricMap directly.
            invalidate();
        }
    }

    /**
     * Returns false at the first unpowered computer cell, whether it holds a rest code or a frame
     * in 103-142, and true once the whole grid has been scanned. A map with no computer codes
     * therefore counts as won on the first step in which something moves.
     */
    private boolean IsVictory() {
        //Check all computers are powered
        for (int x = 0; x < game.map.length; x++) {
            for (int y = 0; y < game.map[x].length; y++) {
                switch (game.map[x][y]) {
                    case 103:
                    case 104:
                    case 105:
                    case 106:
                    case 107:
                    case 108:
                    case 109:
                    case 110:
                    case 111:
                    case 112:
                    case 113:
                    case 114:
                    case 115:
                    case 116:
                    case 117:
                    case 118:
                    case 119:
                    case 120:
                    case 121:
                    case 122:
                    case 123:
                    case 124:
                    case 125:
                    case 126:
                    case 127:
                    case 128:
                    case 129:
                    case 130:
                    case 131:
                    case 132:
                    case 133:
                    case 134:
                    case 135:
                    case 136:
                    case 137:
                    case 138:
                    case 139:
                    case 140:
                    case 141:
                    case 142:
                        // One unpowered computer is enough to fail, so the scan stops there.
                        if (!game.electricMap[x][y]) return false;
                        break;
                }
            }
        }

        // Reached only when no computer cell was found unpowered.
        return true;
    }

    /**
     * Rebuilds game.electricMap from scratch in three steps: clear it, mark the server cells 41
     * and 42 as sources, then run full scans. A scan powers an unpowered cell when a powered
     * neighbour and the cell open toward each other. Inside the loop cells are only ever set to
     * true, so it ends after at most one pass per cell plus one final pass with no change.
     */
    private void CalculateElectric() {
        // Clearing first means a cell cut off by a turn goes dark; nothing carries over from the
        // previous result.
        for (int x = 0; x < game.electricMap.length; x++) {
            for (int y = 0; y < game.electricMap[x].length; y++) {
                game.electricMap[x][y] = false;
            }
        }

        //Set servers
        for (int x = 0; x < game.electricMap.length; x++) {
            for (int y = 0; y < game.electricMap[x].length; y++) {
                // Both server parts are sources whatever their ElectricDirections entry is; every
                // other cell gets power only by spreading from them.
                if (game.map[x][y] == 42) {
                    game.electricMap[x][y] = true;
                }
                if (game.map[x][y] == 41) {
                    game.electricMap[x][y] = true;
                }
            }
        }


        // Spread power to connected neighbours until nothing changes
        int electricChanged = 1;
        // Each pass scans x and then y and writes in place. Power can therefore cross many cells
        // in one pass toward larger x or y, but only one cell per pass toward smaller x or y. A
        // chain of n cells fed from its high end needs about n passes.
        while (electricChanged > 0) {
            electricChanged = 0;

            for (int x = 0; x < game.electricMap.length; x++) {
                for (int y = 0; y < game.electricMap[x].length; y++) {
                    //Already powered
                    if (getElectricMap(x, y)) continue;

                    // ElectricDirections.map is indexed by tile code, so it needs an entry for
                    // every code that can appear in game.map, including 900-903; a missing entry
                    // throws. Bit 1 opens toward y - 1, bit 2 toward y + 1, bit 4 toward x - 1 and
                    // bit 8 toward x + 1.
                    int dir = ElectricDirections.map[game.map[x][y]];
                    // A code with no open side can be powered only as a source.
                    if (dir == 0) continue;

                    // A link needs both sides to open: this cell's bit toward the neighbour and
                    // the neighbour's opposite bit, 1 with 2 and 4 with 8. For example, a cell
                    // with dir 5 next to a powered neighbour at y - 1 whose entry has bit 2
                    // becomes powered. Because && short-circuits, the neighbour's code is read
                    // only after getElectricMap has confirmed the neighbour is inside the grid.
                    if ((dir & 1) != 0) {
                        //check y - 1
                        boolean elect = getElectricMap(x, y - 1) &&
                            ((ElectricDirections.map[game.map[x][y - 1]] & 2) != 0);

                        if (elect) {
                            game.electricMap[x][y] = true;
                            // electricChanged can rise several times for one cell in the same
                            // pass; only whether it ends above zero matters.
                            electricChanged++;
                        }
                    }

                    // Mirror of the y - 1 test: bit 2 here pairs with bit 1 on the neighbour at y
                    // + 1.
                    if ((dir & 2) != 0) {
                        //check y + 1
                        boolean elect = getElectricMap(x, y + 1) &&
                            ((ElectricDirections.map[game.map[x][y + 1]] & 1) != 0);

                        if (elect) {
                            game.electricMap[x][y] = true;
                            electricChanged++;
                        }
                    }

                    // Bit 4 here pairs with bit 8 on the neighbour at x - 1.
                    if ((dir & 4) != 0) {
                        //check x - 1
                        boolean elect = getElectricMap(x - 1, y) &&
                            ((ElectricDirections.map[game.map[x - 1][y]] & 8) != 0);

                        if (elect) {
                            game.electricMap[x][y] = true;
                            electricChanged++;
                        }
                    }

                    // Bit 8 here pairs with bit 4 on the neighbour at x + 1.
                    if ((dir & 8) != 0) {
                        //check x + 1
                        boolean elect = getElectricMap(x + 1, y) &&
                            ((ElectricDirections.map[game.map[x + 1][y]] & 4) != 0);

                        if (elect) {
                            game.electricMap[x][y] = true;
                            electricChanged++;
                        }
                    }
                }
            }


        }
    }

    /**
     * Reads electricMap with bounds checks and returns false outside the grid, so
     * CalculateElectric treats off-grid neighbours as unpowered. The bounds come from game.map, so
     * electricMap must have the same shape.
     */
    boolean getElectricMap(int x, int y) {
        if (x >= game.map.length) return false;
        if (x < 0) return false;
        // y is checked against the length of row x, which is only valid after x has passed the
        // range checks above; that is why the x checks come first.
        if (y >= game.map[x].length) return false;
        if (y < 0) return false;

        return game.electricMap[x][y];
    }
}
