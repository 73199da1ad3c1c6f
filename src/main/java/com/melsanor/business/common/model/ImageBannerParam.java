/*
 * Serializable pair whose getters fall back to fixed defaults when the stored values are 0.
 */
package com.melsanor.business.common.model;

import java.io.Serializable;

public class ImageBannerParam implements Serializable {

    private final int w = 16;
    private final int h = 7;

    private int b_w;
    private int b_h;

    public int getW() {
        // A b_w of 0, the field's default, yields 16.
        return b_w == 0 ? w : b_w;
    }

    public int getH() {
        // A b_h of 0 yields 7.
        return b_h == 0 ? h : b_h;
    }
}
