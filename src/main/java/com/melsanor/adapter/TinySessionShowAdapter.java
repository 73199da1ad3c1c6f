/*
 * Builds one RecyclerView list for a session screen: a head row, an optional block of satisfaction
 * comments with its own footer row, a student section, a comment operate bar, the level comments,
 * and a last row that is either a load-more footer or an empty view. Row types and positions are
 * worked out from the two comment lists and whether their child adapters exist yet.
 * SatisfyCommentAdapter and LevelCommentAdapter create and bind their own comment rows; this class
 * builds every other row and forwards to the listener fragment. Comment rows appear only after
 * bindSessionData creates the child adapters, and appendLevelComments needs a list from setData
 * first. A footer state field drives paging: loadMore runs only while the footer exists and is
 * idle.
 */
package com.melsanor.adapter;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PositionProvider;
import app.resource.LanguageResources;

import com.library.base.BaseActivity;
import com.melsanor.activity.session.normal.show.comment.CommentOperateView;
import com.melsanor.activity.session.tiny.show.TinySessionShowListFragment;
import com.melsanor.activity.session.tiny.show.TinySessionShowViewCallback;
import com.melsanor.componentservice.R;
import com.melsanor.element.common.util.SessionType;
import com.melsanor.model.GroupData;
import com.melsanor.model.LevelComment;
import com.melsanor.model.SatisfyComment;
import com.melsanor.model.SessionData;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps two child adapters behind one position space. As a PositionProvider it reports the adapter
 * position of the first level comment row.
 */
public class TinySessionShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PositionProvider {

    private final BaseActivity activity;
    /**
     * Set together with footerProgress and footerView only when a type 6 row is created. The
     * footer state handlers use them only after checking footerView.
     */
    private TextView footerText;
    private ProgressBar footerProgress;

    /**
     * May arrive before the satisfaction adapter exists. It is kept here and pushed into that
     * adapter by bindSessionData.
     */
    private List<SatisfyComment> satisfyComments;
    private SatisfyCommentAdapter satisfyAdapter;

    /**
     * Stays null until setData runs. appendLevelComments adds to this same list object, so setData
     * must come first.
     */
    private List<LevelComment> levelComments;
    private LevelCommentAdapter levelAdapter;
    private View headerView;
    private View footerView;

    /**
     * The last requested footer state. It is kept even when no footer view exists and is applied
     * when one is created.
     */
    private int footerState;
    private final TinySessionShowViewCallback listener;
    /**
     * A value of 3 makes the empty last row use the shield layout (type 8). The value is also
     * passed to LevelCommentAdapter when that adapter is created.
     */
    private int showType;


    private final LayoutInflater inflater;
    /**
     * Only 0 adds the type-specific head content and the statistic title. With any other value the
     * head row holds just the base layout.
     */
    private final int headStyle;
    /**
     * Fixed for the adapter's lifetime. It picks the head layout and texts, and it gives the child
     * adapters a flag that is false only for VIDEO and LIVE.
     */
    private final int sessionType;

    private final ViewStub viewStub;
    private final RecyclerView recyclerView;

    /**
     * Only stores its arguments. Until bindSessionData creates the child adapters, satisfyCount
     * and levelCount return 0, so no comment rows are counted.
     */
    public TinySessionShowAdapter(BaseActivity activity, RecyclerView recyclerView, TinySessionShowViewCallback listener, ViewStub viewStub, int headStyle, int sessionType) {
        this.activity = activity;
        this.listener = listener;
        this.recyclerView = recyclerView;
        inflater = LayoutInflater.from(activity);
        this.viewStub = viewStub;
        this.headStyle = headStyle;
        this.sessionType = sessionType;
    }

