/*
 * Base for homework messages that can be replied to and voted on from the message list. Both
 * handlers read ids from the inherited msgInfo and return false through the optional callback when
 * a required id is missing. Otherwise they build an API request object, send it through ApiAgent,
 * and report true on success or false on failure. A successful vote is also posted on the default
 * EventBus so that subscribers can react.
 */
package com.melsanor.model.msg;

import android.app.Activity;
import android.text.TextUtils;

import com.library.util.NumberUtil;
import com.melsanor.http.api.body.ApiComment;
import com.melsanor.http.api.body.comment.ApiCommentLike;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import org.greenrobot.eventbus.EventBus;

import app.holder.StringBoolHolder;

import app.callbacks.ValueCallback2;

/**
 * 有评论回复点赞功能的消息
 */
public abstract class MsgHomeworkWithReplyVoteBase extends MsgHomeworkBase implements IMessageReply, IMessageVote {

    /**
     * callback may be null. When present, it receives true only from the success handler, after
     * the request succeeds.
     */
    @Override
    public void onReplyButtonClick(Activity activity, String reply
            , final ValueCallback2<Boolean> callback) {
        // Without message data there are no ids to address the reply, so the call fails at once.
        if (msgInfo == null) {
            if (callback != null) {
                callback.callback(false);
            }
            return;
        }
        // 回复评论内容
        String content = reply;
        // 顶层评论 id
        String replyParentId = msgInfo.showParentId;
        // 作业/实践 id
        String parentId = msgInfo.homeworkId;
        // 留言或回复id
        String commentId = msgInfo.submitContentId;
        // All three ids must be non-empty. TextUtils.isEmpty treats null and zero-length strings
        // alike, so either case ends the call with false and no request is sent.
        if (TextUtils.isEmpty(replyParentId)
                || TextUtils.isEmpty(parentId)
                || TextUtils.isEmpty(commentId)) {
            if (callback != null) {
                callback.callback(false);
            }
            return;
        }

        ApiComment apiComment = new ApiComment();
        // parent_type 评论对象的类型
        apiComment.parent_type = "1";
        // parent_id  对象 ID
        apiComment.parent_id = parentId;
        // comment_type 评论类型：文本
        apiComment.comment_type = "1";
        // comment 评论内容
        apiComment.comment = content;
        // comment_parent_id 回复评论的 ID
        apiComment.comment_parent_id = commentId;
        // show_parent_id 回复的顶层评论 ID
        apiComment.show_parent_id = replyParentId;

        ApiObj apiObj = apiComment.buildApiObj();

        // start and end are left empty; only success and failure report back through the callback.
        ApiAgent.request(apiObj, new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            public void success(String code, String msg, ApiObj apiObj) {
                if (callback != null) {
                    callback.callback(true);
                }
            }

            @Override
            public void failure(String code, String msg, String affect) {
                if (callback != null) {
                    callback.callback(false);
                }
            }

            @Override
            public void end() {

            }
        });
    }

    /**
     * voteUp tells which button was pressed. Together with the stored likeType, it decides whether
     * the request adds or cancels a reaction.
     */
    @Override
    public void onVoteButtonClick(Activity activity, final boolean voteUp, final ValueCallback2<Boolean> callback) {
        if (msgInfo == null) {
            if (callback != null) {
                callback.callback(false);
            }
            return;
        }

        // Declared final so the anonymous callback can capture it and post it with the event.
        final String commentId = msgInfo.submitContentId;
        // Only the comment id is required here; homeworkId is not checked.
        if (TextUtils.isEmpty(commentId)) {
            if (callback != null) {
                callback.callback(false);
            }
            return;
        }

        ApiCommentLike apiCommentLike = new ApiCommentLike();
        // Examples: voteUp with likeType 1 sends cancel_like, and voteUp with likeType 2 sends
        // like. Vote down with likeType 2 sends cancel_unlike, and vote down with likeType 0 sends
        // unlike.
        int likeType = NumberUtil.parseInt(msgInfo.likeType);
        String action;
        if (voteUp) {
            // 点赞
            // 如果是赞过，则取消行为
            action = likeType == 1 ? "cancel_like" : "like";
        } else {
            // 点踩
            // 如果是踩过，则取消行为
            action = likeType == 2 ? "cancel_unlike" : "unlike";
        }
        apiCommentLike.action = action;
        // 评论或回复的id
        apiCommentLike.obj_type = "1";
        apiCommentLike.obj_id = commentId;
        // 互动作业 id
        apiCommentLike.query_opt_id = msgInfo.homeworkId;
        ApiObj apiObj = apiCommentLike.buildApiObj();

        ApiAgent.request(apiObj, new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            public void success(String code, String msg, ApiObj apiObj) {
                if (callback != null) {
                    callback.callback(true);
                }
                // The event carries the comment id and the pressed direction, not whether the
                // action was a cancel. It is posted after the callback runs.
                EventBus.getDefault().post(new StringBoolHolder(commentId, voteUp));
            }

            @Override
            public void failure(String code, String msg, String affect) {
                // Failure only notifies the callback and posts no event, so subscribers never see
                // a rejected vote.
                if (callback != null) {
                    callback.callback(false);
                }
            }

            @Override
            public void end() {

            }
        });
    }
}
