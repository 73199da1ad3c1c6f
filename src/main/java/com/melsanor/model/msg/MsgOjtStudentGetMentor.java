/*
 * Builds the message for being assigned a mentor. It has a fixed localized title with no sender
 * name. The card lists msgInfo.userName over msgInfo.phone, with card image type -1 and no plain
 * content. Both the card and the row open msgInfo.profileUrl through onItemClick, and do nothing
 * when that URL is empty.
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
 * 学员获得导师
 */
public class MsgOjtStudentGetMentor extends MsgBase {

    /**
     * This is the shared instance, created lazily with double-checked locking on the class.
     */
    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgOjtStudentGetMentor.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgOjtStudentGetMentor();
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
        // This returns the same -1 image type and the same userName and phone card as the
        // become-mentor message.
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
        // The title uses only the localized phrase; no sender name is prepended.
        sb.append(LanguageResources.getString(R.string.you_have_mentor));
        return sb;
    }

    @Override
    public void onCardClick(Activity activity) {
        // This delegates to onItemClick so both tap targets share one URL check.
        onItemClick(activity);
    }

    @Override
    public void onItemClick(Activity activity) {
        String url = msgInfo.profileUrl;
        // A null or "" profileUrl skips the launch, so the tap has no effect.
        if (!TextUtils.isEmpty(url)) {
            new UmuWebActivity.Builder(activity, url).start();
        }
    }

}
