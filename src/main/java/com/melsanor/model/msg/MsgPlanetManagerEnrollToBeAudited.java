package com.melsanor.model.msg;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import app.callbacks.ValueCallback2;
import app.resource.LanguageResources;

import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.melsanor.http.api.body.ApiPlanetEnrollAudit;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import spans.NullSafeSpannableBuilder;

/**
 * 管理员：某学员报名讲座，待审批
 */
public class MsgPlanetManagerEnrollToBeAudited extends MsgPlanetBase {

    /**
     * Manager notice that a free enrollment awaits approval; it mirrors the paid variant apart
     * from the amount.
     */
    private static volatile MsgBase defaultInstance;

    /**
     * Lazily creates one shared instance under double-checked locking.
     */
    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgPlanetManagerEnrollToBeAudited.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgPlanetManagerEnrollToBeAudited();
                }
            }
        }

        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder title = new NullSafeSpannableBuilder();

        // A status that is unparsable or outside 5 to 8 is treated as pending, with no prefix.
        final int statusInt = NumberUtil.parseInt(msgInfo.enrollStatus);
        SpannableString spannableString = null;
        switch (statusInt) {
            case 5:
            case 6:
                // 已同意
                spannableString = new SpannableString(LanguageResources.getString(com.melsanor.R.string.message_enroll_check_allowed_start));
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text2)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 7:
            case 8:
                // 已拒绝
                spannableString = new SpannableString(LanguageResources.getString(com.melsanor.R.string.message_enroll_check_refused_start));
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text2)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            default:
                break;
        }
        // The prefix and its separating space appear only once a decision exists.
        if (spannableString != null) {
            title.append(spannableString);
            title.append(" ");
        }

        title.append(msgObj.getNameStringBuilder(context));

        title.append(LanguageResources.getString(com.melsanor.R.string.message_title_planet_manage_enroll_to_be_audited));

        return title;
    }


    /**
     * Buttons are offered only while the enrollment is still pending.
     */
    private boolean showButton() {
        // 5、6 已同意，7、8 已拒绝
        final int statusInt = NumberUtil.parseInt(msgInfo.enrollStatus);
        return statusInt != 5 && statusInt != 6 && statusInt != 7 && statusInt != 8;
    }

    @Override
    public String getLeftButtonText(Activity activity) {
        return showButton() ? LanguageResources.getString(com.melsanor.i18n.R.string.refuse) : null;
    }

    @Override
    public void onLeftButtonClick(Activity activity, ValueCallback2 valueCallback2) {
        audit(activity, false, valueCallback2);
    }

    @Override
    public String getRightButtonText(Activity activity) {
        return showButton() ? LanguageResources.getString(com.melsanor.R.string.Allow) : null;
    }

    @Override
    public void onRightButtonClick(Activity activity, ValueCallback2 valueCallback2) {
        audit(activity, true, valueCallback2);
    }

    @Override
    public int getViewType() {
        return 18;
    }

    /**
     * Sends the audit request; pass true means allow.
     */
    private void audit(Activity activity, boolean pass, ValueCallback2 valueCallback2) {
        ApiPlanetEnrollAudit api = new ApiPlanetEnrollAudit();
        api.enrollId = msgInfo.enrollId;
        api.pass = pass;

        ApiAgent.request(api.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity)activity).showProgressBar();
                }
            }

            @Override
            public void success(String code, String desc, ApiObj data) {
                // A result that arrives after the activity has finished is ignored.
                if (!activity.isFinishing()) {
                    // The local status is set to 5 or 7 so the row redraws as decided and its
                    // buttons disappear.
                    msgInfo.enrollStatus = String.valueOf(pass ? 5 : 7);

                    if (valueCallback2 != null) {
                        valueCallback2.callback(null);
                    }
                }
            }

            // On failure nothing changes, so the buttons stay available for a retry.
            @Override
            public void failure(String code, String desc, String extra) {
            }

            @Override
            public void end() {
                // The progress bar is hidden in end() whatever the outcome, unless the activity is
                // finishing.
                if (!activity.isFinishing() && activity instanceof BaseActivity) {
                    ((BaseActivity)activity).hideProgressBar();
                }
            }
        });
    }
}
