/*
 * Edits a document element of a session: it loads the document resource, shows its thumbnail, page
 * count and state in a header, and lets the user set title, type name, tags, description and the
 * AI summary switch before saving. showSession requests the resource named in the first section.
 * On success, showDocument fills the header and rebuilds sectionArr, and then tags and description
 * are copied from sessionInfo into the views. Tags live in a TagFlowAdapter whose last entry is an
 * add-tag placeholder; TagInputCallback inserts before it and submit strips it. Title and
 * type-name changes invalidate the options menu, so the done button's enabled state follows
 * canSubmit.
 */
package com.melsanor.activity.session.tiny.edit.document;

import app.placeholder.PlaceholderPresenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.source.auth.SourceServiceFactory;

import com.library.constants.ElementType;
import com.library.util.AppInfo;
import com.library.util.EditTextUtil;
import com.library.util.NumberUtil;
import com.library.util.StableUrl;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.SessionActivity;
import com.melsanor.activity.web.activity.PdfBrowseActivity;
import com.melsanor.bean.homework.DocumentObj;
import com.melsanor.bean.homework.KeywordTag;
import com.melsanor.constants.GroupSessionUtil;
import com.melsanor.element.aiguide.AiGuideSettings;
import com.melsanor.element.common.util.SessionType;
import com.melsanor.http.HttpUtil;
import com.melsanor.http.api.body.resource.ApiResourceGet;
import com.melsanor.model.ExtendBean;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.model.RichTextParent;
import com.melsanor.model.SessionInfo;
import com.melsanor.model.SessionSetupBean;
import com.melsanor.model.SessionTag;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.support.ui.InnerScrollView;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.WindowInsetsHelper;
import com.melsanor.view.DescEditLinearLayout;
import com.melsanor.view.SessionTypeNameEditView;
import com.melsanor.widget.flowlayout.TagAdapter;
import com.melsanor.widget.flowlayout.TagFlowLayout;

import app.reply.KeyboardScrollHelper;
import app.reply.ReplyInputBar;
import app.density.DensityUtil;
import app.dialog4.ReplaceResourceDialog;
import app.menu.UmuButtonItem;
import app.resource.LanguageResources;
import app.holder.FinishActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import mvp.BaseView;
import mvp.LoadingHelper;

/**
 * Serves as its own BaseView for the placeholder presenter and as the click listener that
 * TagFlowAdapter attaches to the add-tag entry, which then arrives in onClick under the ll_tag id.
 */
public class SessionCreateDocumentActivity extends SessionActivity implements BaseView {

    // view
    private ScrollView scrollView;
    private View bottomHead;
    private View emptyHead;
    private ImageView documentThumb;
    /**
     * Description editor, filled from sessionInfo after the resource loads and read back through
     * getDesc in submit.
     */
    private DescEditLinearLayout descLayout3;

    // tag
    TagAdapter<KeywordTag> tagAdapter;
    /**
     * Scroll container around the tag flow, capped at 132 dp in setupTagFlow; TagInputCallback
     * scrolls it to the bottom after each added tag.
     */
    InnerScrollView innerScroll;
    /**
     * Input bar for typing a new tag, opened from onClick and reset by TagInputCallback after each
     * submit.
     */
    ReplyInputBar tagHelper;
    private TagFlowLayout tagFlowLayout;
    KeyboardScrollHelper tagScrollHelper;
    /**
     * Set to true by TagFlowAdapter when a tag is deleted and by TagInputCallback when one is
     * added.
     */
    boolean tagEdited;

    // data
    private String documentResourceId;
    /**
     * Assigned only for a document in use and read by the full-screen preview click at the moment
     * of the tap.
     */
    private String documentUrl;
    private PlaceholderPresenter presenter;
    private AiGuideSettings aiGuideSettings;

