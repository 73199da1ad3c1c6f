/*
 * Banner stating when group enrollment expires. onBindData parses the seconds timestamp
 * enrollExpireTs and multiplies it by 1000 to get milliseconds, so "90" becomes 90000. It then
 * formats that as a local date and time inside the expiration string.
 */
package com.melsanor.adapter.item.group;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.adapter.item.base.Item;
import com.melsanor.model.GroupData;

import app.resource.LanguageResources;

import app.media4.DateTimeUtil;

/**
 * 小组模版页-小组过期提示
 */
public class GroupOverdueItem extends Item<GroupData> {

    private TextView expireText;

    public GroupOverdueItem(ViewGroup parent) {
        super(R.layout.adapter_group_overdue, parent);
    }

    @Override
    protected void initViews() {
        expireText = findViewById(R.id.tv_content);
    }

    @Override
    protected void onBindData(int position, GroupData data) {
        // Without group info, the text keeps whatever it showed before.
        if (data == null || data.groupInfo == null) {
            return;
        }
        // 秒级时间戳转换为毫秒
        final long time = NumberUtil.parseLong(data.groupInfo.enrollExpireTs) * 1000L;
        expireText.setText(LanguageResources.getFormattedString(
                R.string.course_expiration_time, DateTimeUtil.formatDateTimeMinuteLocale(time)));
    }

    @Override
    protected void onInit(Context context) {
    }
}
