/*
 * Builds the message shown when a question gets a new answer. It extends the line-style base,
 * which reads getLineTitle for an extra line. message() runs first when a MessageObj is bound: it
 * moves the anonymity flag from isAnonymous into isAnonymousForReplied. getLineTitle then reads
 * that moved flag and shows either a localized anonymous label or the replier's name, each
 * coloured Text3, followed by a space, a localized action word and a colon.
 */
package com.melsanor.model.msg;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.resource.LanguageResources;

import com.melsanor.R;
import com.melsanor.dao.Teacher;
import com.melsanor.util.ThemeUtil;

import spans.NullSafeSpannableBuilder;
import spans.NullSafeSpannableString;

/**
 * 当你提问的问题有新回复
 */
public class MsgPlanetAskWhenQuestionBeAnswered extends MsgPlanetWithLineBase {

    /**
     * This is the shared instance from getDefault, built once under the class lock.
     */
    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgPlanetAskWhenQuestionBeAnswered.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgPlanetAskWhenQuestionBeAnswered();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public int getViewType() {
        return 21;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder sb = new NullSafeSpannableBuilder();
        sb.append(msgObj.getNameStringBuilder(context));
        sb.append(LanguageResources.getString(R.string.message_title_planet_ask_when_question_be_answered));
        return sb;
    }

    @Override
    public CharSequence getLineTitle(Context context) {
        NullSafeSpannableBuilder sb = new NullSafeSpannableBuilder();
        final String mark = ":";
        // Only the exact string "1" counts as anonymous; null or any other value shows a name.
        if ("1".equals(msgInfo.isAnonymousForReplied)) {
            SpannableString ss;

            ss = new SpannableString(LanguageResources.getString(R.string.anonymous_member));
            // The colour span covers the whole label, from 0 to its length. EXCLUSIVE_EXCLUSIVE
            // keeps it from spreading onto the space and action text appended after it.
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text3)), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(ss);
        } else {
            String name;
            // With no replyStudentName, the name falls back to teacherName from
            // Teacher.newInstance(). If that returns null, name stays null.
            if (TextUtils.isEmpty(msgInfo.replyStudentName)) {
                Teacher teacher = Teacher.newInstance();
                name = teacher != null ? teacher.teacherName : null;
            } else {
                name = msgInfo.replyStudentName;
            }

            // The name passes through ThemeUtil.nonNullText before the span is built over its full
            // length.
            SpannableString ss = new NullSafeSpannableString(ThemeUtil.nonNullText(name));
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text3)), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(ss);
        }

        // The line reads as "<label> <action>:". For example, an anonymous reply gives the
        // anonymous label, a space, the action word and ":".
        sb.append(" ").append(LanguageResources.getString(R.string.question_action))
                .append(mark);

        return sb;
    }

    @Override
    public MsgBase message(@NonNull MessageObj messageObj) {
        // super.message fills msgInfo first, so the flag hand-off below sees the bound data.
        super.message(messageObj);
        MessageInfo info = msgInfo;
        if (info != null) {
            String anonymous = info.isAnonymous;
            // The flag is moved only when isAnonymous is non-null. Otherwise any existing
            // isAnonymousForReplied is left as it is. After the move isAnonymous is null, so code
            // reading that field sees no flag.
            if (anonymous != null) {
                info.isAnonymousForReplied = anonymous;
                info.isAnonymous = null;
            }
        }
        return this;
    }
}
