/*
 * A panel that scales its design area to fit and centres it, leaving empty bands on the longer
 * side, instead of widening the design space to fill the panel.
 */
package com.pelvavik.engine;

/**
 * Scales like FixedDesignPanel, but keeps exactly the design size, centred in the panel.
 */
public class CenteredFixedDesignPanel extends FixedDesignPanel {

    public CenteredFixedDesignPanel(int portraitWidth, int portraitHeight, int landscapeWidth, int landscapeHeight) {
        super(portraitWidth, portraitHeight, landscapeWidth, landscapeHeight);
    }

    @Override
    float getInnerWidth(boolean isPortrait) {
        return pick(designWidth, isPortrait);
    }

    @Override
    float getInnerHeight(boolean isPortrait) {
        return pick(designHeight, isPortrait);
    }

    @Override
    float getChildOffsetX(boolean isPortrait) {
        // Example: a 1000x500 panel with a 400x400 design gives scale 1.25 and a scaled width of
        // 500, so the offset is (1000 - 500) / 2 = 250; the vertical offset is 0.
        return (getComputedWidth(isPortrait) - pick(designWidth, isPortrait) * getChildScale(isPortrait)) / 2;
    }

    @Override
    float getChildOffsetY(boolean isPortrait) {
        return (getComputedHeight(isPortrait) - pick(designHeight, isPortrait) * getChildScale(isPortrait)) / 2;
    }
}
