/*
 * Holds the quick-entry items of a grid row plus the maximum row and column counts for laying them
 * out.
 */
package com.component.homepage.fragment.bean;

import com.component.homepage.bean.ItemFastBean;

import java.io.Serializable;
import java.util.List;

public class HomeItemFastBean implements Serializable {
    /**
     * 最大行数
     */
    public int rowMaxCount;
    /**
     * 最大列数
     */
    public int columnMaxCount;

    /**
     * Entries for the grid; null until assigned, and both limits read 0 if unset.
     */
    public List<ItemFastBean> itemFastBeanList;
}
