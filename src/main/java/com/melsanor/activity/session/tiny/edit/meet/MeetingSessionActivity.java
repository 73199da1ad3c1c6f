/*
 * Screen for creating or editing a meeting session inside a group. A non-empty element id from the
 * intent switches it to edit mode: the element setup and the session are then fetched in parallel,
 * and the form is filled only after both have arrived. A new session instead fills the form at
 * once from defaults that initSessionData supplies. On save, the title, description and type name
 * are copied into the session data and handed to GroupSessionUtil, which then opens the group
 * detail and posts a FinishActivityEvent that this screen, subscribed on EventBus, answers by
 * finishing. The group, session, element id, edit flag and setup survive recreation through the
 * saved-instance bundle, and the group also goes through LegacyDataCache.
 */
package com.melsanor.activity.session.tiny.edit.meet;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.meeting.MeetingStatusModel;

import app.cache.LegacyDataCache;

import com.library.base.BaseActivity;
import com.library.util.EditTextUtil;
import com.library.util.NumberUtil;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.activity.session.tiny.edit.api.MeetingStatusInfo;
import com.melsanor.bean.ElementSetupBean;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.constants.GroupSessionUtil;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.http.HttpRequestData;
import com.melsanor.http.api.body.ApiElementSetupGet;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.model.RichTextParent;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.model.SessionSetupBean;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.util.WindowInsetsHelper;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.view.DescEditLinearLayout;
import com.melsanor.view.SessionTypeNameEditView;
import com.melsanor.view.TopTipsView;
import com.melsanor.view.rth.RthView;
import com.melsanor.view.rth.RthDataManager;
import com.melsanor.view.rth.bean.RthBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.dialog3.DialogHelper;

import app.media4.SupportContact;

import app.net.NetworkCallback;

import app.holder.FinishActivityEvent;

import app.orientation.OrientationLocker;

import app.bridge2.EventBridge;

import locator.ServiceLocator;

import app.resource.LanguageResources;

import app.product.PlaceholderUtil;

import app.error.NoOpConsumer;

import app.menu.UmuButtonItem;

public class MeetingSessionActivity extends BaseActivity {
    /**
     * True when an element id was supplied, meaning an existing session is loaded rather than a
     * new one built.
     */
    boolean isEdit;
    GroupData mGroupData;
    ElementSetupBean mSetupBean;
    SessionData mSessionData;
    String elementId;
    private View scrollView;
    private EditText titleEdit;
    private SessionTypeNameEditView typeNameEdit;
    private DescEditLinearLayout descEdit;
    private TextView bottomHint;
    private TopTipsView topTips;
    private RthView publicGuideView;
    /**
     * Created in onIntentEvent and released in onDestroy; only queried in edit mode.
     */
    private MeetingStatusModel meetingStatusPresenter;
    /**
     * Baselines that fillUi captures from the session data, compared against the current inputs by
     * hasUnsavedChanges.
     */
    private String originalTitle = "";
    private String originalDesc = "";

    /**
     * Repairs or creates every nested object the form relies on, so later code can read
     * sessionInfo and sectionArr.get(0) without null checks. It forces the session type to 17 and
     * the first section's domType to "meeting". It keeps any existing title, filling in the
     * SessionDisplayHelper default only when the title is empty.
     */
    private void initSessionData() {
        if (mGroupData == null) {
            mGroupData = new GroupData();
        }
        if (mGroupData.groupInfo == null) {
            mGroupData.groupInfo = new GroupInfo();
        }
        if (mSessionData == null) {
            mSessionData = new SessionData();
        }
        if (mSessionData.sessionInfo == null) {
            mSessionData.sessionInfo = new SessionInfo();
        }
        mSessionData.sessionInfo.sessionType = 17;
        mSessionData.sessionInfo.initSetup();
        if (mSessionData.sectionArr == null) {
            mSessionData.sectionArr = new ArrayList();
        }
        // A meeting is stored as a single section, so an empty list gets one blank QuestionData to
        // hold its domType.
        if (mSessionData.sectionArr.size() == 0) {
            mSessionData.sectionArr.add(new QuestionData());
        }
        QuestionData questionData = mSessionData.sectionArr.get(0);
        if (questionData.questionInfo == null) {
            questionData.questionInfo = new QuestionInfo();
        }
        questionData.questionInfo.domType = "meeting";
        if (TextUtils.isEmpty(mSessionData.sessionInfo.sessionTitle)) {
            mSessionData.sessionInfo.sessionTitle = SessionDisplayHelper.getSessionTitle(activity, mSessionData.sessionInfo.sessionType);
        }
    }