    /**
     * Sets localized labels on head content, and every lookup is null-checked so missing views are
     * skipped. For ARTICLE and DOCUMENT it sets the watch-detail text (and, for DOCUMENT, the
     * refresh text). For IMGTXT nothing more is set here. The visibility and edit labels are set
     * for any session type.
     */
    private void bindHeadTexts(int sessionType, View view) {
        if (sessionType == SessionType.ARTICLE.value
                || sessionType == SessionType.DOCUMENT.value
                || sessionType == SessionType.IMGTXT.value) {
            TextView tvWatchDetail = view.findViewById(com.melsanor.R.id.tv_watch_detail);
            if (tvWatchDetail != null) {
                if (sessionType == SessionType.ARTICLE.value) {
                    tvWatchDetail.setText(LanguageResources.getString(com.library.base.R.string.watch_all));
                } else if (sessionType == SessionType.DOCUMENT.value) {
                    TextView tvRefresh = view.findViewById(com.melsanor.R.id.tv_document_refresh);
                    if (tvRefresh != null) {
                        tvRefresh.setText(LanguageResources.getString(com.melsanor.componentservice.R.string.refresh));
                    }
                    tvWatchDetail.setText(LanguageResources.getString(com.melsanor.R.string.watch_document));
                }
            }
        }
        TextView tvVisible = view.findViewById(com.melsanor.R.id.tv_visible);
        if (tvVisible != null) {
            tvVisible.setText(LanguageResources.getString(com.melsanor.R.string.permission_set_in_menu));
        }
        TextView tvEdit = view.findViewById(com.melsanor.R.id.tv_edit);
        if (tvEdit != null) {
            tvEdit.setText(LanguageResources.getString(com.melsanor.R.string.Edit));
        }
    }

    /**
     * Head row plus, when satisfaction comments exist, their rows and their footer row, plus the
     * student and operate rows. Example: 2 satisfaction comments gives 3 + 3 = 6. With none it
     * gives 3.
     */
    @Override
    public int getPosition() {
        int count = satisfyCount();
        return 3 + (count > 0 ? count + 1 : 0);
    }

    /** Satisfaction comments shown as rows: none until their adapter exists. */
    private int satisfyCount() {
        return satisfyAdapter == null || satisfyComments == null ? 0 : satisfyComments.size();
    }

    /** Level comments shown as rows: none until their adapter exists. */
    private int levelCount() {
        return levelAdapter == null || levelComments == null ? 0 : levelComments.size();
    }

    /**
     * Synchronized, and it returns unless the footer exists and is idle. Setting state 1 before
     * the call stops a second click or scroll from starting another load. The listener must be a
     * TinySessionShowListFragment or the cast throws.
     */
    public synchronized void loadMore() {
        if (!isFooterIdle()) {
            return;
        }
        setFooterState(1);
        ((TinySessionShowListFragment) listener).loadComments(false, false, false);
    }

    /**
     * Tells the level comment adapter to hide its input with no target. It does nothing before
     * bindSessionData.
     */
    public void resetLevelComments() {
        if (levelAdapter != null) {
            levelAdapter.showInput(false, null);
        }
    }


    /**
     * Despite its name, it only unregisters the level comment adapter from its event bus. It
     * triggers no refresh.
     */
    public void notifyLevelCommentsChanged() {
        if (levelAdapter != null) {
            levelAdapter.unregisterEventBus();
        }
    }

