/*
 * Static helpers shared by the Robolectric tests. Start stores the controller, and every other
 * helper reaches ScreenView through it, so Start must run first in each test. Lookups walk the
 * current screen's component tree depth-first. Touch helpers turn component coordinates into view
 * coordinates, dispatch MotionEvents and then run the main looper.
 */
package com.pelvavik.engine;

import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.pelvavik.MainActivity;
import com.pelvavik.netgamedemo.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app as a user does: launches MainActivity, finds components on the current screen
 * and touches them through ScreenView.
 */
public class TestScreens {
    public static ActivityController<MainActivity> controller;

    public static MainActivity Start() {
        // setup() creates, starts and resumes the activity, and Idle(0) then runs the work it
        // posted.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Idle(0);
        return controller.get();
    }

    /** Turns the device to landscape; MainActivity handles the change itself. */
    public static void TurnToLandscape() {
        RuntimeEnvironment.setQualifiers("+land");
        // Setting the qualifier alone does not reach the activity; passing the updated
        // configuration to the controller delivers it.
        controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        Idle(0);
    }

    public static void Idle(long ms) {
        // Advances the paused main looper's clock by ms and runs every task due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static ScreenView View() {
        return controller.get().findViewById(R.id.screenView);
    }

    public static Screen Current() {
        return View().currentScreen;
    }

    public static boolean IsPortrait() {
        return View().isPortrait;
    }

    public static uHost Host() {
        return View().host;
    }

    /**
     * Pre-order: each root comes before its children, so Find returns the first match in that
     * order.
     */
    public static List<Component> All(Screen screen) {
        List<Component> all = new ArrayList<Component>();
        for (Component c : screen._components) AddTree(c, all);
        return all;
    }

    static void AddTree(Component c, List<Component> all) {
        all.add(c);
        for (Component child : c.children) AddTree(child, all);
    }

    public static <T extends Component> T Find(Class<T> type) {
        for (Component c : All(Current())) {
            if (type.isInstance(c)) return type.cast(c);
        }
        return null;
    }

    public static String TextOf(Component c) {
        return c instanceof Label ? ((Label) c).text : ((Button) c).text;
    }

    /** The view point of (x, y) given in the component's own coordinates. */
    public static float[] ViewPoint(Component c, float x, float y) {
        // Adds the component's left and top, then maps the point into the parent through its child
        // scale and offsets, until a root with no parent is reached. For example, 10, 10 in a
        // child at 30, 30 under a panel with scale 2 and offset 0 becomes 80, 80.
        boolean p = IsPortrait();
        x += c.getComputedLeft(p);
        y += c.getComputedTop(p);
        if (c.parent == null) return new float[]{x, y};
        float s = c.parent.getChildScale(p);
        return ViewPoint(c.parent, c.parent.getChildOffsetX(p) + x * s, c.parent.getChildOffsetY(p) + y * s);
    }

    public static void Touch(int action, float[] point) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with meta state 0, and each event is followed by
        // Idle(0).
        View().dispatchTouchEvent(MotionEvent.obtain(now, now, action, point[0], point[1], 0));
        Idle(0);
    }

    public static void Tap(float[] point) {
        Touch(MotionEvent.ACTION_DOWN, point);
        Touch(MotionEvent.ACTION_UP, point);
    }

    public static void Tap(Component c) {
        boolean p = IsPortrait();
        Tap(ViewPoint(c, c.getComputedWidth(p) / 2f, c.getComputedHeight(p) / 2f));
    }

    public static void Drag(float[] from, float[] to) {
        Touch(MotionEvent.ACTION_DOWN, from);
        // The midpoint move gives the view an intermediate position before the final move and the
        // release.
        Touch(MotionEvent.ACTION_MOVE, new float[]{(from[0] + to[0]) / 2, (from[1] + to[1]) / 2});
        Touch(MotionEvent.ACTION_MOVE, to);
        Touch(MotionEvent.ACTION_UP, to);
    }

    /** The view point of (x, y) in the level grid, x counted from the grid's first column. */
    public static float[] GridPoint(LevelsLayout grid, float x, float y) {
        // GridLeft shifts x to the grid's first column, while y stays in the grid's own units.
        return ViewPoint(grid, grid.GridLeft(IsPortrait()) + x, y);
    }

    /** Counts the click sounds played from now on by the screens created after this call. */
    public static int[] CountClicks() throws IOException {
        final int[] plays = {0};
        // Swaps the click entry in AppResources.sounds for a Sound whose Play only bumps the
        // counter. The returned one-element array is that live counter.
        AppResources.sounds.put(Sounds.click, new Sound(AppResources.resources.getAssets().openFd("click.mp3")) {
            @Override
            public void Play() {
                plays[0]++;
            }
        });
        return plays;
    }
}
