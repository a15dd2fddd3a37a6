/*
 * Lets children use fixed design units whatever the screen size. Component's drawing and hit
 * testing apply getChildScale, while getInnerWidth and getInnerHeight give children the space they
 * anchor to. Design sizes must be positive.
 */
package com.pelvavik.engine;

/**
 * Lays its children out in design units (portraitWidth x portraitHeight in portrait,
 * landscapeWidth x landscapeHeight in landscape) and scales them uniformly to the panel.
 */
public class FixedDesignPanel extends Component {
    int[] designWidth;
    int[] designHeight;

    public FixedDesignPanel(int portraitWidth, int portraitHeight, int landscapeWidth, int landscapeHeight) {
        designWidth = new int[]{portraitWidth, landscapeWidth};
        designHeight = new int[]{portraitHeight, landscapeHeight};
    }

    /**
     * The smaller of the two ratios, so that the design fits the panel undistorted.
     */
    @Override
    float getChildScale(boolean isPortrait) {
        // Example: a 1000x500 panel with a 400x400 design gives min(2.5, 1.25) = 1.25.
        return java.lang.Math.min(getComputedWidth(isPortrait) / (float) pick(designWidth, isPortrait),
                getComputedHeight(isPortrait) / (float) pick(designHeight, isPortrait));
    }

    /**
     * The design space widened to the panel's aspect, so that anchored children fill the panel.
     */
    @Override
    float getInnerWidth(boolean isPortrait) {
        // In that example the inner space is 800x400, so a child anchored to the right reaches the
        // panel's right edge.
        return getComputedWidth(isPortrait) / getChildScale(isPortrait);
    }

    @Override
    float getInnerHeight(boolean isPortrait) {
        return getComputedHeight(isPortrait) / getChildScale(isPortrait);
    }
}
