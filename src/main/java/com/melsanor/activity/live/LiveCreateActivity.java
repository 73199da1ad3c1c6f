/*
 * Creates or edits a live session element. The screen holds a title, a rich description, a type
 * name, a clarity profile, a live form (video or audio) and a layout choice of content and
 * orientation, then saves everything and opens the live library screen. onIntentEvent supplies
 * liveConfig, saveState and any preloaded points info. initData seeds defaults, loads existing or
 * template data, and resolves points info, which decides when the body appears and whether a
 * purchase must come before saving. Text watchers, layout clicks and results returned from
 * sub-screens set the edited flag. That flag drives the discard dialog and lets saveElement skip a
 * save that would change nothing.
 */
package com.melsanor.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.bridge2.EventBridge;
import app.dialog3.ClickThrottle;
import app.dialog3.DialogHelper;
import app.holder.ActivityCloseEvent;
import app.menu.UmuTextButtonItem;
import app.orientation.OrientationLocker;
import app.resource.LanguageResources;

import com.library.base.BaseActivity;
import com.library.util.EditTextUtil;
import com.library.util.NumberUtil;
import com.library.util.ToastUtil;
import com.rey.material.widget.Switch;
import com.melsanor.R;
import com.melsanor.activity.live.live.LiveConfig;
import com.melsanor.bean.ElementBean;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ElementSetupBean;
import com.melsanor.bean.LiveEditBean;
import com.melsanor.business.common.model.BDLiveInfo;
import com.melsanor.constants.Enums;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.zenvorio.bean.ZenvoRioInfo;
import com.melsanor.http.api.body.ApiElementGet;
import com.melsanor.http.api.body.ApiElementSave;
import com.melsanor.http.api.body.ApiElementSetupSave;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.RichTextParent;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.model.SessionSetupBean;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.util.CourseNavigator;
import com.melsanor.util.WindowInsetsHelper;
import com.melsanor.view.DescEditLinearLayout;
import com.melsanor.view.FrameLayoutTitle;
import com.melsanor.view.LivePointsLayout;
import com.melsanor.view.SessionTypeNameEditView;
import com.melsanor.view.TopTipsView;
import com.melsanor.view.rth.RthView;
import com.melsanor.view.rth.RthDataManager;
import com.melsanor.view.rth.bean.RthBean;

import points.FeesPointApi;

import locator.ServiceLocator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import callback.DataCallback;

import org.greenrobot.eventbus.ThreadMode;

import conversion.FlagConverter;

/**
 * 创建直播活动
 */
public class LiveCreateActivity extends BaseActivity implements TextWatcher, Switch.OnCheckedChangeListener {

    private EditText titleEdit;
    private DescEditLinearLayout descView;
    private FrameLayoutTitle settingsItem;
    private FrameLayoutTitle permissionItem;
    private FrameLayoutTitle profileItem;
    private FrameLayoutTitle formItem;
    private ViewGroup bodyLayout;
    private LivePointsLayout pointsLayout;
    /**
     * Points info for this element. It is either passed in the intent as "umuPoint" or fetched by
     * loadZenvoRio, and requestPurchaseThenNext hands it to the purchase flow.
     */
    private ZenvoRioInfo zenvoRioInfo;
    private TopTipsView topTipsView;
    /**
     * Copied from liveConfig.isTemplateShowState in onIntentEvent. When true,
     * disableEditingIfTemplate makes the form read-only.
     */
    private boolean templateShowState;
    private RthView rthView;
    private SessionTypeNameEditView typeNameView;

    private LinearLayout freePointTipLayout;
    private TextView freePointTipTitle;
    private TextView freePointTipTime;
    private View showContentTitle;
    private View showContentLayout;
    private View videoHorizontalLayout;
    private TextView videoHorizontalText;
    private View cardHorizontalLayout;
    private TextView cardHorizontalText;
    private View videoVerticalLayout;
    private TextView videoVerticalText;
    private View cardVerticalLayout;
    private TextView cardVerticalText;

    /**
     * Live form value compared against Enums.LiveForm.VIDEO.value. It is set from defaults, from
     * stored setup (live_type "1" means video) or from the form picker result (request code 203).
     */
    private int form;
    /**
     * Clarity profile 1, 2 or 3 when loaded from stored setup. It is also replaced by the picker
     * result (request code 201) and sent as live_clarity.
     */
    private int profile;
    /**
     * Orientation as used by updateContentOptions, where 1 means landscape and any other value
     * portrait. fillFromElementData maps mobile_direction "2" to 0 and anything else to 1.
     */
    private int orientation;
    private boolean showContent; // 隐藏视频,只播放声音
    /**
     * 1 means the element already exists on the server and 0 means it is new. It comes from the
     * intent's "state" extra and becomes 1 after a successful save.
     */
    private int saveState;

