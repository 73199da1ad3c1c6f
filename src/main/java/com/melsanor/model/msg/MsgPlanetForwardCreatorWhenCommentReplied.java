/*
 * Builds the two text parts of a message about a replied comment that is forwarded: a title made
 * of the sender's name, an optional role tag and a fixed sentence, and a line title made of the
 * forward-to text, a name and a colon. getDefault hands out one shared instance, created lazily
 * under a class lock. Both texts are rebuilt on each call from the inherited msgInfo and msgObj,
 * so they reflect whatever those hold at that moment.
 */
package com.melsanor.model.msg;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import app.resource.LanguageResources;

import com.melsanor.dao.Teacher;
import com.melsanor.util.ThemeUtil;

import spans.NullSafeSpannableBuilder;
import spans.NullSafeSpannableString;

public class MsgPlanetForwardCreatorWhenCommentReplied extends MsgPlanetWithLineBase {

    /**
     * volatile lets the unlocked null check in getDefault see a fully constructed instance once
     * another thread has stored it, so the lock is taken only while the field is still null.
     */
    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgPlanetForwardCreatorWhenCommentReplied.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgPlanetForwardCreatorWhenCommentReplied();
                }
            }
        }

        return defaultInstance;
    }

    @Override
    public CharSequence getLineTitle(Context context) {
        NullSafeSpannableBuilder title = new NullSafeSpannableBuilder();
        title.append(LanguageResources.getString(com.melsanor.R.string.forward_to));

        // The reply's student name is used when it is non-empty. Otherwise the current Teacher's
        // name is used, and realName stays null if Teacher.newInstance returns null.
        String realName = null;
        if (msgInfo != null && !TextUtils.isEmpty(msgInfo.replyStudentName)) {
            realName = msgInfo.replyStudentName;
        } else {
            Teacher teacher = Teacher.newInstance();
            if (teacher != null) {
                realName = teacher.teacherName;
            }
        }

        SpannableString spannableString = new NullSafeSpannableString(ThemeUtil.safeString(realName));
        int blackText3 = ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text3);
        // EXCLUSIVE_EXCLUSIVE keeps the colon appended later outside the Text3 color, so only the
        // name is tinted.
        spannableString.setSpan(new ForegroundColorSpan(blackText3), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.append(spannableString);

        title.append(":");

        return title;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder title = new NullSafeSpannableBuilder();
        title.append(msgObj.getNameStringBuilder(context));

        SpannableString spannableString = getRoleSpan(context);
        if (spannableString != null) {
            title.append(spannableString);
        }

        title.append(LanguageResources.getString(com.melsanor.R.string.message_title_planet_forward_creator_when_comment_replied));

        return title;
    }

    @Override
    public int getViewType() {
        return 22;
    }
}
