/*
 * Shared behaviour for leave-message notices. It sets a fixed view type of 15 and supplies no
 * card, and both the item tap and the content read from msgInfo cast to NormalMessageInfo.
 */
package com.melsanor.model.msg;

import android.app.Activity;
import android.content.Context;

import com.melsanor.activity.web.activity.UmuWebActivity;

import spans.NullSafeSpannableBuilder;

/**
 * 留言相关的基类
 */
public abstract class MsgLeaveMessageBase extends MsgBase {

    @Override
    public int getViewType() {
        return 15;
    }

    @Override
    public void onItemClick(Activity activity) {
        // msgInfo must be a NormalMessageInfo here and in getContent; any other type makes the
        // cast throw ClassCastException.
        UmuWebActivity.Builder builder = new UmuWebActivity.Builder(activity,
                ((NormalMessageInfo) msgInfo).url);
        builder.start();
    }

    @Override
    public void onCardClick(Activity activity) {
        // NOOP
    }

    @Override
    public CharSequence getContent(Context context) {
        return ((NormalMessageInfo)msgInfo).content;
    }

    @Override
    public int getCardImgType() {
        // Card image type -1, together with null card title and content, means no card data is
        // supplied for these messages.
        return -1;
    }

    @Override
    public NullSafeSpannableBuilder getCardContent(Context context) {
        return null;
    }

    @Override
    public NullSafeSpannableBuilder getCardTitle(Context context) {
        return null;
    }
}
