/*
 * Builds the title shown to a topic's creator when the topic is liked. Folded notifications get a
 * plural count sentence, and single ones get the liker's name and a singular sentence. getDefault
 * shares one lazily created instance.
 */
package com.melsanor.model.msg;

import android.content.Context;

import app.resource.LanguageResources;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.R;

import spans.NullSafeSpannableBuilder;

public class MsgPlanetTopicCreatorWhenTopicBeLiked extends MsgPlanetBase {

    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgPlanetTopicCreatorWhenTopicBeLiked.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgPlanetTopicCreatorWhenTopicBeLiked();
                }
            }
        }

        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder title = new NullSafeSpannableBuilder();

        // For example, fold_num "3" parses to 3, which selects the plural form with 3 and omits
        // any name. "1", or any value parsing to 1 or less, shows the single liker's name with the
        // singular sentence.
        int count = NumberUtil.parseInt(msgObj.fold_num);
        if (count > 1) {
            title.append(LanguageResources.getPluralFormatted(R.plurals.message_title_planet_topic_creator_when_topic_be_liked_p, count, Integer.valueOf(count)));
        } else {
            title.append(msgObj.getNameStringBuilder(context));

            title.append(LanguageResources.getString(R.string.message_title_planet_topic_creator_when_topic_be_liked));
        }

        return title;
    }
}
