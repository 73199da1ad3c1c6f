/*
 * Binds one message row that adds moderation, reply and voting controls to the collapsible text
 * row of its parent class. onBindData reads the message type, the review status in msgInfo and the
 * user's own reply, then decides which of these views show. onInit sends taps on these views to
 * onClick, which calls submitReply, moderateComment or voteComment. Each of these reads ids from
 * the bound messageObj and sends one ApiAgent request with a progress bar shown around it. On
 * success it does not change this row's views; it posts a LevelCommentHolder event on the default
 * EventBus.
 */
package com.melsanor.activity.home.msg.item;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.dao.Teacher;
import com.melsanor.http.api.body.comment.ApiCommentLike;
import com.melsanor.http.api.body.comment.ApiCommentSave;
import com.melsanor.http.api.body.comment.ApiCommentShield;
import com.melsanor.model.CommentUser;
import com.melsanor.model.LevelComment;
import com.melsanor.model.msg.MessageInfo;
import com.melsanor.model.msg.MessageObj;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.ArrayList;

import app.holder.LevelCommentHolder;

import spans.NullSafeSpannableString;

import app.reply.ReplyInputBar;

import app.resource.LanguageResources;

/**
 * 对应：消息-圆桌讨论-问答-普通摘要
 *      消息-圆桌讨论-问答-回复摘要
 *      消息-圆桌讨论-问答-审核
 */
public class MessageTalkSubmitItem extends MessageTextItem {

    /**
     * Used only for scrolling this row into view while the reply panel opens.
     */
    private final RecyclerView recyclerView;
    /**
     * Shared reply input panel, opened by submitReply and reset after a reply is sent.
     */
    private final ReplyInputBar replyPanel;

    private TextView mineReplyText;
    private View bottomOperateLayout;
    private TextView replyText;
    private TextView passText;
    private TextView refuseText;
    private TextView upvoteText;
    private TextView downvoteText;

    private boolean isTalkType;

    /**
     * Only the layout differs from the plain text row; the list and reply panel are kept for the
     * reply flow.
     */
    public MessageTalkSubmitItem(ViewGroup parent, RecyclerView recyclerView, ReplyInputBar replyPanel) {
        super(R.layout.adapter_message_talk_submit, parent);
        this.recyclerView = recyclerView;
        this.replyPanel = replyPanel;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The views found here are used by onInit to register click listeners, so onInit depends
        // on this having run first.
        mineReplyText = findViewById(R.id.tv_mine_reply);
        bottomOperateLayout = findViewById(R.id.rl_bottom_operate);
        replyText = findViewById(R.id.tv_reply);
        replyText.setText(LanguageResources.getString(com.melsanor.R.string.reply));
        passText = findViewById(R.id.tv_pass);
        refuseText = findViewById(R.id.tv_refuse);
        upvoteText = findViewById(R.id.tv_upvote);
        downvoteText = findViewById(R.id.tv_downvote);
    }

