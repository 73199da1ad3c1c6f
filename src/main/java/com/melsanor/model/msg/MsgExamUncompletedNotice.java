/*
 * Variant of the daily exam notice for uncompleted exams that differs only in its title string.
 * Its private defaultInstance and static getDefault hide the parent's, so
 * MsgExamUncompletedNotice.getDefault returns an instance of this class rather than the parent's
 * shared one.
 */
package com.melsanor.model.msg;

import android.content.Context;

import com.melsanor.R;

import app.resource.LanguageResources;
import spans.NullSafeSpannableBuilder;

public class MsgExamUncompletedNotice extends MsgExamDailyNotice {

    private static volatile MsgBase defaultInstance = null;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgExamUncompletedNotice.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgExamUncompletedNotice();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder sps = new NullSafeSpannableBuilder();
        sps.append(LanguageResources.getString(R.string.exam_uncompleted_notice));
        return sps;
    }

}
