/*
 * Shows one exam session's question list on top of a shared single-list session screen, and adds a
 * header with grading status, a ranking entry, the result-setting text, a submission-time row and
 * a not-enough-questions warning. loadData first sends a question-count status request and then
 * calls the parent load. bindSession fills the header from the loaded session, asks one of two
 * endpoints how many answers are still unmarked, and pushes the question list into the adapter.
 * The hasUnmarked flag and the count text in watchCountView are shared state: bindSession, both
 * network callbacks and the student event rewrite them, and the gradebook click reads the flag.
 * EventBus handlers on the main thread remove questions, decrement the unmarked count (and
 * schedule a reload for the next onRestart), and refresh the submission-time row.
 */
package com.melsanor.activity.session.normal.show.exam;

import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.activity.session.normal.show.SessionShowSingleListActivity;
import com.melsanor.adapter.SessionShowExaminationAdapter;
import com.melsanor.bean.submit.SubmissionTimeBean;
import com.melsanor.constants.ShareHelper;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.http.HttpRequestData;
import com.melsanor.http.api.body.exam.ApiExamUnMarkCount;
import com.melsanor.http.api.body.resource.ApiExamStatusGet;
import com.melsanor.model.QuestionData;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.model.SessionSetupBean;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.AnalyticsUtil;
import com.melsanor.util.ViewToast;
import com.melsanor.view.rth.RthDataManager;
import com.melsanor.view.rth.RthView;
import com.melsanor.view.rth.bean.RthAction;
import com.melsanor.view.rth.bean.RthExtKt;
import com.melsanor.widget.iconfont.UmuIconFont;

import java.util.ArrayList;
import java.util.List;

import app.bottomsheet.BottomSheetOptionDialog;
import org.greenrobot.eventbus.Subscribe;
import app.cooperation.CooperationPermissions;
import app.density.DensityUtil;
import app.holder.ExaminationStudentHolder;
import app.holder.QuestionDataHolder;
import app.holder.SubmissionTimeHolder;
import app.net.JsonResponseCallback;
import app.resource.LanguageResources;
import role.RoleUtil;
import app.sharedialog.ShareDialog;
import app.share3.ShareQrCodeAction;
import app.submission.SubmissionTimeFormatter;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 考试详情页
 */
