/*
 * Holds a selectable entry with an enabled flag, an int type and a text; the shorter constructors
 * chain to the three-argument one.
 */
package com.melsanor.model;

import com.library.util.NumberUtil;

import java.io.Serializable;

public class SelectBean implements Serializable {
    public boolean enable;
    public int type;

    public String content;

    public SelectBean(String type, String content) {
        // NumberUtil.parseInt turns a string type into an int, and both shorter constructors mark
        // the entry as enabled.
        this(NumberUtil.parseInt(type), content);
    }

    public SelectBean(int type, String content) {
        this(true, type, content);
    }

    public SelectBean(boolean enable, int type, String content) {
        this.enable = enable;
        this.type = type;
        this.content = content;
    }
}
