/*
 * Provides the default display and interaction behavior for the message variants: it keeps the
 * bound MessageObj and its MessageInfo and answers the IMessage queries with neutral values that
 * subclasses override. message() is the entry point; it must run before any getter that reads
 * msgObj or msgInfo, and it returns this so a shared instance can be bound and used in one chain.
 */
package com.melsanor.model.msg;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.callbacks.ValueCallback2;
import com.melsanor.support.ui.R;
import spans.NullSafeSpannableBuilder;

/**
 * 消息的显示控制统一放在这里
 */
public abstract class MsgBase implements IMessage {
    /**
     * Not null after message(), because a missing info is replaced by an empty MessageInfo.
     */
    protected MessageInfo msgInfo;
    protected MessageObj msgObj;

    public MsgBase message(@NonNull MessageObj msgObj) {
        this.msgObj = msgObj;
        msgInfo = msgObj.msgInfo;
        if (msgInfo == null) {
            // The new info is also written back to msgObj, so later reads through either object
            // see the same instance.
            msgObj.msgInfo = msgInfo = new MessageInfo();
        }
        return this;
    }

    @Override
    public int getAvatarImageResource() {
        return 0;
    }

    @Override
    public boolean isShowAchievement() {
        // The literal comes first, so a null show_user_level yields false; only the exact string
        // "1" turns achievements on.
        return "1".equals(msgObj.show_user_level);
    }

    @Override
    public String getCardImgUrl() {
        return null;
    }

    @Override
    public Object getCardIconUrl() {
        return null;
    }

    @Override
    public boolean cardClickable() {
        return true;
    }

    @Override
    public boolean isShowCard() {
        return true;
    }

    @Override
    public NullSafeSpannableBuilder getCardHint(Context context) {
        return null;
    }

    @Override
    public boolean getLeftButtonEnable() {
        // Before any message is bound, this method and isExpandTextContent report false instead of
        // dereferencing a null msgObj.
        if (msgObj != null) return msgObj.getLeftButtonEnable();
        return false;
    }

    @Override
    public int getLeftButtonTextColorResId(Activity activity) {
        return R.color.SubColor;
    }

    @Override
    public int getRightButtonTextColorResId(Activity activity) {
        return R.color.SubColor;
    }

    @Override
    public String getLeftButtonText(Activity activity) {
        return null;
    }

    @Override
    public String getRightButtonText(Activity activity) {
        return null;
    }

    @Override
    public CharSequence getLineTitle(Context context) {
        return null;
    }

    @Override
    public CharSequence getLineContent(Context context) {
        return null;
    }

    @Override
    public CharSequence getRepliedContent(Context context) {
        return null;
    }

    @Override
    public boolean itemClickable() {
        return true;
    }

    /**
     * Both button handlers do nothing by default and never invoke the callback; variants with
     * buttons override them.
     */
    @Override
    public void onLeftButtonClick(Activity activity, ValueCallback2 callback) {

    }

    @Override
    public void onRightButtonClick(Activity activity, ValueCallback2 callback) {

    }

    @Override
    public boolean isExpandTextContent() {
        if (msgObj != null) return msgObj.isExpandTextContent();
        return false;
    }

    @Override
    public void setBottomInfo(TextView textView) {
    }
}
