/*
 * Feeds a RecyclerView that shows an exam session's editing screen: a title header, a settings
 * row, a count-and-order row when there are questions, one card per question, and a tail view.
 * Positions map onto the question list with a fixed offset, so getItemCount, getItemViewType and
 * onBindViewHolder all rely on hasQuestions to agree on that offset. Each card's more button opens
 * a shared popup menu whose Edit and Delete choices act on the question last clicked. Deleting
 * runs in-use checks, makes a server call for saved questions, then removes the question locally,
 * renumbers the rest and refreshes every row. updateCountText rebuilds the count-and-score text
 * after each data change and reports it, with whether sorting applies, to an ExamStatusListener.
 */
package com.melsanor.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.ExamActivity;
import com.melsanor.activity.session.normal.edit.exam.ExamCreateActivity;
import com.melsanor.activity.session.normal.edit.questionnaire.view.QuestionMediaListWidget;
import com.melsanor.activity.session.normal.edit.util.ElementInUseHelper;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.constants.Views;
import com.melsanor.http.HttpRequestData;
import com.melsanor.http.api.body.exam.ApiExamQuestionDel;
import com.melsanor.knowledge_points.model.KnowledgePoint;
import com.melsanor.model.AnswerExtendObj;
import com.melsanor.model.AnswerInfo;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.model.SortInfo;
import com.melsanor.model.exam.helper.ExamKnowledgePointsHelper;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.support.ui.popup.PopupItem;
import com.melsanor.support.ui.popup.PopupItemMenu;
import com.melsanor.support.ui.widget.UMUEditText;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.view.DescEditLinearLayout;
import com.melsanor.view.LinearLayoutArray;
import com.melsanor.widget.expandable.tags.ExpandableTagsView;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.BooleanCallback;
import app.holder.QuestionDataHolder;
import app.net.NetworkCallback;
import app.resource.LanguageResources;
import app.session2.MediaPlaybackManager;
import app.session2.MediaPlaybackState;

import exam.ExamFeature;

import org.greenrobot.eventbus.EventBus;

import collection.CollectionUtil2;

import question.QuestionViewBuilder;
import question.scoring.CheckboxScoreUtil;

/**
 * 考试界面的适配器
 */
public class ExamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PopupItemMenu.OnItemClickListener {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; each row kind needs its own distinct value.
     */
    private final int viewTypeHead = 0;
    private final int viewTypeItem = 1;
    private final int viewTypeFoot = 2;
    private final int viewTypeTail = 3;
    private final int viewTypeOrder = 4;

    /**
     * Host screen; it supplies session and group data, binds the head row, opens the settings
     * screens, and its finishing state guards the settings-row clicks.
     */
    private ExamActivity activity;
    private final SessionInfo sessionInfo;
    /**
     * The adapter keeps the caller's list reference rather than a copy, hands it to the edit
     * screen, and deletion removes from it directly; null is treated as having no questions.
     */
    private List<QuestionData> questions;
    /**
     * When false, Delete is greyed in the popup and choosing it only shows the in-use notice; the
     * flag is also forwarded to the edit screen.
     */
    private boolean editable;

    /**
     * Created on the first more-button click and reused for every card after that.
     */
    private PopupItemMenu popupMenu;
    /**
     * Question whose more button was clicked last; onItemClick reads it to decide what Edit and
     * Delete act on.
     */
    private QuestionData selectedQuestion;

    /**
     * Told true after each successful deletion, whether local-only or confirmed by the server.
     */
    private BooleanCallback deleteCallback;
    private ExamStatusListener statusListener;
    /**
     * Last text built by updateCountText; the order row shows it only when it is not empty.
     */
    private String countText;
    /**
     * Root of the most recently bound order row, kept so setOrderVisible can hide it; null until
     * that row has been bound.
     */
    private View orderView;
    /**
     * Playback state obtained once per adapter and handed to every card's media binding.
     */
    private final MediaPlaybackState mediaHelper = MediaPlaybackManager.acquire();


