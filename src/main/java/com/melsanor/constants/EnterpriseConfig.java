/*
 * A static holder for the enterprise group types; the setter keeps the caller's own list, not a
 * copy, and accepts null.
 */
package com.melsanor.constants;

import com.melsanor.model.GroupType;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业配置的课程内容类型
 */
public class EnterpriseConfig {
    private static List<GroupType> groupTypes = new ArrayList<>();

    public static void setGroupTypes(List<GroupType> types) {
        groupTypes = types;
    }

    public static List<GroupType> getGroupTypes() {
        return groupTypes;
    }
}
