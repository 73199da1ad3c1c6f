/*
 * Holds the shared state and lifecycle of the question editors. onIntentEvent takes the group and
 * session from LegacyDataCache by one id, and initData either shows them at once or loads the
 * session first. showSession runs prepareSessionData, reveals the body and rebuilds the menu;
 * subclasses extend both. The activity stays registered on EventBus from onCreate to onDestroy, so
 * any FinishActivityEvent closes it, and subclasses can add their own @Subscribe methods. Saved
 * state keeps only the group and the element id.
 */
package com.melsanor.activity.session.normal.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.http.HttpRequestData;
import com.melsanor.model.GroupData;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.model.SessionSetupBean;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.view.DescEditLinearLayout;
import com.melsanor.view.SessionTypeNameEditView;
import com.melsanor.view.rth.RthView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.cache.LegacyDataCache;
import app.holder.FinishActivityEvent;
import app.holder.SessionRefreshEvent;
import app.net.NetworkCallback;

/**
 * Editor base of the question-based elements (questionnaire, join-group questionnaire, document).
 * Started with "large_data_id" (group, and optionally the session, through LegacyDataCache) and
 * "element_id" (empty when creating); loads the session when only its id is given, then calls
 * showSession. The list header is built by
 * the element adapter through initHeadView / refreshHeadView.
 */
public abstract class SessionActivity extends BaseActivity {
    /**
     * Used by showMoreSettings; its result replaces sessionInfo in onActivityResult.
     */
    private static final int REQUEST_SESSION_SETTINGS = 7;

    public GroupData groupData;
    protected SessionData sessionData;
    /**
     * Set from the intent or, when that is empty, from the cached session's id. Empty means a new
     * element.
     */
    protected String elementId;

