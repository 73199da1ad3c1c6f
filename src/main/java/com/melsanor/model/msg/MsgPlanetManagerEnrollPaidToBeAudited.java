/*
 * Renders the manager-side message for a paid enrollment that awaits approval, and lets the
 * manager refuse or allow it through the message's two buttons. getTitle and showButton both read
 * msgInfo.enrollStatus. While the status is not 5, 6, 7 or 8, both button texts are set. Once it
 * is one of those, both texts are null and the title gains an allowed or refused prefix. Either
 * button calls audit, and on success audit writes 5 or 7 back into msgInfo before notifying the
 * caller, so the next render shows the decided state.
 */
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
 * 管理员：某学员购买讲座票，待审批
 */
public class MsgPlanetManagerEnrollPaidToBeAudited extends MsgPlanetBase {

    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgPlanetManagerEnrollPaidToBeAudited.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgPlanetManagerEnrollPaidToBeAudited();
                }
            }
        }

        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder title = new NullSafeSpannableBuilder();

        final String payAmount = msgInfo.payAmount;

        final int statusInt = NumberUtil.parseInt(msgInfo.enrollStatus);

        SpannableString spannableString = null;
        // Status 5 or 6 selects the allowed-start prefix and 7 or 8 the refused-start prefix, both
        // tinted Text2. Any other value leaves spannableString null, and the title starts directly
        // with the name.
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
        if (spannableString != null) {
            title.append(spannableString);
            // The separating space is added only together with a prefix, so an undecided title has
            // no leading blank.
            title.append(" ");
        }

        title.append(msgObj.getNameStringBuilder(context));
        title.append(LanguageResources.getFormattedString(com.melsanor.R.string.message_title_planet_manage_enroll_paid_to_bo_audited, payAmount));

        return title;
    }


    /**
     * For example, enrollStatus "3" parses to 3, so both buttons get text. "7" parses to 7, so
     * both text getters return null.
     */
    private boolean showButton() {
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

    private void audit(Activity activity, boolean pass, ValueCallback2 valueCallback2) {
        ApiPlanetEnrollAudit api = new ApiPlanetEnrollAudit();
        // The request carries only the enrollment id and the pass flag. The right (Allow) button
        // sends true and the left (refuse) button sends false.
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
                // When the activity is finishing, neither the status nor the callback is touched,
                // so a response that arrives after the screen closes changes nothing.
                if (!activity.isFinishing()) {
                    // Writing 5 or 7 makes showButton return false and makes getTitle add the
                    // matching prefix on the next render.
                    msgInfo.enrollStatus = String.valueOf(pass ? 5 : 7);

                    if (valueCallback2 != null) {
                        valueCallback2.callback(null);
                    }
                }
            }

            // On failure enrollStatus keeps its old value, so both buttons remain available.
            @Override
            public void failure(String code, String desc, String extra) {
            }

            @Override
            public void end() {
                // This hides the progress bar that start showed, but only while the BaseActivity
                // is still alive.
                if (!activity.isFinishing() && activity instanceof BaseActivity) {
                    ((BaseActivity)activity).hideProgressBar();
                }
            }
        });
    }
}
