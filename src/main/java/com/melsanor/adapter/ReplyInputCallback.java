/*
 * Input-bar listener for replying to a comment. On submit it hides the new-talk hint and sends a
 * save request that places the reply under the root of the thread and records which comment is
 * answered, handing the response to ReplyRequestCallback. On hide it stores the unsent reply text,
 * cursor and anonymity on the target so showInput restores them.
 */
package com.melsanor.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import app.reply.AnonymousReplyInputBar;

import com.library.util.NumberUtil;
import com.melsanor.http.api.body.comment.ApiCommentSave;
import com.melsanor.model.LevelComment;
import com.melsanor.support.networklib.api.ApiAgent;

final class ReplyInputCallback extends AnonymousReplyInputBar.AnonymousReplyListener {
    final LevelCommentAdapter adapter;
    final LevelComment target;

    ReplyInputCallback(LevelCommentAdapter adapter, LevelComment target) {
        this.adapter = adapter;
        this.target = target;
    }

    @Override
    public void onSubmitAnonymous(@NonNull String content, boolean isAnonymous) {
        adapter.notifyTalkChanged();
        final ApiCommentSave api = new ApiCommentSave();
        api.comment = content;
        // Replies always attach to a root: target root 7 (parent_id 0) gives show_parent_id 7;
        // target child 12 under root 7 also gives 7, while comment_parent_id stays 12.
        api.show_parent_id = NumberUtil.parseInt(target.parent_id) == 0 ? target.comment_id : target.parent_id;
        api.comment_parent_id = target.comment_id;
        if (adapter.hasSubject()) {
            api.subject_id = adapter.subjectId;
            api.subject_type = adapter.subjectType;
            // With a subject, the replied comment itself becomes the display parent.
            api.show_parent_id = target.comment_id;
        } else {
            api.question_id = adapter.questionIdOf(target);
        }
        api.parent_id = adapter.sessionId;
        api.is_anonymous = isAnonymous;
        ApiAgent.request(api.buildApiObj(), new ReplyRequestCallback(this, api, content, isAnonymous));
    }

    @Override
    public void onHide() {
        target.replyContentCursor = adapter.inputBox.getSelectionEnd();
        target.replyContent = adapter.inputBox.getText();
        target.checkedReplyAnonymous = adapter.inputBox.isAnonymous();
        if (adapter.hideableView != null) {
            adapter.hideableView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onShow() {
        if (adapter.hideableView != null) {
            adapter.hideableView.setVisibility(View.GONE);
        }
    }
}
