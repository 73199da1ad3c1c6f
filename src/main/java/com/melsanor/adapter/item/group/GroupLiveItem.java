/*
 * Banner that opens the live screen for the bound string when tapped. setLiveHint picks student or
 * teacher wording and needs the root view to be a TextView, since it casts itemView. onInit makes
 * the whole row clickable.
 */
package com.melsanor.adapter.item.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.adapter.item.base.Item;
import com.melsanor.util.ActivityNavigator;

import app.resource.LanguageResources;

/**
 * 小组模版页-直播提示
 */
public class GroupLiveItem extends Item<String> implements View.OnClickListener {

    public GroupLiveItem(ViewGroup parent) {
        super(R.layout.adapter_group_live, parent);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void onBindData(int position, String data) {

    }

    public void setLiveHint(boolean isStudent) {
        int resId = isStudent ? R.string.hint_live_in_progress_student : R.string.hint_live_in_progress;
        ((TextView) itemView).setText(LanguageResources.getString(resId));
    }

    @Override
    protected void onInit(Context context) {
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing while the bound string is null or empty.
        if (!TextUtils.isEmpty(data)) {
           ActivityNavigator.startLiveStart(activity, data);
        }
    }
}
