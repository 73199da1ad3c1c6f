/*
 * Builds the title for the notice sent to a planet topic's creator when the topic gets a reply;
 * the reply and vote text comes from the parent class. getDefault lazily creates one shared
 * instance through double-checked locking, so every caller gets the same object and the msgObj it
 * holds.
 */
package com.melsanor.model.msg;

import android.content.Context;

import com.melsanor.R;

import app.resource.LanguageResources;

import spans.NullSafeSpannableBuilder;

/**
 * 星球话题回复，通知给创建者
 **/
public class MsgPlanetTopicCreatorWhenTopicReplied extends MsgPlanetWithReplyVoteBase {
    /**
     * Volatile so that a thread reading a non-null reference outside the lock also sees a fully
     * constructed object.
     */
    private static volatile MsgBase defaultInstance = null;

    public static MsgBase getDefault() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating an instance.
        if (defaultInstance == null) {
            synchronized (MsgPlanetTopicCreatorWhenTopicReplied.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgPlanetTopicCreatorWhenTopicReplied();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder ssb = new NullSafeSpannableBuilder();
        // msgObj is dereferenced without a check, so it must be set before the title is built; the
        // sender's name comes first, followed by the localized phrase.
        ssb.append(msgObj.getNameStringBuilder(context));
        ssb.append(LanguageResources.getString(R.string.message_title_planet_topic_creator_when_topic_replied));

        return ssb;
    }

}
