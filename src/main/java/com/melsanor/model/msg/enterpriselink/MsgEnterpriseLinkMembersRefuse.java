/*
 * Renders a rejected enterprise-link membership application. getDefault lazily builds one shared
 * instance under double-checked locking. getTitle puts a Text2-coloured bracketed reject tag
 * before the plain apply-to-join sentence, and getContent fills the refuse template with the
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
 * 企业连接成员审核驳回
 */
public class MsgEnterpriseLinkMembersRefuse extends MsgEnterpriseLinkBase {

    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgEnterpriseLinkMembersRefuse.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgEnterpriseLinkMembersRefuse();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        String title = String.format("[%s]", LanguageResources.getString(R.string.messages_ent_link_state_reject_review));
        SpannableString spannableString = new SpannableString(title);
        int color = ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text2);
        spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString);
        builder.append(" ");
        // Uses the same sentence as the approved message, so only the bracketed tag tells the two
        // titles apart.
        builder.append(LanguageResources.getFormattedString(
                R.string.messages_ent_link_apply_to_join, getEnterpriseName()));
        return builder;
    }

    @Override
    public CharSequence getContent(Context context) {
        String enterpriseName = getEnterpriseName();
        // Only two name arguments are passed here, against five in the approved and pending
        // content templates.
        return LanguageResources.getFormattedString(
                R.string.messages_ent_link_refuse_apply_to_contact, enterpriseName, enterpriseName);
    }

}