    /**
     * Returns false before initView has assigned the views. Otherwise a changed type name counts
     * first, then the trimmed title and the description are compared against the baselines.
     */
    private boolean hasUnsavedChanges() {
        SessionTypeNameEditView sessionTypeNameEditView = typeNameEdit;
        if (sessionTypeNameEditView == null) {
            return false;
        }
        if (sessionTypeNameEditView.isTypeNameChanged()) {
            return true;
        }
        return (titleEdit != null && TeacherConfig.isStringDifferent(originalTitle, titleEdit.getText().toString().trim())) || (descEdit != null && TeacherConfig.isStringDifferent(originalDesc, descEdit.getDesc()));
    }

    /**
     * The first listener finishes without saving. The second calls saveSession, which can still
     * reject the input and leave the screen open.
     */
    public void confirmExit() {
        if (!hasUnsavedChanges()) {
            finish();
            return;
        }
        DialogHelper.showSimpleDialog(activity, LanguageResources.getString(R.string.Confirm_discard_changes), LanguageResources.getString(R.string.Your_changes_have_not_been_saved_Discard_changes_meeting), LanguageResources.getString(R.string.Discard), LanguageResources.getString(com.melsanor.business.common.R.string.Save), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                MeetingSessionActivity.this.finish();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int i) {
                MeetingSessionActivity.this.saveSession();
            }
        });
    }

    /**
     * In edit mode the scroll content stays hidden until loadData's two requests complete; a new
     * session is shown immediately.
     */
    @Override
    protected void initData() {
        if (isEdit) {
            scrollView.setVisibility(View.GONE);
            loadData();
            return;
        }
        fillUi();
    }

    /**
     * Called by both request callbacks. Whichever response arrives while the other field is still
     * null simply returns, so fillUi runs only once both the setup and the session are present.
     */
    private void onDataReady() {
        if (mSetupBean == null || mSessionData == null) {
            return;
        }
        hideProgressBar();
        supportInvalidateOptionsMenu();
        fillUi();
    }

    /**
     * Both requests start together and share one progress bar. Either failure hides the bar, but
     * the content stays GONE, because only onDataReady makes it visible.
     */
    private void loadData() {
        showProgressBar();
        final ApiElementSetupGet apiElementSetupGet = new ApiElementSetupGet();
        apiElementSetupGet.parent_id = elementId;
        // Parent type "4" is sent with the element id to fetch that element's setup.
        apiElementSetupGet.parent_type = "4";
        ApiAgent.request(apiElementSetupGet.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
            }

            @Override
            public void success(String resCode, String resMsg, ApiObj apiObj) {
                MeetingSessionActivity.this.mSetupBean = apiElementSetupGet.elementSetupBean;
                MeetingSessionActivity.this.onDataReady();
            }

            @Override
            public void failure(String resCode, String resMsg, String originBody) {
                MeetingSessionActivity.this.hideProgressBar();
            }

            @Override
            public void end() {
            }
        });
        HttpRequestData.httpSessionResult(true, elementId, new NetworkCallback<SessionData>() {
            @Override
            public void onSuccess(boolean cached, SessionData sessionData) {
                MeetingSessionActivity.this.mSessionData = sessionData;
                MeetingSessionActivity.this.onDataReady();
            }

            @Override
            public void onFailure(String code, String message) {
                MeetingSessionActivity.this.hideProgressBar();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Does nothing if the views are not built yet. An empty trimmed title or an over-long type
     * name shows a toast and stops before anything is written. The overflow case also moves focus
     * to the name field.
     */
    private void saveSession() {
        if (titleEdit != null && typeNameEdit != null) {
            if (TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
                ToastUtil.showText(LanguageResources.getString(R.string.meeting_title_edit));
                return;
            } else if (typeNameEdit.isNameOverflow()) {
                ToastUtil.showText(LanguageResources.getString(R.string.toast_session_type_name_length_limit));
                typeNameEdit.requestEditFocus();
                return;
            } else {
                if (mSessionData != null) {
                    mSessionData.sessionInfo.sessionTitle = titleEdit.getText().toString().trim();
                    mSessionData.sessionInfo.desc = descEdit.getDesc();
                    mSessionData.sessionInfo.multiMediaType = descEdit.getMultiMediaType();
                    // questionArr is pointed at the same list as sectionArr, so it carries the
                    // single meeting section.
                    mSessionData.questionArr = mSessionData.sectionArr;
                    if (mSessionData.sessionInfo.setup == null) {
                        mSessionData.sessionInfo.setup = new SessionSetupBean();
                    }
                    mSessionData.sessionInfo.setup.type_name = typeNameEdit.getTypeName();
                }
                // The runnable runs once GroupSessionUtil reports the save done; this screen
                // finishes through the posted event rather than a direct finish call.
                GroupSessionUtil.saveSessionThen(activity, mGroupData, mSessionData, new Runnable() {
                    @Override
                    public final void run() {
                        MeetingSessionActivity.openGroupDetailAndFinish(MeetingSessionActivity.this);
                    }
                });
            }
        }
    }

    /**
     * Static and handed the activity explicitly. The posted FinishActivityEvent reaches
     * onEventMainThread here and any other subscriber registered for that event.
     */
    private static void openGroupDetailAndFinish(MeetingSessionActivity meetingActivity) {
        ActivityNavigator.startGroupDetail(meetingActivity.activity, meetingActivity.mGroupData.groupInfo.groupId);
        EventBus.getDefault().post(new FinishActivityEvent());
    }

    @Override
    protected void initView() {
        installDefaultToolbar(com.melsanor.support.ui.R.id.appBarLayout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarBuilder.setTitle(LanguageResources.getString(R.string.meeting));
        ((TextView) findViewById(R.id.more_settings_tv)).setText(LanguageResources.getString(R.string.more_settings));
        ((TextView) findViewById(R.id.session_submit_time_setting_tv)).setText(LanguageResources.getString(R.string.session_submit_time_setting));
        scrollView = findViewById(R.id.scrollView);
        publicGuideView = findViewById(com.melsanor.foundation.framework.R.id.public_guide);
        titleEdit = findViewById(R.id.et_session_title);
        typeNameEdit = findViewById(R.id.sessionTypeNameEditView);
        descEdit = findViewById(R.id.descEditLinearLayout);
        descEdit.setHint(LanguageResources.getString(R.string.meeting_detailed_hint));
        descEdit.setTitle(LanguageResources.getString(R.string.meeting_detailed));
        bottomHint = findViewById(R.id.tv_bottom_hint);
        titleEdit.setHint(LanguageResources.getString(R.string.meeting_unnamed));
        TextView tvPromptTitle = findViewById(R.id.tv_prompt_title);
        tvPromptTitle.setText(LanguageResources.getString(R.string.meeting_title));
        topTips = findViewById(R.id.tv_top_tips);
        topTips.setTipsText(LanguageResources.getString(R.string.permission_denied_for_view_meetings));
    }

    @Override
    protected void initListener() {
        // Clicks on the settings row are routed to this activity's onClick, which opens the
        // session settings.
        findViewById(R.id.ll_set).setOnClickListener(this);
        // The back key goes through the same unsaved-changes check as the toolbar navigation
        // button.
        onKeyBack(new OnKeyBackListener() {
            @Override
            public final void handle() {
                MeetingSessionActivity.this.confirmExit();
            }
        });
    }

    /**
     * initSessionData runs first so every read below has a non-null session. The baselines are
     * taken after it, so a default title filled in for a new session does not count as a change.
     */
    protected void fillUi() {
        initSessionData();
        originalTitle = mSessionData.sessionInfo.sessionTitle;
        originalDesc = mSessionData.sessionInfo.desc;
        scrollView.setVisibility(View.VISIBLE);
        loadGuide();
        // Session type 17 matches the type forced in initSessionData.
        typeNameEdit.setTypeAndName(17, mSessionData == null ? null : mSessionData.getTypeName());
        if (mSessionData != null && mSessionData.sessionInfo != null) {
            if (!TextUtils.isEmpty(mSessionData.sessionInfo.sessionTitle)) {
                titleEdit.setText(mSessionData.sessionInfo.sessionTitle);
                EditTextUtil.setSelectionEnd(titleEdit);
            }
            if (!TextUtils.isEmpty(mSessionData.sessionInfo.desc)) {
                RichTextParent richTextParent = new RichTextParent();
                richTextParent.multiMediaId = mSessionData.sessionInfo.multiMediaId;
                richTextParent.multiMediaType = mSessionData.sessionInfo.multiMediaType;
                richTextParent.desc = mSessionData.sessionInfo.desc;
                descEdit.setContent(richTextParent);
            }
        }
        // The hint text is built from the allowed meeting count and the support contact, with the
        // app name placeholder replaced.
        if (TeacherConfig.isMeetingEnabled()) {
            bottomHint.setVisibility(View.VISIBLE);
            bottomHint.setText(PlaceholderUtil.replaceAppName(activity, LanguageResources.getFormattedString(R.string.meeting_set_remind, Integer.valueOf(TeacherConfig.getMeetingCanNum()), SupportContact.getSupportContact())));
        } else {
            bottomHint.setVisibility(View.GONE);
        }
        if (isEdit) {
            // In edit mode the warning depends on the meeting's status. For example, status "0"
            // with no "element/meetings" route registered shows the tips, while status "1" or a
            // registered route hides them.
            meetingStatusPresenter.getMeetingStatus(new NoOpConsumer<MeetingStatusInfo>() {
                @Override
                public void accept(MeetingStatusInfo info) throws Exception {
                    UMULog.d("getMeetingStatus", info.toString());
                    boolean disableMeeting = NumberUtil.parseInt(info.getStatus()) == 0;
                    topTips.setVisibility(ServiceLocator.getService(EventBridge.class).isRegistered("element/meetings") || !disableMeeting ? View.GONE : View.VISIBLE);
                }
            });
        } else {
            // A new session shows the tips whenever the "element/meetings" route is not
            // registered.
            topTips.setVisibility(ServiceLocator.getService(EventBridge.class).isRegistered("element/meetings") ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Shows at most one guide card: the first card of view type "0171" whose target_id equals
     * "01710001". If the list is empty or has no match, the guide view keeps its current
     * visibility.
     */
    protected void loadGuide() {
        List<RthBean> cardList = RthDataManager.getCardsByViewType("0171");
        if (cardList == null || cardList.isEmpty()) {
            return;
        }
        RthBean guide = null;
        for (RthBean rthBean : cardList) {
            if ("01710001".equals(rthBean.target_id)) {
                guide = rthBean;
                break;
            }
        }
        if (guide != null) {
            publicGuideView.setVisibility(View.VISIBLE);
            publicGuideView.addCard(guide);
            publicGuideView.showFirst();
        }
    }

    /**
     * Request code 7 is the one onClick passes when opening session settings. A returned
     * SessionInfo replaces the whole sessionInfo, including the title and description set before
     * the settings were opened.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        SessionInfo sessionInfo;
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 7 && data != null && mSessionData != null && (sessionInfo = (SessionInfo) data.getSerializableExtra("session_info")) != null) {
            mSessionData.sessionInfo = sessionInfo;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.ll_set) {
            ActivityNavigator.openSessionSettings(activity, mGroupData, mSessionData, 7);
        }
    }

    /**
     * The orientation lock taken before super.onCreate is released in onDestroy. The bundle keys
     * read here match those written in onSaveInstanceState.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        OrientationLocker.instance.lock(this);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mGroupData = (GroupData) savedInstanceState.getSerializable("KEY_GROUP_DATA");
            mSessionData = (SessionData) savedInstanceState.getSerializable("KEY_SESSION_DATA");
            elementId = savedInstanceState.getString("KEY_ELEMENT_ID");
            isEdit = savedInstanceState.getBoolean("KEY_IS_EDIT");
            mSetupBean = (ElementSetupBean) savedInstanceState.getParcelable("KEY_SETUP");
        }
        // Registration here is paired with the unregister in onDestroy, so FinishActivityEvent can
        // close the screen while it exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_session_meeting);
        // Uses whatever scrollView holds at this point; the field itself is assigned in initView.
        WindowInsetsHelper.applyScrollContentInsets(scrollView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        toolbarBuilder.setMenu(menu).clear().addItem(new UmuButtonItem(LanguageResources.getString(com.melsanor.business.widget.R.string.Done), com.melsanor.support.ui.R.style.ContainedButtonSmallBrand, new MenuItem.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem menuItem) {
                MeetingSessionActivity meetingSessionActivity = MeetingSessionActivity.this;
                meetingSessionActivity.saveSession();
                return true;
            }
        })).setNavigationClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                MeetingSessionActivity.this.confirmExit();
            }
        }).apply();
        return true;
    }

    /**
     * On a configuration change, the group is put into LegacyDataCache under the intent's
     * "large_data_id". That is the key onIntentEvent reads with takeGroup, and 0 is used on both
     * sides when the extra is absent.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        meetingStatusPresenter.onDestroy();
        super.onDestroy();
        OrientationLocker.instance.unlock(this);
        if (isChangingConfigurations()) {
            int pos = getIntent().getIntExtra("large_data_id", 0);
            LegacyDataCache.getInstance().putGroup(pos, mGroupData);
        }
    }

    /**
     * Delivered on the main thread, so finish can be called directly from any poster.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FinishActivityEvent event) {
        finish();
    }

    /**
     * Reads the launch extras. The group comes from LegacyDataCache rather than the intent itself,
     * and edit mode is decided only by element_id: null or "" means a new session.
     */
    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        int key = intent.getIntExtra("large_data_id", 0);
        mGroupData = LegacyDataCache.getInstance().takeGroup(key);
        elementId = intent.getStringExtra("element_id");
        isEdit = !TextUtils.isEmpty(elementId);
        meetingStatusPresenter = new MeetingStatusModel(elementId);
    }

    /**
     * The setup is stored as a Parcelable and the group and session as Serializable, mirroring the
     * getters used in onCreate.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("KEY_GROUP_DATA", mGroupData);
        outState.putSerializable("KEY_SESSION_DATA", mSessionData);
        outState.putString("KEY_ELEMENT_ID", elementId);
        outState.putBoolean("KEY_IS_EDIT", isEdit);
        outState.putParcelable("KEY_SETUP", mSetupBean);
    }
}