    @Override
    @NonNull
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void showLoading() {
        LoadingHelper.showLoading(this);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hideLoading(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PlaceholderPresenter();
        // Attached here and detached in onDestroy before super.onDestroy runs.
        presenter.attachView(this);

        setContentView(R.layout.activity_session_document);

        // 将窗口 insets 交给标签滚动辅助类处理
        View root = findViewById(R.id.root);
        // The lambda reads tagScrollHelper only when insets arrive, and that field is assigned in
        // initListener, so insets must not reach this listener before initListener has run.
        WindowInsetsHelper.applyPadInsetsWithListener(root, (v, insets) -> {
            return tagScrollHelper.onApplyInsets(insets);
        });
    }

    @Override
    protected void showSession() {
        prepareSessionData();
        // ai 开关
        refreshAiGuide();
        List<QuestionData> list = sessionData.sectionArr;
        // An element with no sections has no document to edit, so the else branch closes the
        // screen.
        if (list != null && !list.isEmpty()) {
            QuestionData questionData = sessionData.sectionArr.get(0);
            // Without a resource id there is nothing to request; the method returns before any
            // request is made.
            if (questionData.questionInfo == null || questionData.questionInfo.extend == null || TextUtils.isEmpty(questionData.questionInfo.extend.resource_id)) {
                return;
            }
            List<ApiObj> objList = new ArrayList<>();
            ApiResourceGet api = new ApiResourceGet();
            // Same resource type string as loadDocument uses.
            api.resource_type = String.valueOf(2);
            api.resource_id = questionData.questionInfo.extend.resource_id;
            objList.add(api.buildApiObj());
            // The parsed resource is read from api.resourceStr in success, not from the obj
            // argument.
            ApiAgent.requestList(objList, new ApiCallback() {
                @Override
                protected void start() {
                }

                @Override
                public void end() {
                    // The body becomes visible once the request ends, after success or failure
                    // alike.
                    bodyView.setVisibility(View.VISIBLE);
                }

                @Override
                public void success(String url, String method, ApiObj obj) {
                    DocumentObj documentObj = new DocumentObj();
                    documentObj.responseJson(api.resourceStr);
                    // showDocument also replaces sectionArr and writes the file name into the
                    // title, so the steps below run after it.
                    showDocument(documentObj);
                    if (!TextUtils.isEmpty(elementId)) {
                        // Runs only for an existing element, after showDocument has already set
                        // the title from the file name.
                        fillTitle();
                    }

                    //功课类型和功课名称
                    if (sessionTypeNameView != null) {
                        // The type value matches the default sessionType set in
                        // prepareSessionData; a null sessionData falls back to the generic
                        // document label.
                        sessionTypeNameView.setTypeAndName(14, sessionData == null ? LanguageResources.getString(R.string.document) : sessionData.getTypeName());
                    }

                    // Server tags become KeywordTags with their ids kept, so submit can send the
                    // same ids back; setTags then appends the add-tag placeholder.
                    List<KeywordTag> tag = new ArrayList<>();
                    if (sessionData.sessionInfo != null && sessionData.sessionInfo.tags != null) {
                        for (SessionTag tagItem : sessionData.sessionInfo.tags) {
                            tag.add(new KeywordTag(tagItem.id, tagItem.tag));
                        }
                    }
                    setTags(tag);
                    setDescContent(sessionData.sessionInfo);
                }

                @Override
                public void failure(String resp, String url, String method) {
                    // Without the loaded element the editor cannot be filled, so it closes rather
                    // than saving empty tags and description.
                    if (!TextUtils.isEmpty(elementId)) {
                        finish();
                    }
                }

            });
        } else {
            finish();
        }

    }

    private void refreshAiGuide() {
        // The switch value is pushed only when the settings view exists and is not GONE, and only
        // when a setup object exists to read it from.
        if (aiGuideSettings != null && aiGuideSettings.getVisibility() != View.GONE) {
            if (sessionData == null || sessionData.sessionInfo == null || sessionData.sessionInfo.setup == null) {
                return;
            }
            aiGuideSettings.setValue(sessionData.sessionInfo.setup.aiSessionSummarySwitch);
        }
    }

    @Override
    protected void prepareSessionData() {
        // After the base preparation, missing defaults are filled in: a zero sessionType becomes
        // 14 and an empty point_ratio becomes "1", and initSetup runs after both.
        super.prepareSessionData();
        SessionInfo info = sessionData.sessionInfo;
        if (info.sessionType == 0) {
            info.sessionType = 14;
        }
        if (TextUtils.isEmpty(info.point_ratio)) {
            sessionData.sessionInfo.point_ratio = "1";
        }
        sessionData.sessionInfo.initSetup();
    }

    /**
     * Appends the placeholder to the given list itself, so the caller's list changes; null gives a
     * list holding only the placeholder. Example: [a, b] becomes [a, b, +], and TagFlowAdapter
     * draws + as the input entry. Does nothing before setupTagFlow has created the adapter.
     */
    public void setTags(List<KeywordTag> tags) {
        if (tagAdapter == null) return;
        if (tags == null) {
            tags = new ArrayList<>();
        }
        tags.add(new KeywordTag(LanguageResources.getString(R.string.tag_add_tag)));
        tagAdapter.setData(tags);
    }

    public void setDescContent(RichTextParent spannable) {
        if (descLayout3 != null) {
            descLayout3.setContent(spannable);
        }
    }

    public void setHeadIcon(TextView tv, int id) {
        if (tv != null) {
            // setCompoundDrawablesRelative draws with the drawable's current bounds, so they are
            // set to its minimum size first.
            Drawable drawable = tv.getContext().getResources().getDrawable(id);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawablesRelative(drawable, null, null, null);
        }
    }

    private void showDocument(DocumentObj documentObj) {
        if (null != documentObj) {
            documentResourceId = documentObj.resourceId;
            // A value of 1 in either isDeleted or isRecycle shows the empty header and hides the
            // bottom header and thumbnail; both strings go through parseInt, so they are compared
            // as numbers.
            if (NumberUtil.parseInt(documentObj.isDeleted) == 1 || NumberUtil.parseInt(documentObj.isRecycle) == 1) {//文件已经被删除
                emptyHead.setVisibility(View.VISIBLE);
                bottomHead.setVisibility(View.GONE);
                documentThumb.setVisibility(View.GONE);
            } else {//文件未删除，
                emptyHead.setVisibility(View.GONE);
                bottomHead.setVisibility(View.VISIBLE);
                documentThumb.setVisibility(View.VISIBLE);
                // An in-use document gets its real thumbnail, page count, edit button and a
                // full-screen action; otherwise a placeholder icon, a waiting hint and a refresh
                // action are shown.
                if (documentObj.isInUseStatus()) {
                    documentThumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    SourceServiceFactory.create().displayImage(activity, documentObj.thumbInfo, documentThumb);
                    documentUrl = documentObj.url;
                    // Example: pageCount "12" gives 12, used both to pick the plural form and as
                    // the number shown.
                    int pageCount = NumberUtil.parseInt(documentObj.pageCount);
                    TextView tv_head_page = ((TextView) findViewById(R.id.tv_head_page));
                    tv_head_page.setText(LanguageResources.getPluralFormatted(com.melsanor.business.common.R.plurals.page, pageCount, String.valueOf(pageCount)));
                    findViewById(R.id.tv_head_edit).setVisibility(View.VISIBLE);
                    TextView tv_head_full = ((TextView) findViewById(R.id.tv_head_full));
                    tv_head_full.setText(LanguageResources.getString(R.string.full));
                    setHeadIcon(tv_head_full, R.drawable.ic_fullscreen_enter);
                    tv_head_full.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The preview opens full screen with sharing, download and menu off,
                            // and a from=docEdit parameter is added to the preview URL.
                            new PdfBrowseActivity.PdfBrowseBuilder(activity, HttpUtil.addParameter(StableUrl.getPreviewFileUrl(documentUrl), "from", "docEdit"))
                                    .setTitle(LanguageResources.getString(R.string.umu_platform))
                                    .setShareEnabled(false)
                                    .setDownloadEnabled(false)
                                    .setMenuEnabled(false)
                                    .setFullScreen(true)
                                    .start();
                        }
                    });
                } else {
                    documentThumb.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    documentThumb.setImageResource(R.drawable.icon_document_code);
                    TextView tv_head_page = ((TextView) findViewById(R.id.tv_head_page));
                    tv_head_page.setText(LanguageResources.getString(R.string.hint_document_upload_waiting));
                    findViewById(R.id.tv_head_edit).setVisibility(View.GONE);
                    TextView tv_head_full = ((TextView) findViewById(R.id.tv_head_full));
                    tv_head_full.setText(LanguageResources.getString(com.melsanor.componentservice.R.string.refresh));
                    setHeadIcon(tv_head_full, R.drawable.ic_refresh_white);
                    tv_head_full.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reloads from the field, which showDocument set at its start, so the
                            // refresh follows the document last shown.
                            loadDocument(documentResourceId);
                        }
                    });
                }
            }
            // sectionArr is rebuilt with exactly one section pointing at this resource, whether or
            // not the document was deleted, so saving keeps this resource id.
            sessionData.sectionArr = new ArrayList<>();
            //文档
            QuestionData questionData = new QuestionData();
            questionData.questionInfo = new QuestionInfo();
            questionData.questionInfo.extend = new ExtendBean();
            questionData.questionInfo.domType = "weike";
            questionData.questionInfo.extend.resource_id = documentObj.resourceId;
            sessionData.sectionArr.add(questionData);

            if (titleEdit != null) {
                if (!TextUtils.isEmpty(documentObj.content)) {
                    // The title is the file name without its last extension. Example:
                    // "report.v2.pdf" has its last dot at index 9, giving "report.v2"; a name
                    // without a dot is kept whole.
                    int lastIndex = documentObj.content.lastIndexOf(".");
                    titleEdit.setText(lastIndex != -1 ? documentObj.content.substring(0, lastIndex) : documentObj.content);
                } else {
                    titleEdit.setText(LanguageResources.getString(R.string.document));
                }
                EditTextUtil.setSelectionEnd(titleEdit);
            }
        }
    }

    /**
     * Used by the refresh action and after a new document is picked; unlike showSession it shows
     * the progress bar and updates only the header, title and section, leaving tags and
     * description alone.
     */
    private void loadDocument(String resource_id) {
        if (!TextUtils.isEmpty(resource_id)) {
            ApiResourceGet api = new ApiResourceGet();
            api.resource_type = String.valueOf(2);
            api.resource_id = resource_id;
            ApiAgent.request(api.buildApiObj(), new ApiCallback() {
                @Override
                protected void start() {
                    showProgressBar();
                }

                @Override
                public void end() {
                    hideProgressBar();
                }

                @Override
                public void success(String url, String method, ApiObj obj) {
                    DocumentObj documentObj = new DocumentObj();
                    documentObj.responseJson(api.resourceStr);
                    showDocument(documentObj);
                }

                @Override
                public void failure(String resp, String url, String method) {

                }

            });
        }
    }

    @Override
    protected void initData() {
        super.initData();
        ((TextView) findViewById(R.id.tv_prompt_title)).setText(LanguageResources.getString(R.string.session_title_label));
        titleEdit.setHint(LanguageResources.getString(R.string.session_title_hint));
    }

    @Override
    protected void initListener() {
        // Both listeners invalidate the options menu, so onCreateOptionsMenu runs again and
        // re-evaluates canSubmit for the done button.
        sessionTypeNameView.setOnOverflowStateChangeListener(new SessionTypeNameEditView.OverflowStateListener() {
            @Override
            public void onOverflowStateChanged(boolean overflow) {
                supportInvalidateOptionsMenu();
            }
        });
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                supportInvalidateOptionsMenu();
            }
        });
        findViewById(R.id.tv_head_edit).setOnClickListener(this);
        findViewById(R.id.tv_head_document_select).setOnClickListener(this);
        tagHelper = new ReplyInputBar(activity, LanguageResources.getString(R.string.add));
        // The cast below needs tagAdapter to be the TagFlowAdapter built in setupTagFlow, which
        // initView calls.
        tagHelper.setTag(20, LanguageResources.getString(R.string.tag_hint_limit_homework_word_count));
        tagHelper.setSuggestionProvider((TagFlowAdapter) tagAdapter);

        // 键盘弹起滚动
        tagScrollHelper = new KeyboardScrollHelper(activity, scrollView, innerScroll, tagHelper);

        findViewById(R.id.ll_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity instanceof SessionActivity) {
                    ((SessionActivity) activity).launchSessionEditor();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the AI settings view before the document result is checked.
        aiGuideSettings.onChoiceResult(requestCode, resultCode, data);
        // 107 is the request code given to openSelectDocument in onClick; the picked document's id
        // goes through loadDocument, which rebuilds the header and sectionArr.
        if (requestCode == 107 && data != null) {
            DocumentObj document = (DocumentObj) data.getSerializableExtra("document");
            loadDocument(document.resourceId);
        }
    }

    @Override
    protected void initView() {
        installDefaultToolbar(com.melsanor.support.ui.R.id.appBarLayout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarBuilder.setTitle(LanguageResources.getString(R.string.document));
        ((TextView) findViewById(R.id.state_document_delete_tv)).setText(LanguageResources.getString(R.string.state_document_delete));
        ((TextView) findViewById(R.id.tv_head_document_select)).setText(LanguageResources.getString(R.string.choose_document));
        ((TextView) findViewById(R.id.tv_head_edit)).setText(LanguageResources.getString(R.string.document_edit));
        emptyHead = findViewById(R.id.ll_document_head_at_empty);
        bottomHead = findViewById(R.id.rl_document_head_at_bottom);
        // bodyView and scrollView both come from l_body; bodyView is made visible when the request
        // in showSession ends.
        bodyView = findViewById(R.id.l_body);
        scrollView = findViewById(R.id.l_body);
        sessionTypeNameView = findViewById(R.id.sessionTypeNameEditView);
        titleEdit = findViewById(R.id.et_session_title);
        titleEdit.setHint(LanguageResources.getString(R.string.session_title_hint));
        descLayout3 = findViewById(R.id.et_describe);
        documentThumb = findViewById(R.id.iv_head_document);
        // Creates tagAdapter, which initListener and setTags depend on.
        setupTagFlow();
        aiGuideSettings = findViewById(R.id.v_ai_guide_settings);
        // Initialised with the document element type; refreshAiGuide later sets its value from the
        // session setup.
        aiGuideSettings.initValue(ElementType.DOCUMENT.value());
    }

    private void setupTagFlow() {
        innerScroll = findViewById(R.id.innerScrollView);
        // Caps the tag area at 132 dp; further tags scroll inside it.
        innerScroll.setMaxHeight(DensityUtil.dp2px(activity, 132));
        ((TextView) findViewById(R.id.tv_title_tags)).setText(LanguageResources.getString(R.string.txt_document_tag));
        tagFlowLayout = findViewById(R.id.tagFlowLayout);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Starts with only the add-tag placeholder until setTags supplies the loaded tags.
        tagFlowLayout.setAdapter(tagAdapter = new TagFlowAdapter(this, new KeywordTag[]{new KeywordTag(LanguageResources.getString(R.string.tag_add_tag))}, inflater));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is cleared and rebuilt on each invalidate, so the done item's enabled state
        // reflects canSubmit at that moment.
        toolbarBuilder.setMenu(menu).clear();
        UmuButtonItem doneItem = new UmuButtonItem(
                LanguageResources.getString(com.melsanor.business.widget.R.string.done_save),
                com.melsanor.support.ui.R.style.ContainedButtonSmallBrand, item -> {
            submit();
            return true;
        });
        toolbarBuilder.addItem(doneItem).apply();
        enableMenuItem(doneItem.getMenuItem(), canSubmit(), true);
        return true;
    }

    /**
     * Checks the same two conditions as canSubmit but shows a toast for each; on type-name
     * overflow the focus moves to that field.
     */
    private void submit() {
        if (titleEdit == null || sessionTypeNameView == null) {
            return;
        }
        if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
            ToastUtil.showText(LanguageResources.getString(R.string.session_title_tips));
            return;
        }
        if (sessionTypeNameView.isNameOverflow()) {
            ToastUtil.showText(LanguageResources.getString(R.string.toast_session_type_name_length_limit));
            sessionTypeNameView.requestEditFocus();
            return;
        }
        // Values are written only when sessionInfo exists; the save below runs with whatever
        // sessionData holds.
        if (null != sessionData) {
            if (null != sessionData.sessionInfo) {
                sessionData.sessionInfo.sessionTitle = titleEdit.getText().toString().trim();
                if (sessionData.sessionInfo.setup == null) {
                    sessionData.sessionInfo.setup = new SessionSetupBean();
                }
                sessionData.sessionInfo.setup.type_name = sessionTypeNameView.getTypeName();
                //添加标签
                if (tagAdapter != null && tagAdapter.getData() != null && !tagAdapter.getData().isEmpty()) {
                    List<KeywordTag> tags = tagAdapter.getData();
                    // Drops the trailing add-tag placeholder. Example: [a, b, +] gives [a, b]; a
                    // list holding only [+] gives an empty tag list.
                    tags = tags.subList(0, tags.size() - 1);
                    ArrayList<SessionTag> sessionTags = new ArrayList<>();
                    for (KeywordTag item : tags) {
                        sessionTags.add(new SessionTag(item.id, item.keyword));
                    }
                    sessionData.sessionInfo.tags = sessionTags;
                } else {
                    sessionData.sessionInfo.tags = new ArrayList<>();
                }
                //添加描述
                sessionData.sessionInfo.desc = descLayout3.getDesc();
                if (!TextUtils.isEmpty(sessionData.sessionInfo.desc)) {
                    // multiMediaType becomes "0" only when a description is present; otherwise its
                    // previous value stays.
                    sessionData.sessionInfo.multiMediaType = "0";
                }
                // ai guide
                sessionData.sessionInfo.setup.aiSessionSummarySwitch = aiGuideSettings.getValue();
            }
        }
        // The callback opens the group detail for groupData's group and posts a
        // FinishActivityEvent on the default EventBus.
        GroupSessionUtil.saveSessionThen(activity, groupData, sessionData, () -> {
            ActivityNavigator.startGroupDetail(activity, groupData.groupInfo.groupId);
            EventBus.getDefault().post(new FinishActivityEvent());
        });
    }

    /**
     * The title must be non-blank after trimming, the type name must not overflow, and both views
     * must exist.
     */
    private boolean canSubmit() {
        boolean isTitleValid = titleEdit != null && !TextUtils.isEmpty(titleEdit.getText().toString().trim());
        boolean isTypeNameValid = sessionTypeNameView != null && !sessionTypeNameView.isNameOverflow();
        return isTitleValid && isTypeNameValid;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppInfo.isJPushEditState = true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // ll_tag is the add-tag entry, whose click listener TagFlowAdapter sets to this activity.
        if (id == R.id.ll_tag) {
            // 19 tags and the placeholder fill the 20 entries the adapter shows, so no input opens.
            if (tagAdapter.getData().size() >= 20) {
                return;
            }
            tagScrollHelper.onKeyboardOpening();
            tagHelper.open("", new TagInputCallback(this));
            return;
        }
        if (id == R.id.tv_head_edit || id == R.id.tv_head_document_select) {
            // The dialog is told whether the AI summary switch is currently 1; a null anywhere
            // along the chain counts as off.
            boolean isOpenedAI = sessionData != null && sessionData.sessionInfo != null && sessionData.sessionInfo.setup != null && sessionData.sessionInfo.setup.aiSessionSummarySwitch != null && sessionData.sessionInfo.setup.aiSessionSummarySwitch == 1;
            ReplaceResourceDialog.showReplaceDialogWithoutSubtitle(activity, SessionType.DOCUMENT.value, isOpenedAI, () -> {
                // 107 is the request code checked in onActivityResult.
                ActivityNavigator.openSelectDocument(activity, null, 107);
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches before super.onDestroy, pairing the attach in onCreate.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public String getTrackGroupId() {
        // A new element has no elementId and reports no group; otherwise the group id comes from
        // groupData.
        if (elementId == null) return null;
        return groupData.groupInfo.groupId;
    }
}
