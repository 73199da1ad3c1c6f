/*
 * Input-bar listener for editing one existing comment. On submit it sends an edit request for that
 * comment within the adapter's session, carrying the new text and the anonymity choice, and hands
 * the response to EditRequestCallback. On hide it saves the unsent text, cursor and anonymity onto
 * the comment. It shows or hides the adapter's hideableView opposite to the bar.
 */
package com.melsanor.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import app.reply.AnonymousReplyInputBar;

import com.melsanor.http.api.body.comment.ApiCommentEdit;
import com.melsanor.model.LevelComment;
import com.melsanor.support.networklib.api.ApiAgent;

final class EditInputCallback extends AnonymousReplyInputBar.AnonymousReplyListener {
    final LevelCommentAdapter adapter;
    final LevelComment comment;

    EditInputCallback(LevelCommentAdapter adapter, LevelComment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onSubmitAnonymous(@NonNull String content, boolean isAnonymous) {
        ApiCommentEdit api = new ApiCommentEdit();
        api.query_opt_id = adapter.sessionId;
        api.comment_id = comment.comment_id;
        api.comment = content;
        api.is_anonymous = isAnonymous;
        ApiAgent.request(api.buildApiObj(), new EditRequestCallback(this, content, isAnonymous));
    }

    @Override
    public void onHide() {
        // showInput reuses editContent and this cursor on the next edit only when editContent is
        // non-empty.
        comment.editContentCursor = adapter.inputBox.getSelectionEnd();
        comment.editContent = adapter.inputBox.getText();
        comment.checkedEditAnonymous = adapter.inputBox.isAnonymous();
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
