package com.melsanor.activity.session.tiny.edit.create;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ElementSetupBean;
import com.melsanor.bean.subtitle.SubtitleRes;
import com.melsanor.model.RichTextParent;
import com.melsanor.model.SessionTag;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.view.DescEditLinearLayout;
import com.melsanor.view.SessionTypeNameEditView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.holder.AiAudioRetryEvent;
import app.media4.DateTimeUtil;
import app.resource.LanguageResources;
import mvp.BasePresenter;
import playback2.Playable;

/**
 * Shared editor of the content sessions made from a recording (audio micro-course, video): title,
 * tags, introduction and study time around the player the subclass puts in. viewMode 2 and 5 edit
 * an existing session; isTemplateMode edits a homework template. Subclasses fill the element data,
 * say how long the media lasts and save through their presenter.
 */
public abstract class TinySessionCreateBaseViewActivity extends BaseActivity implements Playable {

    private static final int MENU_SAVE = R.id.menu_save;
    private static final int TAG_MAX_LENGTH = 20;

    protected String groupId;
    protected String sessionId;
    protected int elementIndex = -1;
    protected int sessionType;
    protected int viewMode;
    protected boolean isTemplateMode;
    protected boolean isFromCache;
    protected String templateId;
    protected ElementDataBean elementData;
    protected BasePresenter<?, ?> presenter;
    protected SubtitleRes subtitleRes;
    protected List<String> transLanguages = new ArrayList<>();
    protected List<String> subtitleLanguages = new ArrayList<>();
    protected String originalLanguage;
    protected List<SessionTag> tags = new ArrayList<>();