    /**
     * The view is stored so that bindSessionData can hand it to a level adapter created later. So
     * calling this before or after the adapter exists gives the same result.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        if (levelAdapter != null) {
            levelAdapter.setHideableView(headerView);
        }
    }

    // footer states: 0 idle, 1 loading, 2 no more, 3 hidden; 4 is ignored
    public void setFooterState(int newState) {
        // footerView exists only after a type 6 row has been created. Until then the state is
        // only stored and applied when that row is created; isFooterIdle stays false.
        if (newState == 4) {
            return;
        }
        // Stored before the null check so that a state set before the footer row is created still
        // applies when onCreateViewHolder replays it.
        footerState = newState;
        if (footerView == null) {
            return;
        }
        // State 0 (idle) and state 2 (no more) post their progress and text change to the
        // RecyclerView's message queue with no delay. So those changes land after the current work
        // on the main thread. State 1 updates right away.
        switch (newState) {
            case 0:
                footerView.setVisibility(View.VISIBLE);
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        footerProgress.setVisibility(View.GONE);
                        footerText.setText(LanguageResources.getString(R.string.footer_normal_public));
                    }
                }, 0);
                break;
            case 1:
                footerView.setVisibility(View.VISIBLE);
                footerProgress.setVisibility(View.VISIBLE);
                footerText.setText(LanguageResources.getString(R.string.footer_loading_public));
                break;
            case 2:
                footerView.setVisibility(View.VISIBLE);
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        footerProgress.setVisibility(View.GONE);
                        footerText.setText(LanguageResources.getString(R.string.footer_empty_public));
                    }
                }, 0);
                break;
            // State 3 hides the whole footer. setData uses it when the list is empty, but the last
            // row is then an empty view anyway.
            case 3:
                footerView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Forwarded only when the level adapter exists. A keyword given earlier is not stored here.
     */
    public void setSearchKeyword(String keyword) {
        if (levelAdapter != null) {
            levelAdapter.setKeyword(keyword);
        }
    }

    /**
     * Pushes to an existing adapter with the VIDEO/LIVE flag. Before bindSessionData the list is
     * only kept, and no rows are counted until then.
     */
    public void setSatisfyComments(List<SatisfyComment> satisfyComments) {
        this.satisfyComments = satisfyComments;
        if (satisfyAdapter != null) {
            satisfyAdapter.setDataInternal(satisfyComments, sessionType != SessionType.VIDEO.value && sessionType != SessionType.LIVE.value);
        }
    }

    /**
     * Each call creates a new SatisfyCommentAdapter, so state held by a previous one is dropped.
     * The level adapter is created only once, and later calls just give it the new group and
     * session.
     */
    public void bindSessionData(GroupData group, SessionData session) {
        // 满意度
        satisfyAdapter = new SatisfyCommentAdapter(activity, recyclerView, false, group);
        // The satisfaction adapter is linked back to this adapter. Its rows are then bound through
        // onBindViewHolder with position minus 1.
        satisfyAdapter.setCurrentIndex(1);
        satisfyAdapter.setListAdapter(this);
        // Satisfaction comments stored before the adapter existed become rows here.
        // notifyDataSetChanged is needed because satisfyCount changes from 0 to their size.
        if (satisfyComments != null) {
            satisfyAdapter.setData(satisfyComments);
            notifyDataSetChanged();
        }


        // 文字评论
        if (levelAdapter == null) {
            // Created with the showType held at this moment. Later setShowType calls reach it
            // through setCommentMode.
            levelAdapter = new LevelCommentAdapter(activity, recyclerView, true, showType, viewStub);
            levelAdapter.setData(group, session);
            levelAdapter.setWrapperAdapter(this);
            if (headerView != null) {
                levelAdapter.setHideableView(headerView);
            }
        } else {
            // The existing adapter keeps its comments, wrapper and header view, and only gets the
            // new group and session.
            levelAdapter.setData(group, session);
        }
        // Here setData is given the list itself, while setData and appendLevelComments in this
        // class go through setDataInternal.
        if (levelComments != null) {
            levelAdapter.setData(levelComments);
            notifyDataSetChanged();
        }
    }

    /**
     * Stored for getItemViewType's empty-row choice and for a level adapter created later.
     */
    public void setShowType(int showType) {
        this.showType = showType;
        if (levelAdapter != null) {
            levelAdapter.setCommentMode(showType);
        }
    }

    /**
     * A null or empty batch only marks the end (state 2). No rows are added.
     */
    public void appendLevelComments(List<LevelComment> commentTemp) {
        if (commentTemp == null || commentTemp.isEmpty()) {
            setFooterState(2);
        } else {
            // Taken before the add, so it is the position of the last row. Example: 2 satisfaction
            // comments and 5 level comments gives 12 rows, so position 11. A batch of 20 is
            // inserted at 11 to 30, and the footer moves to 31.
            int position = getItemCount() - 1;
            this.levelComments.addAll(commentTemp);
            // A batch of fewer than 20 is treated as the end of the list. A full batch of 20 or
            // more returns the footer to idle so loading can go on.
            if (commentTemp.size() < 20) {
                setFooterState(2);
            } else {
                setFooterState(0);
            }
            if (levelAdapter != null) {
                levelAdapter.setDataInternal(this.levelComments, false);
            }
            // The notification covers only the added rows, so the rows above keep their holders.
            notifyItemRangeInserted(position, commentTemp.size());
        }
    }

