/*
 * Response handler for a comment edit started by EditInputCallback. Between start and end it shows
 * the activity's progress bar. On success it clears the input bar, shows a toast, writes the new
 * text and a rebuilt author block onto the edited comment, then posts an edit event (action 8) for
 * the adapter to apply.
 */
package com.melsanor.adapter;

import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.dao.Teacher;
import com.melsanor.model.CommentUser;
import com.melsanor.model.LevelComment;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import app.resource.LanguageResources;

import org.greenrobot.eventbus.EventBus;

import app.holder.LevelCommentHolder;

final class EditRequestCallback extends ApiCallback {
    final EditInputCallback owner;
    final String content;
    final boolean anonymous;

    EditRequestCallback(EditInputCallback owner, String content, boolean anonymous) {
        this.owner = owner;
        this.content = content;
        this.anonymous = anonymous;
    }

    @Override
    protected void start() {
        owner.adapter.activity.showProgressBar();
    }

    @Override
    public void success(String code, String message, ApiObj data) {
        owner.adapter.inputBox.reset(true);
        ToastUtil.showText(LanguageResources.getString(R.string.edit_success));
        final LevelComment temp = owner.comment;
        temp.content = content;
        // The author block comes from the signed-in teacher; with no teacher the comment's
        // user_info is left as it was. For anonymous edits the name is the localized anonymous
        // label, and avatar, medal, level and role stay unset.
        Teacher teacher = Teacher.newInstance();
        if (teacher != null) {
            CommentUser user = new CommentUser();
            temp.user_info = user;
            user.user_name = anonymous ? LanguageResources.getString(R.string.anonymous_user) : teacher.teacherName;
            user.student_id = teacher.studentId;
            if (!anonymous) {
                user.avatar = teacher.photoUrl;
                user.user_medal = teacher.userMedalType;
                user.user_level = teacher.userLevel;
                user.show_user_level = teacher.showUserLevel;
                user.role = "1";
            }
            user.is_anonymous = anonymous ? "1" : "0";
        }
        // LevelCommentAdapter handles action 8 by copying content into the matching row and
        // redrawing.
        EventBus.getDefault().post(new LevelCommentHolder(owner.adapter.sessionId, temp, owner.adapter.mode, 8));
    }

    @Override
    public void failure(String code, String message, String responseString) {
    }

    @Override
    public void end() {
        owner.adapter.activity.hideProgressBar();
    }
}
