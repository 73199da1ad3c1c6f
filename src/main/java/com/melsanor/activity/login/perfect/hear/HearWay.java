/*
 * Declares the answer options as constants, each holding a string resource. getName resolves that
 * resource through LanguageResources on every call.
 */
package com.melsanor.activity.login.perfect.hear;

import androidx.annotation.StringRes;

import com.melsanor.R;

import java.util.Arrays;
import java.util.List;

import app.resource.LanguageResources;

/**
 * 了解渠道: the ways a user can say they heard about the app.
 */
public enum HearWay {
    SEARCH_ENGINE(R.string.hear_way_search_engine),
    SOCIAL_MEDIA(R.string.hear_way_social_media),
    FRIEND(R.string.hear_way_friend),
    ADVERTISEMENT(R.string.hear_way_advertisement),
    EVENT(R.string.hear_way_event),
    OTHER(R.string.hear_way_other);

    @StringRes
    private final int nameRes;

    HearWay(@StringRes int nameRes) {
        this.nameRes = nameRes;
    }

    public String getName() {
        return LanguageResources.getString(nameRes);
    }

    /**
     * Arrays.asList wraps a fresh values() array in a fixed-size list in declaration order, so
     * adding or removing entries throws.
     */
    public static List<HearWay> list() {
        return Arrays.asList(values());
    }
}