    public ExamAdapter(ExamActivity activity, SessionInfo sessionInfo, List<QuestionData> questions,
                       boolean editable, BooleanCallback callback, ExamStatusListener statusListener) {
        this.activity = activity;
        this.sessionInfo = sessionInfo;
        this.questions = questions;
        this.editable = editable;
        this.deleteCallback = callback;
        this.statusListener = statusListener;

        // Runs after statusListener is assigned, so the listener hears the initial count text and
        // sort state.
        updateCountText();
    }

    //--------------------------ViewHolder--------------------------

    /**
     * 题目内容
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public QuestionMediaListWidget mediaWidget;
        public TextView nameText;
        public DescEditLinearLayout descView;
        public TextView numberText;
        public ImageView moreButton;
        public LinearLayoutArray optionArray;
        public View photoLine;
        private final TextView scoringRuleText;
        public LinearLayout rightAnswerLayout;
        public RelativeLayout explainLayout;
        public ImageView explainPhoto;
        public TextView rightAnswerText;
        public TextView explainText;
        public View explainLine;
        public View knowledgeLayout;
        public ExpandableTagsView knowledgeTags;
        public TextView difficultyText;

        public ItemViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_session_exam_item, parent, false));
        }

        /**
         * Looks up every view a card uses once, so bindItem only has to set visibility and
         * content.
         */
        private ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            mediaWidget = itemView.findViewById(R.id.ml_widget);
            nameText = itemView.findViewById(R.id.tv_name);
            descView = itemView.findViewById(R.id.tv_content);
            numberText = itemView.findViewById(R.id.tv_number);
            moreButton = itemView.findViewById(R.id.iv_more);
            optionArray = itemView.findViewById(R.id.ll_array);
            photoLine = itemView.findViewById(R.id.v_photo_line);
            scoringRuleText = itemView.findViewById(R.id.tv_multiple_choice_scoring_rule);

