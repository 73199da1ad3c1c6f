/*
 * Fallback rendering for messages that no other type handles. The title is the sender name from
 * msgObj, and the content is a fixed localized unknown-message text. No card is shown, so card
 * title and content return null and the card image type is -1. Item and card clicks do nothing,
 * the view type is 7, and getDefault hands out one lazily created instance.
 */
package com.melsanor.model.msg;

import android.app.Activity;
import android.content.Context;

import com.melsanor.R;

import app.resource.LanguageResources;

import spans.NullSafeSpannableBuilder;

/**
 * 无法识别的消息兜底展示
 *
 **/
public class MsgUnRecognize extends MsgBase {
    private static volatile MsgBase defaultInstance = null;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgUnRecognize.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgUnRecognize();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public boolean isShowCard() {
        return false;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        // msgObj is dereferenced without a check, so it must be set before the title is requested.
        return msgObj.getNameStringBuilder(context);
    }

    @Override
    public CharSequence getContent(Context context) {
        return LanguageResources.getString(R.string.message_unknown);
    }

    @Override
    public NullSafeSpannableBuilder getCardTitle(Context context) {
        // Null fits with isShowCard returning false; callers must check that flag before using
        // card fields.
        return null;
    }

    @Override
    public NullSafeSpannableBuilder getCardContent(Context context) {
        return null;
    }

    @Override
    public int getCardImgType() {
        return -1;
    }

    @Override
    public void onCardClick(Activity activity) {

    }

    @Override
    public int getViewType() {
        return 7;
    }

    @Override
    public void onItemClick(Activity activity) {

    }
}