    protected View bodyView;
    protected EditText titleEdit;
    // the two subclass families name the same header views differently
    protected DescEditLinearLayout descLayout;
    protected DescEditLinearLayout descEditLayout;
    protected SessionTypeNameEditView sessionTypeNameView;
    protected SessionTypeNameEditView typeNameEditView;
    protected RthView publicGuideView;
    protected RthView rthView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // sessionData is not saved, so after a restore it must come from the cache or from the
        // reload in initData.
        if (savedInstanceState != null) {
            groupData = (GroupData) savedInstanceState.getSerializable("KEY_GROUP_DATA");
            elementId = savedInstanceState.getString("KEY_ELEMENT_ID");
        }
        // Registration makes this class's @Subscribe methods and those of its subclasses receive
        // events; onDestroy removes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        // The group and the session are both taken with the same id, which is 0 when the extra is
        // missing.
        int dataId = intent.getIntExtra("large_data_id", 0);
        groupData = LegacyDataCache.getInstance().takeGroup(dataId);
        sessionData = LegacyDataCache.getInstance().takeSession(dataId);
        elementId = intent.getStringExtra("element_id");
        // Falls back to the cached session's id, so getSessionId and a reload still have an id.
        if (TextUtils.isEmpty(elementId) && sessionData != null && sessionData.sessionInfo != null) {
            elementId = sessionData.sessionInfo.sessionId;
        }
    }

    @Override
    protected void initData() {
        // A cached session is shown as it is. With no session and no id, prepareSessionData builds
        // an empty one. Only an id without a session triggers the load.
        if (sessionData != null || TextUtils.isEmpty(elementId)) {
            showSession();
            return;
        }
        if (bodyView != null) {
            // The body stays hidden until showSession makes it visible.
            bodyView.setVisibility(View.GONE);
        }
        HttpRequestData.httpSessionResult(true, elementId, new NetworkCallback<SessionData>() {
            @Override
            public void onStart() {
                showProgressBar();
            }

            @Override
            public void onSuccess(boolean fromCache, SessionData data) {
                sessionData = data;
                showSession();
            }

            @Override
            public void onFailure(String code, String msg) {
                // A failed load closes the editor rather than showing an empty session.
                finish();
            }

            @Override
            public void onFinish() {
                hideProgressBar();
            }
        });
    }

    /** Fills the missing parts of a new or loaded session; subclasses add their type defaults. */
    protected void prepareSessionData() {
        // Missing pieces are created. groupId is copied from the group only when it is empty, so a
        // loaded session keeps its own.
        if (sessionData == null) {
            sessionData = new SessionData();
        }
        if (sessionData.sessionInfo == null) {
            sessionData.sessionInfo = new SessionInfo();
        }
        if (TextUtils.isEmpty(sessionData.sessionInfo.groupId) && groupData != null && groupData.groupInfo != null) {
            sessionData.sessionInfo.groupId = groupData.groupInfo.groupId;
        }
    }

    protected void showSession() {
        prepareSessionData();
        if (bodyView != null) {
            bodyView.setVisibility(View.VISIBLE);
        }
        // The menu is rebuilt so subclasses' enabled states see the prepared data.
        supportInvalidateOptionsMenu();
    }

    /** Fills the header views from sessionData once they exist. */
    public void applyEditState() {
    }

    public void initHeadView(View headView) {
        titleEdit = headView.findViewById(R.id.et_session_title);
        // Both names of each pair point to the same view, so subclasses may use either one.
        descLayout = descEditLayout = headView.findViewById(R.id.et_describe);
        sessionTypeNameView = typeNameEditView = headView.findViewById(R.id.sessionTypeNameEditView);
        publicGuideView = rthView = headView.findViewById(R.id.public_view);
    }

    public void initFootView(View footView) {
        footView.findViewById(R.id.ll_set).setOnClickListener(v -> showMoreSettings());
    }

    public void refreshHeadView() {
        if (sessionData != null && sessionData.sessionInfo != null) {
            // applyEditState runs only once sessionInfo exists.
            applyEditState();
        }
    }

    public void showMoreSettings() {
        ActivityNavigator.openSessionSettings(activity, groupData, sessionData, REQUEST_SESSION_SETTINGS);
    }

    public void launchSessionEditor() {
        showMoreSettings();
    }

    protected void setTypeName(int type, String typeName) {
        if (sessionTypeNameView != null) {
            sessionTypeNameView.setTypeAndName(type, typeName);
        }
    }

    /** Puts the saved title of the edited session into the title field. */
    protected void fillTitle() {
        // An empty saved title leaves the field untouched. Otherwise the cursor moves to the end
        // of the text.
        if (titleEdit != null && sessionData != null && sessionData.sessionInfo != null
                && !TextUtils.isEmpty(sessionData.sessionInfo.sessionTitle)) {
            titleEdit.setText(sessionData.sessionInfo.sessionTitle);
            titleEdit.setSelection(titleEdit.length());
        }
    }

    protected SessionSetupBean getSessionSetup() {
        if (sessionData == null || sessionData.sessionInfo == null) {
            return null;
        }
        return sessionData.sessionInfo.setup;
    }

    public String getSessionId() {
        // The saved session's id wins over elementId, which is empty for a new element.
        if (sessionData != null && sessionData.sessionInfo != null && !TextUtils.isEmpty(sessionData.sessionInfo.sessionId)) {
            return sessionData.sessionInfo.sessionId;
        }
        return elementId;
    }

    /** Tells the open session and group screens to reload what the child editors may have saved. */
    protected void postSessionUpdate() {
        SessionRefreshEvent event = new SessionRefreshEvent();
        event.sessionId = getSessionId();
        if (groupData != null && groupData.groupInfo != null) {
            event.groupId = groupData.groupInfo.groupId;
        }
        EventBus.getDefault().post(event);
    }

    protected void discardChanges() {
        postSessionUpdate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned SessionInfo replaces the whole current one. The result code is not checked
        // here.
        if (requestCode == REQUEST_SESSION_SETTINGS && data != null && sessionData != null) {
            SessionInfo info = (SessionInfo) data.getSerializableExtra("session_info");
            if (info != null) {
                sessionData.sessionInfo = info;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishActivityEvent event) {
        // Any FinishActivityEvent closes every registered editor, such as the one posted after an
        // exam save.
        finish();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("KEY_GROUP_DATA", groupData);
        outState.putString("KEY_ELEMENT_ID", elementId);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, ending the registration made in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
