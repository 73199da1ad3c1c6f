/*
 * Builds the title for new content posted in a planet. The title is the sender's name, then an
 * optional role tag, then a sentence that msgInfo.contentType selects. getDefault shares one
 * lazily created instance guarded by a class lock.
 */
package com.melsanor.model.msg;

import android.content.Context;
import android.text.SpannableString;

import app.resource.LanguageResources;

import com.library.util.NumberUtil;
import com.melsanor.R;

import spans.NullSafeSpannableBuilder;

//  行星有新话题
public class MsgPlanetNewTopic extends MsgPlanetBase {

    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgPlanetNewTopic.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgPlanetNewTopic();
                }
            }
        }

        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder title = new NullSafeSpannableBuilder();
        title.append(msgObj.getNameStringBuilder(context));

        SpannableString spannableString = getRoleSpan(context);
        if (spannableString != null) {
            title.append(spannableString);
        }

        // contentType 1 appends the new-topic text, 2 the new-answer text, and 3 the new-talk
        // text. Any other parsed value appends nothing, so the title ends at the name or role tag.
        // For example, "2" becomes 2 and gives the new-answer sentence.
        int type = NumberUtil.parseInt(msgInfo.contentType);
        switch (type) {
            case 1:
                title.append(LanguageResources.getString(R.string.message_title_planet_new_topic));
                break;

            case 2:
                title.append(LanguageResources.getString(R.string.message_title_planet_new_answer));
                break;

            case 3:
                title.append(LanguageResources.getString(R.string.message_title_planet_new_talk));
                break;

            default:
                break;
        }

        return title;
    }
}
