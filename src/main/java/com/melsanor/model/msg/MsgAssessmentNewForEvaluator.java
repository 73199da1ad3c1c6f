/*
 * Renders the pending-assessment message for an evaluator: a title built from msgObj.name and the
 * task count, a due-time line colored by whether the message time is past the deadline, and a tap
 * that opens the message's URL. It uses view type 6, and getDefault shares one lazily created
 * instance, so message() must bind data before these methods run.
 */
package com.melsanor.model.msg;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.media4.DateTimeUtil;
import app.resource.LanguageResources;
import com.library.base.XApplication;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.activity.web.activity.UmuWebActivity;
import spans.NullSafeSpannableBuilder;
import spans.NullSafeSpannableString;

/**
 * 有待处理的测评任务时给评估人的消息
 */
public class MsgAssessmentNewForEvaluator extends MsgAssessmentBase {

    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgAssessmentNewForEvaluator.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgAssessmentNewForEvaluator();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder spanElement = new NullSafeSpannableBuilder();
        spanElement.append(LanguageResources.getFormattedString(R.string.message_title_assessment_new_for_evaluator,
                msgObj.name, String.valueOf(msgInfo.taskCount)));
        return spanElement;
    }

    @Override
    public int getViewType() {
        return 6;
    }

    @Override
    public void setBottomInfo(TextView tvContent) {
        tvContent.setVisibility(View.VISIBLE);
        // msg_time is parsed as a long and compared with dueTime unconverted, while dueTime is
        // multiplied by 1000 before formatting, so both are treated as seconds.
        long msgTime = NumberUtil.parseLong(msgObj.msg_time);
        int colorResId;
        // A message time equal to the due time still counts as on time and shows green; only a
        // strictly later time gets the error color.
        if(msgTime > msgInfo.dueTime) { //已过期
            colorResId = com.melsanor.support.ui.R.color.Error;
        }else{
            colorResId = com.melsanor.support.ui.R.color.green;
        }
        // For example, dueTime 90 becomes 90000 milliseconds for the formatter; the color span
        // then covers the whole formatted text.
        SpannableString spannableString = new NullSafeSpannableString(DateTimeUtil.formatDateTimeMinuteLocale(msgInfo.dueTime * 1000L));
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(XApplication.getInstance(), colorResId)),
                0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannableString);
    }

    @Override
    public void onItemClick(Activity activity) {
        // Requires the bound info to be a NormalMessageInfo; any other type makes this cast throw.
        NormalMessageInfo normalMessageInfo = (NormalMessageInfo) msgInfo;
        new UmuWebActivity.Builder(activity, normalMessageInfo.url).setTitle("").start();
    }
}
