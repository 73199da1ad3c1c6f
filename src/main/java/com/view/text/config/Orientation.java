/*
 * Any value other than LEFT places the tag after the text.
 */
package com.view.text.config;

/**
 * 标签放在文字的哪一端
 */
public enum Orientation {
    LEFT,
    RIGHT
}
