/*
 * Builds the message-list entry announcing that a learning-program enterprise certificate was
 * obtained. getDefault returns one lazily created shared instance. getTitle and getCardTitle share
 * getCertificateName. getCardContent shows the validity period from getExpireTime followed by a
 * fixed learning-program label. onCardClick opens the certificate page with objType 2.
 */
package com.melsanor.model.msg.certificate.program;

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

import java.util.Date;

import spans.NullSafeSpannableBuilder;

/**
 * @describe 学习项目获得证书
 */
public class MsgProgramEnterpriseCertificateGet extends MsgBase {

    /**
     * Volatile so that double-checked locking publishes the single instance fully built to every
     * thread.
     */
    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgProgramEnterpriseCertificateGet.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgProgramEnterpriseCertificateGet();
                }
            }
        }
        return defaultInstance;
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
    public NullSafeSpannableBuilder getTitle(@NonNull Context context) {
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        // The congratulation template receives the name from getCertificateName, so it matches the
        // card title.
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
        // The second card line is this fixed label for every program certificate, not a
        // repeat-mode choice.
        String mode = LanguageResources.getString(R.string.learning_program_enterprise_certificate);
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        // Effective seconds become milliseconds as a long, e.g. 1650000000 → 1650000000000; a null
        // msgInfo formats the epoch.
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
    public void onItemClick(Activity activity) {

    }

    @Override
    public void onCardClick(Activity activity) {
        // objType 2 is appended as a query parameter after the courseId path segment; an empty
        // courseId leaves the path ending in a slash.
        ActivityNavigator.openWebPage(activity, TeacherConfig.appendUrlParam(HostUtil.HOST_M + "enterprise/certificate/" + (TextUtils.isEmpty(msgInfo.courseId) ? "" : msgInfo.courseId), "objType", "2"), true, false);
    }

    /**
     * Falls back to the generic enterprise-certificate label when msgInfo or its base info is
     * absent.
     */
    private String getCertificateName() {
        if (msgInfo != null && msgInfo.certificateBaseInfo != null) {
            return msgInfo.certificateBaseInfo.getCertificateName();
        }
        return LanguageResources.getString(R.string.enterprise_certificate);
    }

    private String getExpireTime() {
        // A value of 0 stands for no expiry and yields the permanent-validity text; any other
        // value is formatted to the minute.
        long time = msgInfo == null ? 0 : msgInfo.getExpireTs() * 1000L;
        return time == 0 ? LanguageResources.getString(R.string.permanent_validity) :
                DateTimeUtil.formatDateTimeMinute(new Date(time));
    }
}