    /**
     * False until a footer row has been created, even if the stored state is 0. So loadMore cannot
     * run before then.
     */
    public boolean isFooterIdle() {
        return footerView != null && footerState == 0;
    }

    /**
     * Example: 2 satisfaction comments and 5 level comments gives 1 + 3 + 1 + 1 + 5 + 1 = 12. With
     * neither it gives 4: head, student, operate and an empty last row.
     */
    @Override
    public int getItemCount() {
        // 1.head
        // 2.满意度item数
        // 3.student section
        // 4.operate
        // 5.留言item数
        // 6.footer, or the empty view when there are no comments

        int result = 1;
        int satisfy = satisfyCount();
        result += satisfy > 0 ? satisfy + 1 : 0;
        result++;
        result++;
        result += levelCount();
        result++;
        return result;
    }

    // view types: 0 head, 1 satisfy item, 2 satisfy footer, 3 student section, 4 operate bar,
    // 5 level comment, 6 load-more footer, 7 empty, 8 empty in shield mode
    @Override
    public int getItemViewType(int position) {
        // The head row is always position 0, whatever the other counts are.
        if (position == 0) {
            return 0;
        }

        // Example with count 2: positions 1 and 2 are satisfaction rows, and position 3 is their
        // footer.
        int count = satisfyCount();
        if (count > 0) {
            if (position <= count) {
                return 1;
            }
            if (position == count + 1) {
                return 2;
            }
        }
        // The student row follows the head directly when there are no satisfaction rows. Otherwise
        // it follows their footer. Example: count 2 puts it at 4 and the operate bar at 5.
        int index = count == 0 ? 1 : 2 + count;
        if (position == index) {
            return 3;
        }
        if (position == index + 1) {
            return 4;
        }

        // The last row is the load-more footer only when level comments exist. Otherwise it is an
        // empty view, and showType 3 picks the shield variant.
        int total = getItemCount();
        boolean hasLevel = levelCount() > 0;
        if (position == total - 1) {
            if (hasLevel) {
                return 6;
            } else if (showType == 3) {
                return 8;
            } else {
                return 7;
            }
        }
        return 5;
    }


