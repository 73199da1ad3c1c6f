/*
 * Titles a refused class invitation as the name text followed by a phrase chosen by how many
 * messages were folded together, with card and click behavior from MsgClazzBase. getDefault shares
 * one lazily built instance, so message() binds the data before getTitle runs.
 */
package com.melsanor.model.msg;

import android.content.Context;

import app.resource.LanguageResources;
import com.library.util.NumberUtil;
import com.melsanor.R;
import spans.NullSafeSpannableBuilder;

/**
 * 拒绝班级邀请的消息
 */
public class MsgClazzInviteRefuse4Student extends MsgClazzBase  {

    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgClazzInviteRefuse4Student.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgClazzInviteRefuse4Student();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public CharSequence getContent(Context context) {
        // Defers to MsgClazzBase, which returns null, so the message has no body text.
        return super.getContent(context);
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder spanElement = new NullSafeSpannableBuilder();
        spanElement.append(msgObj.getNameStringBuilder(context));

        int fold = NumberUtil.parseInt(msgObj.fold_num);
        // fold_num "4" selects the refuse plural with 4; 1, 0 or any smaller parsed value keeps
        // the single phrase.
        if (fold > 1) {
            spanElement.append(LanguageResources.getPluralFormatted(
                    R.plurals.message_title_clazz_invite_refuse_for_student_fold,
                    fold, fold));
        } else {
            spanElement.append(LanguageResources.getString(R.string.message_title_clazz_invite_refuse_for_student));
        }
        return spanElement;
    }

}
