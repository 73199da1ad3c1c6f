/*
 * Builds the message-list entry announcing that a course enterprise certificate was obtained.
 * getDefault hands out one lazily created shared instance. getTitle and getCardTitle both take
 * their name from getCertificateName. getCardContent combines the validity period from
 * getExpireTime with the learning-mode label. onCardClick opens the certificate page for the
 * message's courseId. Missing msgInfo or base info falls back to default labels rather than
 * failing.
 */
package com.melsanor.model.msg.certificate.course;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.media4.DateTimeUtil;
import app.resource.LanguageResources;
import com.library.util.HostUtil;
import com.melsanor.R;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.model.msg.MsgBase;
import com.melsanor.util.ActivityNavigator;
import conversion.FlagConverter;

import java.util.Date;

import spans.NullSafeSpannableBuilder;

/**
 * 获得证书
 *
 */
public class MsgEnterpriseCertificateGet extends MsgBase {
    /**
     * Read without locking on the fast path, so it must be volatile for double-checked locking to
     * publish a fully built object.
     */
    private static volatile MsgBase defaultInstance;

    /**
     * Once the field is set, later calls skip the lock and return the same instance.
     */
    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgEnterpriseCertificateGet.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgEnterpriseCertificateGet();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(@NonNull Context context) {
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        // The congratulation template receives the certificate name, or the generic label when no
        // base info is present.
        builder.append(LanguageResources.getFormattedString(R.string.congratulations_to_obtain, getCertificateName()));
        return builder;
    }

    @Override
    public NullSafeSpannableBuilder getCardTitle(Context context) {
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        builder.append(LanguageResources.getFormattedString(R.string.book_title_mark, getCertificateName()));
        return builder;

    }

    @Override
    public NullSafeSpannableBuilder getCardContent(Context context) {
        String mode = "";
        if (msgInfo != null && msgInfo.certificateBaseInfo != null) {
            // Mode stays empty when there is no base info; otherwise the flag chooses the repeat
            // or non-repeat label shown on the line after the validity period.
            mode = FlagConverter.isOne(msgInfo.certificateBaseInfo.isRepetitiveMode)
                    ? LanguageResources.getString(R.string.repeat_learn_mode)
                    : LanguageResources.getString(R.string.not_repeat_learn_mode);
        }
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        // Seconds are scaled to milliseconds in long arithmetic, e.g. 1600000000 → 1600000000000;
        // with no msgInfo, the start time is the epoch.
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

    @Override
    public int getViewType() {
        return 3;
    }

    /**
     * Single source of the displayed name, so the headline and the card title always agree.
     */
    private String getCertificateName() {
        if (msgInfo != null && msgInfo.certificateBaseInfo != null) {
            return msgInfo.certificateBaseInfo.getCertificateName();
        }
        return LanguageResources.getString(R.string.enterprise_certificate);
    }

    private String getExpireTime() {
        // An expiry of 0 means the certificate never expires, and the permanent-validity text
        // replaces the date.
        long time = msgInfo == null ? 0 : msgInfo.getExpireTs() * 1000L;
        return time == 0 ? LanguageResources.getString(R.string.permanent_validity) :
                DateTimeUtil.formatDateTimeMinute(new Date(time));
    }

    @Override
    public CharSequence getContent(Context context) {
        return null;
    }

    @Override
    public void onItemClick(Activity activity) {

    }

    @Override
    public void onCardClick(Activity activity) {
        // A null msgInfo is treated like an empty courseId; objType 1 marks a course certificate,
        // and an empty courseId leaves a trailing slash.
        ActivityNavigator.openWebPage(activity, TeacherConfig.appendUrlParam(HostUtil.HOST_M + "enterprise/certificate/" + (msgInfo == null || TextUtils.isEmpty(msgInfo.courseId)?"":msgInfo.courseId), "objType", "1"), true, false);
    }
}
