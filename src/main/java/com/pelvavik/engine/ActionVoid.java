/*
 * Callback with no arguments, used for clicks and for IntervalTimer ticks.
 */
package com.pelvavik.engine;

public interface ActionVoid {
    void Invoke();
}
