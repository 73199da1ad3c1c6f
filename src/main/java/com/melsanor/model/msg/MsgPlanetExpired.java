/*
 * Builds the message for an expired circle. It overrides MsgPlanetBase's content with a fixed
 * localized notice and its title with a format string filled with the message title. The card and
 * click behaviour are inherited.
 */
package com.melsanor.model.msg;

import android.content.Context;
import android.text.TextUtils;

import app.resource.LanguageResources;

import com.melsanor.R;

import spans.NullSafeSpannableBuilder;

/**
 * 你的星球已到期
 */
public class MsgPlanetExpired extends MsgPlanetBase {

    /**
     * This is the shared instance returned by getDefault, created once under the class lock.
     */
    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgPlanetExpired.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgPlanetExpired();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public CharSequence getContent(Context context) {
        // This replaces the base content from NormalMessageInfo with fixed localized text.
        return LanguageResources.getString(R.string.planet_expired_notice_content);
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder sb = new NullSafeSpannableBuilder();
        // A null or empty title is passed as "", so the format string never receives null.
        sb.append(LanguageResources.getFormattedString(R.string.planet_expired_notice_title,
                TextUtils.isEmpty(((NormalMessageInfo) msgInfo).title) ? "" : ((NormalMessageInfo) msgInfo).title));
        return sb;
    }
}
