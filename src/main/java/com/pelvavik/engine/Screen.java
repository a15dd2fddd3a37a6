/*
 * Holds a screen's root components and routes touches from ScreenView to them. onTouchStart picks
 * the topmost hit with FindTouched, then converts view coordinates into that component's
 * coordinates using the mapping FindTouched leaves in Component's static fields. Later moves reuse
 * that component and that mapping. The empty hooks are for subclasses to override, and
 * onBackPressed closes the activity through host.
 */
package com.pelvavik.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * One screen of the app: its top-level components are laid out against the view's size.
 */
public class Screen {
    public ScreenView view;
    public uHost host;
    public int backgroundColor = 0xFF000000;
    /**
     * The roots in drawing order; the last one added is tested first for touches.
     */
    public List<Component> _components = new ArrayList<Component>();

    public Screen(ScreenView view, uHost host) {
        this.view = view;
        this.host = host;
    }

    public void AddChild(Component component) {
        component.screen = this;
        _components.add(component);
    }

    public void onLoad() {
    }

    public void onSizeChanged(int width, int height) {
    }

    /**
     * Hands the touch to the topmost visible component under the finger, in its own coordinates.
     */
    public void onTouchStart(boolean isPortrait, float x, float y) {
        Component.touchInProgressComponent = null;
        // Stops at the first root that reports a hit. Roots are placed in view pixels, so each one
        // starts from its own left and top with scale 1.
        for (int i = _components.size() - 1; i >= 0 && Component.touchInProgressComponent == null; i--) {
            Component component = _components.get(i);
            float left = component.getComputedLeft(isPortrait);
            float top = component.getComputedTop(isPortrait);
            Component.touchInProgressComponent = component.FindTouched(isPortrait, x - left, y - top, left, top, 1);
        }
        if (Component.touchInProgressComponent != null) {
            Component.touchInProgressComponent.onTouchStart(isPortrait,
                    (x - Component.touchOriginX) / Component.touchScale, (y - Component.touchOriginY) / Component.touchScale);
        }
    }

    public void onTouchMove(boolean isPortrait, float x, float y) {
        if (Component.touchInProgressComponent != null) {
            Component.touchInProgressComponent.onTouchMove(isPortrait,
                    (x - Component.touchOriginX) / Component.touchScale, (y - Component.touchOriginY) / Component.touchScale);
        }
    }

    /**
     * The release point counts as the last move; ScreenView then ends the touch on the component.
     */
    public void onTouchEnd(boolean isPortrait, float x, float y) {
        onTouchMove(isPortrait, x, y);
    }

    public void onBackPressed() {
        host.CloseActivity();
    }

    public void onDestroy() {
    }
}
