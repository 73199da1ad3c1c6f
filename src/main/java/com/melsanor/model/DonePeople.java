/*
 * A student's completion progress for a session, exposed through the People interface as an avatar
 * URL sized by ImageUrlHelper, a student id and a display name. getTime returns null in this type.
 */
package com.melsanor.model;

import android.content.Context;
import android.text.TextUtils;

import app.image3.ImageUrlHelper;
import app.resource.LanguageResources;

import com.melsanor.R;

import java.io.Serializable;

public class DonePeople extends UserAchievement implements People, Serializable {
    public String student_id;
    public String session_id;
    public String student_name;
    public String nickname;
    public String avatar;
    public String session_complete_num;
    public String session_count;
    public String session_complete_percent;

    public String create_time;
    public String last_update_time;

    @Override
    public String getAvatar(Context context) {
        return ImageUrlHelper.appendSizedWidth(avatar, true);
    }

    @Override
    public String getTime(Context context) {
        return null;
    }

    @Override
    public String getStudentId() {
        return student_id;
    }

    @Override
    public String getName(Context context) {
        // Falls back to a localized anonymous label when nickname is null or empty; student_name
        // is never used for the name.
        if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        }
        return LanguageResources.getString(R.string.tiny_anonymous);
    }

}
