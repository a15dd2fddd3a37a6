/*
 * Robolectric tests of the engine layer that drive the real app through TestScreens. They cover
 * navigation between menu, level grid and game, orientation changes, grid scrolling and locking,
 * panel scaling arithmetic, touch routing and fitted multiline text. Component trees are either
 * taken from the current screen or built by hand, and touches enter through ScreenView as view
 * coordinates, so each check covers layout and hit testing together.
 */
package com.pelvavik.engine;

import static com.pelvavik.engine.TestScreens.*;
import static org.junit.Assert.*;

import android.view.KeyEvent;

import com.pelvavik.MainActivity;
import com.pelvavik.netgamedemo.Game;
import com.pelvavik.netgamedemo.MainMenu;
import com.pelvavik.netgamedemo.MenuButton;
import com.pelvavik.netgamedemo.SelectLevel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {

    /**
     * Walks the current screen's tree in order and returns the first Label or Button whose text
     * equals the argument, or null if there is none.
     */
    static Component WithText(String text) {
        for (Component c : All(Current())) {
            if ((c instanceof Label || c instanceof Button) && text.equals(TextOf(c))) return c;
        }
        return null;
    }

    static void Back(MainActivity activity) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Idle(0);
    }

    @Test
    public void navigatesFromMenuToGameAndBack() {
        MainActivity activity = Start();
        Tap(Find(MenuButton.class));
        assertTrue(Current() instanceof SelectLevel);
        // 78 is half of a 157 column and 85 is the 30 padding plus half a 110 row, so this taps
        // the first cell's centre, and the game then shows Level 1.
        Tap(GridPoint(Find(LevelsLayout.class), 78, 85));
        assertTrue(Current() instanceof Game);
        assertNotNull(WithText("Level 1"));

        Image back = null;
        // The exact class match skips Image subclasses, and the last plain Image found is tapped
        // to go back.
        for (Component c : All(Current())) if (c.getClass() == Image.class) back = (Image) c;
        Tap(back);
        assertTrue(Current() instanceof SelectLevel);
        Back(activity);
        assertTrue(Current() instanceof MainMenu);
        Back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void turningTheDeviceKeepsTheScreenAndUsesLandscapeValues() {
        Start();
        Screen menu = Current();
        assertTrue(IsPortrait());
        TurnToLandscape();
        // The same Screen object survives the turn, and the start button's computed place switches
        // to its landscape values.
        assertSame(menu, Current());
        assertFalse(IsPortrait());
        MenuButton start = Find(MenuButton.class);
        assertEquals(245, start.getComputedLeft(IsPortrait()));
        assertEquals(240, start.getComputedTop(IsPortrait()));
        Tap(start);
        assertTrue(Current() instanceof SelectLevel);
    }

    @Test
    public void levelGridScrollsOnDragAndOpensOnlyOpenLevelsOnTap() {
        Start();
        Host().localStorage_setIntItem("maxLevel", 50);
        Tap(Find(MenuButton.class));
        LevelsLayout grid = Find(LevelsLayout.class);
        // 3 columns of 157 x 110 below 30 units of padding; the last open level (index 50, row 16) starts at the top
        Drag(GridPoint(grid, 78, 300), GridPoint(grid, 78, 520));
        // The 220 drag down equals two 110 rows, and the gesture leaves the selection screen open.
        assertTrue(Current() instanceof SelectLevel);
        // two rows down, row 14 (indices 42-44) is at the top, and row 17 (index 51, locked) three rows lower
        Tap(GridPoint(grid, 78, 85 + 330));
        // 85 + 330 is three rows below the top row's centre, index 51, past maxLevel 50, so the
        // tap opens nothing.
        assertTrue(Current() instanceof SelectLevel);
        // One 157 column right of index 42 is the open index 43, so the game starts and stores it
        // as levelIdx.
        Tap(GridPoint(grid, 78 + 157, 85));
        assertTrue(Current() instanceof Game);
        assertEquals(43, Host().localStorage_getIntItem("levelIdx"));
    }

    @Test
    public void panelsScaleTheirDesignUniformlyInBothOrientations() {
        Start();
        Component box = new Component();
        box.setLeft(0);
        box.setTop(0);
        box.setWidth(1000);
        box.setHeight(500);
        // A Screen is built only to hold the 1000 x 500 box, and it is not made the view's current
        // screen.
        new Screen(View(), Host()).AddChild(box);
        // The first pair is the portrait design, 480 x 700, and the second the landscape one, 700
        // x 480, as the asserted scales show.
        FixedDesignPanel fixed = new FixedDesignPanel(480, 700, 700, 480);
        CenteredFixedDesignPanel centred = new CenteredFixedDesignPanel(480, 700, 700, 480);
        box.AddChild(fixed);
        box.AddChild(centred);
        Component stretched = new Component();
        stretched.setLeft(10);
        stretched.setRight(10);
        // setTop takes a portrait and a landscape value, 20 and 30 in the checks below.
        stretched.setTop(20, 30);
        stretched.setHeight(100);
        fixed.AddChild(stretched);
        Component[] corners = {new Component(), new Component()};
        for (Component corner : corners) {
            corner.setRight(0);
            corner.setBottom(0);
            corner.setWidth(100);
            corner.setHeight(50);
        }
        fixed.AddChild(corners[0]);
        centred.AddChild(corners[1]);

        // portrait: scale min(1000 / 480, 500 / 700); the fixed design widens to 1400 x 700
        assertEquals(5 / 7f, fixed.getChildScale(true), 1e-6);
        assertEquals(20, stretched.getComputedTop(true));
        // Left 10 and right 10 inside the widened 1400 design leave 1380. The corner pinned right
        // and bottom sits at 1400 - 100 and 700 - 50.
        assertEquals(1380, stretched.getComputedWidth(true));
        assertEquals(1300, corners[0].getComputedLeft(true));
        assertEquals(650, corners[0].getComputedTop(true));
        // the centred design stays 480 x 700, centred
        assertEquals(5 / 7f, centred.getChildScale(true), 1e-6);
        // In the unwidened 480 design the corner is at 480 - 100 = 380. 480 x 5/7 is about 343,
        // which leaves about 329 on each side, while 700 x 5/7 fills the 500 height exactly.
        assertEquals(380, corners[1].getComputedLeft(true));
        assertEquals((1000 - 480 * 5 / 7f) / 2, centred.getChildOffsetX(true), 1e-3);
        assertEquals(0, centred.getChildOffsetY(true), 1e-3);

        // landscape: scale min(1000 / 700, 500 / 480); the fixed design widens to 960 x 480
        assertEquals(500 / 480f, fixed.getChildScale(false), 1e-6);
        assertEquals(30, stretched.getComputedTop(false));
        // 960 - 20 = 940, 960 - 100 = 860 and 480 - 50 = 430. The centred corner uses the 700
        // landscape width, so it sits at 600.
        assertEquals(940, stretched.getComputedWidth(false));
        assertEquals(860, corners[0].getComputedLeft(false));
        assertEquals(430, corners[0].getComputedTop(false));
        assertEquals(600, corners[1].getComputedLeft(false));
        assertEquals((1000 - 700 * 500 / 480f) / 2, centred.getChildOffsetX(false), 1e-3);
    }

    static class Recorder extends Component {
        /**
         * Counts onClick calls and keeps the coordinates last passed to onTouchStart, which arrive
         * in the component's own units.
         */
        int clicks = 0;
        float[] touchedAt = null;

        Recorder(int left, int top, int size) {
            setLeft(left);
            setTop(top);
            setWidth(size);
            setHeight(size);
            setOnClick(() -> clicks++);
        }

        @Override
        public void onTouchStart(boolean isPortrait, float x, float y) {
            super.onTouchStart(isPortrait, x, y);
            touchedAt = new float[]{x, y};
        }
    }

    @Test
    public void touchGoesToTheTopmostVisibleComponentAndClicksOnceOnRelease() {
        Start();
        Screen screen = new Screen(View(), Host());
        // the view is 320 x 420, so this design is drawn twice its size
        FixedDesignPanel panel = new FixedDesignPanel(160, 210, 210, 160);
        screen.AddChild(panel);
        Recorder under = new Recorder(10, 10, 50);
        Recorder child = new Recorder(0, 0, 10);
        Recorder over = new Recorder(30, 30, 50);
        Recorder hidden = new Recorder(30, 30, 50);
        hidden.setVisibility(false);
        panel.AddChild(under);
        under.AddChild(child);
        panel.AddChild(over);
        panel.AddChild(hidden);
        View().currentScreen = screen;

        // View point 80, 80 is design point 40, 40 at scale 2. over, added after under, takes it
        // as 10, 10 in its own units, and hidden is skipped although it covers the point too.
        Tap(new float[]{80, 80});
        assertEquals(1, over.clicks);
        assertArrayEquals(new float[]{10, 10}, over.touchedAt, 1e-3f);
        assertEquals(0, under.clicks + hidden.clicks);

        // 30, 30 becomes 15, 15, which is inside child at 5, 5 of under, so only the deepest hit
        // clicks. 50, 50 becomes 25, 25, outside child and left of over, so under clicks.
        Tap(new float[]{30, 30});
        assertEquals(1, child.clicks);
        assertEquals(0, under.clicks);
        Tap(new float[]{50, 50});
        assertEquals(1, under.clicks);

        // a press dragged off the component and released elsewhere clicks nothing
        Drag(new float[]{80, 80}, new float[]{200, 200});
        // The release at design point 100, 100 lies outside over's 30 to 80 square.
        assertEquals(1, over.clicks);
        assertNull(Component.touchInProgressComponent);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void multilineTextWrapsAtWordsAndShrinksUntilItFits() {
        // NATIVE graphics gives Paint real font measurements, which the width and spacing checks
        // rely on.
        Start();
        String words = "one two three four five six seven eight nine ten";
        MultylineTextFitted text = new MultylineTextFitted(words);
        text.setFontSize(30);
        List<String> lines = text.Fit(200, 1000);
        // With 1000 units of height the text fits at 30, so only wrapping happens, and joining the
        // lines restores every word.
        assertEquals(30, text.font.paint.getTextSize(), 0);
        assertTrue(lines.size() > 1);
        assertEquals(words, String.join(" ", lines));
        for (String line : lines) assertTrue(text.font.paint.measureText(line) <= 200);

        lines = text.Fit(200, 60);
        float size = text.font.paint.getTextSize();
        assertTrue(size < 30);
        assertTrue(lines.size() * text.font.paint.getFontSpacing() <= 60);
        // one point larger does not fit: fitting from there lands on the same size
        text.setFontSize(size + 1);
        text.Fit(200, 60);
        assertEquals(size, text.font.paint.getTextSize(), 0);

        // A single word wider than 50 at size 30 fits only once the font shrinks until the whole
        // word does.
        text = new MultylineTextFitted("extraordinarily");
        text.setFontSize(30);
        text.Fit(50, 1000);
        assertTrue(text.font.paint.measureText("extraordinarily") <= 50);
    }
}
