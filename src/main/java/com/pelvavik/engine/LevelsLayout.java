/*
 * Draws a scrollable grid of count equal cells, leaving each cell's content to the subclass's
 * DrawItem, and turns each touch into either a scroll or a tap on one cell. setItem must supply a
 * positive item size and a count before any drawing or touch, because the column count divides by
 * itemWidth. ScrollTo clamps the scroll on every draw and at every touch start, and applies a
 * pending initial item once. A tap is reported only if the touch never became a drag.
 */
package com.pelvavik.engine;

/**
 * A vertically scrolling grid of items, as many columns as fit. A drag scrolls; a tap calls the
 * item-click action with the item's index.
 */
public abstract class LevelsLayout extends Component {
    /**
     * Measured in component units, after Screen has divided out the touch scale.
     */
    static final float DRAG_DISTANCE = 10;

    String name;
    public int itemWidth;
    public int itemHeight;
    int count = 0;
    int padding = 0;
    Images itemBackground = null;
    ActionInt onItemClick = null;
    int initialScrollItem = -1;
    float scroll = 0;

    int pressedItem = -1;
    boolean dragged = false;
    float touchStartX;
    float touchStartY;
    float scrollAtTouchStart;

    public LevelsLayout(String name) {
        this.name = name;
    }

    public void setInitialScrollItem(int item) {
        initialScrollItem = item;
    }

    /**
     * itemBackground, when not null, is drawn under each item; padding is the space above the first row and below the last.
     */
    public void setItem(uHost host, Images itemBackground, int count, int itemWidth, int itemHeight, int padding) {
        this.itemBackground = itemBackground;
        this.count = count;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.padding = padding;
    }

    public void setOnItemClick(ActionInt onItemClick) {
        this.onItemClick = onItemClick;
    }

    public abstract void DrawItem(Canvas canvas, int itemIdx, boolean isPressed);

    /**
     * Example: width 350 and itemWidth 100 give 3 columns, and GridLeft gives (350 - 300) / 2 =
     * 25, which centres the grid.
     */
    int Columns(boolean isPortrait) {
        return java.lang.Math.max(1, getComputedWidth(isPortrait) / itemWidth);
    }

    float GridLeft(boolean isPortrait) {
        return (getComputedWidth(isPortrait) - Columns(isPortrait) * itemWidth) / 2f;
    }

    /**
     * Keeps the scroll within the content; the first time, scrolls the initial item's row to the top.
     */
    void ScrollTo(boolean isPortrait, float value) {
        if (initialScrollItem >= 0) {
            // The item's row times the row height. Example: item 7 with 3 columns is row 2, which
            // gives a scroll of 200 before clamping.
            value = initialScrollItem / Columns(isPortrait) * itemHeight;
            initialScrollItem = -1;
        }
        int rows = (count + Columns(isPortrait) - 1) / Columns(isPortrait);
        // Example: count 10, 3 columns, itemHeight 100 and padding 20 give 4 rows and 440 of
        // content; with a height of 300, maxScroll is 140.
        float maxScroll = java.lang.Math.max(0, rows * itemHeight + 2 * padding - getComputedHeight(isPortrait));
        scroll = java.lang.Math.max(0, java.lang.Math.min(maxScroll, value));
    }

    int ItemAt(boolean isPortrait, float x, float y) {
        int column = (int) java.lang.Math.floor((x - GridLeft(isPortrait)) / itemWidth);
        // floor keeps points left of the grid or in the top padding negative, so the check below
        // rejects them; the item check rejects the empty cells of the last row and the bottom
        // padding.
        int row = (int) java.lang.Math.floor((y + scroll - padding) / itemHeight);
        int item = row * Columns(isPortrait) + column;
        if (column < 0 || column >= Columns(isPortrait) || row < 0 || item >= count) return -1;
        return item;
    }

    @Override
    public void Draw(Canvas canvas, boolean isPortrait) {
        ScrollTo(isPortrait, scroll);
        int columns = Columns(isPortrait);
        float gridLeft = GridLeft(isPortrait);
        // Skips rows scrolled above the top; when the value is negative, the int cast and max keep
        // it at 0.
        int firstRow = java.lang.Math.max(0, (int) ((scroll - padding) / itemHeight));
        for (int item = firstRow * columns; item < count; item++) {
            float y = padding + item / columns * itemHeight - scroll;
            // Stops at the first row that starts below the box.
            if (y >= getComputedHeight(isPortrait)) break;
            canvas.save();
            canvas.translate(gridLeft + item % columns * itemWidth, y);
            canvas.clipRect(0, 0, itemWidth, itemHeight);
            if (itemBackground != null) {
                canvas.drawBitmap(AppResources.getImage(itemBackground), 0, 0, itemWidth, itemHeight);
            }
            DrawItem(canvas, item, item == pressedItem);
            canvas.restore();
        }
    }

    @Override
    public void onTouchStart(boolean isPortrait, float x, float y) {
        // Clamps first, so that a pending initial item is applied before scrollAtTouchStart is
        // taken.
        ScrollTo(isPortrait, scroll);
        touchStartX = x;
        touchStartY = y;
        scrollAtTouchStart = scroll;
        dragged = false;
        pressedItem = ItemAt(isPortrait, x, y);
    }

    @Override
    public void onTouchMove(boolean isPortrait, float x, float y) {
        // Once past the threshold, the touch stays a drag until it ends, even if the finger comes
        // back.
        if (java.lang.Math.hypot(x - touchStartX, y - touchStartY) > DRAG_DISTANCE) {
            dragged = true;
            pressedItem = -1;
        }
        // The scroll follows the finger: moving up 50 from the start point raises the scroll by
        // 50.
        if (dragged) ScrollTo(isPortrait, scrollAtTouchStart - (y - touchStartY));
    }

    @Override
    public void onTouchEnd(boolean isPortrait, float x, float y) {
        int item = pressedItem;
        pressedItem = -1;
        // The release position is not used; the press recorded at touch start decides which item
        // is tapped.
        if (!dragged && item >= 0 && onItemClick != null) onItemClick.Invoke(item);
    }
}
