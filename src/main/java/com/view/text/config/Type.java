/*
 * Any value other than IMAGE makes TextSpanHelper draw a text tag.
 */
package com.view.text.config;

/**
 * 标签的内容：文字或图片
 */
public enum Type {
    TEXT,
    IMAGE
}
