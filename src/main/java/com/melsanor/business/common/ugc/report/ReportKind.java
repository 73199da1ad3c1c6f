/*
 * Divides reports into those about a user and those about content, each with a lowercase name.
 */
package com.melsanor.business.common.ugc.report;

import androidx.annotation.Nullable;

/**
 * 内容类型
 */
public enum ReportKind {
    USER("user"),
    CONTENT("content");

    private final String name;

    ReportKind(String name) {
        this.name = name;
    }

    /**
     * Matches on the lowercase name: "content" gives CONTENT, while "CONTENT" or null gives null.
     */
    @Nullable
    public static ReportKind value(String name) {
        for (ReportKind item : values()) {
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
