package com.melsanor.support.filter.render;

/**
 * How the rendered image is fitted into the output area.
 */
public enum ScaleType {
    /**
     * Center inside render.
     */
    CENTER_INSIDE,
    /**
     * Center crop render.
     */
    CENTER_CROP,
    /**
     * Fit xy render.
     */
    FIT_XY
}