    @Override
    protected void onBindData(int position, MessageObj obj) {
        super.onBindData(position, obj);

        replyText.setText(LanguageResources.getString(com.melsanor.R.string.reply));

        int type = NumberUtil.parseInt(obj.type);
        isTalkType = 10 == type || 202 == type;

        MessageInfo messageInfo = obj.msgInfo;
        // Without message info, none of the controls below are bound.
        if (messageInfo == null) {
            return;
        }

        // A folded message shows neither the operation bar nor the user's own reply.
        if (obj.isFold()) {
            bottomOperateLayout.setVisibility(View.GONE);
            mineReplyText.setVisibility(View.GONE);
            return;
        } else {
            bottomOperateLayout.setVisibility(View.VISIBLE);
        }

        // Defaults to 1, so types 202 and 203 follow the passed path: reply button when there is
        // no own reply, and visible vote counts.
        int status = 1;
        if (type == 202 || type == 203) { // 这两种类型没有审核状态，按审核通过处理
            passText.setVisibility(View.GONE);
            refuseText.setVisibility(View.GONE);
        } else {
            status = NumberUtil.parseInt(messageInfo.commentStatus);
            // A status outside 0 to 2 matches no case, so the pass and refuse views keep the
            // visibility set by an earlier bind.
            switch (status) {
                case 0: // 圆桌讨论问答摘要未审核
                    passText.setVisibility(View.VISIBLE);
                    refuseText.setVisibility(View.VISIBLE);
                    // The pass view is reused for two labels, Allow in the SubColor colour here
                    // and Unblock in the Error colour for status 2.
                    passText.setTextColor(ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.SubColor));
                    passText.setText(LanguageResources.getString(com.melsanor.R.string.Allow));
                    refuseText.setText(LanguageResources.getString(com.melsanor.i18n.R.string.refuse));
                    break;
                case 1: // 圆桌讨论问答摘要通过
                    passText.setVisibility(View.GONE);
                    refuseText.setVisibility(View.VISIBLE);
                    refuseText.setText(LanguageResources.getString(com.melsanor.R.string.Block));
                    break;
                case 2: // 圆桌讨论问答摘要拒绝
                    passText.setVisibility(View.VISIBLE);
                    refuseText.setVisibility(View.GONE);
                    passText.setTextColor(ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.Error));
                    passText.setText(LanguageResources.getString(com.melsanor.R.string.Unblock));
                    break;
            }
        }

        String myReply = messageInfo.myReply;
        // With no own reply, the reply button shows only for a passed item, and the own-reply line
        // is hidden.
        if (TextUtils.isEmpty(myReply)) {
            if (status == 1) {
                replyText.setVisibility(View.VISIBLE);
            } else {
                replyText.setVisibility(View.GONE);
            }
            mineReplyText.setVisibility(View.GONE);
        } else {
            replyText.setVisibility(View.GONE);
            mineReplyText.setVisibility(View.VISIBLE);
            // Builds "teacher reply target : text" with both names bold; for example teacherName
            // "Ann", final name "Bob" and myReply " hi " give "Ann reply Bob : hi" with the reply
            // word taken from resources.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            Teacher teacher = Teacher.newInstance();
            // With no current teacher, the line starts directly with the reply word.
            if (teacher != null) {
                SpannableString string = new NullSafeSpannableString(teacher.teacherName);
                string.setSpan(new StyleSpan(Typeface.BOLD), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(string);
                builder.append(" ");
            }
            builder.append(LanguageResources.getString(com.melsanor.R.string.reply));
            builder.append(" ");
            SpannableString string = new NullSafeSpannableString(obj.getFinalName(activity));
            string.setSpan(new StyleSpan(Typeface.BOLD), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(string);
            builder.append(" : ");
            // Trimmed so surrounding spaces in the stored reply do not show after the colon.
            builder.append(myReply.trim());
            mineReplyText.setText(builder);
        }

        // 圆桌讨论问答摘要通过
        if (status != 1) {
            // Votes are offered only for passed items; every other status hides both counters and
            // ends binding here.
            upvoteText.setVisibility(View.GONE);
            downvoteText.setVisibility(View.GONE);
            return;
        }

        upvoteText.setVisibility(View.VISIBLE);
        downvoteText.setVisibility(View.VISIBLE);
        // Counts go through parseInt and back to text, so the label shows the parsed integer and
        // not the raw string.
        upvoteText.setText(String.valueOf(NumberUtil.parseInt(messageInfo.likeNumber)));
        downvoteText.setText(String.valueOf(NumberUtil.parseInt(messageInfo.dislikeNumber)));
        int likeType = NumberUtil.parseInt(messageInfo.likeType);
        // likeType 1 highlights the upvote icon, 2 highlights the downvote icon, and any other
        // value shows both icons in the neutral style.
        if (likeType == 1) {
            upvoteText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_upvote_20_yellow, 0, 0, 0);
            downvoteText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_downvote_20_999999, 0, 0, 0);
        } else if (likeType == 2) {
            upvoteText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_upvote_20_999999, 0, 0, 0);
            downvoteText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_downvote_20_yellow, 0, 0, 0);
        } else {
            upvoteText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_upvote_20_999999, 0, 0, 0);
            downvoteText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_downvote_20_999999, 0, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // The parent handles the collapse arrow, so it must still be called before these ids are
        // checked.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_reply) {
            submitReply();
            return;
        }

        if (id == R.id.tv_pass) {
            // Pass sends status "1" and refuse sends "2", whatever label the view shows; for
            // example refuse reads Block on a passed item and still sends "2".
            moderateComment("1");
            return;
        }

        if (id == R.id.tv_refuse) {
            moderateComment("2");
            return;
        }

        if (id == R.id.tv_upvote) {
            voteComment(true);
            return;
        }

        if (id == R.id.tv_downvote) {
            voteComment(false);
        }
    }

    @Override
    protected void onInit(Context context) {
        super.onInit(context);
        // The ids registered here are the ones onClick dispatches on.
        replyText.setOnClickListener(this);
        passText.setOnClickListener(this);
        refuseText.setOnClickListener(this);
        upvoteText.setOnClickListener(this);
        downvoteText.setOnClickListener(this);
    }

    private void submitReply() {
        if (messageObj == null) {
            return;
        }
        MessageInfo messageInfo = messageObj.msgInfo;
        if (messageInfo == null) {
            return;
        }

        int type = NumberUtil.parseInt(messageObj.type);

        // Type 202 replies under submitSessionId and every other type under sessionId; if any of
        // the three ids is empty, the tap does nothing.
        String parentId = type == 202 ? messageInfo.submitSessionId : messageInfo.sessionId;
        String questionId = messageInfo.questionId;
        String contentId = messageInfo.submitContentId;
        if (TextUtils.isEmpty(parentId) || TextUtils.isEmpty(questionId) || TextUtils.isEmpty(contentId)) {
            return;
        }

        // The panel prompt names the message's final name, and the listener below drives scrolling
        // and sending.
        replyPanel.open(LanguageResources.getFormattedString(com.melsanor.R.string.reply_success_someone,
                messageObj.getFinalName(activity)), new ReplyInputBar.ReplyListener() {
            @Override
            public void onShow() {
                // Assumes the list uses a LinearLayoutManager; the cast fails for any other layout
                // manager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // scrollToPositionWithOffset puts the item's top at this offset from the list top.
                // With a list height of 800 and an item of 300, min(0, 500) is 0 and the item sits
                // at the top. With an item of 1000 the offset is -200, so the item's bottom lines
                // up with the list's bottom.
                int offset = Math.min(0, recyclerView.getMeasuredHeight() - itemView.getMeasuredHeight());
                layoutManager.scrollToPositionWithOffset(getAdapterPosition(), offset);
            }

            @Override
            public void onSubmit(@NonNull final String comment) {
                // The replied-to submission becomes comment_parent_id, and the session chosen
                // above becomes parent_id.
                final ApiCommentSave api = new ApiCommentSave();
                api.comment = comment;
                api.comment_parent_id = contentId;
                api.question_id = questionId;
                api.parent_id = parentId;
                ApiAgent.request(api.buildApiObj(), new ApiCallback() {

                    @Override
                    protected void start() {
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).showProgressBar();
                        }
                    }

                    @Override
                    public void end() {
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).hideProgressBar();
                        }
                    }

                    @Override
                    public void success(String code, String msg, ApiObj data) {
                        // The panel is reset only on success; on failure it is left as it is.
                        replyPanel.reset(true);

                        ToastUtil.showText(LanguageResources.getString(com.melsanor.R.string.reply_success));

                        // Stands for the replied-to submission and carries only its id, which the
                        // event uses to find it.
                        LevelComment srcComment = new LevelComment();
                        srcComment.comment_id = contentId;

                        LevelComment destComment = new LevelComment();
                        // The new comment id is read back from the request object after the call
                        // succeeds.
                        destComment.comment_id = api.newCommentId;
                        destComment.question_id = questionId;
                        destComment.content = comment;
                        destComment.likenumber = "0";
                        destComment.dislikenumber = "0";
                        // Creation time in whole seconds since the epoch, matching the string form
                        // of the other fields.
                        destComment.create_ts = String.valueOf(System.currentTimeMillis() / 1000);
                        destComment.childCount = 0; //回复对象是刚才那条消息，无子评论,设置childCount
                        destComment.status = "1"; //新的回复状态默认为1，正常状态

                        Teacher me = Teacher.newInstance();
                        // Author details are filled in only when a current teacher exists;
                        // otherwise user_info stays unset.
                        if (null != me) {
                            CommentUser user = new CommentUser();
                            destComment.user_info = user;
                            user.student_id = me.studentId;
                            user.user_name = me.teacherName;
                            user.avatar = me.photoUrl;
                            user.user_medal = me.userMedalType;
                            user.user_level = me.userLevel;
                            user.show_user_level = me.showUserLevel;
                        }
                        destComment.reply_user_info = srcComment.user_info;
                        // Uses the source's comment_id when parseInt of its parent_id gives 0, and
                        // that parent_id otherwise, so the reply hangs under a top-level comment.
                        destComment.parent_id = NumberUtil.parseInt(srcComment.parent_id) == 0 ?
                                srcComment.comment_id : srcComment.parent_id;
                        destComment.showIndent = true;
                        //发布评论通知
                        org.greenrobot.eventbus.EventBus.getDefault().post(new LevelCommentHolder(parentId, srcComment, destComment, 0, 3));
                    }

                    @Override
                    public void failure(String code, String msg, String data) {

                    }
                });
            }

            @Override
            public void onHide() {

            }
        });
    }

    /**
     * status is the value sent to the server: "1" from the pass view, "2" from the refuse view.
     */
    private void moderateComment(final String status) {
        if (messageObj == null) {
            return;
        }
        MessageInfo messageInfo = messageObj.msgInfo;
        if (messageInfo == null) {
            return;
        }

        // Unlike reply and vote, moderation always uses sessionId, even for type 202.
        final String sessionId = messageInfo.sessionId;
        final String contentId = messageInfo.submitContentId; // 问答提交的id不用区分圆桌讨论、圆桌讨论回复
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(contentId)) {
            return;
        }

        ApiCommentShield api = new ApiCommentShield();
        // The same session id is sent both as query_opt_id and as parent_id.
        api.query_opt_id = sessionId;
        api.comment_ids = contentId;
        api.status = status;
        api.parent_id = sessionId;
        ApiAgent.request(api.buildApiObj(), new ApiCallback() {

            @Override
            protected void start() {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showProgressBar();
                }
            }

            @Override
            public void end() {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).hideProgressBar();
                }
            }

            @Override
            public void success(String code, String msg, ApiObj data) {
                // The event lists only the moderated submission, identified by its id.
                ArrayList<LevelComment> sourceCommentList = new ArrayList<>();
                LevelComment comment = new LevelComment();
                comment.comment_id = contentId;
                sourceCommentList.add(comment);
                // Status "1" maps to event kind 2 and any other status to 1.
                org.greenrobot.eventbus.EventBus.getDefault().post(new LevelCommentHolder(sessionId, sourceCommentList, 0,
                        "1".equals(status) ? 2 : 1));
            }

            @Override
            public void failure(String code, String msg, String data) {
            }
        });
    }

    private void voteComment(final boolean isUpClick) {
        if (messageObj == null) {
            return;
        }
        MessageInfo messageInfo = messageObj.msgInfo;
        if (messageInfo == null) {
            return;
        }

        int type = NumberUtil.parseInt(messageObj.type);
        // Chosen the same way as in submitReply: submitSessionId for type 202, sessionId
        // otherwise.
        final String sessionId = type == 202 ? messageInfo.submitSessionId : messageInfo.sessionId;
        final String contentId = messageInfo.submitContentId; // 问答提交的id不用区分圆桌讨论、圆桌讨论回复
        if (TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(contentId)) {
            return;
        }

        ApiCommentLike api = new ApiCommentLike();
        api.query_opt_id = sessionId;
        api.obj_id = contentId;

        // Each button toggles against the current state: up cancels an existing upvote (likeType
        // 1) or likes otherwise, and down cancels an existing downvote (likeType 2) or unlikes
        // otherwise. For example, tapping up on a downvoted item (2) sends "like".
        int likeType = NumberUtil.parseInt(messageInfo.likeType);
        if (isUpClick) {
            if (likeType == 1) {
                api.action = "cancel_like";
            } else {
                api.action = "like";
            }
        } else {
            if (likeType == 2) {
                api.action = "cancel_unlike";
            } else {
                api.action = "unlike";
            }
        }

        // The action is chosen from the state of the last bind; the counts and icons here are not
        // changed locally.
        ApiAgent.request(api.buildApiObj(), new ApiCallback() {

            @Override
            protected void start() {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showProgressBar();
                }
            }

            @Override
            public void end() {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).hideProgressBar();
                }
            }

            @Override
            public void success(String code, String msg, ApiObj data) {
                ArrayList<LevelComment> sourceCommentList = new ArrayList<>();
                LevelComment comment = new LevelComment();
                comment.comment_id = contentId;
                sourceCommentList.add(comment);
                // Up taps post kind 4 and down taps post kind 5, whether the action liked or
                // cancelled.
                org.greenrobot.eventbus.EventBus.getDefault().post(new LevelCommentHolder(sessionId, sourceCommentList, 0,
                        isUpClick ? 4 : 5));
            }

            @Override
            public void failure(String code, String msg, String data) {
            }
        });
    }

}