            rightAnswerLayout = itemView.findViewById(R.id.ll_answer_right);
            explainLayout = itemView.findViewById(R.id.rl_answer_explain);
            explainPhoto = itemView.findViewById(R.id.iv_answer_explain_photo);
            rightAnswerText = itemView.findViewById(R.id.tv_answer_right);
            explainText = itemView.findViewById(R.id.tv_answer_explain);
            explainLine = itemView.findViewById(R.id.v_answer_explain_line);
            knowledgeLayout = itemView.findViewById(R.id.ll_knowledge_points);
            knowledgeTags = itemView.findViewById(R.id.kn_expandable_tags_view);
            difficultyText = itemView.findViewById(R.id.tv_exam_difficulty);

        }
    }

    /**
     * 头部：环节标题
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {

        public HeadViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.include_element_item_head, parent, false));
        }

        /**
         * Only fixed labels and the hint are set here; the title field's content is filled by the
         * activity each time the row is bound.
         */
        private HeadViewHolder(@NonNull View itemView) {
            super(itemView);
            TextView promptText = itemView.findViewById(R.id.tv_prompt_title);
            promptText.setText(LanguageResources.getString(R.string.session_title_label));
            UMUEditText titleEdit = itemView.findViewById(R.id.et_session_title);
            titleEdit.setHint(LanguageResources.getString(R.string.session_title_hint));
        }

    }

    /**
     * 设置项：更多设置、提交时间、批量设置知识点
     */
    public static class FootViewHolder extends RecyclerView.ViewHolder {

        private final View setLayout;
        private final View submissionTimeLayout;
        private final View batchKnowledgeLayout;

        public FootViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.include_session_set_preference, parent, false));
        }

        /**
         * The submission-time row is made visible on every foot row, while the batch
         * knowledge-point row's visibility is decided in bindActions.
         */
        private FootViewHolder(@NonNull View itemView) {
            super(itemView);
            TextView moreText = itemView.findViewById(R.id.more_settings_tv);
            moreText.setText(LanguageResources.getString(R.string.more_settings));
            TextView submitText = itemView.findViewById(R.id.session_submit_time_setting_tv);
            submitText.setText(LanguageResources.getString(R.string.session_submit_time_setting));
            setLayout = itemView.findViewById(R.id.ll_set);
            submissionTimeLayout = itemView.findViewById(R.id.rl_set_submission_time);
            submissionTimeLayout.setVisibility(View.VISIBLE);
            batchKnowledgeLayout = itemView.findViewById(R.id.rl_batch_set_knowledge_points);
        }

        /**
         * Attaches the three click listeners; showKnowledge only changes whether the batch
         * knowledge-point row is visible.
         */
        public void bindActions(@NonNull View.OnClickListener presetClickListener,
                                @NonNull View.OnClickListener submitClickListener,
                                @NonNull View.OnClickListener knowledgeClickListener,
                                boolean showKnowledge) {
            setLayout.setOnClickListener(presetClickListener);
            submissionTimeLayout.setOnClickListener(submitClickListener);
            batchKnowledgeLayout.setVisibility(showKnowledge ? View.VISIBLE : View.GONE);
            batchKnowledgeLayout.setOnClickListener(knowledgeClickListener);
        }
    }

    /**
     * 展示数量
     */
    public static class OrderViewHolder extends RecyclerView.ViewHolder {

        private final View actionView;
        private final TextView countText;

        public OrderViewHolder(ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_order_item, parent, false));
        }

        private OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            actionView = itemView.findViewById(R.id.tv_order_action);
            // The cast requires the order action view in this layout to be a TextView.
            TextView orderText = (TextView) actionView;
            orderText.setText(LanguageResources.getString(R.string.group_change_order));
            countText = itemView.findViewById(R.id.tv_order_count);
        }
    }

    //=========================ViewHolder==========================

    @Override
    public int getItemCount() {
        // A null list yields just the head, the settings row and the tail.
        if (questions == null) {
            return 3;
        }
        int count = questions.size();
        // A non-empty list adds the order row on top of head, settings and tail, so 5 questions
        // give 9 rows; an empty list gets no order row and also counts 3.
        return hasQuestions() ? count + 4 : count + 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed layout: 0 is the head, 1 the settings row, the last position the tail, 2 the order
        // row when questions exist, and everything else a question card.
        if (position == 0) {
            return viewTypeHead;
        }

        if (position == 1) {
            return viewTypeFoot;
        }

        // Checked before the order row; with questions the count is at least 5, so position 2 is
        // never the last one.
        if (position == getItemCount() - 1) {
            return viewTypeTail;
        }

        if (position == 2 && hasQuestions()) {
            return viewTypeOrder;
        }

        return viewTypeItem;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case viewTypeHead:
                HeadViewHolder headViewHolder = (HeadViewHolder) holder;
                // The activity fills the head on every bind and then reapplies its edit state to
                // it.
                activity.initHeadView(headViewHolder.itemView);
                activity.applyEditState();
                break;
            case viewTypeItem:
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                // Subtracts the rows above the first card: three when the order row exists, two
                // otherwise. With 5 questions, position 3 maps to index 0 and position 7 to index
                // 4.
                int qPosition = hasQuestions() ? position - 3 : position - 2;
                bindItem(qPosition, itemViewHolder);
                break;
            case viewTypeFoot:
                FootViewHolder footViewHolder = (FootViewHolder) holder;
                footViewHolder.bindActions(
                        v -> {
                            // Each settings listener ignores clicks once the activity is gone or
                            // finishing.
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }
                            activity.launchSessionEditor();
                        },
                        v -> {
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }
                            activity.openSubmitTimeSetting();
                        },
                        v -> {
                            if (activity == null || activity.isFinishing()) {
                                return;
                            }
                            activity.openKnowledgePointSetting();
                        },
                        !sessionInfo.isRandom() && ExamFeature.isEnabled());
                break;
            case viewTypeOrder:
                OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
                // Remembered so setOrderVisible can reach the row later.
                orderView = orderViewHolder.itemView;
                if (!TextUtils.isEmpty(countText)) {
                    orderViewHolder.countText.setText(countText);
                }
                // Reordering needs at least two questions, so the action is hidden for zero or
                // one.
                if (questions == null || questions.size() <= 1) {
                    orderViewHolder.actionView.setVisibility(View.GONE);
                } else {
                    orderViewHolder.actionView.setVisibility(View.VISIBLE);
                }

                orderViewHolder.actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSortDialog();
                    }
                });
                break;
            // The tail needs no binding; which view it uses is chosen in onCreateViewHolder.
            case viewTypeTail:
            default:
                break;
        }
    }

    /**
     * Binds one question card; position is the index into questions, not the adapter position, and
     * is also passed to the media and option bindings.
     */
    private void bindItem(int position, ItemViewHolder holder) {
        QuestionData item = questions.get(position);
        // Cards with no question, no question info or no type are returned from without any views
        // being changed.
        if (item == null || item.questionInfo == null || item.questionInfo.domType == null) {
            return;
        }

        QuestionInfo questionInfo = item.questionInfo;
        String type = questionInfo.domType;
        String contentText;
        // 题号
        if (type.equals("paragraph")) {
            holder.numberText.setVisibility(View.GONE);
        } else {
            holder.numberText.setVisibility(View.VISIBLE);
            int indexText = questionInfo.questionIndex;
            holder.numberText.setText(LanguageResources.getFormattedString(R.string.title_order, indexText));
        }

        // 题目内容
        if (type.equals("paragraph")) {
            // When a paragraph has no description, both the name and description views are hidden.
            if (questionInfo.desc != null) {
                holder.descView.setVisibility(View.VISIBLE);
                holder.descView.setTitle(LanguageResources.getString(R.string.paragraph_introduce));
                holder.descView.setContent(questionInfo);
                // The description is shown read-only on the card.
                holder.descView.setEnabled(false);
                holder.nameText.setVisibility(View.GONE);
            } else {
                holder.descView.setVisibility(View.GONE);
                holder.nameText.setVisibility(View.GONE);
            }
        } else {
            // Non-paragraph cards show the title, or an empty string if it is null, followed by
            // the type label from getExaminationTypeString.
            contentText = questionInfo.questionTitle == null ? "" : questionInfo.questionTitle;
            String typeText = item.getExaminationTypeString(activity);
            contentText = contentText + typeText;
            holder.descView.setVisibility(View.GONE);
            holder.nameText.setVisibility(View.VISIBLE);
            holder.nameText.setText(contentText);
        }
        // Media is bound for every question type, keyed by the list index.
        MediaPlaybackManager.bindMedia(item.questionInfo.extend, position, holder.mediaWidget, mediaHelper, "");

        // 展示题目答案
        if (type.equals("input")) {
            holder.rightAnswerLayout.setVisibility(View.VISIBLE);
            holder.optionArray.setVisibility(View.GONE);

            StringBuilder builder = new StringBuilder();
            List<AnswerInfo> answerInfoList = item.answerArr;
            if (answerInfoList != null) {
                for (AnswerInfo answerInfo : answerInfoList) {
                    // A separator is added only once something has been written, so answers 4 and
                    // four give 4/four, and an empty leading entry adds nothing.
                    if (builder.length() > 0) {
                        builder.append("/");
                    }
                    if (!TextUtils.isEmpty(answerInfo.answerContent)) {
                        builder.append(answerInfo.answerContent);
                    }
                }
            }

            contentText = builder.toString();
            // With no usable answer text the right-answer line is hidden while its layout stays
            // visible.
            if (!TextUtils.isEmpty(contentText)) {
                holder.rightAnswerText.setVisibility(View.VISIBLE);
                holder.rightAnswerText.setText(LanguageResources.getFormattedString(R.string.right_answer_colon, contentText));
            } else {
                holder.rightAnswerText.setVisibility(View.GONE);
            }

        } else if (type.equals("radio") || type.equals("checkbox")) {
            holder.rightAnswerLayout.setVisibility(View.GONE);
            holder.optionArray.setVisibility(View.VISIBLE);

            holder.optionArray.showAnswers(type, questionInfo.desc, item.answerArr, position);

        } else if (type.equals("textarea")) {
            holder.rightAnswerLayout.setVisibility(View.GONE);
            holder.optionArray.setVisibility(View.GONE);
        } else {
            holder.rightAnswerLayout.setVisibility(View.GONE);
            holder.optionArray.setVisibility(View.GONE);
        }

        // 多选题给分规则
        if (!type.equals("checkbox")) {
            holder.scoringRuleText.setVisibility(View.GONE);
        } else {
            holder.scoringRuleText.setVisibility(View.VISIBLE);
            String scoreString = CheckboxScoreUtil.getScoringRulesText(item);
            holder.scoringRuleText.setText(scoreString);
        }

        // 展示答案解析
        if (!questionInfo.isHaveAnswerExplain()) {
            holder.explainLine.setVisibility(View.GONE);
            holder.explainLayout.setVisibility(View.GONE);
        } else {
            // The divider above the explanation is hidden for input and textarea, whose option
            // list is hidden as well.
            holder.explainLine.setVisibility(type.equals("input") || type.equals("textarea") ? View.GONE : View.VISIBLE);
            holder.explainLayout.setVisibility(View.VISIBLE);
            AnswerExtendObj explain = questionInfo.questionExplain;
            // 解析文字描述
            if (explain != null) {
                holder.explainText.setVisibility(View.VISIBLE);
                contentText = explain.desc;
                holder.explainText.setText(LanguageResources.getFormattedString(R.string.answer_explain_colon, contentText));
            } else {
                holder.explainText.setVisibility(View.GONE);
            }

            // 解析中的图片
            if (explain != null && explain.pic_url != null && !explain.pic_url.isEmpty()) {
                contentText = explain.pic_url.get(0);
                if (!TextUtils.isEmpty(contentText)) {
                    holder.explainPhoto.setVisibility(View.VISIBLE);
                    QuestionViewBuilder.showImage(activity, holder.explainPhoto, contentText);
                } else {
                    holder.explainPhoto.setVisibility(View.GONE);
                }
            } else {
                holder.explainPhoto.setVisibility(View.GONE);
            }
        }

        // 知识点
        final List<KnowledgePoint> knowledgePoints = questionInfo.knowledgePoints;
        // Tags appear only when the exam feature is on and the question has at least one knowledge
        // point.
        if (!ExamFeature.isEnabled() || CollectionUtil2.isEmpty(knowledgePoints)) {
            holder.knowledgeLayout.setVisibility(View.GONE);
        } else {
            holder.knowledgeLayout.setVisibility(View.VISIBLE);
            holder.knowledgeTags.setTags(ExamKnowledgePointsHelper.getKnowledgeTags(knowledgePoints));
        }

        // 题目难度
        String level = questionInfo.level;
        // The difficulty line is the label, a colon and the display label for the stored level; an
        // empty level hides it.
        if (TextUtils.isEmpty(level)) {
            holder.difficultyText.setVisibility(View.GONE);
        } else {
            holder.difficultyText.setVisibility(View.VISIBLE);
            holder.difficultyText.setText(LanguageResources.getString(R.string.session_question_difficulty_level)
                    + LanguageResources.getString(R.string.CommonColon)
                    + SessionDisplayHelper.getExamLevelLabel(holder.difficultyText.getContext(), level));
        }

        // 题目更多操作
        holder.moreButton.setOnClickListener(new MoreMenuClickListener(item));

        // 题目编辑界面
        holder.rootView.setOnClickListener(new EditClickListener(item));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The tail case falls through to default when the list is empty, so empty and non-empty
        // lists get different tail views.
        switch (viewType) {
            case viewTypeHead:
                return new HeadViewHolder(parent);
            case viewTypeItem:
                return new ItemViewHolder(parent);
            case viewTypeFoot:
                return new FootViewHolder(parent);
            case viewTypeOrder:
                return new OrderViewHolder(parent);
            case viewTypeTail:
                // 列表非空时使用另一种尾部视图，否则与默认相同
                if (!isListEmpty()) {
                    return Views.createSpacedHolder(activity);
                }
            default:
                return Views.createViewHolder(activity, 0);
        }
    }

    /**
     * Handles popup choices by matching the chosen item's localized title, so these strings must
     * stay the same as the ones added in MoreMenuClickListener.
     */
    @Override
    public void onItemClick(PopupItem item, String title) {
        if (LanguageResources.getString(R.string.Edit).equals(title)) {
            // Opens the editor at the selected question's index in the full list, with the same
            // arguments a tap on the card uses.
            if (questions != null && selectedQuestion != null && selectedQuestion.questionInfo != null) {

                ExamCreateActivity.launch(activity, activity.getSession(), activity.groupData, questions,
                        selectedQuestion.questionInfo.domType, questions.indexOf(selectedQuestion),
                        editable, 200);
            }

        } else if (LanguageResources.getString(R.string.del).equals(title)) {
            // Read-only exams show the in-use notice instead of deleting anything.
            if (!editable) {
                ElementInUseHelper.onInUseClick(activity, 10);
                return;
            }
            final QuestionData targetQuestion = selectedQuestion;
            ActivityNavigator.showDeleteConfirmDialog(activity, new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(@NonNull MaterialDialog materialDialog) {
                    super.onPositive(materialDialog);
                    // 先做一次检查，再以 false 重新检查，由第二次结果决定是否强制删除
                    ElementInUseHelper.checkElementInUse(activity, sessionInfo.sessionId, sessionInfo.sessionType, true, new ElementInUseHelper.InUseCheckCallback() {
                        @Override
                        public void onCheckResult(boolean inUse) {
                            ElementInUseHelper.checkElementInUse(activity, sessionInfo.sessionId, sessionInfo.sessionType, false, new ElementInUseHelper.InUseCheckCallback() {
                                @Override
                                public void onCheckResult(boolean inUse) {
                                    // The question is captured when Delete is chosen, so a menu
                                    // opened for another question before then does not change
                                    // which question is deleted.
                                    deleteQuestion(targetQuestion, inUse);
                                }

                                @Override
                                public void onBlocked() {
                                    // A blocked result closes the screen without deleting; the
                                    // outer check does the same from its own onBlocked.
                                    activity.finish();
                                }
                            });
                        }

                        @Override
                        public void onBlocked() {
                            activity.finish();
                        }
                    });
                }
            });
        }
    }

    //--------------------------public--------------------------

    public void setData(List<QuestionData> questionList) {
        // Replaces the list reference and rebinds every row, rebuilding the count text first.
        questions = questionList;
        refresh();
    }

    //--------------------------private--------------------------

    private void deleteQuestion(QuestionData question, boolean remind) {
        // remind is sent as the force flag of the delete request. Questions without a server id
        // exist only locally and are removed at once; saved questions are removed only after the
        // server reports success.
        if (question == null) {
            return;
        }

        if (TextUtils.isEmpty(question.questionInfo.questionId)) {
            // 仅本地数据删除
            removeQuestionAndReindex(question);
            refresh();
            deleteCallback.onResult(true);
            return;
        }

        // The session's question mode picks the endpoint: when TeacherConfig.isNullOrThreeOrFour
        // accepts it the ApiExamQuestionDel request is used, otherwise the HttpRequestData call. A
        // missing activity or session leaves mode null.
        String mode = null;
        if (activity != null) {
            SessionData data = activity.getSession();
            if (data != null && data.sessionInfo != null) {
                mode = data.sessionInfo.questionMode;
            }
        }
        if (TeacherConfig.isNullOrThreeOrFour(mode)) {
            ApiExamQuestionDel del = new ApiExamQuestionDel();
            del.groupId = activity.getGroupId();
            del.sessionId = question.questionInfo.sessionId;
            del.questionId = question.questionInfo.questionId;
            del.force = remind;

            ApiAgent.request(del.buildApiObj(), new ApiCallback() {
                @Override
                public void success(String code, String message, ApiObj result) {
                    // Both success paths do the same work: drop and renumber locally, refresh,
                    // post the removed question on EventBus, and report success.
                    removeQuestionAndReindex(question);
                    refresh();
                    EventBus.getDefault().post(new QuestionDataHolder(question));
                    deleteCallback.onResult(true);
                }

                // A failed request leaves the list and the display unchanged and does not call
                // deleteCallback.
                @Override
                public void failure(String code, String message, String extra) {
                }

                @Override
                protected void start() {
                }

                @Override
                public void end() {
                }
            });

        } else {
            HttpRequestData.httpDeleteQuestion(question.questionInfo.sessionId, question.questionInfo.questionId, remind, new NetworkCallback<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(boolean cache, String data) {
                    removeQuestionAndReindex(question);
                    refresh();
                    EventBus.getDefault().post(new QuestionDataHolder(question));
                    deleteCallback.onResult(true);
                }

                @Override
                public void onFailure(String code, String message) {
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }

    /**
     * True for a null list as well as an empty one; used to pick the tail view.
     */
    private boolean isListEmpty() {
        return questions == null || questions.isEmpty();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void refresh() {
        updateCountText();
        notifyDataSetChanged();
    }

    /**
     * List.remove drops the first element equal to target; the rest are then numbered from 1 in
     * list order, skipping null entries, entries without info and paragraphs. Example: Q1, P, Q2,
     * Q3 with Q2 removed gives Q1 index 1 and Q3 index 2, while P stays unnumbered.
     */
    private void removeQuestionAndReindex(QuestionData target) {
        questions.remove(target);
        int index = 1;
        for (QuestionData item : questions) {
            if (item == null) {
                continue;
            }
            QuestionInfo questionInfo = item.questionInfo;
            if (questionInfo == null || "paragraph".equals(questionInfo.domType)) {
                continue;
            }

            questionInfo.questionIndex = index;
            index++;
        }
    }

    /**
     * Builds one SortInfo per question that has info and opens the sort screen with that list and
     * the session id, which is null when the session or its info is missing.
     */
    public void showSortDialog() {

        ArrayList<SortInfo> objList = new ArrayList<>();

        if (questions != null) {
            for (int i = 0, size = questions.size(); i < size; i++) {
                QuestionData questionData = questions.get(i);
                if (questionData == null) {
                    continue;
                }

                QuestionInfo questionInfo = questionData.questionInfo;
                if (questionInfo == null) {
                    continue;
                }

                SortInfo sortInfo = new SortInfo();
                // Adding the loop index to the current time keeps ids distinct within one call
                // even if the clock does not move; the same id is written onto the question, so
                // each question holds the id of its sort entry.
                sortInfo.id = String.valueOf(System.currentTimeMillis() + i);
                questionInfo.localId4Sort = sortInfo.id;
                // Questions in the unclickable state are passed as fixed entries.
                sortInfo.isFixed = questionData.isUnClickState;
                // Paragraphs are listed by their description and get no number.
                if ("paragraph".equals(questionInfo.domType)) {
                    sortInfo.title = questionInfo.desc;
                } else {
                    sortInfo.title = questionInfo.questionTitle;
                    sortInfo.index = LanguageResources.getFormattedString(R.string.title_order, questionInfo.questionIndex);
                }

                objList.add(sortInfo);
            }
        }

        String sessionId = null;
        SessionData sessionData = activity.getSession();
        if (sessionData != null && sessionData.sessionInfo != null) {
            sessionId = sessionData.sessionInfo.sessionId;
        }
        ActivityNavigator.startSortList(activity, 2, sessionId, objList);
    }

    //--------------------------内部类--------------------------

    private class MoreMenuClickListener implements View.OnClickListener {

        private final QuestionData question;

        public MoreMenuClickListener(QuestionData item) {
            this.question = item;
        }

        @Override
        public void onClick(View v) {

            // Builds the shared popup on first use with Edit and Delete entries, with the adapter
            // as its click listener.
            if (popupMenu == null) {
                popupMenu = new PopupItemMenu(activity);
                popupMenu.addIconItem(R.drawable.icon_session_more_editor, LanguageResources.getString(R.string.Edit));
                popupMenu.addIconItem(R.drawable.icon_remove, LanguageResources.getString(R.string.del)).setId(com.melsanor.foundation.framework.R.id.del);
                popupMenu.setItemClickListener(ExamAdapter.this);
            }

            // Greys the Delete row when the exam is not editable; the row stays in the menu and a
            // click on it is answered in onItemClick.
            if (!editable) {
                View item = popupMenu.findItem(com.melsanor.foundation.framework.R.id.del);
                item.setBackgroundColor(item.getResources().getColor(com.melsanor.support.ui.R.color.Grey2));
            }

            int[] pos = new int[2];
            v.getLocationOnScreen(pos);

            View contentView = popupMenu.getContentView();
            // Measuring with unspecified size gives the popup's natural width before it is shown,
            // which the x position needs.
            contentView.measure(0, 0);
            // x lines the popup's right edge up with the button's right edge; y puts its top one
            // public padding above the button's top.
            popupMenu.showAtLocation(v, Gravity.NO_GRAVITY,
                    pos[0] - contentView.getMeasuredWidth() + v.getMeasuredWidth(),
                    pos[1] - TeacherConfig.getPublicPadding(activity));

            // Recorded after showing; onItemClick uses it when an item is chosen.
            selectedQuestion = question;
        }
    }

    private class EditClickListener implements View.OnClickListener {

        private final QuestionData question;

        public EditClickListener(QuestionData item) {
            this.question = item;
        }

        @Override
        public void onClick(View v) {
            // Tapping a card opens the editor for its question; indexOf returns -1 if the question
            // is no longer in the list.
            if (questions != null && question != null && question.questionInfo != null) {
                ExamCreateActivity.launch(activity, activity.getSession(), activity.groupData, questions,
                        question.questionInfo.domType, questions.indexOf(question),
                        editable, 200);
            }
        }
    }

    /**
     * Counts and scores the current list through ExamActivity.calcQuestionCountAndScore, taking
     * element 0 as the count and element 1 as the score formatted by NumberUtil.getExamScore. A
     * null result shows 0 and 0, and a null formatted score shows as empty. The listener also
     * learns whether sorting applies, which needs more than one question.
     */
    public void updateCountText() {
        String count;
        String score;
        String[] result = ExamActivity.calcQuestionCountAndScore(questions);
        if (result != null) {
            count = String.valueOf(result[0]);
            score = NumberUtil.getExamScore(result[1]);
        } else {
            count = "0";
            score = "0";
        }

        countText = LanguageResources.getFormattedString(R.string.session_exam_question_count, count, score == null ? "" : score);
        if (statusListener != null) {
            statusListener.onCountTextChanged(countText);
            statusListener.onSortEnabledChanged(questions != null && questions.size() > 1);
        }
    }

    /**
     * Decides whether the order row exists, so getItemCount, getItemViewType and the card offset
     * in onBindViewHolder all depend on it.
     */
    public boolean hasQuestions() {
        return questions != null && questions.size() > 0;
    }

    /**
     * Uses INVISIBLE so the row keeps its space; does nothing before the order row has been bound.
     */
    public void setOrderVisible(boolean visible) {
        if (orderView != null) {
            orderView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Called from updateCountText, at construction and on every refresh, with the new summary text
     * and whether reordering is possible.
     */
    public interface ExamStatusListener {

        void onCountTextChanged(String countText);

        void onSortEnabledChanged(boolean enabled);
    }
}
