/*
 * Shows a group element with the outer layout, not highlighted. After the base class finds its
 * views, it fills in the localized elective and open-session labels.
 */
package com.melsanor.adapter.item.group;

import android.view.ViewGroup;
import android.widget.TextView;

import com.melsanor.R;

import app.adapter.GroupDataProvider;

import app.resource.LanguageResources;

public class GroupElementOuterItem extends GroupElementBaseItem {


    public GroupElementOuterItem(ViewGroup parent, GroupDataProvider groupDataProvider) {
        super(R.layout.adapter_group_element_outer, parent, groupDataProvider);
        // Set after the base constructor returns, so hooks run during construction see the base
        // class's value.
        isHighlighted = false;
    }

    @Override
    protected void initViews() {
        super.initViews();

        ((TextView)findViewById(R.id.tv_elective)).setText(LanguageResources.getString(R.string.require_off));
        ((TextView)findViewById(R.id.tv_open_session)).setText(LanguageResources.getString(R.string.open_session));
    }
}
