/*
 * Lists a session's questions in a RecyclerView, framed by a head row, a settings row and an order
 * button or spacer when editable, and a footer. getItemCount and getItemViewType derive these row
 * kinds from list size and readOnly, and onBindViewHolder maps item rows back to list indexes.
 * When built from session data, questions is the same list as session.questionArr, so removals
 * change the session too. One lazily built popup menu, shared by all rows, drives edit, delete and
 * a settings page through selectedQuestion and selectedView. A saved question is removed only
 * after two in-use checks and a successful delete request.
 */
package com.melsanor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.BooleanCallback;
import app.holder.QuestionDataHolder;
import app.net.NetworkCallback;
import app.resource.LanguageResources;
import app.session2.MediaPlaybackManager;
import app.session2.MediaPlaybackState;
import app.dialog3.DialogHelper;

import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.QuestionnaireActivity;
import com.melsanor.activity.session.normal.edit.SessionActivity;
import com.melsanor.activity.session.normal.edit.questionnaire.QuestionnaireCreateActivity;
import com.melsanor.activity.session.normal.edit.questionnaire.view.QuestionMediaListWidget;
import com.melsanor.activity.session.normal.edit.util.ElementInUseHelper;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.constants.Views;
import com.melsanor.http.HttpRequestData;
import com.melsanor.model.ExtendBean;
import com.melsanor.model.GroupData;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.model.QuestionSetupBean;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.model.SortInfo;
import com.melsanor.support.ui.popup.PopupItem;
import com.melsanor.support.ui.popup.PopupItemMenu;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.view.LinearLayoutArray;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 题目界面 Adapter
 */
public class ElementQuestionnaireAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PopupItemMenu.OnItemClickListener {
    protected BaseActivity activity;
    private GroupData groupData;
    protected SessionData session;
    private SessionData groupSessionData;
    private boolean fromGroup;
    /**
     * Same list object as session.questionArr when the adapter is built from or reset with session
     * data, so removeQuestion also changes the session's list; null is tolerated by
     * getContentCount and isQuestionsEmpty.
     */
    protected List<QuestionData> questions;
    /**
     * Mode code: 80 makes the adapter read-only, 6 leaves the settings row empty, 1 adds the
     * submission-time row and the menu's order entry, and 2 or 3 hide the menu's settings page.
     */
    protected int questionMode;
    /**
     * When false, the menu's delete entry is greyed and choosing it calls
     * ElementInUseHelper.onInUseClick instead of deleting.
     */
    protected boolean canDelete;
    protected boolean readOnly;
    protected BooleanCallback emptyStateListener;
    /**
     * Row kinds returned by getItemViewType; as final fields with constant initializers they are
     * compile-time constants, which makes them valid case labels in the switch statements below.
     */
    private final int viewTypeHead = 0;
    private final int viewTypeItem = 1;
    private final int viewTypeSet = 2;
    private final int viewTypeFooter = 3;
    /** 排序 */
    private final int viewTypeOrder = 4;
    /** 顶部插值 */
    private final int viewTypeSpace = 5;

    /**
     * Created on the first more-icon click and reused for every row afterwards; onItemClick relies
     * on it being non-null.
     */
    private PopupItemMenu popupMenu;
    /**
     * Stays null unless the RecyclerView given to the seven-argument constructor uses a
     * LinearLayoutManager, and only then is scrollListener registered, so the listener never runs
     * without it.
     */
    private LinearLayoutManager layoutManager;
    /**
     * On every scroll, compares the playing item's adapter position kept in scrollTarget with the
     * visible range reported by layoutManager.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // 播放中的媒体项滑出可见范围时释放
            if ((scrollTarget != null && scrollTarget.index < layoutManager.findFirstVisibleItemPosition()
                    || scrollTarget.index > layoutManager.findLastVisibleItemPosition())
                    && scrollTarget.widget != null) {
                // Nulling widget makes the condition false on following scroll events, so release
                // is not repeated while nothing is bound.
                MediaPlaybackManager.release();
                scrollTarget.widget = null;
            }
        }
    };
    /**
     * Row view and question of the last row whose menu was opened; set after the menu is shown and
     * read by onItemClick for edit, settings and delete.
     */
    private View selectedView;
    private QuestionData selectedQuestion;
    private final ClickCallback clickCallback;
    /**
     * Playback state acquired once per adapter; bindQuestionHolder passes it to bindMedia for
     * every row and scrollListener reads its index and widget.
     */
    private MediaPlaybackState scrollTarget = MediaPlaybackManager.acquire();

