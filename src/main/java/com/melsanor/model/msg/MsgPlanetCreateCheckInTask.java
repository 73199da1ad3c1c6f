/*
 * Builds the message announcing a new check-in task in a circle. The title is the sender's name
 * followed by a formatted string filled with the circle title. The card shows taskName over
 * taskDesc with the msgInfo.logoUrl icon and image type 2. Both taps open the message's url only
 * when it is not empty.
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
 * 你所在的圈子: “{circleName}” 创建新的打卡任务
 */
public class MsgPlanetCreateCheckInTask extends MsgBase {

    /**
     * This is the shared instance, created lazily under the class lock.
     */
    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgPlanetCreateCheckInTask.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgPlanetCreateCheckInTask();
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
    public CharSequence getContent(Context context) {
        return null;
    }

    @Override
    public int getCardImgType() {
        return 2;
    }

    @Override
    public Object getCardIconUrl() {
        // The icon comes from logoUrl, while getCardImgType returns 2.
        return msgInfo.logoUrl;
    }

    @Override
    public NullSafeSpannableBuilder getCardContent(Context context) {
        // Task description and name are read directly from msgInfo into the card.
        return new NullSafeSpannableBuilder(msgInfo.taskDesc);
    }

    @Override
    public NullSafeSpannableBuilder getCardTitle(Context context) {
        return new NullSafeSpannableBuilder(msgInfo.taskName);
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder sb = new NullSafeSpannableBuilder();
        sb.append(msgObj.getNameStringBuilder(context));
        // A null or empty circleTitle is replaced by "", so the format string always gets a string
        // argument.
        sb.append(LanguageResources.getFormattedString(R.string.check_in_create,
                TextUtils.isEmpty(msgInfo.circleTitle) ? "" : msgInfo.circleTitle));
        return sb;
    }

    @Override
    public void onCardClick(Activity activity) {
        // Card taps go through onItemClick and its URL check.
        onItemClick(activity);
    }

    @Override
    public void onItemClick(Activity activity) {
        // The cast requires a NormalMessageInfo. An empty url makes the tap do nothing.
        String url = ((NormalMessageInfo) msgInfo).url;
        if (!TextUtils.isEmpty(url)) {
            new UmuWebActivity.Builder(activity, url).start();
        }
    }
}
