/*
 * Wraps one ItemTextBean that carries the content of a text-style row.
 */
package com.component.homepage.fragment.bean;

import com.component.homepage.bean.ItemTextBean;

import java.io.Serializable;

public class HomeItemTextBean implements Serializable {

    public ItemTextBean itemTextBean;
}