    /**
     * Set by text edits, layout clicks, switch changes and any returned activity result. It is
     * cleared only after a successful save.
     */
    private boolean edited;
    /**
     * Set only when the user is the creator and the element is not bought out. The Next button
     * reads it to decide whether a purchase must happen before saving.
     */
    private volatile boolean needsPayment = false;
    private ElementDataBean elementData;
    private LiveConfig liveConfig;

    /**
     * Shared by the hardware back key and the toolbar navigation button. Without pending changes
     * it finishes at once. Otherwise Discard finishes, and Continue Editing has no listener, so
     * the dialog just closes.
     */
    private void confirmExit() {
        if (!hasPendingChanges()) {
            finish();
            return;
        }
        LiveCreateActivity self = this;
        DialogHelper.showSimpleDialog(activity, "", LanguageResources.getString(R.string.dialog_title_give_up),
                LanguageResources.getString(R.string.Discard), LanguageResources.getString(R.string.Continue_Editing), (dialog, which) -> self.finish(), null);
    }

    private boolean checkTitleFilled() {
        // Whitespace is trimmed first, so a title of only spaces counts as empty and shows the
        // hint toast.
        String title = titleEdit.getText().toString().trim();
        if (title.length() == 0) {
            ToastUtil.showText(LanguageResources.getString(R.string.session_title_tips));
            return false;
        }
        return true;
    }

    private void loadZenvoRio() {
        // elementId is null when liveConfig is null, for example when creating. The points API is
        // then queried without an element id.
        String elementId = liveConfig == null ? null : liveConfig.elementId;
        activity.showProgressBar();
        LiveCreateActivity self = this;
        ((FeesPointApi) ServiceLocator.get(FeesPointApi.class)).getPointInfo(elementId, 0)
                .subscribe(info -> {
                    if (!self.isFinishing()) {
                        // A null result is treated like having no points requirement, so the body
                        // is shown and both points views are hidden.
                        if (info != null) self.updatePointsInfo(info);
                        else self.hidePointsLayout();
                    }
                }, e -> {
                    if (!self.isFinishing()) {
                        self.hidePointsLayout();
                        // The error path hides the progress bar itself because the completion
                        // callback is not expected after an error.
                        self.activity.hideProgressBar();
                    }
                }, () -> {
                    if (!self.isFinishing()) self.activity.hideProgressBar();
                });
    }

    private void hidePointsLayout() {
        // initView leaves the body INVISIBLE. This is one of the two places that reveal it once
        // points info is resolved.
        if (bodyLayout != null) bodyLayout.setVisibility(View.VISIBLE);
        freePointTipLayout.setVisibility(View.GONE);
        pointsLayout.setVisibility(View.GONE);
    }

    /**
     * Called only after the title and description are filled in programmatically. Because
     * afterTextChanged sets edited, attaching the watchers earlier would make the prefilled text
     * count as a user change.
     */
    private void bindListeners() {
        titleEdit.addTextChangedListener(this);
        descView.addTextWatcher(this);
    }

    /**
     * 创建时不需要拉取服务端数据
     * */
    private void loadElementContent() {
        // A non-zero saveState means an existing element is being edited. Its title and
        // description come from liveConfig, and its setup comes from either the template data or a
        // server fetch.
        if (saveState != 0) {
            titleEdit.setText(liveConfig.title);
            titleEdit.setSelection(titleEdit.length());

            RichTextParent richTextInfo = new RichTextParent();
            richTextInfo.multiMediaType = "0";
            richTextInfo.desc = liveConfig.desc;
            descView.setContent(richTextInfo);

            // With a template id, the template's data is used directly and no request is made.
            if (!TextUtils.isEmpty(liveConfig.templateId)) {
                elementData = liveConfig.templateData;
                fillFromElementData();
                bindListeners();
            } else {
                final ApiElementGet request = new ApiElementGet();
                request.element.elementId = liveConfig.elementId;
                ApiAgent.request(request.buildApiObj(), new ApiCallback() {
                    @Override
                    public void success(String code, String msg, ApiObj obj) {
                        elementData = request.dataResult;
                        fillFromElementData();
                        bindListeners();
                    }

                    @Override
                    public void failure(String code, String msg, String url) {
                        // If the existing element cannot be loaded, the screen closes instead of
                        // showing an empty form.
                        finish();
                    }

                    @Override
                    protected void start() {
                        LiveCreateActivity.this.activity.showProgressBar();
                    }

                    @Override
                    public void end() {
                        LiveCreateActivity.this.activity.hideProgressBar();
                    }
                });
            }
            return;
        }

        // A new element starts with the localized "live" string as its title. The watchers are
        // bound afterwards so this default does not set edited.
        titleEdit.setText(LanguageResources.getString(R.string.live));
        titleEdit.setSelection(titleEdit.length());
        bindListeners();
    }

