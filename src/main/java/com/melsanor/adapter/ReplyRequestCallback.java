/*
 * Response handler for a reply save. On success it clears the input bar and, if the server
 * returned a new id, builds a local comment mirroring what was sent, marked as an indented child
 * of the thread's root and pointing at the answered comment. It then posts a reply event (action
 * 3) carrying both the target and the new comment. The adapter inserts it after the target only
 * when the session auto-approves comments.
 */
package com.melsanor.adapter;

import android.text.TextUtils;

import com.library.util.NumberUtil;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.dao.Teacher;
import com.melsanor.http.api.body.comment.ApiCommentSave;
import com.melsanor.model.CommentUser;
import com.melsanor.model.LevelComment;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import app.holder.LevelCommentHolder;
import app.resource.LanguageResources;

import org.greenrobot.eventbus.EventBus;

final class ReplyRequestCallback extends ApiCallback {
    final ReplyInputCallback owner;
    final ApiCommentSave save;
    final String content;
    final boolean anonymous;

    ReplyRequestCallback(ReplyInputCallback owner, ApiCommentSave save, String content, boolean anonymous) {
        this.owner = owner;
        this.save = save;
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
        String newCommentId = save.newCommentId;
        // Without a new id nothing is shown or inserted, though the input was already reset.
        if (TextUtils.isEmpty(newCommentId)) {
            return;
        }
        ToastUtil.showText(LanguageResources.getString(R.string.reply_success));

        final LevelComment newComment = new LevelComment();
        newComment.comment_id = newCommentId;
        newComment.comment_type = 1;
        if (owner.adapter.hasSubject()) {
            newComment.subject_id = owner.adapter.subjectId;
            newComment.subject_type = owner.adapter.subjectType;
        } else {
            newComment.question_id = owner.adapter.questionIdOf(owner.target);
        }
        newComment.content = content;
        newComment.likenumber = "0";
        newComment.dislikenumber = "0";
        // Seconds since the epoch, the unit bindComment multiplies by 1000 before formatting.
        newComment.create_ts = String.valueOf(System.currentTimeMillis() / 1000);
        newComment.childCount = 0;
        newComment.status = "1";

        // Anonymous replies get the localized anonymous name and no avatar, medal, level or role;
        // with no signed-in teacher user_info stays null.
        Teacher teacher = Teacher.newInstance();
        if (teacher != null) {
            CommentUser user = new CommentUser();
            newComment.user_info = user;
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

        LevelComment target = owner.target;
        // 将点击的记录作为回复对象
        newComment.reply_user_info = target.user_info;
        // Same root rule as the request: a reply to root 7, or to child 12 under root 7, gets
        // parent_id 7, which the adapter's grouping and fold logic match on.
        newComment.parent_id = NumberUtil.parseInt(target.parent_id) == 0 ? target.comment_id : target.parent_id;
        newComment.comment_parent_id = target.comment_id;
        newComment.showIndent = true;
        EventBus.getDefault().post(new LevelCommentHolder(owner.adapter.sessionId, target, newComment, owner.adapter.mode, 3));
    }

    @Override
    public void failure(String code, String message, String responseString) {
    }

    @Override
    public void end() {
        owner.adapter.activity.hideProgressBar();
    }
}