    protected View scrollView;
    protected View innerScrollView;
    protected View videoFirstLayout;
    protected View studyDurationSettings;
    protected SessionTypeNameEditView sessionTypeNameEdit;
    protected TextView promptTitleText;
    protected TextView tagTitleText;
    protected DescEditLinearLayout descEdit;
    private EditText titleEdit;
    private LinearLayout tagContainer;
    private TextView studyDurationText;
    private boolean saveEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFinishing()) {
            return;
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.activity_tiny_session_create);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getToolbarTitle());
        }
        scrollView = findViewById(R.id.scrollView);
        innerScrollView = findViewById(R.id.innerScrollView);
        videoFirstLayout = findViewById(R.id.ll_video);
        studyDurationSettings = findViewById(R.id.rl_min_study_duration);
        studyDurationText = findViewById(R.id.tv_min_study_duration_content);
        ((TextView) findViewById(R.id.tv_min_study_duration)).setText(LanguageResources.getString(R.string.min_study_duration));
        titleEdit = findViewById(R.id.et_session_title);
        sessionTypeNameEdit = findViewById(R.id.sessionTypeNameEditView);
        promptTitleText = findViewById(R.id.tv_prompt_title);
        tagTitleText = findViewById(R.id.tv_tag);
        tagContainer = findViewById(R.id.ll_tag);
        descEdit = findViewById(R.id.descEditLinearLayout);
        tagTitleText.setOnClickListener(v -> showAddTagDialog());
        if (isTemplateMode) {
            setupTemplateMode();
        } else {
            setupCreateMode();
        }
    }

    @Override
    protected void initData() {
        initElementData();
        fillSessionTitle();
        refreshStudyDurationSettings();
    }

    /**
     * The element being edited, as far as the page knows it before the subclass adds its own data.
     */
    protected void initElementData() {
        if (elementData == null) {
            elementData = new ElementDataBean();
        }
        elementData.elementId = sessionId;
        elementData.parentId = groupId;
        elementData.index = elementIndex;
        elementData.type = sessionType;
        if (TextUtils.isEmpty(elementData.title)) {
            elementData.title = getDefaultSessionTitle();
        }
    }

    protected void fillSessionTitle() {
        titleEdit.setText(elementData == null ? getDefaultSessionTitle() : elementData.title);
        sessionTypeNameEdit.setTypeAndName(sessionType,
                elementData == null || elementData.setup == null ? null : elementData.setup.type_name);
    }

    /**
     * Writes the edited title, type name, introduction and tags into elementData; false when the
     * type name is too long.
     */
    protected boolean saveSessionData() {
        if (sessionTypeNameEdit.isNameOverflow()) {
            ToastUtil.showText(LanguageResources.getString(R.string.toast_session_type_name_length_limit));
            return false;
        }
        prepareSaveData();
        String title = titleEdit.getText().toString().trim();
        elementData.title = TextUtils.isEmpty(title) ? getDefaultSessionTitle() : title;
        if (elementData.setup == null) {
            elementData.setup = new ElementSetupBean();
        }
        elementData.setup.type_name = sessionTypeNameEdit.getTypeName();
        elementData.desc = descEdit.getDesc();
        elementData.tags = new ArrayList<>(tags);
        return true;
    }

    /**
     * Shows the tags as chips; a tap on a chip removes it.
     */
    protected void updateTagList(List<String> tagNames) {
        tags = new ArrayList<>();
        if (tagNames != null) {
            for (String name : tagNames) {
                SessionTag tag = new SessionTag();
                tag.tag = name;
                tags.add(tag);
            }
        }
        tagContainer.removeAllViews();
        for (SessionTag tag : tags) {
            TextView chip = new TextView(this);
            chip.setText(tag.tag);
            chip.setPadding(24, 12, 24, 12);
            chip.setBackgroundResource(R.color.Grey2);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMarginEnd(16);
            chip.setOnClickListener(v -> removeTag(tag));
            tagContainer.addView(chip, params);
        }
    }

    private void removeTag(SessionTag tag) {
        List<String> names = tagNames();
        names.remove(tag.tag);
        updateTagList(names);
    }

    private List<String> tagNames() {
        List<String> names = new ArrayList<>();
        for (SessionTag tag : tags) {
            names.add(tag.tag);
        }
        return names;
    }

    private void showAddTagDialog() {
        ActivityNavigator.showInputDialog(this, LanguageResources.getString(R.string.tag_add_tag), null,
                LanguageResources.getString(R.string.Save), LanguageResources.getString(R.string.Cancel),
                LanguageResources.getString(R.string.tag_add_tag), null, TAG_MAX_LENGTH, name -> {
                    String trimmed = name == null ? "" : name.trim();
                    List<String> names = tagNames();
                    if (!trimmed.isEmpty() && !names.contains(trimmed)) {
                        names.add(trimmed);
                        updateTagList(names);
                    }
                    return true;
                }, text -> {
                });
    }

    /**
     * The study time defaults to the length of the media.
     */
    protected void refreshStudyDurationSettings() {
        studyDurationText.setText(DateTimeUtil.formatElapsed(getDefaultDuration()));
    }

    protected void updateTransLanguages(List<String> languages, boolean replace) {
        if (replace) {
            transLanguages.clear();
        }
        transLanguages.addAll(languages);
    }

    protected void updateSubtitleLanguages(List<String> languages, boolean replace) {
        if (replace) {
            subtitleLanguages.clear();
        }
        subtitleLanguages.addAll(languages);
    }

    /**
     * AI subtitles are on for this element.
     */
    protected boolean isIxvaTecOpened() {
        return isIxvaTecSupported() && subtitleRes != null && subtitleRes.getEnableAiSubtitles();
    }

    public boolean isIxvaTecSupported() {
        return false;
    }

    public void showSubtitle(SubtitleRes subtitle) {
        subtitleRes = subtitle;
        if (subtitle != null) {
            originalLanguage = subtitle.getOriginalLanguage();
            onSubtitleStatusChanged(subtitle);
        }
    }

    protected void onSubtitleStatusChanged(@NonNull SubtitleRes subRes) {
    }

    public void onElementLoaded(ElementDataBean element) {
        if (element == null) {
            return;
        }
        elementData = element;
        if (element.tags != null) {
            List<String> names = new ArrayList<>();
            for (SessionTag tag : element.tags) {
                names.add(tag.tag);
            }
            updateTagList(names);
        }
        if (!TextUtils.isEmpty(element.desc)) {
            RichTextParent desc = new RichTextParent();
            desc.multiMediaType = "0";
            desc.desc = element.desc;
            descEdit.setContent(desc);
        }
        fillSessionTitle();
        showSubtitle(element.subtitleRes);
    }

    public void setSaveEnabled(boolean enable) {
        saveEnabled = enable;
        invalidateOptionsMenu();
    }

    public void setProgressCancelable(boolean cancelable) {
        getProgressDialog().setCancelable(cancelable);
    }

    /** The player started: keep the screen on while it plays. */
    @Override
    public void pause() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** The player stopped or finished. */
    @Override
    public void stop() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** The player may start unless the page is busy saving. */
    @Override
    public boolean isPaused() {
        return !isProgressDialogShowing();
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, LanguageResources.getString(R.string.Save))
                .setEnabled(saveEnabled)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            closePage();
            return true;
        }
        if (item.getItemId() == MENU_SAVE) {
            saveSessionData();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        closePage();
    }

    /** The flow's pages close on it: the presenter posts it once the session is saved, the dialogs to close this page. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AiAudioRetryEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    /** Stops the media before the data is read for saving. */
    protected abstract void prepareSaveData();

    protected abstract void closePage();

    @NonNull
    protected abstract String getDefaultSessionTitle();

    /** The media length in seconds. */
    protected abstract int getDefaultDuration();

    protected abstract void setupCreateMode();

    protected abstract void setupTemplateMode();

    protected abstract String getToolbarTitle();
}
