/*
 * Report categories, each pairing an uppercase name with a lowercase check type that
 * getEnableCheckType returns.
 */
package com.melsanor.business.common.ugc.report;

import androidx.annotation.Nullable;

/**
 * 上报大类
 */
public enum ReportCategory {
    /**
     * user 用户
     */
    USER("USER", "user"),
    COMMENT_TYPE("SESSCMT", "sesscmt"),
    REPLY_TYPE("SESSRLY", "sessrly"),
    COURSE("COURSE", "course"),
    SESSION("SESSION", "session");

    private final String name;
    private final String enableCheckType;

    ReportCategory(String name, String enableCheckType) {
        this.name = name;
        this.enableCheckType = enableCheckType;
    }

    /**
     * Matches on the uppercase name: "SESSCMT" gives COMMENT_TYPE, while the lowercase check type
     * "sesscmt", unknown names and null give null.
     */
    @Nullable
    public static ReportCategory value(String name) {
        for (ReportCategory item : values()) {
            if (item.name.equals(name)) {
                return item;
            }
        }
        return null;
    }


    public String getEnableCheckType() {
        return enableCheckType;
    }

    public String getName() {
        return name;
    }
}
