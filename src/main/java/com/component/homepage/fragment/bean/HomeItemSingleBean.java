/*
 * Wraps one ItemSingleBean, the payload of a single-code homepage row.
 */
package com.component.homepage.fragment.bean;

import com.component.homepage.bean.ItemSingleBean;

import java.io.Serializable;

public class HomeItemSingleBean implements Serializable {


    public ItemSingleBean itemSingleBean;
}
