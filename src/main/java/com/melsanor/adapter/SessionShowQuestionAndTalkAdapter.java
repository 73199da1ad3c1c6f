/*
 * Builds the question-and-talk list screen out of fixed slots. Position 0 is the base header, 1 is
 * a talk-info header that the activity sets up and 2 is an operate bar that the activity binds.
 * After that comes either an empty prompt at 3 or the comments from position 3 on, with a footer
 * last when comments exist. LevelCommentAdapter renders the comments; bindData creates it on its
 * first call, and until then no comment row can be created or bound. Paging runs through
 * footerState: the footer click calls loadNextPage, which asks the activity for more. appendData
 * or setData then set the state from the batch size compared with 20.
 */
package com.melsanor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.activity.session.normal.show.SessionShowQuestionAndTalkActivity;
import com.melsanor.activity.session.normal.show.SessionShowSingleListActivity;
import com.melsanor.activity.session.normal.show.comment.CommentOperateView;
import com.melsanor.componentservice.R;
import com.melsanor.model.GroupData;
import com.melsanor.model.LevelComment;
import com.melsanor.model.SessionData;

import java.util.ArrayList;
import java.util.List;

import app.adapter.PositionProvider;
import app.resource.LanguageResources;

/**
 * 「问答互动」列表页 adapter
 *
 */

