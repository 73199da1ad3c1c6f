/*
 * Serializable data-only holder of int and double fields, each defaulting to 0, with no logic.
 */
package com.melsanor.business.common.model;

import java.io.Serializable;

public class ImageCompressParam implements Serializable {
    public int m_s;
    public double m_r;
    public int c_d;
    public int m_w;
    public int m_h;
    public double c_l;
    public double c_h;
    public int s_offset;

    public int m_offset;
}
