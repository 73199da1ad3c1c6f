/*
 * Fills the shared notification row for messages whose info is a DeptGroupNotifyMessageInfo,
 * labelling the name and owner lines with the course strings. The message's numeric type picks
 * both the title and the due-date colour. Types 416 to 419 each have a title. Types 416 and 417
 * draw the date in Success and 418 and 419 in Error, while any other type uses Text2 and gets an
 * empty title. A click opens the group share URL through RouteNavigator.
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
import com.melsanor.model.msg.learningtasknotify.departmentmanager.DeptGroupNotifyMessageInfo;

import conversion.FlagConverter;
import app.media4.DateTimeUtil;
import app.dispatch2.RouteNavigator;
import app.resource.LanguageResources;
import spans.NullSafeSpannableBuilder;

/**
 * 文件描述：学习任务-部门管理员消息 - 课程
 *
 */
public class DeptGroupNotifyItem extends DeptBaseNotifyItem<DeptGroupNotifyMessageInfo> {


    public DeptGroupNotifyItem(ViewGroup parent) {
        super(parent);
    }

    @Override
    protected boolean isMatchMessage(@NonNull MessageObj item) {
        return item.msgInfo instanceof DeptGroupNotifyMessageInfo;
    }

    @Override
    protected String getAssignerText() {
        // An empty assigner name returns "", and the base class then hides the assigner line.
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
            // Only the date part is coloured; the label keeps the default text colour.
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), getStatusColor())), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sbTmp.append(ss);
        }
        return sbTmp;
    }

    @ColorRes
    private int getStatusColor() {
        // Switches on the same type codes as getTitleText, so a message's colour and title come
        // from one value.
        switch (NumberUtil.parseInt(messageObj.type)) {
            case 416:
            case 417:
                return com.melsanor.support.ui.R.color.Success;

            case 418:
            case 419:
                return com.melsanor.support.ui.R.color.Error;

            default:
                return com.melsanor.support.ui.R.color.Text2;
        }
    }

    @Override
    protected String getOwnerText() {
        // An empty owner name returns "", which hides the owner line.
        if (TextUtils.isEmpty(messageInfo.ownerName)) {
            return "";
        } else {
            return LanguageResources.getString(R.string.learning_task_course_owner) + messageInfo.ownerName;
        }
    }

    @Override
    protected NullSafeSpannableBuilder getCourseNameText() {
        final NullSafeSpannableBuilder sbTmp = new NullSafeSpannableBuilder();
        sbTmp.append(LanguageResources.getString(R.string.learning_task_course_name));
        // A null or empty group title becomes "", leaving just the label followed by a zero-length
        // span.
        SpannableString ss = new SpannableString(TextUtils.isEmpty(messageInfo.groupTitle) ? "" : messageInfo.groupTitle);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), com.melsanor.support.ui.R.color.SubColor)), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sbTmp.append(ss);

        return sbTmp;
    }

    @Override
    protected String getTitleText() {
        String title = "";
        switch (NumberUtil.parseInt(messageObj.type)) {
            case 416:
                // The isUpdate flag, tested with FlagConverter.isOneText, chooses between the
                // reassigned and assigned wording. Both take the assigned member count.
                title = LanguageResources.formatString(FlagConverter.isOneText(messageInfo.isUpdate) ? R.string.learning_task_dept_mgr_notify_reassigned : R.string.learning_task_dept_mgr_notify_assigned, messageInfo.assignMemberCnt);
                break;

            case 417:
                // The 417 and 418 wordings take the member count and the day field parsed as a
                // long. The 419 wording takes only the count.
                title = LanguageResources.formatString(R.string.learning_task_dept_mgr_notify_will_expire, messageInfo.assignMemberCnt, NumberUtil.parseLong(messageInfo.day));
                break;

            case 418:
                title = LanguageResources.formatString(R.string.learning_task_dept_mgr_notify_did_expired, messageInfo.assignMemberCnt, NumberUtil.parseLong(messageInfo.day));
                break;

            case 419:
                title = LanguageResources.formatString(R.string.learning_task_dept_mgr_notify_on_expire, messageInfo.assignMemberCnt);
                break;

            // Any other type leaves the title empty.
            default:
                break;
        }

        return title;
    }

    @Override
    protected void onItemClick(View view) {
        // Without a share URL the click does nothing.
        if (!TextUtils.isEmpty(messageInfo.groupShareUrl)) {
            RouteNavigator.open(itemView.getContext(), messageInfo.groupShareUrl);
        }
    }
}
