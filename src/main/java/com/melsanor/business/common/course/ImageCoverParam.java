package com.melsanor.business.common.course;

import java.io.Serializable;

/**
 * @description: 裁剪框属性：比例和实际参数
 */
public class ImageCoverParam implements Serializable {

    /**
     * The W.
     */
    private final int w;

    /**
     * The H.
     */
    private final int h;

    /**
     * The custom width, 0 when unset.
     */
    private int b_w;

    /**
     * The custom height, 0 when unset.
     */
    private int b_h;

    /**
     * Instantiates a new Image cover param.
     */
    public ImageCoverParam() {
        // Default aspect is 16:9. Custom values override each side on its own.
        w = 16;
        h = 9;
    }

    /**
     * Gets h.
     *
     * @return the h
     */
    public int getH() {
        // Zero means unset. With b_w=4 and b_h=0 the result is 4 wide by 9 high, not 4 by 3.
        return b_h == 0 ? h : b_h;
    }

    /**
     * Gets w.
     *
     * @return the w
     */
    public int getW() {
        return b_w == 0 ? w : b_w;
    }

}
