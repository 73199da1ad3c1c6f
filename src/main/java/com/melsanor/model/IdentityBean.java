/*
 * An identity choice for a selection list, with a name, a selected flag and an id string, sortable
 * by that id.
 */
package com.melsanor.model;

import com.library.util.NumberUtil;

import java.io.Serializable;

/**
 * 身份数据
 */
public class IdentityBean implements Serializable, Comparable<IdentityBean> {
    private static final long serialVersionUID = 1L;

    public String name; // 身份名称
    public boolean isSelect;// 是否被选中
    public String number; // 身份ID 0企业身份

    public IdentityBean(String name, boolean isSelect) {
        this.name = name;
        this.isSelect = isSelect;
    }

    public IdentityBean(String number, String name, boolean isSelect) {
        this.name = name;
        this.isSelect = isSelect;
        this.number = number;
    }

    @Override
    public int compareTo(IdentityBean o) {
        // Anything sorts after null. Identity "0" always sorts last, and two "0" entries compare
        // equal.
        if (o == null) return 1;
        // 企业身份放末尾
        if (number.equals("0")) return o.number.equals("0") ? 0 : 1;
        if (o.number.equals("0")) return -1;
        // Ids compare as numbers, not text: "3" against "12" gives 3 - 12 = -9, so "3" sorts
        // first.
        return NumberUtil.parseInt(this.number) - NumberUtil.parseInt(o.number);
    }
}