    /**
     * Copies the form state into liveConfig before saving. role and the four show/allow flags are
     * always set to 1 or true here.
     */
    private void fillConfigFromForm() {
        liveConfig.title = titleEdit.getText().toString();
        liveConfig.desc = descView.getDesc();

        liveConfig.role = 1;
        liveConfig.isShowVideo = true;
        liveConfig.isShowAudio = true;
        liveConfig.allowStudentSpeak = true;
        liveConfig.showOnlineCountToStudent = true;
        liveConfig.form = form;
        if (liveConfig.form == Enums.LiveForm.VIDEO.value) {
            liveConfig.isLandscape = orientation == Enums.LiveOrientationType.landscape.typeCode;
            liveConfig.showContent = showContent ? 1 : 0;
            liveConfig.profile = profile;
        } else {
            liveConfig.isLandscape = false;
            liveConfig.showContent = 1;
            liveConfig.profile = profile;
        }
    }

    private void saveElement(DataCallback<String> callback) {
        // Returns without a network call only when there is no template, the element is already
        // saved and nothing changed. The callback then receives the existing element id, with
        // success and end called synchronously.
        if (TextUtils.isEmpty(liveConfig.templateId) && saveState == 1 && !hasPendingChanges()) {
            if (callback != null) {
                callback.success(liveConfig.elementId);
                callback.end();
            }
            return;
        }

        fillConfigFromForm();

        ApiElementSave request = new ApiElementSave();
        ElementBean elementInfo = new ElementBean();
        elementInfo.parentId = liveConfig.parentId;
        // The element save sends parent type "1", while the setup save below sends parent_type
        // "4".
        elementInfo.parentType = "1";
        elementInfo.elementId = liveConfig.elementId;
        LiveEditBean elementDataBean = new LiveEditBean();
        elementDataBean.title = liveConfig.title;
        elementDataBean.desc = liveConfig.desc;
        elementDataBean.index = liveConfig.index;
        elementDataBean.isRequire = FlagConverter.isOneText(liveConfig.is_require);
        elementDataBean.accessPermission = liveConfig.elementPermissionState;
        elementInfo.elementData = elementDataBean;
        request.setElement(elementInfo);

        ApiElementSetupSave setupRequest = new ApiElementSetupSave();
        setupRequest.setElement(elementInfo);
        setupRequest.parent_type = "4";

        ElementSetupBean elementSetup = new ElementSetupBean();
        setupRequest.elementSetup = elementSetup;
        elementSetup.showAudio = liveConfig.isShowAudio ? "1" : "0";
        elementSetup.showVideo = liveConfig.isShowVideo ? "1" : "0";
        elementSetup.allow_speak = liveConfig.allowStudentSpeak ? "1" : "0";
        elementSetup.show_online_count = liveConfig.showOnlineCountToStudent ? "1" : "0";
        // Setup flags are encoded as strings. For example, a landscape video with content shown
        // sends live_type "1", mobile_direction "1" and screen_display_content "2"; with content
        // hidden, screen_display_content becomes "1".
        elementSetup.live_clarity = String.valueOf(liveConfig.profile);
        elementSetup.live_type = liveConfig.form == Enums.LiveForm.VIDEO.value ? "1" : "2";
        elementSetup.mobile_direction = liveConfig.isLandscape ? "1" : "2";
        elementSetup.screen_display_content = liveConfig.showContent == 0 ? "1" : "2";
        // The type name is sent only when it fits the length limit. The Next button refuses to
        // proceed on overflow before reaching this point.
        if (!typeNameView.isNameOverflow()) {
            setupRequest.elementSetup.type_name = typeNameView.getTypeName();
        }

        ArrayList<ApiObj> apiObjs = new ArrayList<>();
        apiObjs.add(request.buildApiObj());
        apiObjs.add(setupRequest.buildApiObj());
        // Both requests go out as one list with one callback, so success covers the element save
        // and the setup save together.
        ApiAgent.requestList(apiObjs, new ApiCallback() {
            @Override
            public void success(String code, String msg, ApiObj obj) {
                // Marks the element as saved and clears edited. A later saveElement with no
                // changes then takes the early return.
                saveState = 1;
                edited = false;
                liveConfig.elementId = elementInfo.elementId;
                TeacherConfig.requestElement(liveConfig.elementId);
                if (callback != null) callback.success(liveConfig.elementId);
            }

            @Override
            public void failure(String code, String msg, String url) {
                if (callback != null) callback.failure(code, msg);
            }

            @Override
            protected void start() {
            }

            @Override
            public void end() {
                if (callback != null) callback.end();
            }
        });
    }

