/*
 * Renders an approved enterprise-link membership application. getDefault lazily builds one shared
 * instance under double-checked locking. getTitle puts a Text2-coloured bracketed approved tag
 * before an apply-to-join sentence, and getContent fills the approved-describe template with the
 * enterprise name. View type and click behaviour come unchanged from MsgEnterpriseLinkBase.
 */
package com.melsanor.model.msg.enterpriselink;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.melsanor.R;
import com.melsanor.model.msg.MsgBase;

import app.resource.LanguageResources;

import spans.NullSafeSpannableBuilder;

/**
 * 企业连接成员审核通过
 */
public class MsgEnterpriseLinkMembersPass extends MsgEnterpriseLinkBase {

    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgEnterpriseLinkMembersPass.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgEnterpriseLinkMembersPass();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        String title = String.format("[%s]", LanguageResources.getString(R.string.messages_ent_link_state_approved_review));
        SpannableString spannableString = new SpannableString(title);
        int color = ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text2);
        spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString);
        builder.append(" ");
        // The pending message uses the submitted variant of this sentence; this one uses the plain
        // apply-to-join string.
        builder.append(LanguageResources.getFormattedString(
                R.string.messages_ent_link_apply_to_join, getEnterpriseName()));
        return builder;
    }

    @Override
    public CharSequence getContent(Context context) {
        String enterpriseName = getEnterpriseName();
        // The name is repeated five times, the same as in the pending message's describe call.
        return LanguageResources.getFormattedString(R.string.messages_ent_link_review_approved_describe,
                enterpriseName, enterpriseName, enterpriseName, enterpriseName, enterpriseName);
    }

}
