/*
 * Fills the shared notification row for messages whose info is a DeptProgramNotifyMessageInfo,
 * labelling the name and owner lines with the program strings. Message types 420 to 423 select the
 * title. Types 420 and 421 colour the due date with Success and 422 and 423 with Error, while
 * other types fall back to Text2 and an empty title. Clicking the row opens programShareUrl when
 * one is present.
 */
package com.melsanor.activity.home.msg.item.learningtasknotify.departmentmanager;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.model.msg.MessageObj;
import com.melsanor.model.msg.learningtasknotify.departmentmanager.DeptProgramNotifyMessageInfo;

import conversion.FlagConverter;
import app.media4.DateTimeUtil;
import app.dispatch2.RouteNavigator;
import app.resource.LanguageResources;
import spans.NullSafeSpannableBuilder;

/**
 * 文件描述：学习任务-部门管理员消息 - 项目
 *
 */
public class DeptProgramNotifyItem extends DeptBaseNotifyItem<DeptProgramNotifyMessageInfo> {

    public DeptProgramNotifyItem(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected boolean isMatchMessage(@NonNull MessageObj item) {
        return item.msgInfo instanceof DeptProgramNotifyMessageInfo;
    }

    @Override
    protected String getAssignerText() {
        // An empty assigner name yields "", so the base class hides that line.
        if (TextUtils.isEmpty(messageInfo.fromUmuName)) {
            return "";
        } else {
            return LanguageResources.getString(R.string.learning_task_assigner) + messageInfo.fromUmuName;
        }
    }

    @Override
    protected NullSafeSpannableBuilder getDueDateText() {
        // 到期时间
        final long dueTime = NumberUtil.parseLong(messageInfo.dueTime);

        final NullSafeSpannableBuilder sbTmp = new NullSafeSpannableBuilder();
        sbTmp.append(LanguageResources.getString(R.string.learning_task_due_date));

        if (dueTime <= 0) {
            sbTmp.append(LanguageResources.getString(R.string.set_not_msg));
        } else {
            SpannableString ss = new SpannableString(DateTimeUtil.formatDateTimeMinuteLocale(dueTime * 1000L));
            // The colour span covers the formatted date only, not the label before it.
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), getStatusColor())), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sbTmp.append(ss);
        }
        return sbTmp;
    }

    @ColorRes
    private int getStatusColor() {
        // Uses the same type codes as getTitleText, so colour and title follow the same parsed
        // value.
        switch (NumberUtil.parseInt(messageObj.type)) {
            case 420:
            case 421:
                return com.melsanor.support.ui.R.color.Success;

            case 422:
            case 423:
                return com.melsanor.support.ui.R.color.Error;

            default:
                return com.melsanor.support.ui.R.color.Text2;
        }
    }

    @Override
    protected String getOwnerText() {
        // An empty owner name yields "", hiding the owner line in the base class.
        if (TextUtils.isEmpty(messageInfo.ownerName)) {
            return "";
        } else {
            return LanguageResources.getString(R.string.learning_task_program_owner) + messageInfo.ownerName;
        }
    }

    @Override
    protected NullSafeSpannableBuilder getCourseNameText() {
        final NullSafeSpannableBuilder sbTmp = new NullSafeSpannableBuilder();
        sbTmp.append(LanguageResources.getString(R.string.learning_task_program_name));
        // A null or empty program title becomes "", leaving only the label and an empty span.
        SpannableString ss = new SpannableString(TextUtils.isEmpty(messageInfo.programTitle) ? "" : messageInfo.programTitle);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), com.melsanor.support.ui.R.color.SubColor)), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sbTmp.append(ss);

        return sbTmp;
    }

    @Override
    protected String getTitleText() {
        String title = "";

        switch (NumberUtil.parseInt(messageObj.type)) {
            case 420:
                // The isUpdate flag, checked by FlagConverter.isOneText, selects reassigned or
                // assigned wording; either way the member count fills the string.
                title = LanguageResources.formatString(FlagConverter.isOneText(messageInfo.isUpdate) ? R.string.learning_task_dept_mgr_notify_reassigned : R.string.learning_task_dept_mgr_notify_assigned, messageInfo.assignMemberCnt);
                break;

            case 421:
                // The 421 and 422 wordings add the day field parsed as a long after the member
                // count, while 423 uses only the count.
                title = LanguageResources.formatString(R.string.learning_task_dept_mgr_notify_will_expire, messageInfo.assignMemberCnt, NumberUtil.parseLong(messageInfo.day));
                break;

            case 422:
                title = LanguageResources.formatString(R.string.learning_task_dept_mgr_notify_did_expired, messageInfo.assignMemberCnt, NumberUtil.parseLong(messageInfo.day));
                break;

            case 423:
                title = LanguageResources.formatString(R.string.learning_task_dept_mgr_notify_on_expire, messageInfo.assignMemberCnt);
                break;

            // Unlisted types keep the empty title.
            default:
                break;
        }

        return title;
    }

    @Override
    protected void onItemClick(View view) {
        // No share URL means the click is ignored.
        if (!TextUtils.isEmpty(messageInfo.programShareUrl)) {
            RouteNavigator.open(itemView.getContext(), messageInfo.programShareUrl);
        }
    }
}
