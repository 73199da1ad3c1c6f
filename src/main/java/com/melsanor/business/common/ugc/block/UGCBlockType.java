/*
 * Lists the content types that can be blocked, each with the name sent to the server as obj_type.
 */
package com.melsanor.business.common.ugc.block;

import androidx.annotation.Nullable;

/**
 * 内容类型
 */
public enum UGCBlockType {
    USER("profile"),
    COMMENT("comment"),
    COURSE("course"),
    SESSION("element");

    private final String name;

    UGCBlockType(String name) {
        this.name = name;
    }

    /**
     * Matches on the server name, not the constant name: "element" gives SESSION, while "SESSION",
     * unknown names and null give null.
     */
    @Nullable
    public static UGCBlockType value(String name) {
        for (UGCBlockType item : values()) {
            if (item.name.equals(name)) {
                return item;
            }
        }
        return null;
    }


    public String getName() {
        return name;
    }
}
