/*
 * Builds the message-list entry that warns a learning-program enterprise certificate is about to
 * expire. getDefault lazily creates one shared instance. getTitle turns the remaining day count
 * into the headline. getCardContent adds the validity period and a fixed learning-program label
 * below it. onCardClick opens the certificate page with objType 2, where the course classes send
 * 1.
 */
package com.melsanor.model.msg.certificate.program;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.media4.DateTimeUtil;
import app.resource.LanguageResources;
import com.library.util.HostUtil;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.model.msg.MsgBase;
import com.melsanor.util.ActivityNavigator;

import java.util.Date;

import spans.NullSafeSpannableBuilder;

/**
 * 学习项目 的企业证书 即将过期
 *
 */
public class MsgProgramEnterpriseCertificateExpire extends MsgBase {
    /**
     * Volatile so the double-checked locking in getDefault never exposes a partly constructed
     * instance to another thread.
     */
    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgProgramEnterpriseCertificateExpire.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgProgramEnterpriseCertificateExpire();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getCardTitle(Context context) {
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        // Falls back to the generic enterprise-certificate label when msgInfo or its base info is
        // null.
        builder.append(LanguageResources.getFormattedString(R.string.book_title_mark,
                msgInfo != null
                        && msgInfo.certificateBaseInfo != null
                        ? msgInfo.certificateBaseInfo.getCertificateName()
                        : LanguageResources.getString(R.string.enterprise_certificate)));
        return builder;

    }

    @Override
    public NullSafeSpannableBuilder getCardContent(Context context) {
        // Unlike the course classes, the second card line is always this fixed learning-program
        // label, with no repeat-mode check.
        String mode = LanguageResources.getString(R.string.learning_program_enterprise_certificate);
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        // Seconds are multiplied by 1000L into milliseconds as a long, so 1700000000 s gives
        // 1700000000000 ms; a null msgInfo formats Date(0).
        builder.append(LanguageResources.getFormattedString(R.string.certificate_term_of_validity
                , DateTimeUtil.formatDateTimeMinute(new Date(msgInfo == null ? 0 : msgInfo.getEffectiveTs() * 1000L))
                , getExpireTime()));
        builder.append("\n");
        builder.append(mode);
        return builder;
    }

    @Override
    public Object getCardIconUrl() {
        return R.drawable.icon_enterprise_certificate;
    }

    @Override
    public int getCardImgType() {
        return 5;
    }

    private String getExpireTime() {
        // A zero expiry, including the null-msgInfo case, shows the permanent-validity label
        // instead of a date.
        long time = msgInfo == null ? 0 : msgInfo.getExpireTs() * 1000L;
        return time == 0 ? LanguageResources.getString(R.string.permanent_validity) :
                DateTimeUtil.formatDateTimeMinute(new Date(time));
    }

    @Override
    public NullSafeSpannableBuilder getTitle(@NonNull Context context) {
        String title = "";
        if (msgInfo != null) {
            // Only a count above zero, such as 5, uses the days-left template; zero or below reads
            // as expiring today, and a null msgInfo leaves the title empty.
            long day = NumberUtil.parseLong(msgInfo.day);
            title = day > 0 ? LanguageResources.getFormattedString(R.string.enterprise_certificate_left_days, day)
                    : LanguageResources.getString(R.string.enterprise_certificate_will_expired_today);
        }
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        builder.append(title);
        return builder;
    }

    @Override
    public CharSequence getContent(Context context) {
        return null;
    }

    @Override
    public int getViewType() {
        return 3;
    }

    @Override
    public void onItemClick(Activity activity) {

    }

    @Override
    public void onCardClick(Activity activity) {
        // The courseId fills the last path segment, and an empty one leaves the path ending in a
        // slash; objType 2 is appended as a query parameter.
        ActivityNavigator.openWebPage(activity, TeacherConfig.appendUrlParam(HostUtil.HOST_M + "enterprise/certificate/" + (TextUtils.isEmpty(msgInfo.courseId) ? "" : msgInfo.courseId), "objType", "2"), true, false);
    }
}
