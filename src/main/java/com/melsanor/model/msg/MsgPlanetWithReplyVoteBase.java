/*
 * Renders planet comment replies and votes as styled text. getContent yields the localized word
 * for reply, the replied-to name and the trimmed reply comment. getRepliedContent yields that name
 * followed by the trimmed original content. Both get the name prefix from
 * getRepliedNameSpannableString, which prefers the reply student in msgInfo and falls back to the
 * teacher from Teacher.newInstance. The reply and vote click handlers do nothing here, and every
 * subclass reports view type 9.
 */
package com.melsanor.model.msg;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import androidx.annotation.NonNull;

import com.melsanor.R;
import com.melsanor.dao.Teacher;
import com.melsanor.model.UserMedal;
import com.melsanor.util.ThemeUtil;

import app.resource.LanguageResources;

import app.callbacks.ValueCallback2;

import spans.NullSafeSpannableBuilder;
import spans.NullSafeSpannableString;

/**
 * 星球评论的回复，点赞通用界面
 *
 */
public abstract class MsgPlanetWithReplyVoteBase extends MsgPlanetBase implements IMessageReply, IMessageVote {
    @Override
    public CharSequence getContent(Context context) {
        NullSafeSpannableBuilder ssb = new NullSafeSpannableBuilder();

        ssb.append(LanguageResources.getString(R.string.reply));
        ssb.append(" ");
        // The name span already ends with a colon separator, so the comment text is appended right
        // after it; a null comment leaves just the prefix.
        ssb.append(getRepliedNameSpannableString(context));

        String content = msgInfo.replyCommentContent;
        if (content != null) {
            content = content.trim();
            ssb.append(content);
        }

        return ssb;
    }


    @Override
    public CharSequence getRepliedContent(Context context) {
        NullSafeSpannableBuilder ssb = new NullSafeSpannableBuilder();

        ssb.append(getRepliedNameSpannableString(context));

        // The cast requires msgInfo to be a NormalMessageInfo, and a null msgInfo fails when
        // content is read.
        String content = ((NormalMessageInfo)msgInfo).content;
        if (content != null) {
            content = content.trim();
            ssb.append(content);
        }

        return ssb;
    }

    @NonNull
    public CharSequence getRepliedNameSpannableString(Context context) {
        NullSafeSpannableBuilder ssb = new NullSafeSpannableBuilder();
        String name = null;
        UserMedal medal = null;

        // Falls back to the teacher whenever msgInfo is null or its reply student name is empty;
        // if the teacher is also null, name and medal stay null.
        if (msgInfo != null
                && !TextUtils.isEmpty(msgInfo.replyStudentName)) {
            name = msgInfo.replyStudentName;
            medal = msgInfo.replyUserMedal;
        } else {
            Teacher teacher = Teacher.newInstance();
            if (teacher != null) {
                name = teacher.teacherName;
                medal = teacher.userMedalType;
            }
        }

        //名字加粗
        NullSafeSpannableString spName = new NullSafeSpannableString(ThemeUtil.safeText(name));
        StyleSpan b = new StyleSpan(Typeface.BOLD);
        // The bold span covers the whole name; EXCLUSIVE_EXCLUSIVE keeps text appended later from
        // taking on the bold style.
        spName.setSpan(b, 0, spName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(spName);

        CharSequence medalSpannable = UserMedal.getSpannableString(context, medal, true);
        ssb.append(medalSpannable);

        // With a medal rendered the suffix is ": " right after the medal; with an empty medal span
        // it is " : ", which puts a space between the name and the colon.
        ssb.append(medalSpannable.length() > 0 ? ": " : " : ");
        return ssb;
    }

    @Override
    public void onReplyButtonClick(Activity activity, String replyContent, ValueCallback2<Boolean> valueCallback) {
    }

    @Override
    public void onVoteButtonClick(Activity activity, boolean isVoted, ValueCallback2<Boolean> valueCallback) {
    }

    @Override
    public int getViewType() {
        return 9;
    }

}
