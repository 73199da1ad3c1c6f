/*
 * Models a class-join request that a teacher must approve or refuse, as one shared message type
 * reached through getDefault. getTitle and the two button-text methods all read msgInfo.status
 * parsed as a number. Status 4 is the only value that yields button labels and the wait prefix,
 * while 1, 5 and 7 yield decided prefixes. Either button calls audit, which sends one request for
 * msgInfo.memberId in msgInfo.classId. On success it rewrites msgInfo.status to 1 or 5 and fires
 * the callback, so the row can be redrawn without buttons.
 */
package com.melsanor.model.msg;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.melsanor.http.api.body.clazz.ApiClazzJoinApply4Teacher;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.ArrayList;

import app.callbacks.ValueCallback2;
import app.resource.LanguageResources;
import spans.NullSafeSpannableBuilder;

/**
 * 学生申请加入班级，需要老师审核并显示两个按钮（同意和拒绝）
 */
public class MsgClazzJoinApply4Teacher extends MsgClazzBase {

    /**
     * Lazily created shared instance, volatile so the double-checked locking in getDefault never
     * hands another thread a partly built object.
     */
    private static volatile MsgBase defaultInstance = null;

    /**
     * Checks once without the lock and again inside it, so two threads racing on first use still
     * create only one instance.
     */
    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgClazzJoinApply4Teacher.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgClazzJoinApply4Teacher();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public int getViewType() {
        return 18;
    }

    @Override
    public String getLeftButtonText(Activity activity) {
        // Labels exist only while status parses to 4, and null is returned for every other status;
        // the right button text follows the same rule.
        if (NumberUtil.parseInt(msgInfo.status) == 4) {
            return LanguageResources.getString(com.melsanor.i18n.R.string.refuse);
        }
        return null;
    }

    @Override
    public String getRightButtonText(Activity activity) {
        if (NumberUtil.parseInt(msgInfo.status) == 4) {
            return LanguageResources.getString(com.melsanor.R.string.Allow);
        }
        return null;
    }

    @Override
    public void onLeftButtonClick(Activity activity, ValueCallback2 callback) {
        // The left button refuses, so it audits with pass false, and the right button mirrors this
        // with pass true.
        audit(activity, false, callback);
    }

    @Override
    public void onRightButtonClick(Activity activity, ValueCallback2 callback) {
        audit(activity, true, callback);
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();

        int status = NumberUtil.parseInt(msgInfo.status);
        SpannableString status_string = null;

        // A status with no case here, for example 2, leaves status_string null, so the title
        // starts directly with the sender name.
        switch (status) {
            case 1:
                status_string = new SpannableString(LanguageResources.getString(com.melsanor.R.string.message_enroll_check_allow));
                status_string.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text2)), 0, status_string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 4:
                status_string = new SpannableString(LanguageResources.getString(com.melsanor.R.string.message_enroll_check_wait));
                status_string.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Error)), 0, status_string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 5:
            case 7:
                status_string = new SpannableString(LanguageResources.getString(com.melsanor.R.string.message_enroll_check_refuse));
                status_string.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text2)), 0, status_string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
        }

        // The space follows only a prefix, so no leading blank appears when no status matched.
        if (status_string != null) {
            builder.append(status_string).append(" ");
        }
        builder.append(msgObj.getNameStringBuilder(context)).append(LanguageResources.getString(com.melsanor.R.string.message_title_clazz_join_apply_for_teacher));

        return builder;
    }

    /**
     * Builds the audit body for the single member on this message, wrapping that member in a
     * one-element list because the request field takes a list.
     */
    private void audit(Activity activity, boolean pass, ValueCallback2 callback) {
        ApiClazzJoinApply4Teacher requestObj = new ApiClazzJoinApply4Teacher();
        requestObj.class_id = msgInfo.classId;
        requestObj.pass = pass;
        ArrayList<String> ids = new ArrayList<>();
        ids.add(msgInfo.memberId);
        requestObj.studentIds = ids;
        // start and end bracket the request with the progress bar, and end skips hiding it once
        // the activity is finishing.
        ApiAgent.request(requestObj.buildApiObj(),
                new ApiCallback() {
                    @Override
                    protected void start() {
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).showProgressBar();
                        }
                    }

                    @Override
                    public void end() {
                        if (!activity.isFinishing() && activity instanceof BaseActivity) {
                            ((BaseActivity) activity).hideProgressBar();
                        }
                    }

                    @Override
                    public void success(String code, String message, ApiObj obj) {
                        if (!activity.isFinishing()) {
                            // Updating status locally makes getTitle and the button methods show
                            // the decision. Pass gives 1, which is the allow prefix with no
                            // buttons, and refusal gives 5, which is the refuse prefix with no
                            // buttons. Nothing changes if the activity is finishing.
                            msgInfo.status = pass ? "1" : "5";
                            if (callback != null) {
                                callback.callback(null);
                            }
                        }
                    }

                    @Override
                    public void failure(String code, String message, String json) {
                    }
                });
    }

}
