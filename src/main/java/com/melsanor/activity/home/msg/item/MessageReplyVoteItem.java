/*
 * Binds a message row that adds reply, upvote and downvote controls under the text inherited from
 * MessageTextItem. bindData uses the message's comment status and fold state to decide whether the
 * bottom bar shows, then fills the vote counts and highlights the chosen vote. Clicks reach
 * onClick, which either opens the shared ReplyInputBar for a reply or sends a vote through
 * messageObj. Each request is wrapped in the host activity's progress bar when that activity is a
 * BaseActivity. initViews must find the three buttons before onInit attaches this item as their
 * click listener.
 */
package com.melsanor.activity.home.msg.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.model.msg.MessageInfo;
import com.melsanor.model.msg.MessageObj;

import app.callbacks.ValueCallback2;
import app.reply.ReplyInputBar;
import app.resource.LanguageResources;

public class MessageReplyVoteItem extends MessageTextItem {

    /**
     * Reply input bar supplied by the caller, not created here; sendReply opens it and resets it
     * after a successful reply.
     */
    private final ReplyInputBar interactor;
    /**
     * List holding this row, used only to scroll the row into place when the reply bar is shown.
     */
    private final RecyclerView recyclerView;

    private View rlBottomOperate;
    private TextView tvReply;
    private TextView tvUpvote;
    private TextView tvDownvote;

    public MessageReplyVoteItem(ViewGroup parent, RecyclerView recyclerView, ReplyInputBar interactor) {
        this(R.layout.adapter_message_reply_vote, parent, recyclerView, interactor);
    }

    public MessageReplyVoteItem(int layoutResId, ViewGroup parent, RecyclerView recyclerView, ReplyInputBar interactor) {
        super(layoutResId, parent);
        this.recyclerView = recyclerView;
        this.interactor = interactor;
    }

    /**
     * Opens the reply bar with a prompt built from getFinalName and, on submit, sends the text
     * through messageObj; does nothing while no message is bound.
     */
    private void sendReply() {
        if (null == messageObj) {
            return;
        }

        interactor.open(LanguageResources.getFormattedString(R.string.reply_success_someone, messageObj.getFinalName(activity)), new ReplyInputBar.ReplyListener() {
            @Override
            public void onSubmit(@NonNull String msg) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showProgressBar();
                }
                // The progress bar shown before the request is hidden in the callback whatever the
                // result; only an explicit true resets the input bar and shows the success toast,
                // so a null or false result leaves the bar as it was.
                messageObj.onReplyButtonClick(activity, msg, new ValueCallback2<Boolean>() {
                    @Override
                    public void callback(Boolean aBoolean) {
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).hideProgressBar();
                        }

                        if (null != aBoolean && aBoolean) {
                            interactor.reset(true);
                            ToastUtil.showText(LanguageResources.getString(R.string.reply_success));
                        }
                    }
                });
            }

            @Override
            public void onHide() {

            }

            @Override
            public void onShow() {
                // The offset is min(0, listHeight - rowHeight): a 300px row in an 800px list gets
                // 0, putting the row at the top, while a 1000px row gets -200, lining its bottom
                // up with the list's bottom; the cast requires the list to use a
                // LinearLayoutManager.
                View itemView = MessageReplyVoteItem.this.itemView;
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(getAdapterPosition(), Math.min(0, recyclerView.getMeasuredHeight() - itemView.getMeasuredHeight()));
            }
        });
    }

    /**
     * Sends an upvote when agree is true and a downvote otherwise; the result only hides the
     * progress bar, and this method does not change the shown counts or icons.
     */
    private void vote(boolean agree) {
        if (null == messageObj) {
            return;
        }

        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressBar();
        }
        messageObj.onVoteButtonClick(activity, agree, new ValueCallback2<Boolean>() {
            @Override
            public void callback(Boolean aBoolean) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).hideProgressBar();
                }
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();

        rlBottomOperate = findViewById(R.id.rl_bottom_operate);
        tvReply = (TextView) findViewById(R.id.tv_reply);
        tvUpvote = (TextView) findViewById(R.id.tv_upvote);
        tvDownvote = (TextView) findViewById(R.id.tv_downvote);
    }

    @Override
    protected void bindData(int position, MessageObj data) {
        super.bindData(position, data);

        MessageInfo info = data.msgInfo;
        if (null == info) {
            return;
        }

        String commentStatusStr = info.commentStatus;
        // A missing status counts as 1, the only value that shows the reply and vote controls; any
        // other parsed value hides them together with the bar.
        int commentStatus = null == commentStatusStr ? 1 : NumberUtil.parseInt(commentStatusStr);
        if (1 == commentStatus) {
            tvReply.setText(LanguageResources.getString(R.string.reply));
            tvReply.setVisibility(View.VISIBLE);

            tvUpvote.setVisibility(View.VISIBLE);

            tvDownvote.setVisibility(View.VISIBLE);
            rlBottomOperate.setVisibility(View.VISIBLE);
        } else {
            tvReply.setVisibility(View.GONE);
            tvUpvote.setVisibility(View.GONE);
            tvDownvote.setVisibility(View.GONE);
            rlBottomOperate.setVisibility(View.GONE);
        }

        // A folded message always hides the bottom bar; otherwise the bar keeps the status
        // visibility set above.
        if (data.isFold()) {
            rlBottomOperate.setVisibility(View.GONE);
            // Returning here also skips setting the vote counts and icons below.
            return;
        }

        // The counts are parsed and printed again, so the text shows the number
        // NumberUtil.parseInt produces rather than the raw string.
        tvUpvote.setText(String.valueOf(NumberUtil.parseInt(info.likeNumber)));
        tvDownvote.setText(String.valueOf(NumberUtil.parseInt(info.dislikeNumber)));
        // likeType 1 gives the upvote the yellow drawable and 2 gives it to the downvote; any
        // other value shows both with the plain drawables.
        int likeType = NumberUtil.parseInt(info.likeType);
        if (1 == likeType) {
            tvUpvote.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_upvote_20_yellow, 0, 0, 0);
            tvDownvote.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_downvote_20_999999, 0, 0, 0);
        } else if (2 == likeType) {
            tvUpvote.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_upvote_20_999999, 0, 0, 0);
            tvDownvote.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_downvote_20_yellow, 0, 0, 0);
        } else {
            tvUpvote.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_upvote_20_999999, 0, 0, 0);
            tvDownvote.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_downvote_20_999999, 0, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        // The parent handler runs first, then the view id picks reply, upvote or downvote; any
        // other id gets no further action here.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_reply) {
            sendReply();
        } else if (id == R.id.tv_upvote) {
            vote(true);
        } else if (id == R.id.tv_downvote) {
            vote(false);
        }
    }

    @Override
    protected void onInit(Context context) {
        super.onInit(context);
        // Uses the views found in initViews, so initViews must have run before onInit.
        tvReply.setOnClickListener(this);
        tvUpvote.setOnClickListener(this);
        tvDownvote.setOnClickListener(this);
    }
}
