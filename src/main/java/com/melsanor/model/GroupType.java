/*
 * Selectable course-type entry built from an EnterpriseContentType by valueOf.
 */
package com.melsanor.model;

import com.library.util.NumberUtil;

import java.io.Serializable;

public class GroupType implements Serializable {
    public boolean other;//true 是否其它
    public boolean isSelect;// true 是否选中
    public String name;
    public int index;

    public static final int OTHER_TYPE_INT = 999;// 课程类型其它数字

    public static GroupType valueOf(EnterpriseContentType contentType) {
        GroupType result = new GroupType();
        // A null content type yields index 0, no name and other false.
        if (contentType != null) {
            int id = NumberUtil.parseInt(contentType.id);
            result.index = id;
            result.name = contentType.name;
            // Id 999 marks the catch-all "other" type; any other id gives false.
            result.other = (id == OTHER_TYPE_INT);
        }
        return result;
    }
}
