/*
 * Backs a RecyclerView of two-level comments: each root comment is followed in dataList by its
 * indented children. A per-root LevelCommentChildrenLoadState in childLoadStates tracks how many
 * children are inline, loaded or still pending on the server, which drives the fold toggle. Rows
 * are bound by bindComment, whose operate controls depend on operateType (normal, audit or shield,
 * derived from the comment mode). User actions (vote, pin, approve, block, delete, edit, reply,
 * new comment) call the server through ApiAgent and on success post a LevelCommentHolder on
 * EventBus; onEventMainThread applies the change to dataList only for events with the same
 * sessionId. Every redraw goes through wrapperAdapter when one is set, with positions shifted by
 * wrapperOffset().
 */
package com.melsanor.adapter;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ValueCallback2;
import app.cooperation.CooperationPermissions;
import app.density.DensityUtil;
import app.dialog3.DialogHelper;
import app.holder.LevelCommentHolder;
import app.adapter.PositionProvider;
import app.reply.AnonymousReplyInputBar;
import report.ReportDialog;
import app.resource.LanguageResources;
import app.media4.DateTimeUtil;

import com.library.base.BaseActivity;
import com.library.util.LanguageUtil;
import com.library.util.NumberUtil;
import com.library.util.Res;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.activity.session.normal.show.SessionShowQuestionAndTalkActivity;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.business.common.ugc.report.ReportCategory;
import com.melsanor.business.common.ugc.report.ReportKind;
import com.melsanor.business.common.ugc.report.bean.ReportRequest;
import com.melsanor.business.common.view.user.AvatarLayout;
import com.melsanor.business.common.view.user.NameLayout;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.dao.Teacher;
import com.melsanor.http.api.body.comment.ApiCommentDelete;
import com.melsanor.http.api.body.comment.ApiCommentLike;
import com.melsanor.http.api.body.comment.ApiCommentList;
import com.melsanor.http.api.body.comment.ApiCommentSave;
import com.melsanor.http.api.body.comment.ApiCommentShield;
import com.melsanor.http.api.body.comment.ApiCommentTop;
import com.melsanor.model.CommentUser;
import com.melsanor.model.CommentWeikeReply;
import com.melsanor.model.GroupData;
import com.melsanor.model.LevelComment;
import com.melsanor.model.LevelCommentChildrenLoadState;
import com.melsanor.model.QuestionData;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionSetupBean;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.support.ui.popup.GravityPopup;
import com.melsanor.support.ui.popup.PopupItem;
import com.melsanor.support.ui.popup.PopupItemMenu;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.ThemeUtil;
import com.melsanor.view.CommentContentView;
import com.melsanor.view.print.TinyLevelCommentReplyView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 评论列表
 */
public class LevelCommentAdapter extends BaseRecyclerViewAdapter<LevelComment> implements PopupItemMenu.OnItemClickListener {
    /**
     * Kept for sendReply, which needs the group id, and for the permission dispatch in setData.
     */
    private GroupData groupData;
    /**
     * Read by reportComment for the session's share URL.
     */
    private SessionData sessionData;
    /**
     * Session id sent as query_opt_id or parent_id in every request and compared with each event's
     * sessionId, so events for other sessions are ignored; package-private so the input and
     * request callbacks can read it.
     */
    String sessionId;
    /**
     * Sent as group_id when toggleFold loads more children.
     */
    private String groupId;
    /**
     * Set by setQuestionId or by setData from the first question; when non-empty it takes
     * precedence over a comment's own question_id in questionIdOf.
     */
    private String questionId;
    /**
     * Used in place of a question id only when hasSubject() returns true, which it does not in
     * this class.
     */
    public String subjectId;
    public String subjectType;
    /**
     * 评论模式
     */
    int mode;
    /**
     * 操作类型：0-普通，1-审核，2-屏蔽
     *
     * @see Res.CommentOperateType
     */
    @Res.CommentOperateType
    private int operateType;
    /**
     * When set, every notify call goes to this wrapper with positions shifted by wrapperOffset(),
     * since the wrapper holds the rows the RecyclerView sees.
     */
    private RecyclerView.Adapter wrapperAdapter;

    /**
     * 回复、修改、评论的编辑框
     */
    final AnonymousReplyInputBar inputBox;
    /**
     * 1-赞和踩, 2-仅赞, 3-仅踩, 4-都不显示
     */
    private int showLikeCode = 1;

    /**
     * Passed to each row's contentView.bind; a new value takes effect on the next bind.
     */
    private String keyword;
    /**
     * Comment whose more-menu was opened last; onItemClick acts on it.
     */
    private LevelComment selectedComment;

    /**
     * Signed-in student id, with "-1" substituted when it is empty or "0".
     */
    private String currentStudentId;
    /**
     * Hidden while the input bar is showing and shown again when it hides, by every input listener
     * here; may stay null, which they check.
     */
    View hideableView;
    /**
     * Built on first use in showPopupMenu and reused, with its items recategorized for each
     * comment.
     */
    private PopupItemMenu popupMenu;
    /**
     * 是否为记笔记模式
     */
    private final boolean takeNotes;

    /**
     * Permission flags, all on by default; setData may switch them off through
     * CooperationPermissions, and row binding and the more-menu read them.
     */
    private boolean topEnabled = true;
    private boolean foldEnabled = true;
    private boolean recordReplyEnabled = true;
    private boolean blockEnabled = true;

    /**
     * Computed once at construction; pinning is an inline button when true and a more-menu item
     * when false.
     */
    private final boolean notJapanese;
    /**
     * One load state per root comment, keyed by the root's comment id; cleared on setData and
     * rebuilt by expandChildren.
     */
    private final List<LevelCommentChildrenLoadState> childLoadStates;

    /**
     * Draft of a new top-level comment, saved when the input bar hides and passed back to the bar
     * on the next showInput(false, null).
     */
    private String draftText;
    private int draftCursor = -1;
    private boolean draftAnonymous;
    /**
     * Session auto-check flag; when false, new comments and replies are not inserted locally and a
     * moderation toast is shown instead.
     */
    private boolean autoCheck;

    public LevelCommentAdapter(BaseActivity activity, RecyclerView recyclerView, boolean takeNotes, int mode, ViewStub stub) {
        super(activity, recyclerView);
        ViewParent parent = recyclerView.getParent();
        // Only a View parent can be made focusable; other ViewParent types are skipped.
        if (parent instanceof View) {
            View parentView = (View) parent;
            parentView.setFocusable(true);
            parentView.setFocusableInTouchMode(true);
        }
        this.takeNotes = takeNotes;
        // Must follow the takeNotes assignment, because setCommentMode reads takeNotes to map mode
        // 1.
        setCommentMode(mode);
        inputBox = new AnonymousReplyInputBar<>(activity, LanguageResources.getString(R.string.reply));
        inputBox.setViewStub(stub);
        inputBox.setTouchTarget(recyclerView);
        registerEventBus();

        Teacher teacher = Teacher.newInstance();
        currentStudentId = teacher == null ? "" : teacher.studentId;
        // Example: no teacher gives "" and then "-1"; a teacher id of "0" also becomes "-1".
        if (TextUtils.isEmpty(currentStudentId) || currentStudentId.equals("0")) {
            currentStudentId = "-1";
        }
        draftCursor = -1;
        draftAnonymous = false;
        childLoadStates = new ArrayList<>();
        notJapanese = LanguageUtil.getLanguage() != LanguageUtil.Language.JP;
    }

    private String anonymousHint(String hint) {
        // Returns null, leaving the input bar without an anonymous hint, in notes mode, with a
        // subject, under forced anonymity or when anonymity is not allowed. Both flags stay false
        // until setData reads a session setup, so until then the result is always null.
        return takeNotes || hasSubject() || forceAnonymous || !allowAnonymous ? null : hint;
    }

    private String joinCommentIds(List<LevelComment> list) {
        // Example: ids 5 and 9 give "5,9"; an empty list gives an empty string and a null list
        // gives null.
        if (list == null) {
            return null;
        }
        int counter = 0;
        StringBuilder ids = new StringBuilder();
        for (LevelComment comment : list) {
            if (counter != 0) {
                ids.append(",");
            }
            ids.append(comment.comment_id);
            counter++;
        }
        return ids.toString();
    }

    /**
     * 获取指定子评论的根评论
     */
    private LevelComment findRootComment(LevelComment comment) {
        if (comment == null) {
            return null;
        }
        // A parent_id that parses to 0 marks a root. Children in dataList carry their root's id as
        // parent_id, because expandChildren and the reply path set it that way.
        if (NumberUtil.parseInt(comment.parent_id) == 0) {
            return comment;
        }
        // 找到parent
        LevelComment parent = new LevelComment();
        // Probe carrying only the id; the lookup depends on LevelComment equality matching it. If
        // no row matches, the probe itself is returned, with no child_list, and callers then get
        // index -1 for it.
        parent.comment_id = comment.parent_id;
        int index = dataList.indexOf(parent);
        return index == -1 ? parent : dataList.get(index);
    }

