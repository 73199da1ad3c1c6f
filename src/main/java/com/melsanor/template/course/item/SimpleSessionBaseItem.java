/*
 * Shared binding for session element rows whose layout is chosen by subclasses. Views are looked
 * up by fixed ids, so every layout passed in must contain a title text, an element icon and a type
 * text. These views are then filled from an ElementDataBean.
 */
package com.melsanor.template.course.item;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.adapter.item.base.Item;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.business.widget.ElementIconView;

public class SimpleSessionBaseItem extends Item<ElementDataBean> {

    private TextView titleView;

    private ElementIconView iconView;

    private TextView typeView;

    public SimpleSessionBaseItem(int layoutId, ViewGroup parent) {
        super(layoutId, parent);
    }

    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        iconView = (ElementIconView) findViewById(R.id.iv_type);
        typeView = (TextView) findViewById(R.id.tv_type);
    }

    @Override
    protected void onInit(Context context) {
        // no op
    }

    @Override
    protected void onBindData(int position, ElementDataBean data) {
        // This checks the item's stored data field, not the parameter. When it is null, nothing is
        // bound and the views keep their earlier content.
        if (this.data == null) {
            return;
        }
        iconView.setType(data.type);
        titleView.setText(data.title);
        typeView.setText(data.getTypeTitle(activity));
    }
}
