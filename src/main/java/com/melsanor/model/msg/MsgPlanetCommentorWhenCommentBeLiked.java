/*
 * Builds the message shown when a comment is liked. It inherits the card and click behaviour of
 * MsgPlanetBase and supplies only a title, whose wording depends on how many likes are folded into
 * this entry.
 */
package com.melsanor.model.msg;

import android.content.Context;

import app.resource.LanguageResources;

import com.library.util.NumberUtil;
import com.melsanor.R;

import spans.NullSafeSpannableBuilder;

/**
 * 当你点评的内容收到点赞
 */
public class MsgPlanetCommentorWhenCommentBeLiked extends MsgPlanetBase {

    /**
     * This is the shared instance built once by getDefault under the class lock.
     */
    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgPlanetCommentorWhenCommentBeLiked.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgPlanetCommentorWhenCommentBeLiked();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder sb = new NullSafeSpannableBuilder();
        sb.append(msgObj.getNameStringBuilder(context));

        // fold_num is parsed with NumberUtil.parseInt. Only a count above 1 uses the plural form,
        // and num is passed both to choose the plural and as its format argument. For example, "3"
        // gives the plural text with 3, while a parsed 1 or less uses the single-form string.
        int num = NumberUtil.parseInt(msgObj.fold_num);
        if (num > 1) {
            sb.append(LanguageResources.getPluralFormatted(R.plurals.message_title_planet_commentor_when_comment_be_liked_p
                    , num, num));
        } else {
            sb.append(LanguageResources.getString(R.string.message_title_planet_commentor_when_comment_be_liked));
        }
        return sb;
    }
}
