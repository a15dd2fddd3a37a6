/*
 * Custom view that hosts the engine. On construction it creates one uHost and the entry Screen and
 * starts that screen's onLoad on a background thread. From then on it draws, and routes touches
 * to, whichever Screen uHost has made current. Each frame fills the screen's background colour and
 * draws its visible components in order, each translated to its computed origin and clipped to its
 * own bounds. Orientation comes from the view size and is passed to every layout, drawing and
 * touch call.
 */
package com.pelvavik.engine;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelvavik.MainActivity;
import com.pelvavik.netgamedemo.App;

public class ScreenView extends View {

    Context context;
    uHost host = null;
    Screen currentScreen = null;
    public MainActivity activity = null;

    boolean isPortrait = true;

    /**
     * Walks the chain of context wrappers to the hosting activity. The cast assumes it is a
     * MainActivity; null is returned when no activity is found.
     */
    private MainActivity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (MainActivity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }

    public void onBackPressed() {
        if (currentScreen != null) {
            currentScreen.onBackPressed();
        }
    }

    /**
     * The guards keep an existing host and screen, so repeated calls never create either twice.
     */
    void init(Context context) {
        activity = getActivity();
        this.context = context;

        if (host == null) {
            host = new uHost(context, activity, this);
        }

        if (currentScreen == null) {
            currentScreen = App.GetEntry(this, host);
        }
    }

    public ScreenView(Context context) {
        super(context);
        init(context);
        if (currentScreen != null) {
            // onLoad runs on its own thread, so the constructor returns without waiting for
            // loading to finish.
            new Thread(() -> currentScreen.onLoad()).start();
        }
    }
    public ScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        if (currentScreen != null) {
            new Thread(() -> currentScreen.onLoad()).start();
       }
    }

    /**
     * A width greater than the height means landscape, and a square view counts as portrait.
     * currentScreen must be set before the first size change.
     */
    void initScreenSizes(int w, int h) {
        isPortrait = true;
        if (w > h) {
            isPortrait = false;
        }

        currentScreen.onSizeChanged(w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        initScreenSizes(w,h);
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);

        Canvas cv = new Canvas(canvas);
        cv.save();
        cv.drawColor(currentScreen.backgroundColor);

        // Components are drawn in list order, so later ones appear on top. Save and restore around
        // each one keep its translation and clip from leaking into the next.
        for (Component component : currentScreen._components) {
            if (!component.isVisible()) continue;

            cv.save();

            int computedLeft = component.getComputedLeft(isPortrait);
            int computedTop = component.getComputedTop(isPortrait);
            int computedRight = component.getComputedRight(isPortrait);
            int computedBottom = component.getComputedBottom(isPortrait);

            cv.translate(computedLeft, computedTop);
            cv.clipRect(0, 0, computedRight - computedLeft, computedBottom - computedTop);
            component.Draw(cv, isPortrait);

            cv.restore();
        }

        cv.restore();
    }


    private static final float TOUCH_TOLERANCE = 4f;

    private float mX, mY;

    private void touch_start(float x, float y) {
        currentScreen.onTouchStart(isPortrait, x, y);
    }
    private void touch_move(float x, float y) {
        currentScreen.onTouchMove(isPortrait, x, y);
    }
    /**
     * After the screen gets the release, any component still marked as being touched gets a final
     * onTouchEnd at (0, 0) and the mark is cleared, so no touch stays open.
     */
    private void touch_up(float x, float y) {
        currentScreen.onTouchEnd(isPortrait, x, y);

        if (Component.touchInProgressComponent != null) {
            Component.touchInProgressComponent.onTouchEnd(isPortrait, 0, 0);
            Component.touchInProgressComponent = null;
        }
    }

    @Override
    public void invalidate() {
        // Calls from the UI thread invalidate directly. Calls from other threads, such as a
        // screen's onLoad thread, are posted to the UI thread instead.
        if (Thread.currentThread().equals(Looper.getMainLooper().getThread())) {
            super.invalidate();
        } else {
            super.postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // Only down, move and up are routed; other actions such as cancel are ignored but still
        // consumed.
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                touch_start(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touch_move(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                touch_up(x, y);
                invalidate();
                break;
        }
        // Returning true claims the gesture, which is needed to keep receiving the move and up
        // events after a down.
        return true;
    }
}
