/*
 * Builds the message for becoming a mentor. It has a fixed localized title and no sender name. The
 * card shows msgInfo.userName over msgInfo.phone, with card image type -1 and no plain content.
 * Taps on the card or the row both open msgInfo.profileUrl, and only when that URL is not empty.
 */
package com.melsanor.model.msg;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.resource.LanguageResources;

import com.melsanor.R;
import com.melsanor.activity.web.activity.UmuWebActivity;

import spans.NullSafeSpannableBuilder;

/**
 * 学员成为导师
 */
public class MsgOjtBecomeMentor extends MsgBase {

    /**
     * This is the lazily built shared instance returned by getDefault, guarded by double-checked
     * locking on the class.
     */
    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgOjtBecomeMentor.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgOjtBecomeMentor();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public int getViewType() {
        return 23;
    }

    @Override
    public CharSequence getContent(Context context) {
        return null;
    }

    @Override
    public int getCardImgType() {
        return -1;
    }

    @Override
    public NullSafeSpannableBuilder getCardContent(Context context) {
        NullSafeSpannableBuilder sb = new NullSafeSpannableBuilder();
        sb.append(msgInfo.phone);
        return sb;
    }

    @Override
    public NullSafeSpannableBuilder getCardTitle(Context context) {
        NullSafeSpannableBuilder sb = new NullSafeSpannableBuilder();
        sb.append(msgInfo.userName);
        return sb;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder sb = new NullSafeSpannableBuilder();
        // The title uses only the localized string. It does not start with
        // msgObj.getNameStringBuilder as the task messages do.
        sb.append(LanguageResources.getString(R.string.you_become_mentor));
        return sb;
    }

    @Override
    public void onCardClick(Activity activity) {
        // The card delegates to onItemClick, so the same URL check applies to both taps.
        onItemClick(activity);
    }

    @Override
    public void onItemClick(Activity activity) {
        String url = msgInfo.profileUrl;
        // TextUtils.isEmpty is true for both null and "", so a missing profile link makes the tap
        // do nothing.
        if (!TextUtils.isEmpty(url)) {
            new UmuWebActivity.Builder(activity, url).start();
        }
    }

}