    /**
     * Only comment rows are bound per position. The other rows are filled once in
     * onCreateViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 1: {
                if (satisfyAdapter != null) {
                    // Satisfaction rows start at position 1.
                    int index = position - 1;
                    satisfyAdapter.bindComment((SatisfyCommentAdapter.SatisfyCommentViewHolder) holder, index, satisfyComments.get(index));
                }
                break;
            }
            case 5: {
                if (levelAdapter != null) {
                    // Example with 2 satisfaction comments: position 7 minus getPosition() of 6
                    // gives level comment index 1.
                    int index = position - getPosition();
                    levelAdapter.bindComment((LevelCommentAdapter.CommentViewHolder) holder, index, levelComments.get(index));
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Comment holders come from the child adapters. If an adapter is missing, the switch falls
     * through to return null. All other rows are built here, and several call into the listener as
     * they are created.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        Resources res = activity.getResources();
        switch (viewType) {
            case 1: {
                if (satisfyAdapter != null) {
                    return satisfyAdapter.inflateViewHolder(parent);
                }
                break;
            }
            case 5: {
                if (levelAdapter != null) {
                    return levelAdapter.createViewHolder(parent);
                }
                break;
            }
            case 0: {
                // head
                ViewGroup layoutHead = (ViewGroup) inflater.inflate(com.melsanor.R.layout.adapter_tiny_session_head, parent, false);
                // Type-specific head content is built only for head style 0.
                if (headStyle == 0) {
                    View headContent;
                    // The head layout is chosen from the raw sessionType number, and any value not
                    // listed gets the default layout.
                    switch (sessionType) {
                        case 13:
                            headContent = inflater.inflate(com.melsanor.R.layout.include_session_show_head_article, null);
                            break;
                        case 15:
                            headContent = inflater.inflate(com.melsanor.R.layout.include_session_show_head_imgtxt, null);
                            break;
                        case 14:
                            headContent = inflater.inflate(com.melsanor.R.layout.include_session_show_head_document, null);
                            break;
                        case 7:
                            headContent = inflater.inflate(com.melsanor.R.layout.include_session_show_head_tiny, null);
                           break;
                        case 19:
                            headContent = inflater.inflate(com.melsanor.R.layout.include_session_show_head_ai_audio_slides, null);
                            break;
                        default:
                            headContent = inflater.inflate(com.melsanor.R.layout.include_session_show_head_other, null);
                            break;
                    }

                    // These lookups are not null-checked, so each chosen layout must contain the
                    // views its branch sets.
                    if (sessionType == SessionType.IMGTXT.value) {
                        TextView tvRead = headContent.findViewById(com.melsanor.R.id.tv_watch_detail);
                        tvRead.setText(LanguageResources.getString(com.melsanor.R.string.watch_all_imgtxt));
                        TextView tvShare = headContent.findViewById(com.melsanor.R.id.tv_share_info);
                        tvShare.setText(LanguageResources.getString(com.melsanor.R.string.share));
                        TextView tvEdit = headContent.findViewById(com.melsanor.R.id.tv_edit);
                        tvEdit.setText(LanguageResources.getString(com.melsanor.R.string.Edit));
                    } else if (sessionType == SessionType.ARTICLE.value) {
                        TextView tvRead = headContent.findViewById(com.melsanor.R.id.tv_watch_detail);
                        tvRead.setText(LanguageResources.getString(com.library.base.R.string.watch_all));
                        TextView tvShare = headContent.findViewById(com.melsanor.R.id.tv_share_info);
                        tvShare.setText(LanguageResources.getString(com.melsanor.R.string.share));
                        TextView tvEdit = headContent.findViewById(com.melsanor.R.id.tv_edit);
                        tvEdit.setText(LanguageResources.getString(com.melsanor.R.string.Edit));
                    } else if (sessionType == SessionType.DOCUMENT.value) {
                        TextView tvEdit = headContent.findViewById(com.melsanor.R.id.tv_edit);
                        tvEdit.setText(LanguageResources.getString(com.melsanor.R.string.Edit));
                        TextView tvRead = headContent.findViewById(com.melsanor.R.id.tv_watch_detail);
                        tvRead.setText(LanguageResources.getString(com.melsanor.R.string.watch_document));
                        TextView tvShare = headContent.findViewById(com.melsanor.R.id.tv_share_info);
                        tvShare.setText(LanguageResources.getString(com.melsanor.R.string.share));
                    } else if (sessionType == SessionType.AI_AUDIO_SLIDES.value) {
                        TextView tvShare = headContent.findViewById(com.melsanor.R.id.tv_share_info);
                        tvShare.setText(LanguageResources.getString(com.melsanor.R.string.share));
                    } else if (sessionType == SessionType.AI_MICRO_COURSE.value) {
                        TextView tvShare = headContent.findViewById(com.melsanor.R.id.tv_share_info);
                        tvShare.setText(LanguageResources.getString(com.melsanor.R.string.share));
                        TextView tvEdit = headContent.findViewById(com.melsanor.R.id.tv_edit);
                        tvEdit.setText(LanguageResources.getString(com.melsanor.R.string.Edit));
                    } else {
                        TextView tvEdit = headContent.findViewById(com.melsanor.R.id.tv_edit);
                        tvEdit.setText(LanguageResources.getString(com.melsanor.R.string.Edit));
                        TextView tvShare = headContent.findViewById(com.melsanor.R.id.tv_share_info);
                        tvShare.setText(LanguageResources.getString(com.melsanor.R.string.share));
                        // The later setText wins, so after this branch tv_share_info shows
                        // share_replay.
                        tvShare = headContent.findViewById(com.melsanor.R.id.tv_share_info);
                        tvShare.setText(LanguageResources.getString(com.melsanor.R.string.share_replay));
                    }

                    // Some labels were set just above and are set again here. bindHeadTexts skips
                    // views that are missing.
                    bindHeadTexts(sessionType, headContent);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = res.getDimensionPixelSize(com.melsanor.support.ui.R.dimen.spacing_small);
                    headContent.setLayoutParams(layoutParams);
                    // Index 0 places the content above the base head layout's own children.
                    layoutHead.addView(headContent, 0);

                    TextView visible = headContent.findViewById(com.melsanor.R.id.tv_visible);
                    if (visible != null) {
                        visible.setText(LanguageResources.getString(com.melsanor.R.string.permission_set_in_menu));
                    }

                    TextView tvSatisfy = layoutHead.findViewById(com.melsanor.R.id.tv_satisfy_title);
                    if (tvSatisfy != null) {
                        tvSatisfy.setText(sessionType == SessionType.VIDEO.value ? LanguageResources.getString(com.melsanor.R.string.video_satisfy_title) : LanguageResources.getString(com.melsanor.R.string.tiny_satisfy_feedback));
                    }

                    // A statistic title row built in code with the toolbar colour, horizontal
                    // padding, and a fixed small item height.
                    TextView tv = new TextView(activity);
                    tv.setBackgroundColor(ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.toolbar));
                    int padding = res.getDimensionPixelSize(com.melsanor.support.ui.R.dimen.spacing_normal);
                    tv.setPaddingRelative(padding, 0, padding, 0);
                    tv.setGravity(Gravity.CENTER_VERTICAL);
                    tv.setTextColor(ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.Text1));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(com.melsanor.support.ui.R.dimen.font_size_16));
                    tv.setText(LanguageResources.getString(com.melsanor.R.string.tiny_statistic_title));
                    tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, res.getDimensionPixelSize(com.melsanor.support.ui.R.dimen.item_small_height)));

                    // Index 0 puts the title before the statistic container's existing children.
                    LinearLayout llStatistic = layoutHead.findViewById(com.melsanor.R.id.ll_statistic);
                    llStatistic.addView(tv, 0);
                }
                // 初始化head中的内容
                listener.initHeadView(layoutHead);
                // 初始化topView
                listener.initTopView(layoutHead);
                // 第一次加载数据
                listener.refresh(true);
                // refresh(true) above runs each time a head holder is created. So a head row that
                // RecyclerView creates again starts another load.
                return new HeadViewHolder(layoutHead);
            }
            // Text is filled in at creation, and the listener then sets up the bottom and content
            // parts of this section.
            case 3: {
                // 线上课听课详情部分
                view = inflater.inflate(com.melsanor.R.layout.adapter_tiny_session_student, parent, false);
                TextView tvEmpty = view.findViewById(com.melsanor.R.id.tv_student_empty);
                tvEmpty.setText(LanguageResources.getString(com.melsanor.R.string.tiny_student_empty));
                TextView tvListener = view.findViewById(com.melsanor.R.id.tiny_listener_title);
                tvListener.setText(LanguageResources.getString(com.melsanor.R.string.tiny_listener_title));

                listener.initBottomView(view);
                listener.initContentView(view);
                return new StudentViewHolder(view);
            }
            // The layout root must be a CommentOperateView, and the listener must be a
            // TinySessionShowListFragment for the cast.
            case 4: {
                // comment operate bar
                CommentOperateView operateView = (CommentOperateView) inflater.inflate(com.melsanor.R.layout.adapter_session_show_tiny_operate, parent, false);
                ((TinySessionShowListFragment) listener).bindBottomOperateView(operateView);
                return new RecyclerView.ViewHolder(operateView) {
                };
            }
            case 6: {
                // footer
                // loading item
                footerView = inflater.inflate(com.melsanor.support.ui.R.layout.widget_footer, parent, false);
                footerProgress = footerView.findViewById(com.melsanor.support.ui.R.id.footer_progressbar);
                footerText = footerView.findViewById(com.melsanor.support.ui.R.id.footer_textview);
                footerText.setText(LanguageResources.getString(R.string.footer_normal_public));
                footerView.setOnClickListener(new FooterClickListener());
                // Replays the stored state so a footer created after a state change shows it. If
                // that state is 4, it is ignored.
                setFooterState(footerState);

                return new RecyclerView.ViewHolder(footerView) {
                };
            }
            // Shown as the last row when there are no level comments and showType is not 3.
            case 7: {
                // 没有评论数据时的提示
                view = inflater.inflate(com.melsanor.R.layout.adapter_session_show_talk_empty, parent, false);
                TextView tvSpeakTitle = view.findViewById(com.melsanor.R.id.empty_speak_title_new);
                tvSpeakTitle.setText(LanguageResources.getString(com.melsanor.R.string.empty_speak_title_new));
                TextView tvSpeakTitleContent = view.findViewById(com.melsanor.R.id.empty_speak_title_new_content);
                tvSpeakTitleContent.setText(LanguageResources.getString(com.melsanor.R.string.empty_speak_title_new_content));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            case 8: {
                // 屏蔽模式下没有评论数据时的提示
                view = inflater.inflate(com.melsanor.R.layout.adapter_session_show_talk_empty_shield, parent, false);
                TextView tv = view.findViewById(com.melsanor.R.id.empty_speak_title);
                tv.setText(LanguageResources.getString(com.melsanor.R.string.empty_speak_title));
                tv = view.findViewById(com.melsanor.R.id.empty_speak_hint);
                tv.setText(LanguageResources.getString(com.melsanor.R.string.empty_speak_hint));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            // Footer of the satisfaction block; the listener sets up its contents.
            case 2: {
                view = inflater.inflate(com.melsanor.R.layout.adapter_tiny_session_foot, parent, false);
                TextView tv = view.findViewById(com.melsanor.R.id.tv_watch_more);
                tv.setText(LanguageResources.getString(com.melsanor.R.string.watch_more));
                listener.initEmptyView(view);
                return new FootViewHolder(view);
            }
        }
        // Reached only for a comment row whose child adapter is still null, or for a type outside
        // 0 to 8.
        return null;
    }

    /**
     * Replaces the list and picks a footer state from its size. Example: 0 gives 3 (hidden), 12
     * gives 2 (no more), 20 gives 0 (idle).
     */
    public void setData(List<LevelComment> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        this.levelComments = list;
        int result = list.size();
        if (result == 0) {
            setFooterState(3);
        } else if (result < 20) {
            setFooterState(2);
        } else {
            setFooterState(0);
        }

        // With no level adapter yet, the list is kept and counted only after bindSessionData.
        if (levelAdapter != null) {
            levelAdapter.setDataInternal(levelComments, sessionType != SessionType.VIDEO.value && sessionType != SessionType.LIVE.value);
        }
        // Whole-list refresh, because the comment count and the last row's type may both change.
        notifyDataSetChanged();
    }

    /**
     * Plain holder for the head row, whose views are set up when it is created.
     */
    public static class HeadViewHolder extends RecyclerView.ViewHolder {
        public HeadViewHolder(View view) {
            super(view);
        }
    }

    public static class FootViewHolder extends RecyclerView.ViewHolder {

        public FootViewHolder(View view) {
            super(view);
        }
    }

    public static class StudentViewHolder extends RecyclerView.ViewHolder {


        public StudentViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Clicks start loading only in the idle state. Loading, no-more and hidden footers ignore
     * clicks, and loadMore checks the state again.
     */
    private final class FooterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (footerState == 0) {
                TinySessionShowAdapter.this.loadMore();
            }
        }
    }
}