    /**
     * 获取评论所属的问题ID
     */
    final String questionIdOf(LevelComment comment) {
        // Notes mode never sends a question id; otherwise the adapter-wide id comes first, then
        // the comment's own, else null.
        if (takeNotes) {
            return null;
        }
        if (!TextUtils.isEmpty(questionId)) {
            return questionId;
        }
        if (comment != null) {
            return comment.question_id;
        }
        return null;
    }

    /**
     * 是否以匿名方式评论
     */
    private boolean anonymousAllowed(boolean checked) {
        // && binds tighter than ||, so forced anonymity wins and the checkbox counts only when
        // anonymity is allowed. Example: force false, allow true, checked false gives false.
        return forceAnonymous || allowAnonymous && checked;
    }

    @NonNull
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // Every row uses this one layout; createItemViewHolder ignores viewType and calls here.
        View inflate = layoutInflater.inflate(R.layout.adapter_level_comment, parent, false);
        TextView teacherTagView = inflate.findViewById(R.id.tv_teacher_tag);
        teacherTagView.setText(LanguageResources.getString(com.melsanor.business.common.R.string.teacher));
        return new CommentViewHolder(inflate);
    }

    protected boolean hasSubject() {
        // Subclasses return true to send subject_id and subject_type instead of a question id, and
        // to hide the block button and the anonymous hint.
        return false;
    }

    protected boolean canShowTop() {
        // Subclasses return false to hide the inline pin button.
        return true;
    }

    /**
     * The non-null fields are looked up once in the constructor; the nullable ones live in the
     * operate layout that bindOperate inflates, and are reassigned or nulled whenever the operate
     * type changes.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        public ViewGroup operateLayout;
        @NonNull
        public ViewGroup operateBottomLayout;
        @NonNull
        public View splitView;
        @NonNull
        public AvatarLayout avatarView;
        @NonNull
        public NameLayout nameView;
        @NonNull
        public TextView teacherTagView;
        @NonNull
        public TextView timeView;
        @NonNull
        public CommentContentView contentView;
        @NonNull
        public TextView praiseView;
        @NonNull
        public LinearLayout weikeReplyLayout;
        @Nullable
        public TextView replyView;
        @Nullable
        public TextView topView;
        @Nullable
        public TextView passView;
        @Nullable
        public TextView blockView;
        @Nullable
        public ImageView moreView;
        @Nullable
        public LinearLayout upvoteLayout;
        @Nullable
        public LinearLayout downvoteLayout;
        @Nullable
        public ImageView upvoteIcon;
        @Nullable
        public ImageView downvoteIcon;
        @Nullable
        public TextView upvoteCountView;
        @Nullable
        public TextView downvoteCountView;
        @NonNull
        public TextView foldView;
        @NonNull
        public ImageView pinTopView;

        /**
         * Operate type last inflated into this holder; null until the first bindOperate.
         */
        public Integer lastOperateType;

        public CommentViewHolder(View itemView) {
            super(itemView);
            operateLayout = itemView.findViewById(R.id.fl_operate);
            operateBottomLayout = itemView.findViewById(R.id.fl_operate_bottom);
            splitView = itemView.findViewById(R.id.v_split_top);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            nameView = itemView.findViewById(R.id.tv_name);
            teacherTagView = itemView.findViewById(R.id.tv_teacher_tag);
            teacherTagView.setText(LanguageResources.getString(com.melsanor.business.common.R.string.teacher));
            timeView = itemView.findViewById(R.id.tv_time);
            contentView = itemView.findViewById(R.id.l_content);
            praiseView = itemView.findViewById(R.id.tv_teacher_praise);
            weikeReplyLayout = itemView.findViewById(R.id.ll_record_reply);
            foldView = itemView.findViewById(R.id.tv_show_reply);
            pinTopView = itemView.findViewById(R.id.iv_pin_top);
        }

        /**
         * After any rebuild, every call hides the active operate container (top for type 0, bottom
         * otherwise) for deleted comments and shows it for others.
         */
        public void bindOperate(LayoutInflater inflater, int operateType, LevelComment comment) {
            // Recycled holders keep their inflated operate views, so the layout is rebuilt only
            // when the type differs, which avoids stacking duplicate inflations. Cases 1 and 2
            // empty operateLayout, so a later switch back to 0 inflates into an empty container.
            if (lastOperateType == null || lastOperateType != operateType) {
                lastOperateType = operateType;
                switch (operateType) {
                    // Normal mode: reply, pin, block, more and vote controls sit in the top
                    // operate layout, and the bottom one is emptied.
                    case 0: {
                        operateLayout.setVisibility(View.VISIBLE);
                        operateBottomLayout.setVisibility(View.GONE);
                        operateBottomLayout.removeAllViews();
                        inflater.inflate(R.layout.include_comment_operate_normal, operateLayout, true);
                        passView = null;
                        blockView = null;
                        replyView = itemView.findViewById(R.id.tv_reply);
                        replyView.setText(LanguageResources.getString(R.string.reply));
                        topView = itemView.findViewById(R.id.tv_top);
                        topView.setText(LanguageResources.getString(R.string.top));
                        blockView = itemView.findViewById(R.id.tv_block);
                        blockView.setText(LanguageResources.getString(R.string.Block));
                        // Spanish labels get a 10sp text size and tighter padding.
                        if (LanguageUtil.getLanguage() == LanguageUtil.Language.ES) {
                            replyView.setTextSize(10);
                            replyView.setPaddingRelative(replyView.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.spacing_small), 0, replyView.getResources().getDimensionPixelSize(R.dimen.spacing_small_5), 0);
                            topView.setTextSize(10);
                            topView.setPaddingRelative(topView.getResources().getDimensionPixelSize(R.dimen.spacing_small_5), 0, topView.getResources().getDimensionPixelSize(R.dimen.spacing_small_5), 0);
                            blockView.setTextSize(10);
                            blockView.setPaddingRelative(blockView.getResources().getDimensionPixelSize(R.dimen.spacing_small_5), 0, blockView.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.spacing_small), 0);
                        }
                        moreView = itemView.findViewById(R.id.iv_more);
                        upvoteLayout = itemView.findViewById(R.id.ll_upvote);
                        downvoteLayout = itemView.findViewById(R.id.ll_downvote);
                        upvoteIcon = itemView.findViewById(R.id.iv_upvote);
                        downvoteIcon = itemView.findViewById(R.id.iv_downvote);
                        upvoteCountView = itemView.findViewById(R.id.tv_upvote);
                        downvoteCountView = itemView.findViewById(R.id.tv_downvote);
                        break;
                    }
                    // Audit mode: only allow and block buttons, in the bottom layout; all
                    // normal-mode references are nulled so bindComment skips them.
                    case 1: {
                        operateLayout.setVisibility(View.GONE);
                        operateBottomLayout.setVisibility(View.VISIBLE);
                        operateLayout.removeAllViews();
                        operateBottomLayout.removeAllViews();
                        inflater.inflate(R.layout.include_comment_operate_audit, operateBottomLayout, true);
                        passView = itemView.findViewById(R.id.tv_pass);
                        passView.setText(LanguageResources.getString(R.string.Allow));
                        blockView = itemView.findViewById(R.id.tv_block);
                        blockView.setText(LanguageResources.getString(R.string.Block));
                        replyView = null;
                        topView = null;
                        moreView = null;
                        upvoteLayout = null;
                        downvoteLayout = null;
                        upvoteIcon = null;
                        downvoteIcon = null;
                        upvoteCountView = null;
                        downvoteCountView = null;
                        break;
                    }
                    // Shield mode: a single pass button labelled unblock, wired in bindComment to
                    // approval.
                    case 2: {
                        operateLayout.setVisibility(View.GONE);
                        operateBottomLayout.setVisibility(View.VISIBLE);
                        operateLayout.removeAllViews();
                        operateBottomLayout.removeAllViews();
                        inflater.inflate(R.layout.include_comment_operate_shield, operateBottomLayout, true);
                        passView = itemView.findViewById(R.id.tv_pass);
                        passView.setText(LanguageResources.getString(R.string.Unblock));
                        replyView = null;
                        topView = null;
                        blockView = null;
                        moreView = null;
                        upvoteLayout = null;
                        downvoteLayout = null;
                        upvoteIcon = null;
                        downvoteIcon = null;
                        upvoteCountView = null;
                        downvoteCountView = null;
                        break;
                    }
                    default:
                        break;
                }
            }
            (operateType == 0 ? operateLayout : operateBottomLayout).setVisibility(comment.isDeleted() ? View.GONE : View.VISIBLE);
        }
    }

    public void setHideableView(View view) {
        // Set to the view the input listeners hide while the bar is showing.
        hideableView = view;
    }

    public void shieldComments(boolean approve, List<LevelComment> data) {
        // Children in each child_list are included, so approving or blocking a root also sends its
        // children.
        List<LevelComment> list = flattenWithChildren(data);
        String ids = joinCommentIds(list);
        ApiCommentShield api = new ApiCommentShield();
        api.query_opt_id = sessionId;
        api.comment_ids = ids;
        // Status "1" approves and "2" blocks; the session id also serves as parent_id.
        api.status = approve ? "1" : "2";
        api.parent_id = sessionId;
        ApiAgent.request(api.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
                activity.showProgressBar();
            }

            @Override
            public void success(String code, String message, ApiObj data) {
                // Approval posts action 2 and blocking action 1; onEventMainThread removes the
                // comments from the list for both. A copy of the list is posted.
                EventBus.getDefault().post(new LevelCommentHolder(sessionId, new ArrayList<>(list), mode, approve ? 2 : 1));
            }

            @Override
            public void failure(String code, String message, String responseString) {
            }

            @Override
            public void end() {
                activity.hideProgressBar();
            }
        });
    }

    /**
     * Copies ids and setup flags from the group and session; each missing part leaves the previous
     * values in place.
     */
    public void setData(GroupData groupData, SessionData sessionData) {
        this.groupData = groupData;
        this.sessionData = sessionData;
        if (groupData != null && groupData.groupInfo != null) {
            groupId = groupData.groupInfo.groupId;
        }
        if (sessionData != null) {
            if (sessionData.sessionInfo != null) {
                sessionId = sessionData.sessionInfo.sessionId;
                SessionSetupBean sessionSetup = sessionData.sessionInfo.setup;
                if (sessionSetup != null) {
                    // Like-display code read by bindComment: 1 both, 2 up only, 3 down only, 4
                    // neither.
                    showLikeCode = sessionSetup.getShowLikeCode();
                    forceAnonymous = sessionSetup.forceAnonymous();
                    allowAnonymous = sessionSetup.isAllowAnonymous();
                }
                autoCheck = sessionData.sessionInfo.isAutoCheck();
            }
            // Uses the first question only when no question id was set earlier. An empty
            // questionArr is skipped.
            if (!takeNotes && TextUtils.isEmpty(questionId) && sessionData.questionArr != null && !sessionData.questionArr.isEmpty()) {
                QuestionData questionData = sessionData.questionArr.get(0);
                if (questionData != null && questionData.questionInfo != null) {
                    questionId = questionData.questionInfo.questionId;
                }
            }
        }
        // Four handlers: the first two leave the flags unchanged, the third keeps pin, fold and
        // block on but disables record-reply forwarding, and the fourth disables all four.
        CooperationPermissions.dispatchByGroupData(groupData, () -> {
        }, () -> {
        }, () -> {
            topEnabled = true;
            foldEnabled = true;
            blockEnabled = true;
            recordReplyEnabled = false;
        }, () -> {
            topEnabled = false;
            foldEnabled = false;
            blockEnabled = false;
            recordReplyEnabled = false;
        });
    }

    /**
     * No redraw is triggered here; the keyword applies from the next bind.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setWrapperAdapter(RecyclerView.Adapter wrapperAdapter) {
        this.wrapperAdapter = wrapperAdapter;
    }

    /**
     * setData fills questionId only while it is empty, so an id set here first is kept.
     */
    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setCommentMode(int mode) {
        // Example: mode 0 or 2 gives normal (0); mode 1 gives normal in notes mode and audit (1)
        // otherwise; mode 3 gives shield (2); any other value gives audit.
        this.mode = mode;
        if (mode == 0 || mode == 2 || takeNotes && mode == 1) {
            operateType = 0;
        } else if (mode == 3) {
            operateType = 2;
        } else {
            operateType = 1;
        }
    }

    @Override
    public void setData(List<LevelComment> list) {
        setDataInternal(list, true);
    }

    @Override
    public void setDataInternal(List<LevelComment> list, boolean refresh) {
        // A null list becomes an empty one, which ends at footer state 2.
        if (list == null) {
            list = new ArrayList<>();
        }
        // Top-level count taken before children are expanded; the footer decision uses it, not the
        // expanded size.
        int size = list.size();
        // Load states are rebuilt from scratch for the new set of roots.
        childLoadStates.clear();
        List<LevelComment> tempList = expandChildren(list);
        // The caller's list is refilled in place and becomes dataList, so both refer to the same
        // list afterwards.
        list.clear();
        list.addAll(tempList);
        dataList = list;

        if (footerView != null) {
            // With no page size a page of fewer than 5 roots means the end; otherwise fewer than
            // pageSize does. Example: pageSize 10 with 10 roots gives state 0, with 3 roots gives
            // 2.
            if (pageSize == 0 ? size < 5 : size < pageSize) {
                setFooterState(2, false);
            } else if (size == 0) {
                setFooterState(3, false);
            } else {
                setFooterState(0, false);
            }
        }
        // setData always refreshes; setDataInternal(list, false) leaves the redraw to the caller.
        if (refresh) {
            refreshAll();
        }
    }

    @Override
    public void appendData(List<LevelComment> list) {
        // Null or empty input only sets footer state 2 and adds nothing.
        if (list != null && !list.isEmpty()) {
            int size = list.size();
            // The insertion start is taken before dataList grows, as one less than getItemCount().
            int count = getItemCount() - 1;
            List<LevelComment> tempList = expandChildren(list);

            dataList.addAll(tempList);
            // A short page ends paging; with pageSize 0 any non-empty page keeps it open.
            if (pageSize != 0 && size < pageSize) {
                setFooterState(2, false);
            } else {
                setFooterState(0, true);
            }
            // The inserted rows include expanded children, so the range length is tempList.size(),
            // not the root count.
            if (wrapperAdapter == null) {
                notifyItemRangeInserted(count, tempList.size());
            } else {
                wrapperAdapter.notifyItemRangeInserted(count + wrapperOffset(), tempList.size());
            }
        } else {
            setFooterState(2, false);
        }
    }

    /**
     * 展开子评论，并记录各根评论的加载状态
     */
    private List<LevelComment> expandChildren(List<LevelComment> topList) {
        List<LevelComment> expandedList = new ArrayList<>();
        if (topList != null) {
            for (LevelComment comment : topList) {
                String parent_id = comment.comment_id;
                int totalCount = comment.childCount;
                ArrayList<LevelComment> childList = comment.child_list;
                int initCount = childList == null ? 0 : childList.size();
                LevelCommentChildrenLoadState state = new LevelCommentChildrenLoadState(parent_id);
                state.currentPage = 0;
                state.initCount = initCount;
                // Record replies add to the pending count. Example: childCount 5 with 2 inline
                // children and no record reply gives unloadCount 3 and fold state 1; childCount 2
                // with both inline gives 0 and no fold.
                state.recordReplyCount = comment.hasRecordReply ? initCount : 0;
                state.totalCount = totalCount;
                state.unloadCount = (state.totalCount - state.initCount) + state.recordReplyCount;
                // 0-无折叠，1-折叠
                state.foldState = state.unloadCount > 0 ? 1 : 0;
                // Remove-then-add replaces any earlier state for the same root, relying on state
                // equality by parent id.
                childLoadStates.remove(state);
                childLoadStates.add(state);

                expandedList.add(comment);
                if (initCount > 0) {
                    for (LevelComment child : childList) {
                        // Children are stamped with the root id and indented, which bindComment
                        // and toggleFold rely on to find a root's run of children.
                        child.parent_id = parent_id;
                        child.showIndent = true;
                        // A child that is also present as a top-level item is not added a second
                        // time.
                        if (!topList.contains(child)) {
                            expandedList.add(child);
                        }
                    }
                }
            }
        }
        return expandedList;
    }

    private List<LevelComment> flattenWithChildren(List<LevelComment> topList) {
        // Unlike expandChildren, this leaves parent_id, indent and load states untouched; it only
        // lists each root followed by its children for shieldComments.
        List<LevelComment> expandedList = new ArrayList<>();
        if (topList != null) {
            for (LevelComment comment : topList) {
                expandedList.add(comment);
                ArrayList<LevelComment> childList = comment.child_list;
                if (childList != null && !childList.isEmpty()) {
                    expandedList.addAll(childList);
                }
            }
        }
        return expandedList;
    }

    private void scrollToComment(int insertIndex, boolean needScroll) {
        // An out-of-range index skips the uncollapse but still refreshes.
        if (insertIndex < dataList.size()) {
            LevelComment comment = dataList.get(insertIndex);
            if (comment != null) {
                comment.isCollapsed = false;
            }
        }
        refreshAll();
        // The RecyclerView position includes the rows the wrapper shows first.
        int position = insertIndex + wrapperOffset();
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // position定位顶部，保留边距
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager l = (LinearLayoutManager) layoutManager;
                    // The row is placed 260dp below the top of the list.
                    l.scrollToPositionWithOffset(position, DensityUtil.dp2px(activity, 260));
                }
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        // The 10ms delay lets the scroll lay the row out; if the row is still not
                        // laid out the holder is null and no highlight is shown.
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
                        if (holder != null) {
                            View itemView = holder.itemView;
                            itemView.setBackgroundColor(0x1AFFD85D);
                            recyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (activity.isFinishing()) {
                                        return;
                                    }
                                    // After one second the highlight fades over 600ms through the
                                    // listed ARGB values; ArgbEvaluator interpolates each colour
                                    // channel separately, which plain int interpolation would not.
                                    ValueAnimator animator = ObjectAnimator.ofInt(itemView, "backgroundColor", 0x1AFFD85D, 0x1AFFFFFF, 0xffffffff);
                                    animator.setDuration(600);
                                    animator.setEvaluator(new ArgbEvaluator());
                                    animator.start();
                                }
                            }, 1000);
                        }
                    }
                }, 10);
            }
        }, 0);
    }

    /**
     * 折叠状态：0-无，1-折叠，2-展开，3-加载中
     */
    private void toggleFold(LevelComment comment) {
        // Only states 1 and 2 react; a click while loading (3) or with no fold (0) is ignored.
        LevelCommentChildrenLoadState state = LevelCommentChildrenLoadState.get(comment, childLoadStates);
        switch (state.foldState) {
            case 1: {
                if (state.unloadCount > 0) {
                    // 加载更多子评论
                    ApiCommentList api = new ApiCommentList();
                    api.sort_type = "4";
                    api.group_id = groupId;
                    api.parent_id = sessionId;
                    api.question_id = questionIdOf(comment);
                    // The fold toggle is shown on a root's last visible child, so
                    // comment.parent_id is the root id used here.
                    api.show_parent_id = comment.parent_id;
                    // Shield mode lists blocked children (status "2"), other modes approved ones
                    // ("1").
                    api.status = mode == 3 ? "2" : "1";
                    // Pages hold 10 children each, starting at page 1 beyond the inline ones.
                    api.page = state.currentPage + 1;
                    api.size = 10;
                    ApiAgent.request(api.buildApiObj(), new ApiCallback() {
                        @Override
                        protected void start() {
                            // The loading state shows the loading label on the row until success
                            // or failure replaces it.
                            state.foldState = 3;
                            int index = dataList.indexOf(comment);
                            if (index != -1) {
                                notifyItemChangedAt(index);
                            }
                        }

                        @Override
                        public void success(String code, String message, ApiObj data) {
                            // A finishing activity drops the response.
                            if (activity.isFinishing()) {
                                return;
                            }
                            try {
                                List<LevelComment> allList = api.comments;
                                if (allList != null) {
                                    LevelComment parent = findRootComment(comment);
                                    int index = dataList.indexOf(parent);
                                    String parentId = parent.comment_id;
                                    if (parentId != null) {
                                        // 视图层排除之前已加载的所有评论
                                        List<LevelComment> removeList = new ArrayList<>();
                                        // Collects the contiguous run of children right after the
                                        // root; the first row with another parent ends it.
                                        for (int i = index + 1; i < dataList.size(); i++) {
                                            LevelComment existed = dataList.get(i);
                                            if (!parentId.equals(existed.parent_id)) {
                                                break;
                                            }
                                            removeList.add(existed);
                                        }
                                        // Drops the inline children from the page. At most
                                        // initCount visible children are taken, as fewer may
                                        // be visible.
                                        allList.removeAll(removeList.subList(0, Math.min(state.initCount, removeList.size())));
                                        // removeList now holds only visible children absent from
                                        // the page, and its size is how many rows the insertion
                                        // skips. Example: root at 4, visible c1 and c2 with
                                        // initCount 2, page c1..c10: the page shrinks to c3..c10,
                                        // removeList stays c1, c2, and insertion starts at 7.
                                        removeList.removeAll(allList);

                                        List<LevelComment> insertList = new ArrayList<>();
                                        for (LevelComment item : allList) {
                                            item.parent_id = parentId;
                                            item.showIndent = true;
                                            insertList.add(item);
                                        }

                                        if (parent.child_list == null) {
                                            parent.child_list = new ArrayList<>();
                                        }
                                        parent.child_list.addAll(insertList);
                                        dataList.addAll(index + removeList.size() + 1, insertList);

                                        state.currentPage++;
                                        state.totalCount = api.commentTotal;
                                        // Example: server total 12, child_list of 2 inline plus 8
                                        // loaded, no record replies: unloadCount 2 and fold stays
                                        // 1, so the next click fetches page 2; at 0 the state
                                        // becomes expanded.
                                        state.unloadCount = Math.max(0, state.totalCount - parent.child_list.size() + state.recordReplyCount);
                                        state.foldState = state.unloadCount == 0 ? 2 : 1;
                                        refreshAll();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void failure(String code, String message, String responseString) {
                            if (activity.isFinishing()) {
                                return;
                            }
                            // Failure restores the folded state so another click retries.
                            state.foldState = 1;
                            int index = dataList.indexOf(comment);
                            if (index != -1) {
                                notifyItemChangedAt(index);
                            }
                        }

                        @Override
                        public void end() {
                        }
                    });
                } else {
                    // 已全部加载，直接展开
                    LevelComment parent = findRootComment(comment);
                    // Nothing is pending, so the root's child_list is laid out again locally with
                    // no request.
                    int index = dataList.indexOf(parent);
                    String parentId = parent.comment_id;
                    if (parentId != null) {
                        List<LevelComment> removeList = new ArrayList<>();
                        for (int i = index + 1; i < dataList.size(); i++) {
                            LevelComment existed = dataList.get(i);
                            if (!parentId.equals(existed.parent_id)) {
                                break;
                            }
                            removeList.add(existed);
                        }
                        // Visible children are removed first so the whole child_list can be
                        // re-added without duplicates.
                        dataList.removeAll(removeList);
                    }
                    dataList.addAll(index + 1, parent.child_list);
                    state.foldState = 2;
                    refreshAll();
                }
            }
            break;
            case 2: {
                // Collapse keeps the first initCount children visible and drops the rest from
                // dataList only; child_list keeps them, and since state 2 is reached only with
                // unloadCount 0 the next expand runs locally.
                LevelComment parent = findRootComment(comment);
                int index = dataList.indexOf(parent);
                int initCount = state.initCount;
                String parentId = parent.comment_id;
                if (parentId != null) {
                    List<LevelComment> removeList = new ArrayList<>();
                    for (int i = index + 1, count = 0; i < dataList.size(); i++) {
                        LevelComment existed = dataList.get(i);
                        if (!parentId.equals(existed.parent_id)) {
                            break;
                        }
                        if (count < initCount) {
                            count++;
                        } else {
                            removeList.add(existed);
                        }
                    }
                    dataList.removeAll(removeList);
                }
                state.foldState = 1;
                refreshAll();
            }
            break;
            default:
                break;
        }
    }

    /**
     * The index is a dataList index; the wrapper needs it shifted by its leading rows.
     */
    private void notifyItemChangedAt(int index) {
        if (wrapperAdapter == null) {
            notifyItemChanged(index);
        } else {
            wrapperAdapter.notifyItemChanged(index + wrapperOffset());
        }
    }

    /** Rows the wrapper shows before this adapter's first item. */
    private int wrapperOffset() {
        // A wrapper that is not a PositionProvider is treated as adding no rows.
        return wrapperAdapter instanceof PositionProvider ? ((PositionProvider) wrapperAdapter).getPosition() : 0;
    }

    private void refreshAll() {
        // Full refresh, used after structural changes that span several rows.
        if (wrapperAdapter == null) {
            notifyDataSetChanged();
        } else {
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    private boolean canShowMore(LevelComment comment) {
        // Authors and non-enterprise users always get the menu. Others get it for forwardable
        // record replies, or when pinning is enabled and the menu would offer pin or unpin: in
        // Japanese for any comment, otherwise only for a pinned one.
        if (TeacherConfig.getStudentId().equals(comment.getStudentId()) || !TeacherConfig.isEnterpriseUser()) {
            return true;
        }
        if (comment.canRecordReply() && recordReplyEnabled) {
            // 可转发微课发言
            return true;
        }
        return topEnabled && (!notJapanese || comment.isTop());
    }

    private void sendReply(LevelComment comment) {
        // A null comment does nothing, not even showing the progress bar.
        if (comment == null) {
            return;
        }
        activity.showProgressBar();
        // The callback receives the created reply id, cast to String, and opens the record-reply
        // screen only when a non-empty group id is known.
        TinyLevelCommentReplyView.create(activity, comment, new ValueCallback2() {
            @Override
            public void callback(Object tinyId) {
                if (groupData == null || groupData.groupInfo == null) {
                    return;
                }
                String groupId = groupData.groupInfo.groupId;
                if (TextUtils.isEmpty(groupId)) {
                    return;
                }
                List<String> ids = new ArrayList<>();
                ids.add((String) tinyId);
                String studentId = comment.getStudentId();
                // Empty student or comment ids are sent as "0".
                studentId = TextUtils.isEmpty(studentId) ? "0" : studentId;
                String commentId = comment.comment_id;
                commentId = TextUtils.isEmpty(commentId) ? "0" : commentId;
                String userName = comment.getUserName();
                String questionName = LanguageResources.getFormattedString(R.string.reply_someone, userName);
                String tinyName = LanguageResources.getFormattedString(R.string.tiny_explain_session_name, userName, comment.getRecordReplyContent());
                ActivityNavigator.createTinyReply(activity, groupId, questionName, tinyName,
                        ids, studentId,
                        commentId, null, sessionId);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // position is used directly as a dataList index.
        bindComment((CommentViewHolder) holder, position, dataList.get(position));
    }

    public void bindComment(CommentViewHolder holder, int position, LevelComment comment) {
        if (comment == null) {
            return;
        }
        // Rebuilds or reuses the operate controls before they are wired below.
        holder.bindOperate(layoutInflater, operateType, comment);

        CommentUser userInfo = comment.user_info;
        boolean showIndent = comment.showIndent;
        // Children are inset 46dp and get a smaller avatar and level text (32dp and 9sp versus
        // 36dp and 10sp).
        int paddingStart = showIndent ? DensityUtil.dp2px(activity, 46) : 0;
        // Padding is set only when it differs from the current start padding.
        if (paddingStart != holder.itemView.getPaddingStart()) {
            holder.itemView.setPaddingRelative(paddingStart, 0, 0, 0);
        }
        // The divider above a row is hidden only for the first row.
        if (position == 0) {
            holder.splitView.setVisibility(View.GONE);
        } else {
            holder.splitView.setVisibility(View.VISIBLE);
        }

        int avatarWidth = DensityUtil.dp2px(activity, showIndent ? 32 : 36);
        holder.avatarView.setLevelMinWidth(avatarWidth);
        holder.avatarView.setAvatarSize(avatarWidth);
        holder.avatarView.setTextSize(DensityUtil.sp2px(activity, showIndent ? 9 : 10));
        if (userInfo != null) {
            holder.avatarView.setAvatarWithLevel(comment.getImageUrl(), NumberUtil.parseInt(userInfo.student_id), userInfo.getLevel(), userInfo.isShowAchievement());
        }
        holder.nameView.setName(comment.getUserName());
        if (userInfo != null) {
            holder.nameView.setLevelIf(userInfo.getMedalRId(), userInfo.isShowAchievement());
        }
        holder.teacherTagView.setVisibility(comment.isTeacher() ? View.VISIBLE : View.GONE);
        String homeUrl = userInfo != null ? userInfo.home_url : null;
        // Avatar and name open the author's home page; an empty URL clears the click listener.
        UrlClickListener urlClickListener = TextUtils.isEmpty(homeUrl) ? null : new UrlClickListener(homeUrl);
        holder.avatarView.setOnClickListener(urlClickListener);
        holder.nameView.setOnClickListener(urlClickListener);

        StringBuilder sb = new StringBuilder();
        long editTs = NumberUtil.parseLong(comment.edit_ts);
        // An edit time above 0 shows when the comment was edited plus a re-edit label; otherwise
        // the creation time is shown. Both are seconds, multiplied by 1000 for formatting.
        if (editTs > 0) {
            String date = DateTimeUtil.formatRelativeTime(activity, NumberUtil.parseLong(editTs) * 1000);
            sb.append(date);
            sb.append("  ");
            sb.append(LanguageResources.getString(R.string.re_edit));
        } else {
            long createTs = NumberUtil.parseLong(comment.create_ts) * 1000;
            String date = DateTimeUtil.formatRelativeTime(activity, createTs);
            sb.append(date);
        }
        holder.timeView.setText(sb);
        // Audit and shield modes pass true to the content view.
        holder.contentView.bind(operateType == 1 || operateType == 2, keyword, comment);

        //praiseUserInfo
        int praiseCount = comment.teacherLikeCount;
        // No praise line at 0; one teacher uses the single form, more use the plural form with the
        // count.
        if (praiseCount == 0) {
            holder.praiseView.setVisibility(View.GONE);
        } else {
            holder.praiseView.setVisibility(View.VISIBLE);
            if (praiseCount == 1) {
                holder.praiseView.setText(LanguageResources.getFormattedString(R.string.comment_teacher_praise_single, ThemeUtil.toDisplayText(comment.teacherLikeName)));
            } else {
                holder.praiseView.setText(LanguageResources.getPluralFormatted(R.plurals.comment_teacher_praise_multi, praiseCount, ThemeUtil.toDisplayText(comment.teacherLikeName), praiseCount));
            }
        }
        //record reply
        LinearLayout replyLayout = holder.weikeReplyLayout;
        ArrayList<CommentWeikeReply> replyList = comment.weike_reply_list;
        if (replyList == null || replyList.isEmpty()) {
            replyLayout.setVisibility(View.GONE);
        } else {
            replyLayout.setVisibility(View.VISIBLE);
            int size = replyList.size();
            // Record-reply child views are reused: when more are needed the existing ones are
            // shown and the missing ones inflated; when fewer are needed the surplus is hidden.
            // Example: 1 existing view and 3 replies inflates 2 more.
            int oldSize = replyLayout.getChildCount();
            //刷新已有View
            if (size >= oldSize) {
                for (int i = 0; i < oldSize; i++) {
                    replyLayout.getChildAt(i).setVisibility(View.VISIBLE);
                }
                //添加缺失View
                for (int i = oldSize; i < size; i++) {
                    View newReplyView = layoutInflater.inflate(R.layout.include_comment_record_reply, replyLayout, false);
                    replyLayout.addView(newReplyView);
                }
            } else {
                //隐藏多余View
                for (int i = size; i < oldSize; i++) {
                    replyLayout.getChildAt(i).setVisibility(View.GONE);
                }
            }

            // Only the first size children are bound, each opening its reply's share URL.
            for (int i = 0; i < size; i++) {
                CommentWeikeReply reply = replyList.get(i);
                View child = replyLayout.getChildAt(i);
                TextView weikeContent = child.findViewById(R.id.tv_weike_content);
                weikeContent.setText(reply.sessionTitle);
                child.setOnClickListener(new WeikeReplyClickListener(reply));
            }
        }
        // 回复
        if (holder.replyView != null) {
            holder.replyView.setOnClickListener(new EditClickListener(comment));
        }
        // 置顶
        if (holder.topView != null) {
            // The inline pin shows only for non-Japanese users, on roots not already pinned, when
            // the subclass and permissions allow it.
            if (canShowTop() && notJapanese && NumberUtil.parseLong(comment.parent_id) == 0 && !comment.isTop() && topEnabled) {
                holder.topView.setVisibility(View.VISIBLE);
                holder.topView.setOnClickListener(new TopClickListener(comment));
            } else {
                holder.topView.setVisibility(View.GONE);
            }
        }
        // 同意
        if (holder.passView != null) {
            // Approve or unblock appears only on root rows; child rows hide the whole bottom
            // layout.
            if (!showIndent) {
                holder.operateBottomLayout.setVisibility(View.VISIBLE);
                holder.passView.setOnClickListener(new ApproveClickListener(comment));
            } else {
                holder.operateBottomLayout.setVisibility(View.GONE);
            }
            // With folding disabled the pass button is hidden.
            if (!foldEnabled) {
                holder.passView.setVisibility(View.GONE);
            }
        }
        // 拉黑
        if (holder.blockView != null) {
            // Block shows only without a subject and when blocking is permitted.
            if (!hasSubject() && blockEnabled) {
                holder.blockView.setVisibility(View.VISIBLE);
                holder.blockView.setText(LanguageResources.getString(R.string.Block));
                holder.blockView.setOnClickListener(new BlockClickListener(comment));
            } else {
                holder.blockView.setVisibility(View.GONE);
            }
        }
        if (holder.moreView != null) {
            holder.moreView.setVisibility(canShowMore(comment) ? View.VISIBLE : View.GONE);
            holder.moreView.setOnClickListener(new MoreClickListener(comment));
        }
        if (holder.upvoteLayout != null && holder.downvoteLayout != null) {
            // Values outside 1 to 4 leave both layouts as they were last bound.
            switch (showLikeCode) {
                case 1:
                    holder.upvoteLayout.setVisibility(View.VISIBLE);
                    holder.downvoteLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.upvoteLayout.setVisibility(View.VISIBLE);
                    holder.downvoteLayout.setVisibility(View.GONE);
                    break;
                case 3:
                    holder.upvoteLayout.setVisibility(View.GONE);
                    holder.downvoteLayout.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    holder.upvoteLayout.setVisibility(View.GONE);
                    holder.downvoteLayout.setVisibility(View.GONE);
                    break;
            }
            // Icons, counts and listeners are bound only for visible vote controls; each click
            // toggles the current vote state.
            if (holder.upvoteLayout.getVisibility() == View.VISIBLE) {
                if (comment.isLikeState()) {
                    holder.upvoteIcon.setImageResource(R.drawable.ic_upvote_yes_hh);
                } else {
                    holder.upvoteIcon.setImageResource(R.drawable.ic_upvote_no_hh);
                }
                holder.upvoteCountView.setText(String.valueOf(NumberUtil.parseInt(comment.likenumber)));
                holder.upvoteLayout.setOnClickListener(new VoteClickListener(1, comment));
            }
            if (holder.downvoteLayout.getVisibility() == View.VISIBLE) {
                if (comment.isDisLikeState()) {
                    holder.downvoteIcon.setImageResource(R.drawable.ic_downvote_yes_hh);
                } else {
                    holder.downvoteIcon.setImageResource(R.drawable.ic_downvote_no_hh);
                }
                holder.downvoteCountView.setText(String.valueOf(NumberUtil.parseInt(comment.dislikenumber)));
                holder.downvoteLayout.setOnClickListener(new VoteClickListener(2, comment));
            }
        }

        holder.pinTopView.setVisibility(comment.isTop() ? View.VISIBLE : View.GONE);

        boolean hasFold = false;
        LevelCommentChildrenLoadState state = null;
        // Only child rows can carry the fold toggle, and only the last child of a run, where the
        // next row has another parent_id. The last row of the whole list shows it when total plus
        // record replies is at least 2.
        if (showIndent) {
            if (dataList.size() > position + 1) {
                // 下一条不属于同一根评论时，当前为最后一条子评论
                LevelComment next = dataList.get(position + 1);
                boolean show = comment.parent_id == null || !comment.parent_id.equals(next.parent_id);
                hasFold = show;
            } else {
                // 该记录为列表最后一项，是否显示由总数决定
                state = LevelCommentChildrenLoadState.get(comment, childLoadStates);
                hasFold = state.totalCount + state.recordReplyCount >= 2;
            }
            if (hasFold) {
                if (state == null) {
                    state = LevelCommentChildrenLoadState.get(comment, childLoadStates);
                }
                // A root with no folding (state 0) never shows the toggle.
                hasFold = state.foldState != 0;
            }
        }
        if (!hasFold) {
            holder.foldView.setVisibility(View.GONE);
            return;
        } else {
            holder.foldView.setVisibility(View.VISIBLE);
        }
        String title;
        int drawableEndRes;
        int count;
        switch (state.foldState) {
            case 1: {
                // The folded label counts pending children, falling back to total minus inline
                // plus record replies when nothing is pending. Example: total 6, inline 2, no
                // record replies gives 4.
                count = state.unloadCount;
                if (count <= 0) {
                    count = (state.totalCount - state.initCount) + state.recordReplyCount;
                }
                title = LanguageResources.getPluralFormatted(R.plurals.comment_fold_state_fold, count, count);
                drawableEndRes = R.drawable.ic_comment_arrow_down;
                break;
            }
            case 2: {
                title = LanguageResources.getString(R.string.comment_fold_state_unfold);
                drawableEndRes = R.drawable.ic_comment_arrow_up;
                break;
            }
            case 3: {
                title = LanguageResources.getString(R.string.comment_fold_state_loading);
                // Loading shows no arrow.
                drawableEndRes = 0;
                break;
            }
            default: {
                title = null;
                drawableEndRes = 0;
                break;
            }
        }
        holder.foldView.setText(title);
        holder.foldView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, drawableEndRes, 0);
        holder.foldView.setOnClickListener(new FoldClickListener(comment));
    }

    private void reportComment(LevelComment comment) {
        ReportRequest request = new ReportRequest();
        request.kind = ReportKind.CONTENT;
        if (sessionData != null && sessionData.sessionInfo != null) {
            request.targetId = sessionData.sessionInfo.shareUrl;
        }
        // parent_id 0 is reported as a comment, anything else as a reply.
        request.category = NumberUtil.parseLong(comment.parent_id) == 0 ? ReportCategory.COMMENT_TYPE : ReportCategory.REPLY_TYPE;
        request.content = comment.comment_id;
        request.targetTitle = TeacherConfig.getHomeUrl();
        if (comment.user_info != null) {
            // The author's home URL is sent as the remark when user info exists.
            request.remark = comment.user_info.home_url;
        }
        new ReportDialog().show(activity, request);
    }

    @Override
    public void onItemClick(PopupItem item, String extra) {
        if (selectedComment == null) {
            return;
        }
        // extra is matched against the same localized titles that showPopupMenu gives its items.
        if (LanguageResources.getString(R.string.tiny_reply).equals(extra)) {
            sendReply(selectedComment);
        } else if (LanguageResources.getString(R.string.top).equals(extra)) {
            // 置顶
            setCommentTop(true, selectedComment);
        } else if (LanguageResources.getString(R.string.top_cancel).equals(extra)) {
            // 取消置顶
            setCommentTop(false, selectedComment);
        } else if (LanguageResources.getString(R.string.Edit).equals(extra)) {
            // Edit opens the input after 10ms, reading selectedComment when the runnable runs.
            activity.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showInput(true, selectedComment);
                }
            }, 10);
        } else if (LanguageResources.getString(R.string.del).equals(extra)) {
            // Deletion runs only from the confirmation dialog's positive button.
            DialogHelper.showSimpleDialog(activity, LanguageResources.getString(R.string.dialog_title_delete),
                    LanguageResources.getString(R.string.dialog_content_comment_delete),
                    LanguageResources.getString(com.library.base.R.string.Cancel),
                    LanguageResources.getString(R.string.del),
                    null, (dialog, which) -> deleteComment(selectedComment));
        } else if (LanguageResources.getString(com.melsanor.business.common.R.string.report).equals(extra)) {
            UMULog.e("LevelCommentAdapter", "content_report");
            reportComment(selectedComment);
        }
    }

    public void setCommentTop(boolean top, LevelComment comment) {
        // Success posts action 6 to pin or 7 to unpin, which sets the flag on the matching row and
        // redraws.
        ApiCommentTop api = new ApiCommentTop();
        api.query_opt_id = sessionId;
        api.comment_id = comment.comment_id;
        api.is_top = top;
        ApiAgent.request(api.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
                activity.showProgressBar();
            }

            @Override
            public void success(String code, String message, ApiObj data) {
                EventBus.getDefault().post(new LevelCommentHolder(sessionId, comment, mode, top ? 6 : 7));
            }

            @Override
            public void failure(String code, String message, String responseString) {
            }

            @Override
            public void end() {
                activity.hideProgressBar();
            }
        });
    }

    /**
     * Opens the stored URL in the in-app web activity.
     */
    private class UrlClickListener implements View.OnClickListener {
        private final String url;

        public UrlClickListener(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            new UmuWebActivity.Builder(activity, url).start();
        }
    }

    /**
     * Opens the record reply's share URL in the in-app web activity.
     */
    private class WeikeReplyClickListener implements View.OnClickListener {
        private final CommentWeikeReply reply;

        public WeikeReplyClickListener(CommentWeikeReply reply) {
            this.reply = reply;
        }

        @Override
        public void onClick(View v) {
            new UmuWebActivity.Builder(activity, reply.shareUrl).start();
        }
    }

    /**
     * Routes fold-toggle clicks to toggleFold for the row's comment.
     */
    private class FoldClickListener implements View.OnClickListener {
        private final LevelComment comment;

        public FoldClickListener(LevelComment comment) {
            this.comment = comment;
        }

        @Override
        public void onClick(View v) {
            toggleFold(comment);
        }
    }

    /**
     * Inline pin button; it only pins, since bindComment hides it on pinned comments.
     */
    private class TopClickListener implements View.OnClickListener {
        private final LevelComment comment;

        public TopClickListener(LevelComment comment) {
            this.comment = comment;
        }

        @Override
        public void onClick(View v) {
            setCommentTop(true, comment);
        }
    }

    /**
     * Approves one comment through shieldComments; children in its child_list are sent too.
     */
    private final class ApproveClickListener implements View.OnClickListener {
        private final LevelComment comment;

        public ApproveClickListener(LevelComment comment) {
            this.comment = comment;
        }

        @Override
        public void onClick(View v) {
            List<LevelComment> list = new ArrayList<>();
            list.add(comment);
            shieldComments(true, list);
        }
    }

    /**
     * Blocks one comment and any children in its child_list.
     */
    private final class BlockClickListener implements View.OnClickListener {
        private final LevelComment comment;

        public BlockClickListener(LevelComment comment) {
            this.comment = comment;
        }

        @Override
        public void onClick(View v) {
            List<LevelComment> list = new ArrayList<>();
            list.add(comment);
            shieldComments(false, list);
        }
    }

    /**
     * Opens the more-menu anchored to the pressed view.
     */
    private final class MoreClickListener implements View.OnClickListener {
        private final LevelComment comment;

        public MoreClickListener(LevelComment comment) {
            this.comment = comment;
        }

        @Override
        public void onClick(View v) {
            showPopupMenu(v, comment);
        }
    }

    /**
     * vote 1 is the up control and 2 the down control.
     */
    private class VoteClickListener implements View.OnClickListener {
        private final LevelComment target;
        private final int vote;

        public VoteClickListener(int vote, LevelComment comment) {
            this.target = comment;
            this.vote = vote;
        }

        @Override
        public void onClick(View v) {
            if (target == null) {
                return;
            }
            ApiCommentLike api = new ApiCommentLike();
            api.query_opt_id = sessionId;
            api.obj_id = target.comment_id;
            if (vote == 1) {
                // Each press toggles: a liked comment sends cancel_like, otherwise like; the down
                // control mirrors this with cancel_unlike and unlike.
                api.action = target.isLikeState() ? "cancel_like" : "like";
            } else {
                api.action = target.isDisLikeState() ? "cancel_unlike" : "unlike";
            }
            ApiAgent.request(api.buildApiObj(), new ApiCallback() {
                @Override
                protected void start() {
                    activity.showProgressBar();
                }

                @Override
                public void success(String code, String message, ApiObj data) {
                    List<LevelComment> targets = new ArrayList<>();
                    targets.add(target);
                    // Success posts action 4 for up and 5 for down; the handler calls vote on the
                    // matching row and redraws.
                    EventBus.getDefault().post(new LevelCommentHolder(sessionId, targets, vote, vote == 1 ? 4 : 5));
                }

                @Override
                public void failure(String code, String message, String responseString) {
                }

                @Override
                public void end() {
                    activity.hideProgressBar();
                }
            });
        }
    }

    /**
     * Reply button: opens the input bar in reply mode for this comment.
     */
    private final class EditClickListener implements View.OnClickListener {
        private final LevelComment comment;

        public EditClickListener(LevelComment comment) {
            this.comment = comment;
        }

        @Override
        public void onClick(View v) {
            showInput(false, comment);
        }
    }

    /**
     * Three modes: a null comment writes a new top-level comment from the adapter draft; isEdit
     * edits the comment, preferring a saved edit draft over its current content; otherwise it
     * replies to the comment, restoring that comment's own reply draft.
     */
    public void showInput(boolean isEdit, LevelComment comment) {
        if (comment == null) {
            // The title depends on notes mode; the avatar position is the signed-in student's
            // numeric id, or 0 with no teacher.
            inputBox.show(LanguageResources.getString(takeNotes ? R.string.new_comment_take_notes : R.string.new_comment_write_post),
                    draftText,
                    draftCursor,
                    LanguageResources.getString(R.string.new_comment_post_notes),
                    anonymousHint(LanguageResources.getString(R.string.anonymous_speech)),
                    anonymousAllowed(draftAnonymous),
                    Teacher.newInstance() == null ? 0 : NumberUtil.parseInt(Teacher.newInstance().studentId), new AnonymousReplyInputBar.AnonymousReplyListener() {
                        @Override
                        public void onSubmitAnonymous(@NonNull String content, boolean isAnonymous) {
                            final ApiCommentSave api = new ApiCommentSave();
                            api.comment = content;
                            api.parent_id = sessionId;
                            api.is_anonymous = isAnonymous;
                            // A new comment goes to the subject or, failing that, to the adapter's
                            // question id.
                            if (hasSubject()) {
                                api.subject_id = subjectId;
                                api.subject_type = subjectType;
                            } else {
                                api.question_id = questionIdOf(null);
                            }
                            ApiAgent.request(api.buildApiObj(), new ApiCallback() {
                                @Override
                                protected void start() {
                                    activity.showProgressBar();
                                }

                                @Override
                                public void success(String code, String message, ApiObj data) {
                                    inputBox.reset(true);
                                    notifyTalkChanged();
                                    // Without a returned id the input is reset and the hint
                                    // hidden, but nothing is inserted.
                                    String newCommentId = api.newCommentId;
                                    if (TextUtils.isEmpty(newCommentId)) {
                                        return;
                                    }
                                    // Local copy mirroring the posted comment: no votes, no
                                    // children, created now in seconds.
                                    final LevelComment newComment = new LevelComment();
                                    newComment.comment_id = newCommentId;
                                    newComment.comment_type = 1;
                                    if (hasSubject()) {
                                        newComment.subject_id = subjectId;
                                        newComment.subject_type = subjectType;
                                    } else {
                                        newComment.question_id = questionIdOf(null);
                                    }
                                    newComment.content = content;
                                    newComment.likenumber = "0";
                                    newComment.dislikenumber = "0";
                                    newComment.create_ts = String.valueOf(System.currentTimeMillis() / 1000);
                                    newComment.childCount = 0;
                                    newComment.status = "1";

                                    Teacher teacher = Teacher.newInstance();
                                    if (teacher != null) {
                                        CommentUser user = new CommentUser();
                                        newComment.user_info = user;
                                        user.user_name = isAnonymous ? LanguageResources.getString(R.string.anonymous_user) : teacher.teacherName;
                                        user.student_id = teacher.studentId;
                                        if (!isAnonymous) {
                                            user.avatar = teacher.photoUrl;
                                            user.user_medal = teacher.userMedalType;
                                            user.user_level = teacher.userLevel;
                                            user.show_user_level = teacher.showUserLevel;
                                            user.role = "1";
                                        }
                                        user.is_anonymous = isAnonymous ? "1" : "0";
                                    }
                                    // Action 10 inserts it after the pinned block when the session
                                    // auto-approves.
                                    EventBus.getDefault().post(new LevelCommentHolder(sessionId, newComment, mode, 10));
                                }

                                @Override
                                public void failure(String code, String message, String responseString) {
                                }

                                @Override
                                public void end() {
                                    activity.hideProgressBar();
                                }
                            });
                        }

                        @Override
                        public void onHide() {
                            // Hiding keeps the unsent text, cursor and anonymity as the adapter
                            // draft for the next new comment.
                            draftCursor = inputBox.getSelectionEnd();
                            draftText = inputBox.getText();
                            draftAnonymous = inputBox.isAnonymous();
                            if (hideableView != null) {
                                hideableView.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onShow() {
                            if (hideableView != null) {
                                hideableView.setVisibility(View.GONE);
                            }
                        }
                    });
        } else if (isEdit) {
            boolean useDraft = !TextUtils.isEmpty(comment.editContent);
            // The first edit seeds the anonymity choice from the comment's current state; later
            // edits reuse the saved choice.
            if (comment.checkedEditAnonymous == null) {
                comment.checkedEditAnonymous = comment.isAnonymous();
            }
            // With a draft its saved cursor is restored; otherwise the original content is shown
            // with cursor -1.
            inputBox.show(LanguageResources.getString(R.string.edit_comment),
                    useDraft ? comment.editContent : comment.content,
                    useDraft ? comment.editContentCursor : -1,
                    LanguageResources.getString(R.string.new_comment_post_notes),
                    anonymousHint(LanguageResources.getString(R.string.anonymous_speech)), anonymousAllowed(comment.checkedEditAnonymous), comment.getAvatarPosition(), new EditInputCallback(this, comment));
        } else {
            // 回复
            inputBox.show(LanguageResources.getFormattedString(R.string.reply_success_someone, comment.getUserName()), comment.replyContent, comment.replyContentCursor,
                    LanguageResources.getString(R.string.reply),
                    anonymousHint(LanguageResources.getString(R.string.anonymous_reply)),
                    anonymousAllowed(comment.checkedReplyAnonymous), comment.getAvatarPosition(), new ReplyInputCallback(this, comment));
        }
    }

    final void notifyTalkChanged() {
        // Hides the new-content hint only when hosted by the question-and-talk activity; other
        // hosts are unaffected.
        if (activity instanceof SessionShowQuestionAndTalkActivity) {
            ((SessionShowQuestionAndTalkActivity) activity).hideNewHint();
        }
    }

    private void showPopupMenu(View v, LevelComment comment) {
        // Remembered for onItemClick, which runs after the menu item is chosen.
        selectedComment = comment;
        if (popupMenu == null) {
            // Items are added once, in a fixed order; later calls only change their categories.
            popupMenu = new GravityPopup(activity, false);
            popupMenu.addTextItem(LanguageResources.getString(R.string.tiny_reply)).setId(R.id.pop_record_reply);
            popupMenu.addTextItem(LanguageResources.getString(R.string.top)).setId(R.id.pop_top);
            popupMenu.addTextItem(LanguageResources.getString(R.string.top_cancel)).setId(R.id.pop_top_cancel);
            popupMenu.addTextItem(LanguageResources.getString(R.string.Edit)).setId(R.id.pop_edit);
            popupMenu.addTextItem(LanguageResources.getString(R.string.del)).setId(R.id.pop_delete);
            popupMenu.addTextItem(LanguageResources.getString(com.melsanor.business.common.R.string.report)).setId(R.id.pop_content_report);
            popupMenu.setItemClickListener(this);
        }
        // 转发微课发言
        PopupItem itemRecordReply = popupMenu.findItem(R.id.pop_record_reply);
        boolean canRecordReply = comment.canRecordReply();
        // Each item is put in the main or the hide category, and the menu is then set to the main
        // one; forwarding needs both a forwardable comment and permission.
        itemRecordReply.setCategory((!canRecordReply || !recordReplyEnabled) ? "popupCategoryHide" : "popupCategoryMain");
        PopupItem itemTop = popupMenu.findItem(R.id.pop_top);
        PopupItem itemTopCancel = popupMenu.findItem(R.id.pop_top_cancel);
        if (NumberUtil.parseLong(comment.parent_id) == 0) {
            boolean isTop = comment.isTop();
            // On roots, pin is offered only in Japanese and only when unpinned, and unpin whenever
            // pinned; replies get neither.
            itemTop.setCategory(isTop || notJapanese ? "popupCategoryHide" : "popupCategoryMain");
            itemTopCancel.setCategory(isTop ? "popupCategoryMain" : "popupCategoryHide");
        } else {
            itemTop.setCategory("popupCategoryHide");
            itemTopCancel.setCategory("popupCategoryHide");
        }
        boolean isAuthor = TeacherConfig.getStudentId().equals(comment.getStudentId());
        PopupItem itemEdit = popupMenu.findItem(R.id.pop_edit);
        // Edit needs authorship and canReply(); report is for non-authors outside enterprise
        // accounts; delete is for authors of comments not already deleted.
        itemEdit.setCategory(isAuthor && comment.canReply() ? "popupCategoryMain" : "popupCategoryHide");
        PopupItem itemContentReport = popupMenu.findItem(R.id.pop_content_report);
        itemContentReport.setCategory(isAuthor || TeacherConfig.isEnterpriseUser() ? "popupCategoryHide" : "popupCategoryMain");
        PopupItem itemDelete = popupMenu.findItem(R.id.pop_delete);
        itemDelete.setCategory(!isAuthor || comment.isDeleted() ? "popupCategoryHide" : "popupCategoryMain");
        popupMenu.setCategory("popupCategoryMain");
        popupMenu.showAnchored(v);
    }

    /**
     * 事件响应
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LevelCommentHolder event) {
        // Drops null events and events for any other session, including every event before
        // sessionId is set.
        if (event == null || TextUtils.isEmpty(event.sessionId) || !event.sessionId.equals(sessionId)) {
            return;
        }
        List<LevelComment> reqList = event.comments;
        switch (event.action) {
            case 1:
            case 2: {
                // 通过或屏蔽后从列表中移除
                if (reqList == null || reqList.isEmpty()) {
                    return;
                }
                // Both approval and blocking remove the rows; for each child, the parent's
                // child_list and childCount shrink too, with childCount kept at 0 or above.
                for (LevelComment item : reqList) {
                    String parentId = item.parent_id;
                    if (!TextUtils.isEmpty(parentId) && !"0".equals(parentId)) {
                        int index = dataList.indexOf(new LevelComment(parentId));
                        if (index != -1) {
                            LevelComment parent = dataList.get(index);
                            if (parent != null) {
                                ArrayList<LevelComment> list = parent.child_list;
                                if (list != null) {
                                    list.remove(item);
                                }
                                parent.childCount = Math.max(0, parent.childCount - 1);
                            }
                        }
                    }
                }
                // Removal follows the parent bookkeeping, then the switch breaks to refreshAll.
                dataList.removeAll(reqList);
            }
            break;
            case 3: {
                // 回复
                if (!autoCheck) {
                    // Without auto-check the reply awaits moderation: only a toast, no insertion.
                    ToastUtil.showText(LanguageResources.getString(R.string.toast_comment_moderate_manually));
                    return;
                }
                LevelComment newComment = event.comment;
                if (newComment != null) {
                    String parentId = newComment.parent_id;
                    int index = dataList.indexOf(new LevelComment(parentId));
                    if (index != -1) {
                        LevelComment comment = dataList.get(index);
                        if (comment.child_list == null) {
                            comment.child_list = new ArrayList<>();
                        }
                        // 插入到被回复评论之后
                        ArrayList<LevelComment> list = comment.child_list;
                        // replyIndex is the target's place in the root's child_list, -1 when it is
                        // not there (as for a reply to the root), so the reply goes first.
                        // Example: root at index 3, target its second child (replyIndex 1):
                        // child_list position 2, dataList index 3 + 1 + 2 = 6.
                        int replyIndex = reqList == null || reqList.isEmpty() ? -1 : list.indexOf(reqList.get(0));
                        list.add(replyIndex + 1, newComment);
                        // 同步插入到列表数据
                        int insertIndex = index + replyIndex + 2;
                        dataList.add(insertIndex, newComment);
                        comment.childCount++;

                        // The total is raised so the last-row fold check counts the new child.
                        LevelCommentChildrenLoadState state = LevelCommentChildrenLoadState.get(newComment, childLoadStates);
                        state.totalCount++;
                        // scrollToComment redraws, so this case returns without reaching
                        // refreshAll.
                        scrollToComment(insertIndex, true);
                        return;
                    }
                }
            }
            return;
            case 4: {
                // 点赞
                LevelComment item = reqList.get(0);
                // Cases 4 to 9 each update the matching row in place and break to refreshAll; a
                // row not in the list returns without a redraw.
                int index = dataList.indexOf(item);
                if (index != -1) {
                    LevelComment comment = dataList.get(index);
                    comment.vote(true);
                } else {
                    // 容错处理
                    return;
                }
            }
            break;
            case 5: {
                // 点踩
                LevelComment item = reqList.get(0);
                int index = dataList.indexOf(item);
                if (index != -1) {
                    LevelComment comment = dataList.get(index);
                    comment.vote(false);
                } else {
                    return;
                }
            }
            break;
            case 6: {
                // 置顶
                LevelComment item = reqList.get(0);
                int index = dataList.indexOf(item);
                if (index != -1) {
                    LevelComment comment = dataList.get(index);
                    comment.setTop(true);
                } else {
                    return;
                }
            }
            break;
            case 7: {
                // 取消置顶
                LevelComment item = reqList.get(0);
                int index = dataList.indexOf(item);
                if (index != -1) {
                    LevelComment comment = dataList.get(index);
                    comment.setTop(false);
                } else {
                    return;
                }
            }
            break;
            case 8: {
                // 编辑
                LevelComment item = reqList.get(0);
                int index = dataList.indexOf(item);
                if (index != -1) {
                    LevelComment comment = dataList.get(index);
                    // Only the text is copied from the event's comment.
                    comment.content = item.content;
                } else {
                    return;
                }
            }
            break;
            case 9: {
                // 删除
                LevelComment item = reqList.get(0);
                int index = dataList.indexOf(item);
                if (index != -1) {
                    LevelComment comment = dataList.get(index);
                    // Deletion is a soft mark: the row stays and bindOperate hides its controls.
                    comment.delete_status = "1";
                } else {
                    // 容错处理
                    return;
                }
            }
            break;
            case 10: {
                // 新评论
                if (operateType == 2) {
                    // New comments never appear in the shield list.
                    return;
                }
                if (!autoCheck) {
                    ToastUtil.showText(LanguageResources.getString(R.string.toast_comment_moderate_manually));
                    return;
                }
                LevelComment newComment = reqList.get(0);
                if (newComment != null) {
                    // A fresh root has no children, so it starts with no fold.
                    LevelCommentChildrenLoadState state = new LevelCommentChildrenLoadState(newComment.comment_id);
                    state.currentPage = 0;
                    state.initCount = 0;
                    state.recordReplyCount = 0;
                    state.totalCount = 0;
                    state.unloadCount = 0;
                    state.foldState = 0;
                    childLoadStates.remove(state);
                    childLoadStates.add(state);

                    // 插入到置顶评论及其子评论之后，没有找到位置时插入到开头
                    int insertIndex = 0;
                    // Inserted after the leading run of pinned roots and their children. Example:
                    // pinned, child, child, normal gives 3. If the run covers the whole list
                    // insertion falls back to 0; a list of one pinned root gives 1, which becomes
                    // 0.
                    for (int i = 0; i < dataList.size(); i++) {
                        LevelComment comment = dataList.get(i);
                        if (comment.isTop() || comment.showIndent) {
                            insertIndex++;
                        } else {
                            break;
                        }
                    }
                    if (insertIndex >= dataList.size()) {
                        insertIndex = 0;
                    }
                    dataList.add(insertIndex, newComment);
                    // Scrolls to and highlights the new row; scrollToComment redraws, so the case
                    // returns.
                    scrollToComment(insertIndex, false);
                }
            }
            return;
            default:
                return;
        }
        refreshAll();
    }

    public void deleteComment(LevelComment comment) {
        // Success posts action 9, which marks the row deleted instead of removing it.
        ApiCommentDelete api = new ApiCommentDelete();
        api.query_opt_id = sessionId;
        api.comment_ids = comment.comment_id;
        ApiAgent.request(api.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
                activity.showProgressBar();
            }

            @Override
            public void success(String code, String message, ApiObj data) {
                EventBus.getDefault().post(new LevelCommentHolder(sessionId, comment, mode, 9));
            }

            @Override
            public void failure(String code, String message, String responseString) {
            }

            @Override
            public void end() {
                activity.hideProgressBar();
            }
        });
    }

    // 强制匿名
    private boolean forceAnonymous;
    // 是否可以选择匿名
    private boolean allowAnonymous;
}
