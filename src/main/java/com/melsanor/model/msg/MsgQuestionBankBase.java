/*
 * Shared rendering for question bank notices, shown as a card with a fixed drawable icon, the bank
 * name as the card title and a localized question count as the card content. The protected
 * accessors read msgObj and msgInfo and substitute an empty string or zero when either is missing,
 * so subclasses can build titles from them. Item and card clicks are both disabled and do nothing,
 * and content is null unless a subclass overrides it. View type is 3 by default.
 */
package com.melsanor.model.msg;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.library.util.NumberUtil;
import com.melsanor.R;

import app.resource.LanguageResources;

import spans.NullSafeSpannableBuilder;

public abstract class MsgQuestionBankBase extends MsgBase {

    protected String getMessageSenderName() {
        if (msgObj == null) {
            return "";
        }
        // A present msgObj with a null name still returns null here, not the empty string.
        return msgObj.name;
    }

    protected String getQuestionBankName() {
        if (msgInfo == null) {
            return "";
        }
        return msgInfo.questionBankTitle;
    }

    protected int getQuestionNum() {
        if (msgInfo == null) {
            return 0;
        }
        // questionCount is held as a string and is parsed here before it fills the count format in
        // getCardContent.
        return NumberUtil.parseInt(msgInfo.questionCount);
    }

    @Override
    public CharSequence getContent(Context context) {
        return null;
    }

    @Override
    public NullSafeSpannableBuilder getCardTitle(@NonNull Context context) {
        NullSafeSpannableBuilder ssb = new NullSafeSpannableBuilder();
        ssb.append(getQuestionBankName());
        return ssb;
    }

    @Override
    public NullSafeSpannableBuilder getCardContent(@NonNull Context context) {
        NullSafeSpannableBuilder ssb = new NullSafeSpannableBuilder();
        ssb.append(LanguageResources.getFormattedString(R.string.message_question_bank_question_num, getQuestionNum()));
        return ssb;
    }

    @Override
    public Object getCardIconUrl() {
        // A drawable resource id, not a URL string; the Object return type allows either.
        return R.drawable.ic_question_bank;
    }

    @Override
    public int getCardImgType() {
        return 2;
    }

    @Override
    public int getViewType() {
        return 3;
    }

    @Override
    public void onItemClick(Activity activity) {
        // 题库消息点击无动作
    }

    @Override
    public boolean itemClickable() {
        return false;
    }

    @Override
    public boolean cardClickable() {
        return false;
    }

    @Override
    public void onCardClick(Activity activity) {
        // 题库消息点击无动作
    }
}
