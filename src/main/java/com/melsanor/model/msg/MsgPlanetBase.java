/*
 * Base class for circle messages. It supplies defaults that subclasses here extend with their own
 * getTitle and sometimes getContent. By default the card body shows the member count in a
 * localized format string. The card image prefers backgroundUrl over coverUrl, and the card title
 * and content come from NormalMessageInfo. getRoleSpan builds a rounded role tag, and two helpers
 * open either the circle home page or the message URL. onCardClick always goes to the circle home
 * page, while onItemClick opens the message URL when there is one. Several methods cast msgInfo to
 * NormalMessageInfo, so a msgInfo of another type makes them throw ClassCastException.
 */
package com.melsanor.model.msg;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.density.DensityUtil;
import app.resource.LanguageResources;

import com.library.util.HostUtil;
import com.melsanor.R;
import com.melsanor.activity.web.activity.UmuWebActivity;

import spans.NullSafeSpannableBuilder;
import spans.OffsetRoundedSpan;

/**
 * 星球消息
 */
public abstract class MsgPlanetBase extends MsgBase {

    @Override
    public NullSafeSpannableBuilder getCardContent(Context context) {
        NullSafeSpannableBuilder sb = new NullSafeSpannableBuilder();
        // memberAllCount is the only argument to the format string.
        sb.append(LanguageResources.getFormattedString(R.string.message_card_content_planet_student_enroll_success,
                msgInfo.memberAllCount));
        return sb;
    }

    @Override
    public int getViewType() {
        // This is the default view type for subclasses that do not override it.
        return 7;
    }

    @Override
    public int getCardImgType() {
        return 1;
    }

    @Override
    public String getCardImgUrl() {

        String url;
        // An empty or null backgroundUrl falls back to coverUrl, which is returned even when it is
        // null too.
        if (!TextUtils.isEmpty(msgInfo.backgroundUrl)) {
            url = msgInfo.backgroundUrl;
        } else {
            url = msgInfo.coverUrl;
        }
        return url;
    }

    @Override
    public NullSafeSpannableBuilder getCardTitle(Context context) {
        NullSafeSpannableBuilder sb = new NullSafeSpannableBuilder();
        // The cast requires msgInfo to be a NormalMessageInfo.
        sb.append(((NormalMessageInfo) msgInfo).title);
        return sb;
    }

    @Override
    public CharSequence getContent(Context context) {
        // This local variable shadows the field, holding the cast msgInfo for a single read.
        NormalMessageInfo msgInfo = (NormalMessageInfo) this.msgInfo;
        return msgInfo.content;
    }

    /**
     * 学习圈成员角色标签
     */
    protected SpannableString getRoleSpan(Context context) {
        String role = null;
        // Roles 1, 2 and 3 map to three localized role labels. Any other role leaves role null, so
        // the method returns null and callers get no tag.
        switch (msgInfo.role) {

            case 1:
                role = LanguageResources.getString(R.string.learning_circle_role_manager);
                break;
            case 2:
                role = LanguageResources.getString(R.string.learning_circle_role_partner);
                break;
            case 3:
                role = LanguageResources.getString(R.string.learning_circle_role_guest);
                break;
        }

        if (!TextUtils.isEmpty(role)) {
            // A trailing space is added but kept outside the span, whose end is length - 1. For
            // example, a 4-character label gives a 5-character string spanned over positions 0 to
            // 4, leaving a gap after the tag.
            SpannableString spanString = new SpannableString(role + " ");
            // Every size argument is converted from dp to pixels with DensityUtil, so the tag
            // scales with screen density. The background and text colours come from resources.
            OffsetRoundedSpan span = new OffsetRoundedSpan(
                    DensityUtil.dp2px(context, 13f),
                    ContextCompat.getColor(context, R.color.bg_tag_yellow),
                    ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text1),
                    DensityUtil.dp2px(context, 2f),
                    DensityUtil.dp2px(context, 6f),
                    DensityUtil.dp2px(context, 6f),
                    DensityUtil.dp2px(context, 3f),
                    DensityUtil.dp2px(context, 2f)
            );
            // The vertical offset is 1dp, also converted to pixels.
            span.setVerticalOffset(DensityUtil.dp2px(context, 1f));
            spanString.setSpan(span, 0, spanString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spanString;
        }

        return null;
    }

    /**
     * 学习圈首页
     */
    protected void goLearningCircleMain(Activity activity) {
        // The URL is HOST_M + "learning-circle/" + encryptedCircleId + "/index/". A null id would
        // be joined as the text "null".
        String url = HostUtil.HOST_M + "learning-circle/" + msgInfo.encryptedCircleId + "/index/";
        new UmuWebActivity.Builder(activity, url)
                .setTitle(LanguageResources.getString(R.string.learning_circle_web_title))
                .start();
    }

    /**
     * web
     */
    protected void goWebUrl(Activity activity) {
        // This casts to NormalMessageInfo to read url, which is passed to the builder without a
        // check.
        NormalMessageInfo msgInfo = (NormalMessageInfo) this.msgInfo;
        new UmuWebActivity.Builder(activity, msgInfo.url).start();
    }

    @Override
    public void onCardClick(Activity activity) {
        // Card taps always go to the circle home page, whatever url the message carries.
        goLearningCircleMain(activity);
    }

    @Override
    public void onItemClick(Activity activity) {
        NormalMessageInfo msgInfo = (NormalMessageInfo) this.msgInfo;
        // A null or empty URL falls back to the circle page.
        if (TextUtils.isEmpty(msgInfo.url)) {
            onCardClick(activity);
        } else {
            goWebUrl(activity);
        }
    }
}