public class SessionShowExaminationActivity
        extends SessionShowSingleListActivity<QuestionData> {

    /**
     * Made visible only when the session's totalUserCount parses to a value above zero; otherwise
     * bindSession hides it.
     */
    private RelativeLayout watchGroup;
    /**
     * Always shown or hidden together with watchCountView by the same branches.
     */
    private TextView watchCountTitle;
    /**
     * Its text holds the current unmarked count, and the student event parses that text back
     * before decrementing it.
     */
    private TextView watchCountView;
    private TextView leaderboardView;
    private ViewGroup submissionTimeColumn;
    private TextView submissionStatusView;
    private TextView submissionTimeView;
    private TextView submissionModifyView;
    private TextView examResultSettingView;
    /**
     * The list last handed to the adapter. bindSession and onActivityResult replace it, and
     * onQuestionRemoved removes single items from it.
     */
    private List<QuestionData> questionList;
    /**
     * Set from has_subjective_question, cleared whenever a count comes back at or below zero, and
     * passed to the gradebook on the watch click.
     */
    private boolean hasUnmarked;
    /**
     * Created lazily on the first insufficient-questions result; after that it is only toggled, so
     * it is never added to the header twice.
     */
    private TextView notEnoughView;
    /**
     * Set by the student event and consumed once in onRestart.
     */
    private boolean needRefresh;

    /**
     * A null setup or an empty setting hides the view. "0" and "1" each show the prefix plus their
     * own resource string. Any other non-empty value makes the view visible but leaves whatever
     * text it already had.
     */
    private void renderResultSetting(@Nullable SessionSetupBean setupBean) {
        if (setupBean != null && !TextUtils.isEmpty(setupBean.examResultSetting)) {
            examResultSettingView.setVisibility(View.VISIBLE);
            switch (setupBean.examResultSetting) {
                case "0":
                    examResultSettingView.setText(LanguageResources.getString(R.string.exam_result_prefix)
                            + LanguageResources.getString(R.string.exam_submit_as_last_commit));
                    break;
                case "1":
                    examResultSettingView.setText(LanguageResources.getString(R.string.exam_result_prefix)
                            + LanguageResources.getString(R.string.exam_submit_as_highest_score));
                    break;
                default:
            }
        } else {
            examResultSettingView.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same "0"/"1" mapping as renderResultSetting, but feeds the chosen string into a
     * format resource. It returns "" for a null setup, an empty setting or an unknown value; the
     * only caller is the gradebook click.
     */
    private String resultTip(@Nullable SessionSetupBean setupBean) {
        String resultTip = "";
        if (setupBean != null && !TextUtils.isEmpty(setupBean.examResultSetting)) {
            switch (setupBean.examResultSetting) {
                case "0":
                    resultTip = LanguageResources.getFormattedString(R.string.exam_result_list_tip, LanguageResources.getString(R.string.exam_submit_as_last_commit));
                    break;
                case "1":
                    resultTip = LanguageResources.getFormattedString(R.string.exam_result_list_tip, LanguageResources.getString(R.string.exam_submit_as_highest_score));
                    break;
                default:
            }
        }
        return resultTip;
    }

    /**
     * 考试题目数量检查
     */
    private void loadExamStatus() {
        // The request carries a one-element id list holding only this session's id.
        ApiExamStatusGet request = new ApiExamStatusGet();
        request.sessionIds = new ArrayList<>();
        request.sessionIds.add(sessionId);
        ApiAgent.request(request.buildApiObj(), new ApiCallback() {
            @Override
            public void start() {

            }

            @Override
            protected void onToast(int resultCode, String toastMsg) {

            }

            @Override
            public void failure(String errorCode, String msg, String data) {

            }

            @Override
            public void success(String resultCode, String toastMsg, ApiObj apiObj) {
                // Reads this session's entry from the request's hasEnoughQuestions map. A missing
                // entry (null) is handled like true and hides the warning; only an explicit false
                // shows it.
                Boolean hasEnough = request.hasEnoughQuestions.get(sessionId);
                if (hasEnough != null && !hasEnough) {
                    // On the first false result the warning is built and inserted at index 0 of
                    // headView. Later false results only make it visible again, which avoids
                    // adding a duplicate child.
                    if (notEnoughView == null) {
                        notEnoughView = new TextView(activity);
                        notEnoughView.setTextColor(ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.Error));
                        notEnoughView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        notEnoughView.setText(LanguageResources.getString(R.string.exam_not_enough_questions_long));

                        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );

                        // dp2px converts 16dp and 10dp to pixels, used for the start/end margins
                        // and the top margin.
                        int col_16 = DensityUtil.dp2px(activity, 16f);
                        int row_10 = DensityUtil.dp2px(activity, 10f);

                        lp.setMarginStart(col_16);
                        lp.setMarginEnd(col_16);
                        lp.topMargin = row_10;
                        lp.bottomMargin = 0;

                        headView.addView(notEnoughView, 0, lp);
                    } else {
                        notEnoughView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (notEnoughView != null) {
                        notEnoughView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void end() {

            }
        });
    }

    /**
     * 监听考试题移除事件
     */
    protected void onQuestionRemoved(QuestionData questionData) {
        // The parent's removal runs first. The local list and the adapter are only touched when
        // the item is actually in questionList, and the whole list is then re-set on the adapter.
        super.onItemRemoved(questionData);
        if (questionData != null && adapter != null) {
            if (questionList != null && !questionList.isEmpty()
                    && questionList.contains(questionData)) {
                questionList.remove(questionData);
                adapter.setData(questionList);
            }
        }
    }

    @Override
    protected void onSessionChanged() {
        super.onSessionChanged();

        // The card view is built only once. If there are no cards for view type "7100" or headView
        // is missing, the method returns here, so the code after this block can rely on rthView
        // being non-null.
        if (rthView == null) {
            List<com.melsanor.view.rth.bean.RthBean> actions = RthDataManager.getCardsByViewType("7100");
            if (actions == null || actions.isEmpty() || headView == null) {
                return;
            }
            rthView = RthView.create(
                    activity,
                    filterRthList(actions),
                    false,
                    false,
                    action -> {
                        // Action type "11" opens the session by type, but only once group is
                        // loaded. Type "13" forwards to rightButton's click listener, which
                        // initView sets up.
                        if (action != null && !TextUtils.isEmpty(action.act_type)) {
                            if (action.act_type.equals("11")) {
                                if (group != null) {
                                    ActivityNavigator.openSessionByType(activity, group, session);
                                }
                            } else if (action.act_type.equals("13")) {
                                rightButton.callOnClick();
                            }
                        }
                    }
            );
            rthView.setOperation(true);
            // Also inserted at index 0, like notEnoughView, so whichever of the two is added later
            // sits above the other.
            headView.addView(rthView, 0);
        }
        // Checked on every session change, using the right action type of the first shown card.
        // For "13", the third and fourth permission callbacks replace the card's right text with
        // the permission toast, naming the operator or viewer role. The first two callbacks do
        // nothing.
        String rightActionType = RthExtKt.optRightActionType(rthView.showFirst());
        if ("13".equals(rightActionType)) {
            CooperationPermissions.dispatchByGroupData(
                    group,
                    () -> {
                    },
                    () -> {
                    },
                    () -> rthView.setRightText(
                            LanguageResources.getFormattedString(R.string.group_user_permission_toast, RoleUtil.getRoleName("operator"))),
                    () -> rthView.setRightText(
                            LanguageResources.getFormattedString(R.string.group_user_permission_toast, RoleUtil.getRoleName("viewer"))
                    ));
        }
    }

    @Override
    protected void bindSession(SessionData result) {
        // Parent binding runs first. A null result or a null sessionInfo stops here, before any
        // header or list update.
        super.bindSession(result);
        if (result == null
                || result.sessionInfo == null) {
            return;
        }

        final SessionInfo sessionInfo = result.sessionInfo;
        if (adapter != null) {
            adapter.setSubtitle(sessionInfo.questionMode);
        }
        // leaderboardView is non-null only after initHeadView has run. This check therefore also
        // guards the adapter list update and the button texts further down.
        if (leaderboardView != null) {
            boolean show = "1".equals(sessionInfo.is_show_exam_ranking);
            leaderboardView.setVisibility(show ? View.VISIBLE : View.GONE);
            renderResultSetting(sessionInfo.setup);

            // For example, totalUserCount "3" shows the group and starts the unmarked-count logic;
            // "0" hides it.
            if (NumberUtil.parseInt(sessionInfo.totalUserCount) > 0) {
                watchGroup.setVisibility(View.VISIBLE);

                // Only "1", or "true" in any letter case, counts as having subjective questions.
                hasUnmarked = "1".equals(sessionInfo.has_subjective_question)
                        || "true".equalsIgnoreCase(sessionInfo.has_subjective_question);
                if (!hasUnmarked) {
                    watchCountTitle.setVisibility(View.GONE);
                    watchCountView.setVisibility(View.GONE);
                } else if (TeacherConfig.isNullOrThreeOrFour(result.sessionInfo.questionMode)) {
                    ApiExamUnMarkCount request = new ApiExamUnMarkCount();
                    List<String> sessionIds = new ArrayList<>();
                    sessionIds.add(sessionId);
                    request.sessionIds = sessionIds;
                    ApiAgent.request(request.buildApiObj(), new ApiCallback() {
                        @Override
                        protected void start() {

                        }

                        @Override
                        public void failure(String errorCode, String msg, String data) {

                        }

                        @Override
                        public void success(String resultCode, String toastMsg, ApiObj apiObj) {
                            try {
                                // resultCount is read from the request object once the call
                                // succeeds.
                                if (request.resultCount <= 0) {
                                    hasUnmarked = false;
                                    watchCountTitle.setVisibility(View.GONE);
                                    watchCountView.setVisibility(View.GONE);
                                } else {
                                    watchCountTitle.setVisibility(View.VISIBLE);
                                    watchCountView.setVisibility(View.VISIBLE);
                                    watchCountView.setText(String.valueOf(request.resultCount));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void end() {

                        }
                    });
                } else {
                    HttpRequestData.getExamUnMarkCount(sessionId, new JsonResponseCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        protected void onToast(int errcode, String errmsg) {

                        }

                        @Override
                        public void onEnd() {

                        }

                        @Override
                        public void sendSuccess(boolean isFromCache, String msg, String data) {
                            try {
                                JSONObject json = new JSONObject(data);
                                // Reads the "cnt" field from the response JSON. A parse error is
                                // caught and printed, which leaves the views as they were.
                                int cnt = NumberUtil.parseInt(json.opt("cnt"));

                                if (cnt <= 0) {
                                    hasUnmarked = false;
                                    watchCountTitle.setVisibility(View.GONE);
                                    watchCountView.setVisibility(View.GONE);
                                } else {
                                    watchCountTitle.setVisibility(View.VISIBLE);
                                    watchCountView.setVisibility(View.VISIBLE);
                                    watchCountView.setText(String.valueOf(cnt));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void sendFailure(boolean isFromCache, String data, String msg, String errorBytes) {

                        }
                    });
                }
            } else {
                watchGroup.setVisibility(View.GONE);
            }

            // sectionArr replaces the local list, and the buttons are hidden when it is null or
            // empty.
            questionList = result.sectionArr;
            adapter.setData(questionList);

            // 分享 按钮文字根据权限改变
            leftButton.setText(sessionInfo.isPrivate() ? LanguageResources.getString(R.string.permission_set_in_menu)
                    : LanguageResources.getString(R.string.share));

            // The right button's label is fixed; its click target comes from initView.
            rightButton.setText(LanguageResources.getString(R.string.tiny_explain));
            buttonGroup.setVisibility(questionList == null || questionList.isEmpty()
                    ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onShareStateChanged() {
        // After any share-state change the left button shows the plain share label, whatever the
        // private flag.
        super.onShareStateChanged();
        leftButton.setText(LanguageResources.getString(R.string.share));
    }

    @Override
    public void loadData(boolean showCache) {
        // The status request is sent before the parent load and runs independently of it; its
        // result only affects notEnoughView.
        loadExamStatus();
        super.loadData(showCache);
    }

    @Override
    protected void share() {
        // Without a loaded session, the parent's share runs directly. Otherwise a sheet offers
        // share exam and share answer, plus ranking when is_show_exam_ranking is "1".
        if (session != null && session.sessionInfo != null) {
            BottomSheetOptionDialog bottomSheetOptionDialog = new BottomSheetOptionDialog(activity);
            bottomSheetOptionDialog.addFontIconItem(UmuIconFont.Share, LanguageResources.getString(R.string.share_examination));
            bottomSheetOptionDialog.addFontIconItem(UmuIconFont.Link, LanguageResources.getString(R.string.share_examination_answer));
            if ("1".equals(session.sessionInfo.is_show_exam_ranking)) {
                bottomSheetOptionDialog.addFontIconItem(UmuIconFont.Image, LanguageResources.getString(R.string.share_examination_rank));
            }
            // The clicked option is matched by comparing its label text with the same resource
            // strings, so each label must stay distinct.
            bottomSheetOptionDialog.setOnOptionClickListener(text -> {
                if (LanguageResources.getString(R.string.share_examination).equals(text)) {
                    // Called through the qualified super so that the parent's share runs, not this
                    // override, which would open the sheet again.
                    SessionShowExaminationActivity.super.share();
                } else if (LanguageResources.getString(R.string.share_examination_answer).equals(text)
                        && group != null) {
                    // The answer option does nothing when group is null, because the title,
                    // description and QR icon all read group.groupInfo.groupTitle.
                    new ShareDialog.Builder(activity)
                            .setShowLink(true)
                            .setShareType(108)
                            .setSessionId(sessionId)
                            .setTitle(ShareHelper.getExamResultShareTitle(activity, group.groupInfo.groupTitle, session))
                            .setDescription(ShareHelper.getExamResultShareDesc(activity, group.groupInfo.groupTitle, session))
                            .setShareUrl(ShareHelper.buildSessionShareUrl(session.sessionInfo.sessionId))
                            .setSessionType(session.sessionInfo.sessionType)
                            .setTypeName(session.getTypeName())
                            .setOnShareActionListener((share, shareType, action) -> {
                                // Share type 4 casts the action to ShareQrCodeAction and fills its
                                // card fields, and type 10 sets the object title; every type
                                // returns false.
                                if (shareType == 4) {
                                    ((ShareQrCodeAction) action)
                                            .setTitle(groupId)
                                            .setCardUrl(session.sessionInfo.result_card_view)
                                            .setDescription(session.sessionInfo.resultQrc)
                                            .setIcon(group.groupInfo.groupTitle)
                                            .setAuthor(session.sessionInfo.sessionTitle);
                                } else if (shareType == 10) {
                                    action.setObjTitle(session.sessionInfo.sessionTitle);
                                }
                                return false;
                            })
                            .show();
                } else if (LanguageResources.getString(R.string.share_examination_rank).equals(text)) {
                    ActivityNavigator.openExamRank(activity, session.sessionInfo.sessionId);
                }
            });
            bottomSheetOptionDialog.show();
        } else {
            super.share();
        }
    }

    @Override
    protected void onSubmissionTimeLoaded(SubmissionTimeBean bean) {
        // An empty description from the formatter hides the whole row. Otherwise the status view
        // gets its style and the time text is set.
        String display = SubmissionTimeFormatter.describePeriod(activity, bean);
        if (TextUtils.isEmpty(display)) {
            submissionTimeColumn.setVisibility(View.GONE);
        } else {
            submissionTimeColumn.setVisibility(View.VISIBLE);
            SubmissionTimeFormatter.applyStatusStyle(activity, bean, submissionStatusView);
            submissionTimeView.setText(display);
        }
    }

    @Override
    protected void initData() {
        // The adapter receives the activity cast to the parent list type, together with the
        // recycler view and this session's id.
        adapter = new SessionShowExaminationAdapter((SessionShowSingleListActivity) activity, recyclerView, sessionId);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initHeadView(View view) {
        // Parent setup runs first; watchView below comes from it. The leaderboard and modify views
        // route their clicks to onClick in this class.
        super.initHeadView(view);

        watchGroup = view.findViewById(R.id.rl_watch);
        watchCountTitle = view.findViewById(R.id.tv_watch_count_title);
        watchCountTitle.setText(LanguageResources.getString(R.string.comment_wait));
        watchCountView = view.findViewById(R.id.tv_watch_count);
        leaderboardView = view.findViewById(R.id.tv_watch_leaderboard);
        leaderboardView.setText(LanguageResources.getString(R.string.watch_exam_leaderboard));
        leaderboardView.setOnClickListener(this);
        watchView.setText(LanguageResources.getString(R.string.watch_examination_result));
        watchView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

        submissionTimeColumn = view.findViewById(R.id.rl_submission_time_column);
        // Stays hidden until onSubmissionTimeLoaded gets a non-empty description.
        submissionTimeColumn.setVisibility(View.GONE);
        submissionStatusView = view.findViewById(R.id.tv_submission_time_status);
        submissionTimeView = view.findViewById(R.id.tv_submission_time_text);
        submissionModifyView = view.findViewById(R.id.tv_submission_time_modify);
        submissionModifyView.setText(LanguageResources.getString(R.string.session_submit_time_modify));
        submissionModifyView.setOnClickListener(this);

        examResultSettingView = view.findViewById(R.id.tv_exam_reslut_setting_explain);
    }

    @Override
    protected void initView() {
        super.initView();

        // The left button goes through the parent's onShareClick. The right button logs an
        // analytics event and then opens the tiny-explain screen.
        leftButton.setOnClickListener(v -> onShareClick());
        rightButton.setOnClickListener(v -> {
            AnalyticsUtil.logEvent("Android_Tiny_Reply_Question_Select");
            ActivityNavigator.openTinyExplain(activity, group, session);
        });
        // The third and fourth permission callbacks restyle the right button through
        // setOptionalButtonStyle with false and the matching role's toast; the first two do
        // nothing.
        CooperationPermissions.dispatchByGroupData(
                group,
                () -> {
                },
                () -> {
                },
                () -> ViewToast.setOptionalButtonStyle(rightButton, false,
                        LanguageResources.getFormattedString(R.string.group_user_permission_toast, RoleUtil.getRoleName("operator"))),
                () -> ViewToast.setOptionalButtonStyle(rightButton, false,
                        LanguageResources.getFormattedString(R.string.group_user_permission_toast, RoleUtil.getRoleName("viewer")))
        );
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with a non-null questionArray extra replaces the list. Any other
        // result leaves the list as it is.
        if (requestCode == 100 && data != null) {
            List<QuestionData> questionList = (List<QuestionData>) data.getSerializableExtra("questionArray");
            if (questionList != null) {
                this.questionList = questionList;
                if (adapter != null) {
                    adapter.setData(questionList);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Example: hasUnmarked true opens the gradebook with (true, true). When it is false, a
        // textarea question gives (true, false) and no textarea gives (false, false).
        if (v.getId() == R.id.tv_watch) {
            if (session == null || session.sessionInfo == null) {
                return;
            }

            // Without unmarked answers, only a textarea question sets the flag
            boolean hasTextArea = true;
            if (!hasUnmarked) {
                hasTextArea = false;
                List<QuestionData> questionDataList = session.sectionArr;
                if (questionDataList != null) {
                    for (QuestionData questionData : questionDataList) {
                        if (questionData.questionInfo != null
                                && "textarea".equals(questionData.questionInfo.domType)) {
                            hasTextArea = true;
                            break;
                        }
                    }
                }
            }

            ActivityNavigator.goExamGradebook(activity, hasTextArea, hasUnmarked, sessionId, resultTip(session.sessionInfo.setup));
        } else if (v.getId() == R.id.tv_watch_leaderboard) {
            // Uses the id from sessionInfo and does nothing when that id is empty.
            if (session != null && session.sessionInfo != null) {
                String sectionId = session.sessionInfo.sessionId;
                if (!TextUtils.isEmpty(sectionId)) {
                    ActivityNavigator.openExamLeaderboard(activity, sectionId, session.sessionInfo.questionMode);
                }
            }
        } else if (v.getId() == R.id.tv_submission_time_modify) {
            // The edited time comes back through the SubmissionTimeHolder handler at the end of
            // this class.
            ActivityNavigator.openSubmissionTimeEdit(activity, sessionId, sessionType);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(QuestionDataHolder dataHolder) {
        // A null data value is ignored inside onQuestionRemoved.
        onQuestionRemoved(dataHolder.data);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared before reloading, so one student event causes at most one reload.
        if (needRefresh) {
            needRefresh = false;
            loadData(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExaminationStudentHolder holder) {
        // Only events whose name equals this session's id count.
        if (holder != null && !TextUtils.isEmpty(holder.name) && holder.name.equals(sessionId)) {
            needRefresh = true;
            if (watchCountView != null) {
                // The displayed text is the source of the count. For example, "3" becomes "2" and
                // stays visible, while "1" becomes 0, which hides both views and clears
                // hasUnmarked.
                int currCount = NumberUtil.parseInt(watchCountView.getText());
                currCount -= 1;
                if (currCount > 0) {
                    hasUnmarked = true;
                    watchCountTitle.setVisibility(View.VISIBLE);
                    watchCountView.setVisibility(View.VISIBLE);
                    watchCountView.setText(String.valueOf(currCount));
                } else {
                    hasUnmarked = false;
                    watchCountTitle.setVisibility(View.GONE);
                    watchCountView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SubmissionTimeHolder submissionTimeHolder) {
        // The row is updated only for a non-null time whose session id matches this screen's.
        if (!TextUtils.isEmpty(submissionTimeHolder.sessionId)
                && submissionTimeHolder.submissionTime != null
                && submissionTimeHolder.sessionId.equals(sessionId)) {
            onSubmissionTimeLoaded(submissionTimeHolder.submissionTime);
        }
    }
}
