/*
 * Holds one nested enum whose constants carry no data beyond their names and declaration order.
 */
package com.library.constants;

/**
 * 共用的枚举
 */
public class EnumConst {

    /**
     * 题目编辑页中切换的子页面：题型选择、解析，以及各题型的编辑页
     */
    public enum FragmentType {
        TYPE,
        EXPLAIN,
        RADIO,
        CHECKBOX,
        TEXT,
        TEXTAREA,
        INPUT,
        NUMBER
    }
}
