/*
 * Gives enterprise-link messages shared defaults on top of MsgBase. Items and cards are not
 * clickable and their click handlers do nothing. Card title and content are null, card image type
 * is 2 and view type is 15. Subclasses build their text from getEnterpriseName.
 */
package com.melsanor.model.msg.enterpriselink;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.melsanor.model.msg.MsgBase;

import spans.NullSafeSpannableBuilder;

/**
 * 企业连接消息基类
 */
public abstract class MsgEnterpriseLinkBase extends MsgBase {

    @Override
    public boolean itemClickable() {
        return false;
    }

    @Override
    public void onItemClick(Activity activity) {

    }

    @Override
    public int getCardImgType() {
        return 2;
    }

    @Override
    public NullSafeSpannableBuilder getCardTitle(@NonNull Context context) {
        return null;
    }

    @Override
    public NullSafeSpannableBuilder getCardContent(@NonNull Context context) {
        return null;
    }

    @Override
    public boolean cardClickable() {
        return false;
    }

    @Override
    public void onCardClick(Activity activity) {

    }

    @Override
    public int getViewType() {
        return 15;
    }

    /**
     * 获取企业名称
     *
     * @return msgInfo 为空时返回空串
     */
    protected String getEnterpriseName() {
        // A missing msgInfo yields an empty string, so callers formatting text need no check of
        // their own; a present msgInfo with a null enterpriseName still returns null.
        if (msgInfo == null) {
            return "";
        }

        return msgInfo.enterpriseName;
    }
}
