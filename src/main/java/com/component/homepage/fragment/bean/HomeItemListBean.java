/*
 * Serializable wrapper around one ItemListBean for a list-style homepage row.
 */
package com.component.homepage.fragment.bean;

import com.component.homepage.bean.ItemListBean;

import java.io.Serializable;

public class HomeItemListBean implements Serializable {

    public ItemListBean itemListBean;
}
