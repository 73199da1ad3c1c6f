/*
 * Daily exam notice type that inherits card content, view type and click handling from
 * MsgExamDailyBase. It adds only a fixed localized title and its own double-checked singleton.
 */
package com.melsanor.model.msg;

import android.content.Context;

import com.melsanor.R;

import app.resource.LanguageResources;
import spans.NullSafeSpannableBuilder;

public class MsgExamDailyNotice extends MsgExamDailyBase {

    /**
     * Private, so the subclass MsgExamUncompletedNotice keeps a separate instance in its own
     * field.
     */
    private static volatile MsgBase defaultInstance = null;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgExamDailyNotice.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgExamDailyNotice();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder sps = new NullSafeSpannableBuilder();
        sps.append(LanguageResources.getString(R.string.exam_daily_notice));
        return sps;
    }

}