    /**
     * Selects one of four layout options, which behave like radio buttons. Exactly one indicator
     * is on for any input. For example, showContent true with orientation 0 turns on only the
     * card-vertical option.
     */
    private void updateContentOptions(boolean showContent, int orientation) {
        this.showContent = showContent;
        this.orientation = orientation;

        boolean landscape = orientation == 1;
        videoHorizontalText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                !showContent && landscape ? R.drawable.ic_select_circle_on : R.drawable.ic_select_circle_off, 0, 0, 0);
        cardHorizontalText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                showContent && landscape ? R.drawable.ic_select_circle_on : R.drawable.ic_select_circle_off, 0, 0, 0);
        videoVerticalText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                !showContent && !landscape ? R.drawable.ic_select_circle_on : R.drawable.ic_select_circle_off, 0, 0, 0);
        cardVerticalText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                showContent && !landscape ? R.drawable.ic_select_circle_on : R.drawable.ic_select_circle_off, 0, 0, 0);
    }

    private void requestPurchaseThenNext() {
        LiveCreateActivity self = this;
        ((FeesPointApi) ServiceLocator.get(FeesPointApi.class)).requestPurchase(zenvoRioInfo, activity, () -> self.saveAndContinue());
    }

    private void updatePointsInfo(ZenvoRioInfo info) {
        // The top tip is hidden when the "element/live" route is registered with the event bridge
        // and shown otherwise.
        topTipsView.setVisibility(ServiceLocator.get(EventBridge.class).isRegistered("element/live") ? View.GONE : View.VISIBLE);
        // The points UI appears only when the element is not bought out and the user is the
        // creator. Any other case hides it and reveals the body through hidePointsLayout.
        if (info.notBuyout && info.isCreator) {
            if (bodyLayout != null) bodyLayout.setVisibility(View.VISIBLE);
            if (info.isUsingTrail && info.isCreator) {
                // During a trial, the tip shows used and maximum free times, formatted into the
                // localized template in that order.
                freePointTipTime.setText(String.format(LanguageResources.getString(R.string.free_point_time), info.freeTimes, info.freeTimeMax));
                freePointTipLayout.setVisibility(View.VISIBLE);
                pointsLayout.setVisibility(View.GONE);
            } else {
                freePointTipLayout.setVisibility(View.GONE);
                pointsLayout.setData(info);
                pointsLayout.setVisibility(View.VISIBLE);
            }

            // Payment is required only when the element is not free and the balance is below one.
            // For example, isFree false with balance 0 gives true.
            needsPayment = !info.isFree && info.balance < 1;
        } else {
            hidePointsLayout();
        }
    }

    private boolean hasPendingChanges() {
        // typeNameView can be null before initView runs, so the type-name check is guarded.
        return edited || (typeNameView != null && typeNameView.isTypeNameChanged());
    }

    /**
     * Seeds a new form from stored preferences. For existing elements, fillFromElementData later
     * overwrites these values.
     */
    private void initFromDefaults() {
        BDLiveInfo liveInfo = TeacherConfig.getLiveInfo(activity);

        profile = Enums.LiveProfile.getDefaultProfile();
        profileItem.setContent(Enums.LiveProfile.getTypeName(activity, profile));
        pointsLayout.setTextChange(profile);

        form = Enums.LiveForm.getForm(activity);
        updateFormVisibility();

        // Content is shown only when saved live info exists and its showContent equals 1. Without
        // that info the default is hidden content.
        boolean showContent = liveInfo != null && liveInfo.showContent == 1;
        int orientation = Enums.LiveOrientationType.getLiveOrientation(activity);
        updateContentOptions(showContent, orientation);

        // New elements default to required, stored as the string "1".
        liveConfig.is_require = String.valueOf(1);
        permissionItem.setContent(SessionDisplayHelper.getClassStateLabel(activity, liveConfig.elementPermissionState));
    }

    private void fillFromElementData() {
        // Nothing is filled when there is no data. If setup is missing, only the title, type name
        // and description are applied.
        if (elementData == null) {
            return;
        }
        titleEdit.setText(elementData.title);
        titleEdit.setSelection(titleEdit.length());
        typeNameView.setTypeName(elementData.getTypeName());

        RichTextParent richTextInfo = new RichTextParent();
        richTextInfo.multiMediaType = "0";
        richTextInfo.desc = elementData.desc;
        descView.setContent(richTextInfo);

        ElementSetupBean elementSetup = elementData.setup;
        if (elementSetup == null) {
            return;
        }

        int storedClarity = NumberUtil.parseInt(elementSetup.live_clarity);
        // Clarity is capped by the teacher's allowed clarity, and a non-positive stored value
        // falls back to 3. For example, a stored "0" with an allowed clarity of 2 gives min(2, 3)
        // = 2, so profile is 2. The capped value is also written back into the setup.
        int compareState = Math.min(TeacherConfig.getLiveClarity(), storedClarity > 0 ? storedClarity : 3);
        elementSetup.live_clarity = String.valueOf(compareState);
        switch (compareState) {
            case 1:
                profile = 1;
                break;
            case 2:
                profile = 2;
                break;
            // Any value other than 1 or 2 falls to profile 3.
            default:
                profile = 3;
                break;
        }
        profileItem.setContent(Enums.LiveProfile.getTypeName(activity, profile));

        // live_type "1" maps to video; any other value, including null, maps to audio.
        form = "1".equals(elementSetup.live_type) ? Enums.LiveForm.VIDEO.value : Enums.LiveForm.AUDIO.value;
        updateFormVisibility();

        boolean showContent = "2".equals(elementSetup.screen_display_content);
        // Reverses the save encoding: screen_display_content "2" means content shown, and
        // mobile_direction "2" means portrait (orientation 0).
        int orientation = "2".equals(elementSetup.mobile_direction) ? 0 : 1;
        updateContentOptions(showContent, orientation);

        liveConfig.is_require = FlagConverter.toText(elementData.isRequire);
        permissionItem.setContent(SessionDisplayHelper.getClassStateLabel(activity, liveConfig.elementPermissionState));
    }

    /**
     * Saves, then opens the live library with the updated liveConfig. Failures only hide the
     * progress bar through end.
     */
    private void saveAndContinue() {
        showProgressBar();
        saveElement(new DataCallback<String>() {
            @Override
            public void failure(String code, String msg) {
            }

            @Override
            public void success(String data) {
                CourseNavigator.startLiveLib(activity, liveConfig);
            }

            @Override
            public void end() {
                hideProgressBar();
            }
        });
    }

    /**
     * Video shows the layout options and the clarity row and ties the points text to the profile.
     * Audio hides them and shows the default points.
     */
    private void updateFormVisibility() {
        formItem.setContent(Enums.LiveForm.getFormName(activity, form));
        if (form == Enums.LiveForm.VIDEO.value) {
            showContentTitle.setVisibility(View.VISIBLE);
            showContentLayout.setVisibility(View.VISIBLE);
            profileItem.setVisibility(View.VISIBLE);
            // pointsLayout is null-checked because this method runs from several paths, including
            // returned activity results.
            if (pointsLayout != null) pointsLayout.setTextChange(profile);
        } else {
            showContentTitle.setVisibility(View.GONE);
            showContentLayout.setVisibility(View.GONE);
            profileItem.setVisibility(View.GONE);
            if (pointsLayout != null) pointsLayout.showDefaultPoints();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any text change in the title or description marks the form as edited. The other two
        // watcher callbacks do nothing.
        edited = true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onCheckedChanged(Switch view, boolean checked) {
        edited = true;
    }
	/**
	 * Builds the card view only once and only if there are cards and a body layout. Each call then
	 * shows its first card.
	 */
	protected void showRthView() {
		if (rthView == null) {
			List<RthBean> rthList = RthDataManager.getCardsByViewType("0003");
			if (rthList == null || rthList.isEmpty()) return;
			if (bodyLayout == null) return;

			rthView = RthView.create(activity, rthList, false, false, null);
			// The bottom space follows the free-point tip's visibility at the moment the view is
			// created. When points info came in the intent, updatePointsInfo has already run by
			// this point.
			rthView.setShowBottomSpace(freePointTipLayout.getVisibility() == View.VISIBLE);
			// Index 0 puts the cards at the top of the body layout.
			bodyLayout.addView(rthView, 0);
		}
		rthView.showFirst();
	}
	/**
	 * Requires liveConfig from onIntentEvent and the views from initView. Defaults are applied
	 * first so loadElementContent can override them with stored values.
	 */
	@Override
	protected void initData() {
		initFromDefaults();
		loadElementContent();
		// Points info passed in the intent is applied directly. Otherwise it is fetched
		// asynchronously.
		if (zenvoRioInfo == null) {
			loadZenvoRio();
		} else {
			updatePointsInfo(zenvoRioInfo);
		}
		showRthView();
	}
    /**
     * Layout rows and options route to onClick. The back key goes through the discard
     * confirmation.
     */
    @Override
    protected void initListener() {
        settingsItem.setOnClickListener(this);
        permissionItem.setOnClickListener(this);
        profileItem.setOnClickListener(this);
        formItem.setOnClickListener(this);
        videoHorizontalLayout.setOnClickListener(this);
        cardHorizontalLayout.setOnClickListener(this);
        videoVerticalLayout.setOnClickListener(this);
        cardVerticalLayout.setOnClickListener(this);
        LiveCreateActivity self = this;
        onKeyBack(() -> self.confirmExit());

        // Must run after the listeners above are set, because it clears them when the screen shows
        // a template.
        disableEditingIfTemplate();
    }


    @Override
    protected void initView() {
        installDefaultToolbar(com.melsanor.support.ui.R.id.appBarLayout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarBuilder.setTitle(LanguageResources.getString(R.string.live));

        bodyLayout = (ViewGroup) findViewById(R.id.ll_body);
        // The body stays hidden until points info is resolved by updatePointsInfo or
        // hidePointsLayout.
        bodyLayout.setVisibility(View.INVISIBLE);

        titleEdit = (EditText) findViewById(R.id.et_session_title);
        titleEdit.setHint(LanguageResources.getString(R.string.session_title_hint));

        typeNameView = findViewById(R.id.sessionTypeNameEditView);

        descView = findViewById(R.id.descEditLinearLayout);
        descView.setTitle(LanguageResources.getString(R.string.live_desc_title));
        descView.setHint(LanguageResources.getString(R.string.live_desc_hint));

        settingsItem = (FrameLayoutTitle) findViewById(R.id.fl_set);
        permissionItem = (FrameLayoutTitle) findViewById(R.id.fl_permission);
        profileItem = (FrameLayoutTitle) findViewById(R.id.fl_px);
        formItem = (FrameLayoutTitle) findViewById(R.id.fl_form);
        pointsLayout = findViewById(R.id.lv_px);
        pointsLayout.setActivity(this);

        showContentLayout = findViewById(R.id.ll_show_content);
        showContentTitle = findViewById(R.id.ll_show_content_title);
        ((TextView) showContentTitle).setText(LanguageResources.getString(R.string.live_layout));
        TextView liveHintTv = findViewById(R.id.live_hint);
        liveHintTv.setText(LanguageResources.getString(R.string.hint_live_layout));

        videoHorizontalLayout = findViewById(R.id.ll_content_video_horizontal);
        cardHorizontalLayout = findViewById(R.id.ll_content_card_horizontal);
        videoHorizontalText = (TextView) findViewById(R.id.tv_content_video_horizontal);
        videoHorizontalText.setText(LanguageResources.getString(R.string.live_content_video_horizontal));
        cardHorizontalText = (TextView) findViewById(R.id.tv_content_card_horizontal);
        cardHorizontalText.setText(LanguageResources.getString(R.string.live_content_audio_horizontal));
        videoVerticalLayout = findViewById(R.id.ll_content_video_vertical);
        cardVerticalLayout = findViewById(R.id.ll_content_card_vertical);
        videoVerticalText = (TextView) findViewById(R.id.tv_content_video_vertical);
        videoVerticalText.setText(LanguageResources.getString(R.string.live_content_video_vertical));
        cardVerticalText = (TextView) findViewById(R.id.tv_content_card_vertical);
        cardVerticalText.setText(LanguageResources.getString(R.string.live_content_audio_vertical));

        freePointTipLayout = (LinearLayout) findViewById(R.id.free_point_tip_layout);
        freePointTipTitle = (TextView) findViewById(R.id.free_point_tip_title);
        freePointTipTitle.setVisibility(View.VISIBLE);
        freePointTipTitle.setText(LanguageResources.getString(R.string.live_free_point_tip));
        freePointTipTime = (TextView) findViewById(R.id.free_point_tip_time);

        profileItem.setTitle(LanguageResources.getString(R.string.title_live_px));
        formItem.setTitle(LanguageResources.getString(R.string.title_live_form));
        settingsItem.setTitle(LanguageResources.getString(R.string.more_settings));
        permissionItem.setTitle(LanguageResources.getString(R.string.visit_permission_description));
        TextView titleTv = (TextView) findViewById(R.id.tv_prompt_title);
        titleTv.setText(LanguageResources.getString(R.string.session_title_label));

        // Type 18 matches the sessionType this screen passes to the settings and permission
        // screens.
        typeNameView.setType(18);

        TextView set2Tv = (TextView) findViewById(R.id.live_set_2_tv);
        set2Tv.setText(LanguageResources.getString(R.string.live_set_2));

        topTipsView = (TopTipsView) findViewById(R.id.tv_top_tips);
        topTipsView.setTipsText(LanguageResources.getString(R.string.permission_denied_for_view_live));
    }

    /**
     * Does nothing unless the template flag is set. It then blocks focus on the text fields,
     * disables the description and removes every row and option click listener.
     */
    public void disableEditingIfTemplate() {
        if (!templateShowState) return;
        // 禁止所有编辑框获取焦点
        EditTextUtil.setFocusState(titleEdit, false);
        if (typeNameView != null) {
            typeNameView.setFocusState(false);
        }

        if (descView != null) descView.setEnabled(false);

        settingsItem.setOnClickListener(null);
        permissionItem.setOnClickListener(null);
        profileItem.setOnClickListener(null);
        formItem.setOnClickListener(null);
        videoHorizontalLayout.setOnClickListener(null);
        cardHorizontalLayout.setOnClickListener(null);
        videoVerticalLayout.setOnClickListener(null);
        cardVerticalLayout.setOnClickListener(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned result marks the form as edited, even when no data comes back.
        edited = true;
        if (data == null) return;
        SessionInfo sessionInfo;
        switch (requestCode) {
            // 204 is the settings screen opened from the settings row. Only the required flag is
            // read back.
            case 204:
                // data is non-null here; a screen that returns no intent is handled above.
                sessionInfo = (SessionInfo) data.getSerializableExtra("session_info");
                if (sessionInfo != null) liveConfig.is_require = sessionInfo.is_require;
                break;
            // 200 is the permission screen. The share state and share title and description are
            // copied into liveConfig, and the row label is refreshed.
            case 200:
                sessionInfo = (SessionInfo) data.getSerializableExtra("session_info");
                if (sessionInfo != null && sessionInfo.setup != null) {
                    liveConfig.elementPermissionState = sessionInfo.setup.getShareStat();
                    liveConfig.wxShareTitle = sessionInfo.setup.wxShareTitle;
                    liveConfig.wxShareDesc = sessionInfo.setup.wxShareDesc;
                    permissionItem.setContent(SessionDisplayHelper.getClassStateLabel(activity, sessionInfo.setup.getShareStat()));
                }
                break;
            case 201:
                // A missing "state" extra keeps the current profile because it is used as the
                // default.
                profile = data.getIntExtra("state", profile);
                profileItem.setContent(Enums.LiveProfile.getTypeName(activity, profile));
                if (pointsLayout != null) pointsLayout.setTextChange(profile);
                break;
            case 203:
                // The form picker result also refreshes the layout and clarity visibility through
                // updateFormVisibility.
                form = data.getIntExtra("state", form);
                updateFormVisibility();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        final int id = v.getId();
        if (id == R.id.fl_set) { // 更多设置
            GroupData groupData = new GroupData();
            groupData.groupInfo = new GroupInfo();
            groupData.groupInfo.groupId = liveConfig.parentId;
            SessionData sessionData = new SessionData();
            sessionData.sessionInfo = new SessionInfo();
            sessionData.sessionInfo.sessionType = 18;
            sessionData.sessionInfo.is_require = liveConfig.is_require;
            CourseNavigator.openSessionSettings(activity, groupData, sessionData, 204);
        } else if (id == R.id.fl_permission) { // 可见条件
            // The permission row is throttled and needs a title, because the element may have to
            // be saved before the screen opens.
            if (!ClickThrottle.allowOnce(this)) return;
            if (!checkTitleFilled()) return;

            GroupData groupData = new GroupData();
            groupData.groupInfo = new GroupInfo();
            groupData.groupInfo.groupId = liveConfig.parentId;

            SessionData sessionData = new SessionData();
            sessionData.sessionInfo = new SessionInfo();
            sessionData.sessionInfo.sessionId = liveConfig.elementId;
            sessionData.sessionInfo.sessionType = 18;
            sessionData.sessionInfo.setShareStates(liveConfig.elementPermissionState);
            sessionData.sessionInfo.setup.wxShareTitle = liveConfig.wxShareTitle;
            sessionData.sessionInfo.setup.wxShareDesc = liveConfig.wxShareDesc;
            sessionData.sessionInfo.groupId = liveConfig.parentId;
            // An already saved element opens permissions directly. A new one is saved first so the
            // permission screen receives a real element id.
            if (saveState == 1) {
                CourseNavigator.goSessionAccessibilitySettings(activity, groupData, sessionData, 200);
                return;
            }

            showProgressBar();
            saveElement(new DataCallback<String>() {
                @Override
                public void failure(String code, String msg) {
                }

                @Override
                public void success(String elementId) {
                    // A null id from the save skips navigation. A failed save does nothing beyond
                    // hiding the progress bar in end.
                    if (elementId == null) return;
                    sessionData.sessionInfo.sessionId = elementId;
                    CourseNavigator.goSessionAccessibilitySettings(activity, groupData, sessionData, 200);
                }

                @Override
                public void end() {
                    hideProgressBar();
                }
            });
        } else if (id == R.id.fl_px) { // 清晰度
            CourseNavigator.openLiveSelect(activity, LanguageResources.getString(R.string.title_live_px), Enums.LiveProfile.getProfileList(activity), profile, 201);
        } else if (id == R.id.fl_form) { // 直播形式
            CourseNavigator.openLiveSelect(activity, LanguageResources.getString(R.string.title_live_form), Enums.LiveForm.getFormList(activity), form, 203);
        } else if (id == R.id.ll_content_video_horizontal) {
            edited = true;
            updateContentOptions(false, 1);
        } else if (id == R.id.ll_content_card_horizontal) {
            edited = true;
            updateContentOptions(true, 1);
        } else if (id == R.id.ll_content_video_vertical) {
            edited = true;
            updateContentOptions(false, 0);
        } else if (id == R.id.ll_content_card_vertical) {
            edited = true;
            updateContentOptions(true, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation locker is attached before super.onCreate and detached in onDestroy.
        // EventBus registration is paired in the same way.
        OrientationLocker.ActivityInjector.attach(this);
        super.onCreate(savedInstanceState);
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        setContentView(R.layout.activity_live_create);
        View scrollView = findViewById(R.id.scrollView);
        // Applies window insets to the scroll container so the content clears system bars.
        WindowInsetsHelper.applyScrollContentInsets(scrollView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        final LiveCreateActivity self = this;
        toolbarBuilder.setMenu(menu).clear();
        // Next runs its checks in order: click throttle, non-empty title, type-name length, and
        // then either purchase-then-save or save directly. Each path returns true to consume the
        // click.
        toolbarBuilder.addItem(new UmuTextButtonItem(LanguageResources.getString(R.string.next), item -> {
            if (!ClickThrottle.allowOnce(self)) return true;
            if (!self.checkTitleFilled()) return true;
            if (self.typeNameView.isNameOverflow()) {
                ToastUtil.showText(LanguageResources.getString(R.string.toast_session_type_name_length_limit));
                self.typeNameView.requestEditFocus();
                return true;
            }

            if (self.needsPayment) {
                self.requestPurchaseThenNext();
                return true;
            }
            self.saveAndContinue();
            return true;
        })).setNavigationClickListener(v -> self.confirmExit()).apply();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OrientationLocker.ActivityInjector.detach(this);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ActivityCloseEvent event) {
        finish();
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        // Precondition: the intent must carry "live_config", because the next line dereferences
        // it.
        liveConfig = intent.getParcelableExtra("live_config");
        templateShowState = liveConfig.isTemplateShowState;

        Serializable tip = intent.getSerializableExtra("umuPoint");
        if (tip != null) {
            zenvoRioInfo = (ZenvoRioInfo) tip;
        }

        // Only a state of exactly 1 marks the element as saved. Any other or missing value is
        // treated as new.
        int state = intent.getIntExtra("state", 0);
        if (state == 1) {
            saveState = 1;
        } else {
            saveState = 0;
        }
    }
}
