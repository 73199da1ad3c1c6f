/*
 * Pairs a list row's kind, one of the two string codes in Type, with the data object that row
 * shows.
 */
package com.melsanor.model;

/**
 * 列表type设置
 */
public class AdapterItem {

    /**
     * 数据类型
     */
    @Type
    public String type;

    /**
     * 数据bean对应于type
     */
    public Object object;

    public @interface Type {
        /**
         * 标题，分组
         */
        String TITLE = "0";

        /**
         * 正常条目数据
         */
        String NORMAL = "1";
    }
}
