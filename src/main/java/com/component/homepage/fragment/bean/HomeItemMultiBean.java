/*
 * Wraps the list of ItemMultiBean entries shown by a multi-code homepage row.
 */
package com.component.homepage.fragment.bean;

import com.component.homepage.bean.ItemMultiBean;

import java.io.Serializable;
import java.util.List;

public class HomeItemMultiBean implements Serializable {
    public List<ItemMultiBean> itemMultiBeanList;
}
