/*
 * Builds the shared editor screen for topic-style sessions on top of SessionActivity. The header
 * holds the title, type name and description, and a RecyclerView lists the session's topics
 * through ElementTalkAdapter. The form is copied into sessionData before a subclass acts on the
 * add button and before saving. Topics edited elsewhere come back in onActivityResult through
 * LegacyDataCache. Save is enabled only while the trimmed title is non-empty and at least one
 * topic exists, and it is re-checked on each title edit, adapter callback and returned result. A
 * save runs SessionSaver one at a time, and leaving with edits asks before discarding.
 */
package com.melsanor.activity.session.normal.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.util.AppInfo;
import com.library.util.EditTextUtil;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.util.SaveResult;
import com.melsanor.activity.session.normal.edit.util.SessionSaver;
import com.melsanor.adapter.ElementTalkAdapter;
import com.melsanor.model.SessionData;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.widget.atomic.button.UmuButton;

import org.greenrobot.eventbus.EventBus;

import app.cache.LegacyDataCache;
import app.dialog3.DialogHelper;
import app.holder.FinishActivityEvent;
import app.menu.UmuButtonItem;
import app.resource.LanguageResources;

/**
 * Editor of the topic elements (question 2, discussion 3): title, type name, description and a
 * list of topics, each edited in TalkContent (request 5, the session comes back through
 * LegacyDataCache). Subclasses set sessionType and give the texts.
 */
public abstract class TQBaseActivity extends SessionActivity {
    /**
     * Request code matched in onActivityResult; any result with this code and an Intent is read as
     * an edited session.
     */
    private static final int REQUEST_TOPIC = 5;

    /**
     * Set by the subclass; passed on to the adapter, setTypeName and SessionSaver.
     */
    protected int sessionType;
    private RecyclerView recyclerView;
    private ElementTalkAdapter adapter;
    private UmuButton addButton;
    /**
     * Baselines recorded in applyEditState, which hasUnsavedChanges compares the live form
     * against.
     */
    private String originalTitle = "";
    private String originalDesc = "";
    /**
     * True from the start of a save until onSubmitResult handles its result, so a repeated tap on
     * Save does not start a second SessionSaver.
     */
    private boolean submitting;

    protected abstract String getToolbarTitle();

    protected abstract String getDiscardMessage();

    /**
     * Runs after syncFormToSession, so sessionData already carries the header's current text when
     * the subclass acts.
     */
    protected abstract void onAddQuestionClick();

