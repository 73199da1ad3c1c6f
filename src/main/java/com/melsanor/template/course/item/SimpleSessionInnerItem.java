/*
 * Session row that binds exactly as the base item, using the inner element layout.
 */
package com.melsanor.template.course.item;

import android.view.ViewGroup;

import com.melsanor.R;

public class SimpleSessionInnerItem extends SimpleSessionBaseItem {

    public SimpleSessionInnerItem(ViewGroup parent) {
        super(R.layout.adapter_group_element_inner_simple, parent);
    }
}