    public interface ClickCallback {
        void onBeforeEdit();
    }

    /**
     * All constructors end here; readOnly is fixed from the mode and never changes, so the row
     * layout chosen by getItemViewType stays stable for this adapter.
     */
    private ElementQuestionnaireAdapter(BaseActivity activity, List<QuestionData> questions, int questionMode, boolean canDelete, ClickCallback clickCallback) {
        this.activity = activity;
        this.questions = questions;
        this.questionMode = questionMode;
        this.canDelete = canDelete;
        this.readOnly = questionMode == 80;
        this.clickCallback = clickCallback;
    }

    public ElementQuestionnaireAdapter(BaseActivity activity, List<QuestionData> questions, int questionMode, boolean canDelete) {
        this(activity, questions, questionMode, canDelete, null);
    }
    
    /**
     * Takes the question list from sessionData, so session and questions refer to the same list.
     */
    public ElementQuestionnaireAdapter(BaseActivity activity, RecyclerView recyclerView, SessionData sessionData, int questionMode, boolean canDelete, BooleanCallback emptyStateListener, ClickCallback clickCallback) {
        this(activity, sessionData.questionArr, questionMode, canDelete, clickCallback);
        this.session = sessionData;
        this.emptyStateListener = emptyStateListener;
        
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                this.layoutManager = (LinearLayoutManager) layoutManager;
                recyclerView.addOnScrollListener(scrollListener);
            }
        }
    }
    
    /**
     * Subclass hook for the head row layout, used only when the host is a SessionActivity.
     */
    protected int getHeadLayoutId() {
        return R.layout.include_element_item_head;
    }
    
    /**
     * Subclass hook; bindQuestionHolder casts the holder to ItemQuestionHolder, so an override
     * must return that type or also override bindQuestionHolder.
     */
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        return new ItemQuestionHolder(activity, parent);
    }

    /**
     * 获取 子布局 个数
     */
    protected int getContentCount() {
        // Example: five questions give 5 + 4 = 9 rows when editable (head, settings, order, five
        // items, footer) and 5 + 2 = 7 when read-only.
        int questionSize = questions == null ? 0 : questions.size();
        // 首行 head 和末行 footer
        int contentSize = 2;
        if (!readOnly) {
            // 设置行和排序按钮（或间隔）行
            contentSize += 2;
        }
        return questionSize + contentSize;
    }
    
    @Override
    public int getItemCount() {
        return getContentCount();
    }

    /**
     * Example, editable with three questions: 0 head, 1 settings, 2 order, 3 to 5 items, 6 footer;
     * with one question, row 2 becomes a spacer because there is nothing to reorder.
     */
    @Override
    public int getItemViewType(int position) {
        // 首行是 head
        if (position == 0) {
            return viewTypeHead;
        }
        // 第二行是设置行
        if (position == 1 && !readOnly) {
            return viewTypeSet;
        }
        // 最后一行 footer
        if (position == getItemCount() - 1) {
            return viewTypeFooter;
        }
        boolean canReorder = canReorder();
        if (position == 2 && !canReorder && !readOnly) {
            // 不可排序时插入一行间隔
            return viewTypeSpace;
        }
        // 可排序时显示排序按钮
        if (position == 2 && canReorder) {
            return viewTypeOrder;
        }
        return viewTypeItem;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case viewTypeItem: {
                // Maps the row back to a list index by removing the head and, when editable, the
                // settings and order or spacer rows: editable position 3 becomes index 0,
                // read-only position 1 becomes index 0.
                int i = position - 1;
                if (!readOnly) {
                    i = i - 2;
                }
                int count = getContentCount();
                if (i < count && i > -1) {
                    QuestionData questionData = questions.get(i);
                    bindQuestionHolder(holder, questionData, position, i);
                }
                break;
            }
            case viewTypeSet: {
                // Mode 6 gets the fallback holder in onCreateViewHolder, so the ItemSetHolder cast
                // is made only for other modes. Bottom padding is removed when the order row
                // follows and set to spacing_small otherwise.
                if (questionMode != 6) {
                    ItemSetHolder setHolder = (ItemSetHolder) holder;
                    View itemView = setHolder.itemView;
                    itemView.setPaddingRelative(itemView.getPaddingStart(), itemView.getPaddingTop(), itemView.getPaddingEnd(), canReorder() ? 0 : activity.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.spacing_small));
                }
                break;
            }
        }
    }
    
    /**
     * Fills a question row; index is the question's place in questions and position its adapter
     * row.
     */
    protected void bindQuestionHolder(RecyclerView.ViewHolder holder, QuestionData questionData, int position, int index) {
        ItemQuestionHolder itemHolder = (ItemQuestionHolder) holder;
        String type = questionData.questionInfo.domType;

        // Paragraph entries carry no number; other types show the title_order text built from
        // questionIndex, which removeQuestion counts over non-paragraph entries only.
        if (type.equals("paragraph")) {
            itemHolder.numberText.setVisibility(View.GONE);
        } else {
            itemHolder.numberText.setVisibility(View.VISIBLE);
            int i = questionData.questionInfo.questionIndex;
            itemHolder.numberText.setText(LanguageResources.getFormattedString(R.string.title_order, i));
            SessionDisplayHelper.applyQuestionTextColor(activity, itemHolder.numberText, i);
        }

        String name;
        if (type.equals("paragraph")) {
            name = LanguageResources.getString(R.string.paragraph_introduce);
        } else {
            String questionTitle = questionData.questionInfo.questionTitle;
            // A null title becomes an empty string so concat is never called on null; the
            // localized type label is appended after the title.
            name = (questionTitle == null ? "" : questionTitle).concat(questionData.getTypeString(activity));
        }
        itemHolder.nameText.setText(name);
        
        ExtendBean extendBean = questionData.questionInfo.extend;
        // Media is bound under the adapter position, the same scale scrollListener compares with
        // the visible range.
        MediaPlaybackManager.bindMedia(extendBean, position, itemHolder.mediaWidget, scrollTarget, "");
        
        // Number questions show a min/max range from extend instead of the option list; min passes
        // through NumberUtil.parseInt while max is shown as is.
        if (type.equals("number")) {
            itemHolder.arrayLayout.setVisibility(View.GONE);
            itemHolder.numLayout.setVisibility(View.VISIBLE);
            if (extendBean != null) {
                itemHolder.minText.setText(String.valueOf(NumberUtil.parseInt(extendBean.min)));
                itemHolder.minLabel.setText(extendBean.minDesc);
                itemHolder.maxText.setText(String.valueOf(extendBean.max));
                itemHolder.maxLabel.setText(extendBean.maxDesc);
            }
        } else {
            itemHolder.arrayLayout.setVisibility(View.VISIBLE);
            itemHolder.numLayout.setVisibility(View.GONE);
            itemHolder.arrayLayout.showQuestion(type, questionData.questionInfo, false, questionData.answerArr, index);
        }
        
        // The lock check below runs after this block so it overrides the editable wiring: a locked
        // row loses both its menu icon and its edit click even when not read-only.
        if (!readOnly) {
            itemHolder.moreIcon.setVisibility(View.VISIBLE);
            itemHolder.itemView.setOnClickListener(new EditClickListener(questionData));
            itemHolder.moreIcon.setOnClickListener(new MoreClickListener(itemHolder.itemView, questionData));
        }

        // 锁定的提问去除编辑和删除操作
        if (questionData.isUnClickState) {
            itemHolder.moreIcon.setVisibility(View.GONE);
            itemHolder.itemView.setOnClickListener(null);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A case that breaks out of the switch falls back to the zero-size holder at the end: a
        // head under a host other than SessionActivity, the settings row in mode 6, and the footer
        // when questions exist.
        switch (viewType) {
            case viewTypeHead: {
                if (activity instanceof SessionActivity) {
                    RecyclerView.ViewHolder headHolder = new ItemHeadHolder(activity, parent, getHeadLayoutId());
                    SessionActivity activity = (SessionActivity) this.activity;
                    // Head content is filled by the host as soon as the row is created, not in
                    // onBindViewHolder.
                    activity.initHeadView(headHolder.itemView);
                    activity.refreshHeadView();
                    return headHolder;
                }
                break;
            }
            case viewTypeItem: {
                return createItemHolder(parent);
            }
            case viewTypeSet: {
                if (questionMode != 6) {
                    RecyclerView.ViewHolder setHolder = new ItemSetHolder(activity, parent);
                    TextView textView = setHolder.itemView.findViewById(R.id.more_settings_tv);
                    textView.setText(LanguageResources.getString(R.string.advanced_more_settings));

                    TextView defTv = setHolder.itemView.findViewById(R.id.session_submit_time_setting_tv);
                    defTv.setText(LanguageResources.getString(R.string.session_submit_time_setting));
                    setHolder.itemView.findViewById(R.id.ll_set).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (activity instanceof SessionActivity) {
                                ((SessionActivity) activity).showMoreSettings();
                            }
                        }
                    });
                    
                    // Only mode 1 reveals the submission-time row, and its click acts only under a
                    // QuestionnaireActivity.
                    if (questionMode == 1) {
                        View rlSetSubmissionTime = setHolder.itemView.findViewById(R.id.rl_set_submission_time);
                        rlSetSubmissionTime.setVisibility(View.VISIBLE);
                        rlSetSubmissionTime.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (activity instanceof QuestionnaireActivity) {
                                    ((QuestionnaireActivity) activity).openSubmitTimeSetting();
                                }
                            }
                        });
                    }
                    return setHolder;
                }
                break;
            }
            case viewTypeFooter: {
                // An empty list gets a spacing_huge footer; a non-empty one breaks to the
                // zero-size holder.
                if (isQuestionsEmpty()) {
                    return Views.createViewHolder(activity, activity.getResources().getDimensionPixelOffset(com.melsanor.support.ui.R.dimen.spacing_huge));
                }
                break;
            }
            case viewTypeOrder: {
                RecyclerView.ViewHolder orderHolder = new ItemOrderHolder(activity, parent);
                orderHolder.itemView.findViewById(R.id.tv_order_action).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds one SortInfo per non-null question with info, in current order,
                        // and hands the list to the sort screen; paragraphs use desc as title and
                        // get no index text; locked questions are marked fixed.
                        ArrayList<SortInfo> arrayList = new ArrayList<>();
                        if (questions != null) {
                            for (int i = 0; i < questions.size(); i++) {
                                QuestionData questionData = questions.get(i);
                                if (questionData != null && questionData.questionInfo != null) {
                                    QuestionInfo info = questionData.questionInfo;
                                    SortInfo sortInfo = new SortInfo();
                                    // Adding the loop index keeps ids distinct within one click:
                                    // at millisecond 5000, three questions get 5000, 5001 and
                                    // 5002. The same id goes into localId4Sort, tying each
                                    // question to its SortInfo.
                                    sortInfo.id = String.valueOf(System.currentTimeMillis() + i);
                                    info.localId4Sort = sortInfo.id;
                                    sortInfo.isFixed = questionData.isUnClickState;
                                    if ("paragraph".equals(info.domType)) {
                                        sortInfo.title = info.desc;
                                    } else {
                                        sortInfo.title = info.questionTitle;
                                        sortInfo.index = LanguageResources.getFormattedString(R.string.title_order, info.questionIndex);
                                    }
                                    arrayList.add(sortInfo);
                                }
                            }
                        }

                        // sessionId stays null when session or its info is missing; the sort
                        // screen is started anyway.
                        String sessionId = null;
                        if (session != null && session.sessionInfo != null) {
                            sessionId = session.sessionInfo.sessionId;
                        }
                        ActivityNavigator.startSortList(activity, 2, sessionId, arrayList);
                    }
                });
                return orderHolder;
            }
            case viewTypeSpace: {
                return Views.createViewHolder(activity, activity.getResources().getDimensionPixelOffset(com.melsanor.support.ui.R.dimen.spacing_small));
            }
        }
        return Views.createViewHolder(activity, 0);
    }

    private boolean isQuestionsEmpty() {
        return questions == null || questions.isEmpty();
    }

    protected boolean hasMultipleQuestions() {
        return questions != null && questions.size() > 1;
    }

    /**
     * The order row appears only for an editable list with at least two questions.
     */
    private boolean canReorder() {
        return hasMultipleQuestions() && !readOnly;
    }
    
    public static class ItemHeadHolder extends RecyclerView.ViewHolder {
        public ItemHeadHolder(Activity activity, ViewGroup parent, int headId) {
            super(LayoutInflater.from(activity).inflate(headId, parent, false));
        }
    }

    public static class ItemSetHolder extends RecyclerView.ViewHolder {
        public ItemSetHolder(Activity activity, ViewGroup parent) {
            super(LayoutInflater.from(activity).inflate(R.layout.include_session_set_preference, parent, false));
            TextView textView = itemView.findViewById(R.id.more_settings_tv);
            textView.setText(LanguageResources.getString(R.string.advanced_more_settings));

            TextView defTv = itemView.findViewById(R.id.session_submit_time_setting_tv);
            defTv.setText(LanguageResources.getString(R.string.session_submit_time_setting));
        }
    }

    /**
     * Holds the views of one question row; the from and to labels are localized and given equal
     * widths once, at inflation.
     */
    public static class ItemQuestionHolder extends RecyclerView.ViewHolder {
        public QuestionMediaListWidget mediaWidget;
        public TextView nameText;
        public TextView numberText;
        public ImageView moreIcon;
        public LinearLayoutArray arrayLayout;
        public LinearLayout numLayout;
        public TextView minText;
        public TextView minLabel;
        public TextView maxText;
        public TextView maxLabel;
        public View photoLine;

        public ItemQuestionHolder(Activity activity, ViewGroup parent) {
            super(LayoutInflater.from(activity).inflate(R.layout.adapter_session_questionnaire_item, parent, false));
            mediaWidget = itemView.findViewById(R.id.ml_widget);
            nameText = itemView.findViewById(R.id.tv_name);
            numberText = itemView.findViewById(R.id.tv_number);
            moreIcon = itemView.findViewById(R.id.iv_more);
            arrayLayout = itemView.findViewById(R.id.ll_array);
            numLayout = itemView.findViewById(R.id.ll_num);
            minText = itemView.findViewById(R.id.tv_min);
            minLabel = itemView.findViewById(R.id.tv_min_label);
            maxText = itemView.findViewById(R.id.tv_max);
            maxLabel = itemView.findViewById(R.id.tv_max_label);
            photoLine = itemView.findViewById(R.id.v_photo_line);
            TextView textView1 = itemView.findViewById(R.id.tv_from);
            textView1.setText(LanguageResources.getString(R.string.num_from));
            TextView textView2 = itemView.findViewById(R.id.tv_to);
            textView2.setText(LanguageResources.getString(R.string.num_to));
            Views.equalizeWidth(textView1, textView2);
        }
    }

    public static class ItemOrderHolder extends RecyclerView.ViewHolder {
        public ItemOrderHolder(Activity activity, ViewGroup parent) {
            super(LayoutInflater.from(activity).inflate(R.layout.adapter_order_item, parent, false));
            TextView textView = itemView.findViewById(R.id.tv_order_action);
            textView.setText(LanguageResources.getString(R.string.group_change_order));
        }
    }
    
    /**
     * Marks the adapter as opened from a group and keeps the group data that EditClickListener
     * passes to the edit screen.
     */
    public void setGroupSession(GroupData groupData, SessionData groupSessionData) {
        this.fromGroup = true;
        this.groupData = groupData;
        this.groupSessionData = groupSessionData;
    }
    
    /**
     * Null is ignored; otherwise session and questions are both replaced by the same list and
     * every row is redrawn, since the row count may change.
     */
    public void setSessionData(SessionData sessionData) {
        if (sessionData != null) {
            this.session = sessionData;
            this.questions = sessionData.questionArr;
            notifyDataSetChanged();
        }
    }

    /**
     * Items are told apart by displayed title, compared with the localized strings used to build
     * the menu. The more entry and the back entry share one title, so both reach the last branch,
     * which pages forward or back by the item's category.
     */
    @Override
    public void onItemClick(PopupItem item, String title) {
        if (LanguageResources.getString(R.string.Edit).equals(title)) {
            // The menu was built with dismiss-on-click off, so the edit and delete branches close
            // it themselves.
            popupMenu.dismiss();
            // 点击编辑，模拟编辑列表项点击
            if (selectedView != null) {
                // Replays a tap on the row so EditClickListener handles the edit; a locked row has
                // no click listener, but its menu icon is hidden too.
                selectedView.performClick();
            }
        } else if (LanguageResources.getString(R.string.del).equals(title)) {
            popupMenu.dismiss();
            // 点击删除，弹出提示窗口，用户确认删除
            if (!canDelete) {
                // 不能删除
                ElementInUseHelper.onInUseClick(activity, questionMode);
                return;
            }
            // 自定义对话框
            DialogHelper.showSimpleDialog(
                    activity,
                    LanguageResources.getString(R.string.sure_delete_question_title),
                    LanguageResources.getString(R.string.sure_delete_question_content),
                    LanguageResources.getString(com.library.base.R.string.Cancel),
                    LanguageResources.getString(com.library.base.R.string.sure_delete),
                    null, (dialog, which) -> {
                        // Reads selectedQuestion when the user confirms, so it deletes the
                        // question of the last opened menu.
                        confirmDeleteQuestion(selectedQuestion);
                    });
        } else if (LanguageResources.getString(R.string.questionnaire_more_settings_detail).equals(title)) {
            String category = (String) item.getCategory();
            switch (category) {
                // Opening the settings page: fill the disabled info items from selectedQuestion
                // and its setup, then switch the menu to the settings category.
                case "popupCategoryMain": {
                    QuestionInfo questionInfo = selectedQuestion.questionInfo;
                    String domType = questionInfo.domType;
                    QuestionSetupBean setup = questionInfo.setup;
                    
                    PopupItem itemR = popupMenu.findItem(R.id.more_required);
                    if (itemR != null && setup != null) {
                        String title2;
                        // Required is stored as the string 1; any other value, including null,
                        // shows the plain required text.
                        if (setup.required != null && "1".equals(setup.required)) {//需要调整为选填
                            title2 = LanguageResources.getString(R.string.questionnaire_required_no);
                        } else {
                            title2 = LanguageResources.getString(R.string.required);
                        }
                        itemR.setText(title2);
                    }
                    
                    PopupItem itemO = popupMenu.findItem(R.id.more_options);
                    if (itemO != null) {
                        String typeString = selectedQuestion.getTypeString(activity);
                        // Keeps characters 3 to length minus 2: an 8-character label keeps
                        // characters 3 to 6, four in all. Labels of four characters or fewer are
                        // shown whole.
                        if (typeString.length() > 4) {
                            // 截取类型文字的中间部分
                            typeString = typeString.substring(3, typeString.length() - 1);
                        }
                        itemO.setText(typeString);
                    }
                    
                    PopupItem itemOr = popupMenu.findItem(R.id.more_order);
                    if (itemOr != null) {
                        // The order item exists only in mode 1; text areas hide it, other types
                        // show the chosen entry of questionnaire_order.
                        if ("textarea".equals(domType)) {
                            itemOr.setCategory("popupCategoryHide");
                        } else {
                            itemOr.setCategory("popupCategorySettings");
                            // A missing screenOrderType is written back as 0 into the setup
                            // itself, so opening this page changes the question data.
                            if (setup != null && setup.screenOrderType == null) {
                                setup.screenOrderType = String.valueOf(0);
                            }
                            // screenOrderType must parse to a valid index of the
                            // questionnaire_order array; with no setup the first entry is used.
                            int pos = setup == null ? 0 : Integer.parseInt(setup.screenOrderType);
                            itemOr.setText(LanguageResources.getStringArray(R.array.questionnaire_order)[pos]);
                        }
                    }
                    
                    PopupItem itemV = popupMenu.findItem(R.id.more_default_value);
                    if (itemV != null) {
                        if (!"number".equals(domType) || setup == null) {
                            itemV.setCategory("popupCategoryHide");
                        } else {
                            itemV.setCategory("popupCategorySettings");
                            int i = NumberUtil.parseInt(Integer.valueOf(setup.defaultValue));
                            // A result of -1 falls back to limitOptionsMax, so the text reads the
                            // default label, a space and that value.
                            if (i == -1) {
                                i = NumberUtil.parseInt(setup.limitOptionsMax);
                            }
                            String text = LanguageResources.getString(R.string.session_question_data_default) + " " + i;
                            itemV.setText(text);
                        }
                    }
                    popupMenu.setCategory("popupCategorySettings");
                    break;
                }
                case "popupCategorySettings":
                    // Raised by the back item, which carries the settings category; returns to the
                    // main page.
                    popupMenu.setCategory("popupCategoryMain");
                    break;
            }
        }
    }

    // 删除提问
    final void deleteQuestion(QuestionData question, boolean isNeedDe) {
        // Called by DeleteConfirmCallback once the second in-use check answers; isNeedDe is that
        // check's result and is sent with the delete request.
        QuestionInfo questionInfo = question.questionInfo;
        HttpRequestData.httpDeleteQuestion(questionInfo.sessionId, questionInfo.questionId, isNeedDe, new NetworkCallback<String>() {
            @Override
            public void onStart() {
            }
            
            @Override
            public void onSuccess(boolean loadFromCache, String data) {
                // 从提问列表去除该提问，并更新列表
                removeQuestion(question);
                // The list changes only on success; onFailure leaves rows untouched.
                // QuestionDataHolder carries the deleted question to EventBus subscribers.
                notifyDataSetChanged();
                EventBus.getDefault().post(new QuestionDataHolder(question));
            }
            
            @Override
            public void onFailure(String message, String data) {
            }
            
            @Override
            public void onFinish() {
            }
        });
    }

    private void removeQuestion(QuestionData question) {
        // List.remove(Object) drops the first element equal to question and does nothing if it is
        // absent.
        questions.remove(question);
        if (emptyStateListener != null && questions != null) {
            emptyStateListener.onResult(questions.isEmpty());
        }
        // Renumbers from 1, skipping nulls and paragraphs: for question, paragraph, question the
        // indexes become 1 and 2 and the paragraph keeps its own.
        int index = 1;
        for (QuestionData it : questions) {
            if (it == null) {
                continue;
            }
            QuestionInfo questionInfo = it.questionInfo;
            if (questionInfo == null || "paragraph".equals(questionInfo.domType)) {
                continue;
            }
            // 提问序号按显示顺序更新 questionIndex
            questionInfo.questionIndex = index++;
        }
    }

    /**
     * Runs after the dialog: a question without a questionId exists only locally and is dropped at
     * once; a saved one goes through the in-use checks and the server.
     */
    private void confirmDeleteQuestion(QuestionData question) {
        if (question == null) {
            return;
        }
        if (TextUtils.isEmpty(question.questionInfo.questionId)) {
            // 不是已有的提问，直接去除
            removeQuestion(question);
            notifyDataSetChanged();
        } else {
            // 检查提问是否已有用户数据
            checkInUse(question);
        }
    }


    /**
     * Starts the first in-use check with true; QuestionDeleteCallback follows with a second check
     * before deleteQuestion runs. onBlocked in either callback ends the chain with nothing
     * deleted.
     */
    private void checkInUse(QuestionData question) {
        // 检查提问是否已有用户数据
        ElementInUseHelper.checkElementInUse(activity,
                question.questionInfo.sessionId,
                questionMode,
                true,
                new QuestionDeleteCallback(this, question)
        );
    }


    /**
     * Opens the shared menu beside the more icon for one question; anchorView is the whole row,
     * kept so onItemClick can replay its click for Edit.
     */
    protected class MoreClickListener implements View.OnClickListener {

        private QuestionData question;
        private View anchorView;

        public MoreClickListener(View view, QuestionData question) {
            anchorView = view;
            this.question = question;
        }


        @Override
        public void onClick(final View view) {
            // Built once: edit, more and delete share the main category, while the back item and
            // the disabled info items form the settings page.
            if (popupMenu == null) {
                // 创建菜单
                popupMenu = new PopupItemMenu(activity);
                popupMenu.setCheckable(true);
                popupMenu.addIconItem(R.drawable.icon_session_more_editor, LanguageResources.getString(R.string.Edit)).setCategory("popupCategoryMain").setId(R.id.edit);
                popupMenu.addIconItem(R.drawable.icon_popup_more, LanguageResources.getString(R.string.questionnaire_more_settings_detail)).setCategory("popupCategoryMain").setId(R.id.more);
                popupMenu.addIconItem(R.drawable.icon_remove, LanguageResources.getString(R.string.del)).setCategory("popupCategoryMain").setId(R.id.remove);
                // The back item reuses the more title, so onItemClick routes both through one
                // branch and tells them apart by category.
                popupMenu.addIconItem(R.drawable.icon_popup_back, LanguageResources.getString(R.string.questionnaire_more_settings_detail)).setCategory("popupCategorySettings").setId(com.melsanor.foundation.framework.R.id.set);

                int textColor = activity.getResources().getColor(com.melsanor.support.ui.R.color.Text2);
                int textSize = activity.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.font_size_14);

                // Info items start blank and disabled; their texts are filled each time the
                // settings page opens.
                PopupItem itemOption = popupMenu.addIconItem(0, "").setCategory("popupCategorySettings");
                itemOption.setId(R.id.more_options);
                itemOption.setEnabled(false);
                itemOption.setTextColor(textColor);
                itemOption.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

                PopupItem itemR = popupMenu.addIconItem(0, "").setCategory("popupCategorySettings");
                itemR.setId(R.id.more_required);
                itemR.setEnabled(false);
                itemR.setTextColor(textColor);
                itemR.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

                // Added only in mode 1, so findItem returns null for it in other modes, which
                // onItemClick checks.
                if (questionMode == 1) {
                    PopupItem itemOrder = popupMenu.addIconItem(0, "").setCategory("popupCategorySettings");
                    itemOrder.setId(R.id.more_order);
                    itemOrder.setEnabled(false);
                    itemOrder.setTextColor(textColor);
                    itemOrder.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }

                PopupItem itemValue = popupMenu.addIconItem(0, "").setCategory("popupCategorySettings");
                itemValue.setId(R.id.more_default_value);
                itemValue.setEnabled(false);
                itemValue.setTextColor(textColor);
                itemValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

                // Clicks do not close the menu, so the settings entries can switch pages in place.
                popupMenu.setDismissOnClick(false);
                popupMenu.setItemClickListener(ElementQuestionnaireAdapter.this);
            }

            // 段落不展示更多操作
            popupMenu.findItem(R.id.more).setCategory("paragraph".equals(question.questionInfo.domType) ? "popupCategoryHide" : "popupCategoryMain");

            // 这两种模式下不展示更多设置
            if (questionMode == 2 || questionMode == 3) {
                // In these modes both the more entry and the back entry are hidden, leaving the
                // settings page unreachable.
                popupMenu.findItem(R.id.more).setCategory("popupCategoryHide");
                popupMenu.findItem(com.melsanor.foundation.framework.R.id.set).setCategory("popupCategoryHide");
            }

            // 更新菜单删除按钮样式（不可删除）
            if (!canDelete) {
                View remove = popupMenu.findItem(R.id.remove);
                remove.setBackgroundColor(remove.getResources().getColor(com.melsanor.support.ui.R.color.Grey2));
            }
            // Always reopens on the main page, even if the menu was last closed while showing
            // settings.
            popupMenu.setCategory("popupCategoryMain");

            // 弹出菜单
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            View contentView = popupMenu.getContentView();
            // measure(0, 0) passes unspecified specs so the content reports its natural width
            // before the menu is shown.
            contentView.measure(0, 0);

            // Aligns the menu's right edge with the icon's: an icon at x 900 and 48 wide with a
            // 300-wide menu gives x = 648, so the menu ends at 948.
            int x = location[0] - contentView.getMeasuredWidth() + view.getMeasuredWidth();
            int y = location[1] - TeacherConfig.getPublicPadding(activity);
            popupMenu.showAtLocation(view, 0, x, y);
            selectedQuestion = question;
            selectedView = anchorView;
        }
    }

    /**
     * Opens the question editor for one question with the session, its list and the group fields;
     * session and its sessionInfo must be set.
     */
    private class EditClickListener implements View.OnClickListener {

        private QuestionData question;

        public EditClickListener(QuestionData question) {
            this.question = question;
        }

        @Override
        public void onClick(View viewT) {
            if (clickCallback != null) {
                clickCallback.onBeforeEdit();
            }
            // 跳转编辑
            QuestionnaireCreateActivity.launchWithSession(activity, session, groupData, session.questionArr, question, questionMode, 1, session.sessionInfo.isCreateState(), fromGroup, 5);
        }
    }
}
