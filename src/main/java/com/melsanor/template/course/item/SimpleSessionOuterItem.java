/*
 * Session row that binds exactly as the base item, using the outer element layout.
 */
package com.melsanor.template.course.item;

import android.view.ViewGroup;

import com.melsanor.R;

public class SimpleSessionOuterItem extends SimpleSessionBaseItem {
    public SimpleSessionOuterItem(ViewGroup parent) {
        super(R.layout.adapter_group_element_outer_simple, parent);
    }
}
