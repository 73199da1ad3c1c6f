/*
 * Builds the message-list entry that warns a course enterprise certificate is about to expire.
 * getDefault lazily creates one shared instance. The list takes the headline from getTitle, fills
 * the embedded card from getCardTitle, getCardContent and getCardIconUrl, and opens the
 * certificate web page through onCardClick. Every text method reads the msgInfo field from MsgBase
 * and falls back to a default label or empty text when msgInfo or its certificateBaseInfo is null,
 * so the methods can be called in any order.
 */
package com.melsanor.model.msg.certificate.course;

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
import conversion.FlagConverter;

import java.util.Date;

import spans.NullSafeSpannableBuilder;

/**
 * 即将过期
 *
 */
public class MsgEnterpriseCertificateExpire extends MsgBase {
    /**
     * Volatile so that under double-checked locking a thread that sees a non-null reference also
     * sees a fully constructed instance.
     */
    private static volatile MsgBase defaultInstance;

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgEnterpriseCertificateExpire.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgEnterpriseCertificateExpire();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getCardTitle(Context context) {
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        // The title mark wraps the certificate name, or the generic enterprise-certificate label
        // when there is no base info.
        builder.append(LanguageResources.getFormattedString(R.string.book_title_mark,
                msgInfo != null
                        && msgInfo.certificateBaseInfo != null
                        ? msgInfo.certificateBaseInfo.getCertificateName()
                        : LanguageResources.getString(R.string.enterprise_certificate)));
        return builder;

    }

    @Override
    public NullSafeSpannableBuilder getCardContent(Context context) {
        String mode = "";
        if (msgInfo != null && msgInfo.certificateBaseInfo != null) {
            // The repetitive-mode flag picks the repeat or non-repeat learning label; without base
            // info, mode stays empty and the card text ends in a bare newline.
            mode = FlagConverter.isOne(msgInfo.certificateBaseInfo.isRepetitiveMode)
                    ? LanguageResources.getString(R.string.repeat_learn_mode)
                    : LanguageResources.getString(R.string.not_repeat_learn_mode);
        }
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        // Timestamps arrive in seconds, and the 1000L literal forces long arithmetic, so
        // 1700000000 becomes 1700000000000 ms; a null msgInfo formats Date(0), the epoch, as the
        // start time.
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
        // Zero, whether sent by the server or caused by a null msgInfo, means no end date, so the
        // permanent-validity label is shown instead of a date.
        long time = msgInfo == null ? 0 : msgInfo.getExpireTs() * 1000L;
        return time == 0 ? LanguageResources.getString(R.string.permanent_validity) :
                DateTimeUtil.formatDateTimeMinute(new Date(time));
    }

    @Override
    public NullSafeSpannableBuilder getTitle(@NonNull Context context) {
        String title = "";
        if (msgInfo != null) {
            // A day count above zero, such as 3, fills the days-left template; zero or less shows
            // the expires-today text, and a null msgInfo leaves the title empty.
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
        // A null msgInfo is treated like an empty courseId; an empty
        // courseId leaves the path ending in a slash. objType 1 marks a course certificate.
        ActivityNavigator.openWebPage(activity, TeacherConfig.appendUrlParam(HostUtil.HOST_M + "enterprise/certificate/" + (msgInfo == null || TextUtils.isEmpty(msgInfo.courseId) ? "" : msgInfo.courseId), "objType", "1"), true, false);
    }
}
