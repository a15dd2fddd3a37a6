/*
 * Builds a tree of rectangular components that lay themselves out from their anchors each time
 * they are measured, draw recursively through Canvas, and route touches. Screen holds the roots,
 * and AddChild links children to their parents. Size queries go up through parentWidth and
 * parentHeight to the parent's inner space or, at a root, to the view's size. Drawing and hit
 * testing use the same panel offset and scale, so both see each child in the same place.
 * FindTouched resolves a touch once and leaves the static touch fields describing the component it
 * found, so that Screen can convert later positions.
 */
package com.pelvavik.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * A box laid out against its parent by left/top/right/bottom/width/height: two opposite anchors
 * stretch, one anchor plus a size places. Each value has a portrait and a landscape form, and the
 * boolean every method takes is ScreenView's isPortrait.
 */
public class Component {
    /**
     * Marks a value that was never set; a real coordinate equal to Integer.MIN_VALUE would be read
     * as unset.
     */
    static final int UNSET = Integer.MIN_VALUE;

    /**
     * The component receiving the current touch. It is static, so there is one for the whole app;
     * Screen sets it when a touch starts.
     */
    public static Component touchInProgressComponent = null;
    // Maps the touched component's coordinates to the view's: viewX = touchOriginX + x * touchScale.
    static float touchOriginX = 0;
    static float touchOriginY = 0;
    static float touchScale = 1;

    /**
     * Set by AddChild. It is null for roots, which instead get screen from Screen.AddChild and
     * measure against the view.
     */
    Component parent = null;
    Screen screen = null;
    /**
     * Drawn in the order they were added and hit-tested in reverse, so later children lie on top.
     */
    List<Component> children = new ArrayList<Component>();
    boolean visible = true;
    ActionVoid onClick = null;
    /**
     * A value of 0 means Draw skips the background fill.
     */
    protected int backgroundColor = 0;
    protected boolean isPressed = false;

    // Index 0 holds the portrait value, index 1 the landscape value.
    int[] left = {UNSET, UNSET};
    int[] top = {UNSET, UNSET};
    int[] right = {UNSET, UNSET};
    int[] bottom = {UNSET, UNSET};
    int[] width = {UNSET, UNSET};
    int[] height = {UNSET, UNSET};

