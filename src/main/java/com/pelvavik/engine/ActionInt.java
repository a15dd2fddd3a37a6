/*
 * Callback that takes one int; LevelsLayout passes it the tapped item's index.
 */
package com.pelvavik.engine;

public interface ActionInt {
    void Invoke(int value);
}
