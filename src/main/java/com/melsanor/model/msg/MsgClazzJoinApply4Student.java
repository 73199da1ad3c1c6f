/*
 * Handles a request to join a class that the recipient can approve or refuse. The title is
 * prefixed with a colored status label, the card layout comes from MsgClazzBase with its own view
 * type 18, and while the request is pending the two buttons send an audit request. A successful
 * audit rewrites msgInfo.status and invokes the callback so the caller can redraw, after which the
 * title and buttons reflect the new status. getDefault returns one shared instance that message()
 * binds.
 */
package com.melsanor.model.msg;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import app.callbacks.ValueCallback2;
import app.resource.LanguageResources;
import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.http.api.body.clazz.ApiClazzJoinApply4Student;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import spans.NullSafeSpannableBuilder;

/**
 * 申请加入班级的消息
 */
public class MsgClazzJoinApply4Student extends MsgClazzBase {

    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgClazzJoinApply4Student.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgClazzJoinApply4Student();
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
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder spanElement = new NullSafeSpannableBuilder();
        SpannableString spannableString = null;
        // Status 1 shows the confirmed label in Text2, 4 and 6 the waiting label in the error
        // color, 5 and 7 the refused label in Text2; any other value adds no label.
        switch (NumberUtil.parseInt(msgInfo.status)) {
            case 1: //已通过
                spannableString = new SpannableString(LanguageResources.getString(R.string.message_confirm_already));
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text2)),
                        0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 4: //待处理
            case 6:
                spannableString = new SpannableString(LanguageResources.getString(R.string.message_confirm_wait));
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Error)),
                        0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 5: //已拒绝
            case 7:
                spannableString = new SpannableString(LanguageResources.getString(R.string.message_enroll_check_refuse));
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text2)),
                        0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
        }
        // The separating space is added only together with a label, so an unlabelled title starts
        // directly with the name.
        if (spannableString != null) {
            spanElement.append(spannableString);
            spanElement.append(" ");
        }
        spanElement.append(msgObj.getNameStringBuilder(context));
        spanElement.append(LanguageResources.getString(R.string.message_title_clazz_join_apply_for_student));
        return spanElement;
    }

    @Override
    public String getLeftButtonText(Activity activity) {
        // Buttons appear only for the pending statuses 4 and 6; once an audit succeeds the status
        // becomes 1 or 7 and both texts return null.
        if (NumberUtil.parseInt(msgInfo.status) == 4 || NumberUtil.parseInt(msgInfo.status) == 6) {
            return LanguageResources.getString(com.melsanor.i18n.R.string.refuse);
        }
        return null;
    }

    @Override
    public String getRightButtonText(Activity activity) {
        if (NumberUtil.parseInt(msgInfo.status) == 4 || NumberUtil.parseInt(msgInfo.status) == 6) {
            return LanguageResources.getString(com.library.base.R.string.OK);
        }
        return null;
    }

    @Override
    public void onLeftButtonClick(Activity activity, ValueCallback2 callback) {
        // Left is the refuse button, so it audits with pass false; the right OK button passes
        // true.
        audit(activity, false, callback);
    }

    @Override
    public void onRightButtonClick(Activity activity, ValueCallback2 callback) {
        audit(activity, true, callback);
    }

    /**
     * Sends the approve or refuse decision for the bound class id, showing a progress bar for the
     * duration when the activity is a BaseActivity.
     */
    private void audit(Activity activity, boolean pass, ValueCallback2 callback) {
        ApiClazzJoinApply4Student api = new ApiClazzJoinApply4Student();
        api.class_id = msgInfo.classId;
        api.pass = pass;

        ApiAgent.request(api.buildApiObj(), new ApiCallback() {

            @Override
            protected void start() {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showProgressBar();
                }
            }

            @Override
            public void success(String code, String message, ApiObj apiObj) {
                // Skips the state change and the callback if the activity is finishing, so no
                // redraw is requested for a closing screen.
                if (!activity.isFinishing()) {
                    // Approval stores "1" and refusal "7", matching the confirmed and refused
                    // title cases and removing both buttons.
                    msgInfo.status = pass ? "1" : "7";
                    if (callback != null) {
                        callback.callback(null);
                    }
                }
            }

            // A failure leaves the status as it was, so the pending label and both buttons stay.
            @Override
            public void failure(String code, String message, String arrayId) {
            }

            @Override
            public void end() {
                // Mirrors start, but skips hiding the progress bar once the activity is finishing.
                if (!activity.isFinishing() && activity instanceof BaseActivity) {
                    ((BaseActivity) activity).hideProgressBar();
                }
            }
        });
    }
}
