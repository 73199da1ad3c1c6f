/*
 * Builds a check-in task reminder with a fixed localized title and no sender name. The achievement
 * display is turned off. The card uses image type 2 with an icon from msgInfo.logoUrl, titled
 * taskName over taskDesc. Both taps open the message's url from NormalMessageInfo, and only when
 * that url is not empty.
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
 * 打卡任务提醒
 */
public class MsgPlanetCheckInTaskNotice extends MsgBase {

    /**
     * This is the shared instance returned by getDefault, created lazily under the class lock.
     */
    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgPlanetCheckInTaskNotice.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgPlanetCheckInTaskNotice();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public int getViewType() {
        return 3;
    }

    @Override
    public boolean isShowAchievement() {
        // The achievement display is switched off for this message only.
        return false;
    }

    @Override
    public CharSequence getContent(Context context) {
        return null;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        // The title is built directly from the localized string, with no sender name.
        return new NullSafeSpannableBuilder(LanguageResources.getString(R.string.check_in_notice));
    }

    @Override
    public int getCardImgType() {
        return 2;
    }

    @Override
    public Object getCardIconUrl() {
        // An icon URL is supplied here, while getCardImgType returns 2.
        return msgInfo.logoUrl;
    }

    @Override
    public NullSafeSpannableBuilder getCardContent(Context context) {
        // Task description and name come straight from msgInfo as the card body and title.
        return new NullSafeSpannableBuilder(msgInfo.taskDesc);
    }

    @Override
    public NullSafeSpannableBuilder getCardTitle(Context context) {
        return new NullSafeSpannableBuilder(msgInfo.taskName);
    }

    @Override
    public void onCardClick(Activity activity) {
        // Card taps share the row's URL handling.
        onItemClick(activity);
    }

    @Override
    public void onItemClick(Activity activity) {
        // The cast requires msgInfo to be a NormalMessageInfo. A null or empty url means the tap
        // does nothing.
        String url = ((NormalMessageInfo) msgInfo).url;
        if (!TextUtils.isEmpty(url)) {
            new UmuWebActivity.Builder(activity, url).start();
        }
    }
}