public class SessionShowQuestionAndTalkAdapter extends SessionShowBaseAdapter<LevelComment>
        implements PositionProvider {

    /**
     * Handed to the LevelCommentAdapter when bindData creates it.
     */
    private final ViewStub emptyStub;

    private LevelCommentAdapter commentAdapter;
    private View headerView;
    private ProgressBar footerProgress;
    private TextView footerText;
    private View footerView;
    /**
     * 0 means more can be loaded, 1 means loading, 2 means no more data and 3 means the footer is
     * hidden (see setFooterState).
     */
    private int footerState;
    /**
     * Kept so that a comment adapter created later in bindData still gets the question id.
     */
    private String keyword;

    public SessionShowQuestionAndTalkAdapter(SessionShowSingleListActivity activity, RecyclerView recycle, String sessionId, ViewStub emptyStub) {
        super(activity, recycle, sessionId);

        this.emptyStub = emptyStub;
    }

    @Override
    public int getPosition() {
        // 3 is the adapter position of the first comment row, after the three header slots.
        return 3;
    }

    /**
     * Once this sets state 1, canLoadMore is false, so a repeated tap or call returns early until
     * appendData or setData resets the state.
     */
    public synchronized void loadNextPage() {
        if (!canLoadMore()) {
            return;
        }
        // 加载更多提问数据
        setFooterState(1);
        // 「问答互动」列表
        SessionShowQuestionAndTalkActivity showActivity = (SessionShowQuestionAndTalkActivity) activity;
        showActivity.loadComments(false, false, false);
    }

    public boolean canLoadMore() {
        // This is false until the footer has been inflated, so paging cannot start before the
        // footer exists.
        return footerView != null && footerState == 0;
    }

    private boolean isListEmpty() {
        return dataList == null || dataList.isEmpty();
    }

    @Override
    public int getItemCount() {
        // items[0] - items[2] header，之后为评论或空列表提示，末尾为 footer
        int headCount = 4;
        // Example: with 2 comments the count is 6 (positions 3–4 are comments, 5 is the footer).
        // With none it is 4, and position 3 is the empty prompt with no footer.
        int dataSize = 0;
        if (!isListEmpty()) {
            dataSize = dataList.size();
        }
        return headCount + dataSize;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position goes to the base type only when comments exist. With an empty list the
        // last slot, 3, is the empty prompt instead.
        if (position == 0 || (!isListEmpty() && position == getItemCount() - 1)) {
            return super.getItemViewType(position);
        }

        if (position == 1) {
            return 1;
        }

        if (position == 2) {
            return 2;
        }
        if (position == 3 && isListEmpty()) {
            return 3;
        }
        return 4;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 4) {
            if (commentAdapter != null) {
                // Removes the three header slots, so position 3 maps to dataList[0].
                position = position - 3;
                LevelComment item = dataList.get(position);
                LevelCommentAdapter.CommentViewHolder vh = (LevelCommentAdapter.CommentViewHolder) holder;
                commentAdapter.bindComment(vh, position, item);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case -11: {
                // The footer views are kept in fields so that setFooterState can change them after
                // the footer has been inflated.
                footerView = inflater.inflate(com.melsanor.support.ui.R.layout.widget_footer, parent, false);
                footerProgress = footerView.findViewById(com.melsanor.support.ui.R.id.footer_progressbar);
                footerText = footerView.findViewById(com.melsanor.support.ui.R.id.footer_textview);
                footerText.setText(LanguageResources.getString(R.string.footer_normal_public));
                footerView.setOnClickListener(new FooterClickListener());
                return new RecyclerView.ViewHolder(footerView) {

                };
            }
            case 1: {
                View headView = inflater.inflate(com.melsanor.R.layout.adapter_session_show_talk_info, parent, false);
                SessionShowQuestionAndTalkActivity showActivity = (SessionShowQuestionAndTalkActivity) activity;
                showActivity.initTitleView(headView);
                return new RecyclerView.ViewHolder(headView) {

                };
            }
            case 2: {
                CommentOperateView footerView = (CommentOperateView) inflater.inflate(
                        com.melsanor.R.layout.adapter_session_show_talk_operate, parent, false);
                ((SessionShowQuestionAndTalkActivity) activity).bindBottomOperateView(footerView);
                return new RecyclerView.ViewHolder(footerView) {
                };
            }
            case 3: {
                View emptyView = inflater.inflate(com.melsanor.R.layout.adapter_session_show_talk_empty, parent, false);

                TextView content = emptyView.findViewById(com.melsanor.R.id.empty_speak_title_new);
                content.setText(LanguageResources.getString(com.melsanor.R.string.empty_speak_title_new));
                content = emptyView.findViewById(com.melsanor.R.id.empty_speak_title_new_content);
                content.setText(LanguageResources.getString(com.melsanor.R.string.empty_speak_title_new_content));
                return new RecyclerView.ViewHolder(emptyView) {

                };
            }
            case 4: {
                if (commentAdapter != null) {
                    // Comment holders come from the comment adapter, so this depends on bindData
                    // having run first.
                    return commentAdapter.createViewHolder(parent);
                }
                return null;
            }
        }
        // Types not handled here, such as the header at position 0, fall back to the base adapter.
        return super.onCreateViewHolder(parent, viewType);
    }

    public void appendData(List<LevelComment> data) {
        if (data == null || data.isEmpty()) {
            setFooterState(2);
            return;
        }

        // Taken before adding: old count - 1 is where the footer sat, so the new rows go in at
        // that place and the footer moves down. For example, with 2 comments it is 5; adding 20
        // fills 5–24 and puts the footer at 25.
        int firstInserted = getItemCount() - 1;
        dataList.addAll(data);
        // A batch of exactly 20 leaves state 0, so one more request can be made; it may come back
        // empty and then set state 2.
        if (data.size() < 20) {
            // 没有更多数据
            setFooterState(2);
        } else {
            setFooterState(0);
        }

        if (commentAdapter != null) {
            // The comment adapter is given the grown list before the insert notice, so binding the
            // new rows reads current data.
            commentAdapter.setDataInternal(dataList, false);
        }
        notifyItemRangeInserted(firstInserted, data.size());
    }

    public void refreshComments() {
        if (commentAdapter != null) {
            commentAdapter.showInput(false, null);
        }
    }

    public void refreshAdapter() {
        if (commentAdapter != null) {
            commentAdapter.unregisterEventBus();
        }
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        if (commentAdapter != null) {
            commentAdapter.setHideableView(headerView);
        }
    }

    // 按钮状态修改
    public void setFooterState(int state) {
        // Without a footer the state is not recorded at all. Value 4 is ignored and leaves
        // footerState unchanged.
        if (footerView == null || state == 4) {
            return;
        }
        this.footerState = state;
        switch (state) {
            case 0: {
                footerView.setVisibility(View.VISIBLE);
                // States 0 and 2 change the text through a posted runnable, so the change runs
                // after the current main-thread work. State 1 changes it at once.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        footerProgress.setVisibility(View.GONE);
                        footerText.setText(LanguageResources.getString(R.string.footer_normal_public));
                    }
                }, 0l);
                break;
            }
            case 1: {
                footerView.setVisibility(View.VISIBLE);
                footerProgress.setVisibility(View.VISIBLE);
                footerText.setText(LanguageResources.getString(R.string.footer_loading_public));
                break;
            }
            case 2: {
                footerView.setVisibility(View.VISIBLE);
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        footerProgress.setVisibility(View.GONE);
                        footerText.setText(LanguageResources.getString(R.string.footer_empty_public));
                    }
                }, 0l);
                break;
            }
            case 3: {
                footerView.setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    public void setData(List<LevelComment> data) {
        // A null list becomes an empty one, so appendData's addAll and the size checks below do
        // not fail.
        if (data == null) {
            data = new ArrayList<>();
        }
        dataList = data;

        if (footerView != null) {
            // Example: 0 items hides the footer, 5 items shows the no-more text and 20 items
            // leaves paging open.
            int dataSize = data.size();
            if (dataSize == 0) {
                setFooterState(3);
            } else if (dataSize < 20) {
                setFooterState(2);
            } else {
                setFooterState(0);
            }
        }

        if (commentAdapter != null) {
            commentAdapter.setDataInternal(this.dataList, false);
        }
        notifyDataSetChanged();
    }

    /**
     * Forwards the id to the comment adapter's setKeyword. It has no effect before bindData, and
     * unlike setKeyword the value is not stored.
     */
    public void filterComments(String questionId) {
        if (commentAdapter != null) {
            commentAdapter.setKeyword(questionId);
        }
    }

    /**
     * Stored as well as forwarded, so bindData can apply it to a comment adapter that does not
     * exist yet.
     */
    public void setKeyword(String questionId) {
        this.keyword = questionId;
        if (commentAdapter != null) {
            commentAdapter.setQuestionId(questionId);
        }
    }

    public void bindData(GroupData groupData, SessionData singleData) {
        // The first call creates the comment adapter and applies the header view and question id
        // saved before it existed. Later calls only pass in the new data.
        if (commentAdapter == null) {
            commentAdapter = new LevelCommentAdapter(activity, recyclerView, false,
                    0, emptyStub);
            commentAdapter.setData(groupData, singleData);
            commentAdapter.setWrapperAdapter(this);
            if (headerView != null) {
                commentAdapter.setHideableView(headerView);
            }
            if (keyword != null) {
                commentAdapter.setQuestionId(keyword);
            }
        } else {
            commentAdapter.setData(groupData, singleData);
        }
    }

    private final class FooterClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Taps are ignored while loading, after the last page or when hidden, and loadNextPage
            // checks again.
            if (footerState == 0) {
                loadNextPage();
            }
        }
    }
}
