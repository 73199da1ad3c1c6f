/*
 * Contract a message item implements so the UI can render it and react to taps. It covers the card
 * image kind and URLs, titles and contents built per Context, an optional card and two buttons
 * with text, colour and enable state, and click handlers that take an Activity. The left and right
 * button handlers report their outcome through a ValueCallback2. Reply and vote actions live in
 * the separate IMessageReply and IMessageVote contracts.
 */
package com.melsanor.model.msg;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import spans.NullSafeSpannableBuilder;

import app.callbacks.ValueCallback2;

public interface IMessage {
    /**
     * Lint accepts only the CardImgType constants here: NONE (-1), PHOTO, ICON, VOICE, VIDEO or
     * VERTICAL_PHOTO.
     */
    @MessageConstants.CardImgType
    int getCardImgType();

    String getCardImgUrl();

    Object getCardIconUrl();

    int getAvatarImageResource();

    int getViewType();

    NullSafeSpannableBuilder getTitle(Context c);

    CharSequence getContent(Context c);

    boolean isExpandTextContent();

    CharSequence getLineTitle(Context c);

    CharSequence getLineContent(Context c);

    boolean isShowCard();

    NullSafeSpannableBuilder getCardTitle(Context c);

    NullSafeSpannableBuilder getCardContent(Context c);

    CharSequence getRepliedContent(Context c);

    NullSafeSpannableBuilder getCardHint(Context c);

    boolean cardClickable();

    void onCardClick(Activity c);

    String getLeftButtonText(Activity a);

    String getRightButtonText(Activity a);

    int getLeftButtonTextColorResId(Activity a);

    int getRightButtonTextColorResId(Activity a);

    boolean getLeftButtonEnable();

    boolean itemClickable();

    void onItemClick(Activity c);

    void onLeftButtonClick(Activity c, ValueCallback2 back);

    void onRightButtonClick(Activity c, ValueCallback2 back);

    boolean isShowAchievement();

    void setBottomInfo(TextView e);
}
