/*
 * Shared layout for class-related messages: view type 3, a card showing the class cover image,
 * class name and member count, no body text, and both card and item taps opening the class share
 * page titled with the class name.
 */
package com.melsanor.model.msg;

import android.app.Activity;
import android.content.Context;

import app.resource.LanguageResources;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.activity.web.activity.UmuWebActivity;
import spans.NullSafeSpannableBuilder;

/**
 * 班级类消息
 */
public abstract class MsgClazzBase extends MsgBase {

    @Override
    public int getViewType() {
        return 3;
    }

    @Override
    public int getCardImgType() {
        return 1;
    }

    @Override
    public String getCardImgUrl() {
        return msgInfo.coverImg;
    }

    @Override
    public NullSafeSpannableBuilder getCardTitle(Context context) {
        NullSafeSpannableBuilder spanElement = new NullSafeSpannableBuilder();
        spanElement.append(msgInfo.className);
        return spanElement;
    }

    @Override
    public NullSafeSpannableBuilder getCardContent(Context context) {
        NullSafeSpannableBuilder spanElement = new NullSafeSpannableBuilder();
        int totalStudent = NumberUtil.parseInt(msgInfo.total);
        // total arrives as text and is parsed first; the count is passed twice, once to pick the
        // plural form and once as the number shown.
        spanElement.append(LanguageResources.getPluralFormatted(R.plurals.clazz_people_num, totalStudent, totalStudent));
        return spanElement;
    }

    @Override
    public CharSequence getContent(Context context) {
        return null;
    }

    @Override
    public void onCardClick(Activity activity) {
        // Because of this delegation, a subclass that overrides onItemClick changes the card tap
        // too.
        onItemClick(activity);
    }

    @Override
    public void onItemClick(Activity activity) {
        new UmuWebActivity.Builder(activity, msgInfo.classShareUrl).setTitle(msgInfo.className).start();
    }

}
