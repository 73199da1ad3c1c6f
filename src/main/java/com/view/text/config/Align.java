/*
 * TextSpanHelper gives TOP and BOTTOM the same alignment.
 */
package com.view.text.config;

/**
 * 标签与所在行文字的纵向对齐
 */
public enum Align {
    TOP,
    CENTER,
    BASELINE,
    BOTTOM
}
