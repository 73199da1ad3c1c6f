/*
 * Builds the title for an accepted class invitation: the name text from the message object, then
 * either a plural phrase with the folded count or a single phrase. Card and click behavior come
 * from MsgClazzBase, and the shared instance from getDefault must be bound with message() first.
 */
package com.melsanor.model.msg;

import android.content.Context;

import app.resource.LanguageResources;
import com.library.util.NumberUtil;
import com.melsanor.R;
import spans.NullSafeSpannableBuilder;

/**
 * 同意班级邀请的消息
 */
public class MsgClazzInviteAgree4Student extends MsgClazzBase {

    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgClazzInviteAgree4Student.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgClazzInviteAgree4Student();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public CharSequence getContent(Context context) {
        // Adds nothing to MsgClazzBase, which returns null, so there is no body text.
        return super.getContent(context);
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder spanElement = new NullSafeSpannableBuilder();
        spanElement.append(msgObj.getNameStringBuilder(context));

        int fold = NumberUtil.parseInt(msgObj.fold_num);
        // fold_num "3" gives the plural phrase with 3; 1, 0 or any smaller parsed value uses the
        // single phrase.
        if (fold > 1) {
            spanElement.append(LanguageResources.getPluralFormatted(
                    R.plurals.message_title_clazz_join_success_fold,
                    fold, fold));
        } else {
            spanElement.append(LanguageResources.getString(R.string.message_title_clazz_invite_agree_for_student));
        }
        return spanElement;
    }
}