    /** Extra header content of a subclass, added once the header views exist. */
    protected void initHeaderExtras() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session_tq);
    }

    @Override
    protected void initView() {
        installDefaultToolbar(com.melsanor.support.ui.R.id.appBarLayout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarBuilder.setTitle(getToolbarTitle());
        bodyView = findViewById(R.id.l_body);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        addButton = findViewById(R.id.btn_add);
        addButton.setText(LanguageResources.getString(R.string.add_question));
    }

    @Override
    protected void initListener() {
        // The form is synced first, so typed header text is in sessionData before the subclass
        // reacts.
        addButton.setOnClickListener(v -> {
            syncFormToSession();
            onAddQuestionClick();
        });
        // The back key goes through the same unsaved-changes check as the toolbar's navigation
        // button.
        onKeyBack(this::confirmExit);
    }

    @Override
    protected void showSession() {
        super.showSession();
        // The adapter is made only after super.showSession. Each adapter callback rebuilds the
        // menu, so Save's enabled state follows the topic list.
        adapter = new ElementTalkAdapter(this, sessionData, sessionType, getToolbarTitle(), null,
                !sessionData.sessionInfo.isCreateState(), false, empty -> supportInvalidateOptionsMenu());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initHeadView(View headView) {
        super.initHeadView(headView);
        // Subclass extras are added before the title watcher is attached.
        initHeaderExtras();
        if (titleEdit != null) {
            titleEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Rebuilding the menu reruns canSubmit, so Save turns on or off as the title
                    // becomes non-blank or blank.
                    supportInvalidateOptionsMenu();
                }
            });
        }
    }

    @Override
    public void applyEditState() {
        setTypeName(sessionType, sessionData.getTypeName());
        // Snapshot of the loaded values that later edits are measured against.
        originalTitle = sessionData.sessionInfo.sessionTitle;
        originalDesc = sessionData.sessionInfo.desc;
        if (titleEdit != null) {
            EditTextUtil.showSoftInputFromWindow(activity, titleEdit);
            // An empty stored title leaves the field as it is; otherwise the text is restored with
            // the cursor at its end.
            if (!TextUtils.isEmpty(originalTitle)) {
                titleEdit.setText(originalTitle);
                titleEdit.setSelection(titleEdit.length());
            }
        }
        if (descLayout != null) {
            descLayout.setContent(sessionData.sessionInfo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the topic list is taken from the returned session; title, description and setup
        // stay as the form holds them. Nothing happens if the cache has nothing under the key or
        // the adapter doesn't exist yet.
        if (requestCode == REQUEST_TOPIC && data != null) {
            SessionData edited = LegacyDataCache.getInstance().takeSession(data.getIntExtra("large_data_id", 0));
            if (edited != null && adapter != null) {
                sessionData.questionArr = edited.questionArr;
                adapter.setSessionData(sessionData);
                supportInvalidateOptionsMenu();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A new Save item is built on every invalidate, and its enabled state is recomputed from
        // canSubmit each time.
        UmuButtonItem save = new UmuButtonItem(
                LanguageResources.getString(com.melsanor.business.widget.R.string.done_save),
                com.melsanor.support.ui.R.style.ContainedButtonSmallBrand,
                item -> {
                    submit();
                    return true;
                });
        toolbarBuilder.setMenu(menu).clear().addItem(save)
                .setNavigationClickListener(v -> confirmExit())
                .apply();
        enableMenuItem(save.getMenuItem(), canSubmit(), true);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the app-wide AppInfo flag to edit state each time this screen resumes.
        AppInfo.isJPushEditState = true;
    }

    /**
     * Mirrors submit's title and topic checks. The type-name length check is left out here and is
     * reported only when Save is tapped.
     */
    private boolean canSubmit() {
        return titleEdit != null && !TextUtils.isEmpty(titleEdit.getText().toString().trim())
                && sessionData != null && sessionData.questionArr != null && !sessionData.questionArr.isEmpty();
    }

    private void submit() {
        if (submitting || titleEdit == null) {
            return;
        }
        if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
            ToastUtil.showText(LanguageResources.getString(R.string.session_title_tips));
            return;
        }
        // A type name that is too long blocks the save, shows a toast and moves focus to that
        // field.
        if (sessionTypeNameView != null && sessionTypeNameView.isNameOverflow()) {
            ToastUtil.showText(LanguageResources.getString(R.string.toast_session_type_name_length_limit));
            sessionTypeNameView.requestEditFocus();
            return;
        }
        if (sessionData.questionArr == null || sessionData.questionArr.isEmpty()) {
            ToastUtil.showText(LanguageResources.getString(R.string.exam_question_hint_message));
            return;
        }
        // The form must be in sessionData before SessionSaver reads it.
        syncFormToSession();
        // onSubmitResult clears this for every status except GivenUp, which closes the screen
        // instead.
        submitting = true;
        new SessionSaver(this, sessionData.questionArr, sessionData, groupData, sessionType)
                .observe()
                .subscribe(this::onSubmitResult);
    }

    private void onSubmitResult(SaveResult result) {
        // Success opens the course's group detail and posts a FinishActivityEvent on EventBus. Any
        // other status only allows saving again.
        switch (result.getStatus()) {
            case GivenUp:
                finish();
                return;
            case Success:
                ActivityNavigator.startGroupDetail(activity, groupData.groupInfo.groupId);
                EventBus.getDefault().post(new FinishActivityEvent());
                break;
            default:
                break;
        }
        submitting = false;
    }

    /**
     * Each part is copied only if its view exists, so a header without one of them leaves that
     * field in sessionInfo unchanged. The title is trimmed before it is stored.
     */
    private void syncFormToSession() {
        if (titleEdit != null) {
            sessionData.sessionInfo.sessionTitle = titleEdit.getText().toString().trim();
        }
        if (descLayout != null) {
            sessionData.sessionInfo.desc = descLayout.getDesc();
            sessionData.sessionInfo.multiMediaType = descLayout.getMultiMediaType();
        }
        sessionData.sessionInfo.initSetup();
        if (sessionTypeNameView != null) {
            sessionData.sessionInfo.setup.type_name = sessionTypeNameView.getTypeName();
        }
    }

    /**
     * Only the title is trimmed before comparing, and topic changes are not counted. Example:
     * originalTitle "Quiz" and field "Quiz  " compare equal, so there is no change.
     */
    private boolean hasUnsavedChanges() {
        if (titleEdit != null && !TextUtils.equals(originalTitle, titleEdit.getText().toString().trim())) {
            return true;
        }
        if (sessionTypeNameView != null && sessionTypeNameView.isTypeNameChanged()) {
            return true;
        }
        return descLayout != null && !TextUtils.equals(originalDesc, descLayout.getDesc());
    }

    /**
     * With no changes the screen closes at once. Otherwise a dialog offers Discard, which runs
     * discardChanges and then finish, or Continue Editing, which has no listener.
     */
    private void confirmExit() {
        if (!hasUnsavedChanges()) {
            finish();
            return;
        }
        DialogHelper.showSimpleDialog(activity,
                LanguageResources.getString(R.string.Confirm_discard_changes),
                getDiscardMessage(),
                LanguageResources.getString(R.string.Discard),
                LanguageResources.getString(R.string.Continue_Editing),
                (dialog, which) -> {
                    discardChanges();
                    finish();
                },
                null);
    }
}
