/*
 * Runs an action over and over by reposting itself on the main looper's Handler.
 */
package com.pelvavik.engine;

import android.os.Handler;
import android.os.Looper;

/**
 * Repeats an action every interval on the main thread, so timers, touches and drawing never race.
 */
public class IntervalTimer {
    Handler handler = new Handler(Looper.getMainLooper());
    Runnable tick = null;

    public void Start(final int ms, final ActionVoid action) {
        // Cancels any pending earlier tick, so that restarting does not leave two schedules
        // running.
        Stop();
        tick = new Runnable() {
            public void run() {
                action.Invoke();
                // Reposted after the action returns, so the first run comes ms after Start and
                // each gap is ms plus the time the action takes.
                handler.postDelayed(this, ms);
            }
        };
        handler.postDelayed(tick, ms);
    }

    public void Stop() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
    }
}