    /**
     * Does not set screen; a child reaches its view through its root.
     */
    public void AddChild(Component child) {
        child.parent = this;
        children.add(child);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisibility(boolean visible) {
        this.visible = visible;
        invalidate();
    }

    public void setOnClick(ActionVoid onClick) {
        this.onClick = onClick;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    /**
     * Each setter replaces both orientation values, and the one-argument form uses the same value
     * for portrait and landscape. The setters do not redraw.
     */
    public void setLeft(int value) { setLeft(value, value); }
    public void setLeft(int portrait, int landscape) { left = new int[]{portrait, landscape}; }
    public void setTop(int value) { setTop(value, value); }
    public void setTop(int portrait, int landscape) { top = new int[]{portrait, landscape}; }
    public void setRight(int value) { setRight(value, value); }
    public void setRight(int portrait, int landscape) { right = new int[]{portrait, landscape}; }
    public void setBottom(int value) { setBottom(value, value); }
    public void setBottom(int portrait, int landscape) { bottom = new int[]{portrait, landscape}; }
    public void setWidth(int value) { setWidth(value, value); }
    public void setWidth(int portrait, int landscape) { width = new int[]{portrait, landscape}; }
    public void setHeight(int value) { setHeight(value, value); }
    public void setHeight(int portrait, int landscape) { height = new int[]{portrait, landscape}; }

    static int pick(int[] values, boolean isPortrait) {
        return values[isPortrait ? 0 : 1];
    }

    /**
     * The near edge is the near anchor if it is set; otherwise it is placed from the far side by
     * the far anchor and the size, and otherwise it is 0. Example: space 400, right 10 and width
     * 100 give round(400 - 10 - 100) = 290.
     */
    static int start(int[] near, int[] far, int[] size, float space, boolean isPortrait) {
        if (pick(near, isPortrait) != UNSET) return pick(near, isPortrait);
        if (pick(far, isPortrait) != UNSET && pick(size, isPortrait) != UNSET) {
            return java.lang.Math.round(space - pick(far, isPortrait) - pick(size, isPortrait));
        }
        return 0;
    }

    /**
     * The far edge is start plus size when a size is set; otherwise it is the far anchor measured
     * from the far side, and otherwise the whole space. With the example above this gives 290 +
     * 100 = 390; with only left 20 set, the box spans 20 to 400.
     */
    static int end(int[] near, int[] far, int[] size, float space, boolean isPortrait) {
        if (pick(size, isPortrait) != UNSET) return start(near, far, size, space, isPortrait) + pick(size, isPortrait);
        if (pick(far, isPortrait) != UNSET) return java.lang.Math.round(space - pick(far, isPortrait));
        return java.lang.Math.round(space);
    }

    /**
     * Needs either a parent or a screen. A root measures against the view's pixel size, a child
     * against its parent's inner space.
     */
    float parentWidth(boolean isPortrait) {
        return parent != null ? parent.getInnerWidth(isPortrait) : screen.view.getWidth();
    }

    float parentHeight(boolean isPortrait) {
        return parent != null ? parent.getInnerHeight(isPortrait) : screen.view.getHeight();
    }

    public int getComputedLeft(boolean isPortrait) {
        return start(left, right, width, parentWidth(isPortrait), isPortrait);
    }

    public int getComputedRight(boolean isPortrait) {
        return end(left, right, width, parentWidth(isPortrait), isPortrait);
    }

    public int getComputedTop(boolean isPortrait) {
        return start(top, bottom, height, parentHeight(isPortrait), isPortrait);
    }

    public int getComputedBottom(boolean isPortrait) {
        return end(top, bottom, height, parentHeight(isPortrait), isPortrait);
    }

    /**
     * The layout is computed again on every call and nothing is cached, so changes to anchors take
     * effect at once.
     */
    public int getComputedWidth(boolean isPortrait) {
        return getComputedRight(isPortrait) - getComputedLeft(isPortrait);
    }

    public int getComputedHeight(boolean isPortrait) {
        return getComputedBottom(isPortrait) - getComputedTop(isPortrait);
    }

    // The space children are laid out in, and how it maps to this component: panels override these.
    float getInnerWidth(boolean isPortrait) { return getComputedWidth(isPortrait); }
    float getInnerHeight(boolean isPortrait) { return getComputedHeight(isPortrait); }
    float getChildScale(boolean isPortrait) { return 1; }
    float getChildOffsetX(boolean isPortrait) { return 0; }
    float getChildOffsetY(boolean isPortrait) { return 0; }

    /**
     * Draws the background, when one is set, then the children.
     */
    public void Draw(Canvas canvas, boolean isPortrait) {
        // The parent has already clipped the canvas to this box, so drawColor fills only the
        // component.
        if (backgroundColor != 0) canvas.drawColor(backgroundColor);
        DrawChildren(canvas, isPortrait);
    }

    /**
     * Draws the visible children in the order added, each in its own coordinates and clipped to its box.
     */
    void DrawChildren(Canvas canvas, boolean isPortrait) {
        // The outer save and restore undo the panel's offset and scale, and the inner pair undoes
        // each child's translate and clip, so siblings and the caller get the canvas back
        // unchanged.
        canvas.save();
        canvas.translate(getChildOffsetX(isPortrait), getChildOffsetY(isPortrait));
        float scale = getChildScale(isPortrait);
        canvas.scale(scale, scale);
        for (Component child : children) {
            if (!child.isVisible()) continue;
            canvas.save();
            // The child's position is in inner-space units, which the scale above turns into
            // pixels.
            canvas.translate(child.getComputedLeft(isPortrait), child.getComputedTop(isPortrait));
            canvas.clipRect(0, 0, child.getComputedWidth(isPortrait), child.getComputedHeight(isPortrait));
            child.Draw(canvas, isPortrait);
            canvas.restore();
        }
        canvas.restore();
    }

    /**
     * Returns the topmost visible component under (x, y), given in this component's coordinates,
     * checking children before their parent and later siblings before earlier ones, and remembers
     * how its coordinates map to the view's. (originX, originY, scale) maps this component's.
     */
    Component FindTouched(boolean isPortrait, float x, float y, float originX, float originY, float scale) {
        // A hidden component, or a point outside the box, returns before the static fields are
        // written, so they keep the mapping of the last hit.
        if (!visible || x < 0 || y < 0 || x >= getComputedWidth(isPortrait) || y >= getComputedHeight(isPortrait)) {
            return null;
        }
        float childScale = getChildScale(isPortrait);
        float offsetX = getChildOffsetX(isPortrait);
        float offsetY = getChildOffsetY(isPortrait);
        for (int i = children.size() - 1; i >= 0; i--) {
            Component child = children.get(i);
            float childLeft = child.getComputedLeft(isPortrait);
            float childTop = child.getComputedTop(isPortrait);
            // The point is moved into the child's coordinates by undoing this component's offset
            // and scale and then the child's position; the origin grows by the child's position in
            // view pixels. Example: scale 1, childScale 2, no offset, child left 10 and x 50 give
            // a child x of 50 / 2 - 10 = 15 and an origin x of originX + 20.
            Component found = child.FindTouched(isPortrait,
                    (x - offsetX) / childScale - childLeft, (y - offsetY) / childScale - childTop,
                    originX + (offsetX + childLeft * childScale) * scale,
                    originY + (offsetY + childTop * childScale) * scale, childScale * scale);
            if (found != null) return found;
        }
        // Reached only when no child claimed the point, so the statics describe this component.
        touchOriginX = originX;
        touchOriginY = originY;
        touchScale = scale;
        return this;
    }

    public void onTouchStart(boolean isPortrait, float x, float y) {
        isPressed = true;
    }

    /**
     * The press holds only while the finger stays on the component.
     */
    public void onTouchMove(boolean isPortrait, float x, float y) {
        // Recomputed on every move, so sliding off the component and back on restores the press.
        isPressed = x >= 0 && y >= 0 && x < getComputedWidth(isPortrait) && y < getComputedHeight(isPortrait);
    }

    /**
     * Fires onClick once when the press is released on the component. ScreenView passes no position here.
     */
    public void onTouchEnd(boolean isPortrait, float x, float y) {
        // If onTouchMove cleared the press, the release was off the component and no click fires.
        if (!isPressed) return;
        isPressed = false;
        if (onClick != null) onClick.Invoke();
    }

    public void invalidate() {
        // Walks up to the root, because only a root added to a Screen can make the view redraw; a
        // detached tree does nothing.
        Component root = this;
        while (root.parent != null) root = root.parent;
        if (root.screen != null) root.screen.view.invalidate();
    }
}
