/*
 * Base for a group session's result screen. It keeps the group and session being shown and fills a
 * shared header with the type icon, title, description, counts and an optional participant-limit
 * notice. Group and session identifiers arrive through onIntentEvent and survive recreation
 * through onSaveInstanceState and onCreate. Subclasses supply the layout, call initHeadView and
 * implement loadData, and a loaded SessionData goes through bindSession to refresh the header, the
 * limit notice and the favourite flag. EventBus subscriptions, active between onCreate and
 * onDestroy, reload or rebind when another screen changes this session, and SessionPopupMenu
 * callbacks are turned into outgoing events.
 */
package com.melsanor.activity.session.normal.show;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.cache.GroupHolder;
import app.cache.LegacyDataCache;
import app.cache.SessionHolder;

import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ElementSetupBean;
import com.melsanor.business.widget.ElementIconView;
import com.melsanor.constants.ShareHelper;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.http.api.body.ApiBannerInfo;
import com.melsanor.model.GroupColor;
import com.melsanor.model.GroupData;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.AnalyticsUtil;
import com.melsanor.util.ThemeUtil;
import com.melsanor.view.DescShowLinearLayout;
import com.melsanor.view.countlayout.SessionShowCountLayout;
import com.melsanor.view.rth.RthView;
import com.melsanor.view.rth.bean.RthBean;
import com.melsanor.view.rth.bean.RthButtonAction;
import com.melsanor.widget.iconfont.UmuIconFont;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.menu.UmuIconFontItem;

import org.greenrobot.eventbus.ThreadMode;

import app.holder.ElementChangeHolder;
import app.holder.ResultChannelEvent;
import app.holder.SessionDataFlagHolder;
import app.holder.SessionDataHolder;
import app.holder.SessionDataIntHolder;

import spans.NullSafeSpannableBuilder;
import spans.NullSafeSpannableString;

import favorite.FavoriteHelper;
import plan.links.PlanLinkSpans;
import deleteelement.DeleteErrorMessages;
import app.resource.LanguageResources;
import app.session.menu.SessionPopupMenu;

/**
 * 群组内-活动-某活动结果页
 */
public abstract class SessionShowBaseActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, GroupHolder, SessionHolder, SessionPopupMenu.SessionActionListener {

    //--- 界面实体 Start ---------------------------------------------------------

    protected SwipeRefreshLayout refreshLayout;

    //--头部--
    protected ApiBannerInfo bannerInfo;
    /**
     * Root view passed to initHeadView; addPeopleLimitView and updateSessionInfo do nothing or
     * retry while it is still null.
     */
    protected ViewGroup headView;
    protected ElementIconView typeIcon;
    protected TextView typeNameView;
    protected TextView titleView;

    /**
     * Shown only when the session info reports a description, otherwise hidden with GONE.
     */
    private DescShowLinearLayout descLayout;

    /**
     * Optional in the layout; updateSessionInfo binds it only when the id was found.
     */
    protected SessionShowCountLayout countLayout;

    protected TextView watchView;

    /** RTH 容器 */
    protected RthView rthView;
    //--- 界面实体 End ---------------------------------------------------------

    protected SessionData session;
    /**
     * Taken from LegacyDataCache in onIntentEvent or restored from the saved bundle; the popup
     * menu and getGroupId read it.
     */
    protected GroupData group;
    /**
     * Read from the launching intent's "group_id" extra and used for the group theme and
     * isWhiteTheme, while getGroupId reads the id from group instead.
     */
    protected String groupId;
    protected String sessionId;
    protected int sessionType;
    /**
     * Refreshed from the session info on every updateSessionInfo pass; filterRthList only filters
     * while it is true.
     */
    protected boolean sessionInUse;
    protected ElementSetupBean setup;
    /**
     * Anchor view for the popup opened by the toolbar "more" item; the popup is not shown until
     * initView has found it.
     */
    private View helpHeaderView;
    private FavoriteHelper favoriteManager;
    /**
     * True only when the favourite lookup returned "1", or as last reported by onFavoriteChanged.
     */
    private boolean favorited;

    @Override
    protected void initListener() {
        // Subclass layouts may lack a swipe-refresh view, so the listener is attached only when
        // initView found one.
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }
    }

    /**
     * Gates both the participant-limit notice and the updateSessionInfo path that calls
     * onSessionChanged, so supported types get onSessionChanged only when their notice is closed.
     */
    protected boolean isSupportedType() {
        return TeacherConfig.hasDownloadReportQuota(sessionType);
    }

    //30 人数限制
    private boolean hasPeopleLimitView;
    /**
     * Runs from initHeadView and again from bindSession, so it succeeds on whichever call first
     * has both the header and a participant count.
     */
    private void addPeopleLimitView() {
        if (!isSupportedType() || hasPeopleLimitView || headView == null) {
            return;
        }
        // Without a banner or session info there is no count to compare, so it returns and waits
        // for a later call.
        if (bannerInfo == null && (session == null || session.sessionInfo == null)) {
            return;
        }
        // Set before inflating, so the notice is added at most once and does not come back after
        // the user closes it.
        hasPeopleLimitView = true;
        // The banner count wins over the session's string count. For example, 20 participants
        // against a limit of 50 gives limitLess true and the "less" layout; 80 against 50 gives
        // the "more" layout.
        final int participantCount = bannerInfo != null ? bannerInfo.session_participator_count
                : NumberUtil.parseInt(session.sessionInfo.totalUserCount);
        final long limitCount = TeacherConfig.getDownloadReportLimitCount();

        final boolean limitLess = participantCount < limitCount;

        LinearLayout llHead = headView.findViewById(R.id.ll_session_show_head);
        View view = LayoutInflater
                .from(activity)
                .inflate(limitLess ? R.layout.partial_element_show_30_people_limit_less : R.layout.partial_element_show_30_people_limit_more, llHead, false);

        // Index 0 puts the notice above the other children of the head container.
        llHead.addView(view, 0);

        TextView tvTitle = view.findViewById(R.id.tv_people_limit_title);
        tvTitle.setText(limitLess ? LanguageResources.getFormattedString(R.string.element_30_people_limit_less_1, limitCount) : LanguageResources.getFormattedString(R.string.element_30_people_limit_more_1, limitCount));

        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        builder.append(LanguageResources.getString(R.string.element_30_people_limit_content_1));
        builder.append(" ");
        NullSafeSpannableString spannableString = new NullSafeSpannableString(LanguageResources.getString(R.string.element_30_people_limit_content_2));
        // The whole second sentence becomes the pricing link, appended after the first sentence
        // and a space.
        spannableString.setSpan(PlanLinkSpans.createPricingSpan(this), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString);

        TextView tvContent = view.findViewById(R.id.tv_people_limit_content);
        // Without LinkMovementMethod the TextView would draw the span but ignore taps on it.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(builder);

        // Only the under-limit layout has a close button; closing removes the view and tells the
        // subclass through onSessionChanged.
        if (limitLess) {
            view.findViewById(R.id.v_30_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    llHead.removeView(view);
                    onSessionChanged();
                }
            });
        }
    }

    /**
     * Must receive a view that contains the header ids; the multi-list subclass passes its
     * AppBarLayout.
     */
    public void initHeadView(View rootView) {
        headView = (ViewGroup) rootView;
        titleView = rootView.findViewById(R.id.tv_title);
        descLayout = rootView.findViewById(R.id.descShowLinearLayout);

        typeIcon = rootView.findViewById(R.id.iv_type);
        typeNameView = rootView.findViewById(R.id.tv_type_name);

        countLayout = rootView.findViewById(R.id.ll_count);
        watchView = rootView.findViewById(R.id.tv_watch);

        addPeopleLimitView();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registration here is paired with unregister in onDestroy, so the @Subscribe handlers
        // below only fire while the activity exists.
        EventBus.getDefault().register(this);

        // After recreation the saved bundle restores group, session, setup and ids; on a fresh
        // start they come from onIntentEvent.
        if (bundle != null) {
            group = (GroupData) bundle.getSerializable("KEY_GROUP");
            session = (SessionData) bundle.getSerializable("KEY_SESSION");
            setup = bundle.getParcelable("KEY_SETUP");
            sessionId = bundle.getString("KEY_SESSION_ID");
            // -1 marks a missing type, matching the default used for the intent extra.
            sessionType = bundle.getInt("KEY_SESSION_TYPE", -1);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        toolbarBuilder
                .setMenu(menu)
                .clear();

        // A single "more" item; tapping it opens the session popup only when the anchor view and
        // group are both available, and the tap counts as handled in either case.
        toolbarBuilder.addItem(new UmuIconFontItem(
                LanguageResources.getString(R.string.more),
                UmuIconFont.NavMore,
                item -> {
                    if (helpHeaderView != null && group != null) {
                        SessionPopupMenu spm = new SessionPopupMenu(activity, helpHeaderView, group, session, group.isStudent());
                        spm.setListener(SessionShowBaseActivity.this);
                        // Top toggling is turned off for this screen, so the popup does not offer
                        // it here.
                        spm.setTopEnabled(false);
                        spm.refreshMenu();
                    }
                    return true;
                }, 2)).apply();

        return true;
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);

        // The intent carries only a cache key; the group object itself is taken from
        // LegacyDataCache, and a missing key reads as 0.
        int id = intent.getIntExtra("large_data_id", 0);
        group = LegacyDataCache.getInstance().takeGroup(id);
        sessionId = intent.getStringExtra("sessionName");
        sessionType = intent.getIntExtra("sessionType", -1);

        // Reads getIntent() rather than the intent parameter, then applies the group's theme from
        // that id.
        groupId = getIntent().getStringExtra("group_id");
        GroupColor.installGroupTheme(this, groupId);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Mirrors the keys read back in onCreate, so both places must change together.
        outState.putSerializable("KEY_GROUP", group);
        outState.putSerializable("KEY_SESSION", session);
        outState.putParcelable("KEY_SETUP", setup);
        outState.putString("KEY_SESSION_ID", sessionId);
        outState.putInt("KEY_SESSION_TYPE", sessionType);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();

        // On a configuration change the group goes back into the cache under the same
        // large_data_id, so the recreated activity's onIntentEvent can take it again.
        if (isChangingConfigurations()) {
            LegacyDataCache.getInstance().putGroup(getIntent().getIntExtra("large_data_id", 0), group);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResultChannelEvent event) {
        // Events for other sessions, or with no session id, are ignored.
        if (event == null || TextUtils.isEmpty(event.sessionId) || !event.sessionId.equals(sessionId)) {
            return;
        }
        int shareState = event.shareState;
        if (session != null && session.sessionInfo != null) {
            session.sessionInfo.setShareStates(shareState);
        }
        // Share state 0 shows the icon with type 0, the same icon updateSessionInfo uses for a
        // private session; any other state restores the real type and runs the subclass hook.
        if (shareState == 0) {
            typeIcon.setType(0);
        } else {
            typeIcon.setType(sessionType);
            onShareStateChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SessionDataIntHolder event) {
        // Index 1 is what onCleared posts, so a cleared session reloads here.
        if (event.index == 1) {
            loadData(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ElementChangeHolder event) {
        ElementDataBean element = event.element;
        // Rebinds only when a type-3 change targets this session, converting the element into a
        // SessionData.
        if (!TextUtils.isEmpty(sessionId) && element != null && sessionId.equals(element.elementId) && event.type == 3) {
            bindSession(element.toSession());
        }
    }

    /**
     * 分享结果变化
     */
    protected void onShareStateChanged(){

    }
    /**
     * Hook for subclasses, run when session info is missing or present for unsupported types, and
     * when the limit notice is closed.
     */
    protected void onSessionChanged() {

    }

    /**
     * Null input is ignored and keeps the current session; otherwise the header, limit notice and
     * favourite state are refreshed in that order.
     */
    protected void bindSession(SessionData sessionData) {
        if (sessionData == null) {
            return;
        }

        this.session = sessionData;
        updateSessionInfo();

        addPeopleLimitView();

        loadFavoriteState();
    }

    public abstract void loadData(boolean showLoading);

    /** 使用中时过滤含 act_type 为 11 的条目 */
    protected List<RthBean> filterRthList(List<RthBean> rthBeanList){
        // Outside the in-use state, or for null or empty input, the same list object comes back
        // unchanged.
        if (!sessionInUse || rthBeanList == null || rthBeanList.isEmpty()) {
            return rthBeanList;
        }
        List<RthBean> filterRthBeans = new ArrayList<>();
        for (RthBean bean : rthBeanList) {
            boolean bCanAdd = true;
            // A bean is dropped as soon as any of its actions has act_type "11"; beans with no
            // such action keep their order in the new list.
            for (RthButtonAction action : bean.btn_acts){
                if ("11".equals(action.act_type)) {
                    bCanAdd = false;
                    break;
                }
            }
            if (bCanAdd) {
                filterRthBeans.add(bean);
            }
        }
        return filterRthBeans;
    }

    protected void loadFavoriteState() {
        favoriteManager = new FavoriteHelper(activity, 2);
        favoriteManager.checkFavorite(sessionId, new FavoriteHelper.FavoriteMapCallback() {
            @Override
            public void onFavoriteMap(HashMap<String, String> map) {
                final String favoriteStr = map.get(sessionId);
                if (session != null && session.sessionInfo != null) {
                    session.sessionInfo.isFavorite = favoriteStr; // 收藏状态
                }
                // A missing map entry gives null, which leaves favorited false and stores null in
                // the session info.
                favorited = "1".equals(favoriteStr);
            }
        });
    }

    /**
     * Fills the header from session.sessionInfo; bindSession calls it after replacing the session.
     */
    private void updateSessionInfo() {
        if (activity.isFinishing()) {
            return;
        }
        // Until the header view and session both exist it re-posts itself every 300 ms, stopping
        // once the activity is finishing.
        if (headView == null || session == null) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateSessionInfo();
                }
            }, 300);
            return;
        }
        // With no session info the header is left as it is; only unsupported types still get
        // onSessionChanged.
        SessionInfo info = session.sessionInfo;
        if (info == null) {
            if (!isSupportedType()) {
                onSessionChanged();
            }
            return;
        }

        // sessionType is overwritten from the loaded info, so later share, menu and filter logic
        // follows the server's type.
        sessionInUse = info.isSessionInUse();
        sessionType = info.sessionType;
        // A private session shows the icon with type 0 instead of its real type.
        typeIcon.setType(info.isPrivate() ? 0 : sessionType);
        String typeName = session.getDisplayTypeName(activity);
        typeNameView.setText(typeName);
        toolbarBuilder.setTitle(ThemeUtil.getThemedTitle(activity, typeName));

        // Invalidating the menu makes onCreateOptionsMenu run again, so the "more" item is rebuilt
        // with the updated session.
        supportInvalidateOptionsMenu();

        titleView.setText(info.sessionTitle);

        if (descLayout != null) {
            if (info.hasDescription()) {
                descLayout.setVisibility(View.VISIBLE);
                descLayout.setData(info, "");
            } else {
                descLayout.setVisibility(View.GONE);
            }
        }

        if (countLayout != null) {
            countLayout.bindSessionData(sessionType, info);
        }

        // Unsupported types always notify the subclass here; supported ones do so only when the
        // limit notice is closed.
        if (!isSupportedType()) {
            onSessionChanged();
        }
    }

    public void setWatchClickListener() {
        if (watchView != null) {
            watchView.setOnClickListener(this);
        }
    }

    @Override
    protected void initView() {
        installDefaultToolbar(com.melsanor.support.ui.R.id.appBarLayout);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar title starts empty; updateSessionInfo later sets it from the session type
        // name.
        toolbarBuilder.setTitle(""); //隐藏Toolbar 标题

        helpHeaderView = findViewById(R.id.v_header_help);

        refreshLayout = findViewById(R.id.swipeRefreshLayout);
    }

    @Override
    public void onRefresh() {
        loadData(false);
    }

    @Override
    protected boolean background2Foreground() {
        // Reloads only when the base class reports a real background-to-foreground switch.
        if (!super.background2Foreground()) return false;
        loadData(false);
        return true;
    }

    @Override
    protected boolean isWhiteTheme() {
        // Uses the intent-supplied groupId, so the theme is known before the group is loaded.
        return GroupColor.isWhiteTheme(groupId);
    }

    @Nullable
    @Override
    public GroupData getGroup() {
        return group;
    }

    @Nullable
    @Override
    public SessionData getSession() {
        return session;
    }

    @Override
    public void onCleared(SessionData sessionData) {
        // Tells other screens the session was cleared, then reloads this one.
        EventBus.getDefault().post(new SessionDataIntHolder(sessionData, 1));
        loadData(false);
    }

    @Override
    public void onDeleted(SessionData session) {
        // Index 2 announces the deletion before the screen closes.
        EventBus.getDefault().post(new SessionDataIntHolder(session, 2));
        finish();
    }

    @Override
    public void onTopChanged(SessionData sessionData, boolean top) {
        EventBus.getDefault().post(new SessionDataHolder(sessionData, top));
    }

    @Override
    public void onDeleteFailed(SessionData sessionData, int showType) {
        DeleteErrorMessages.Companion.showError(showType, this);
    }

    @Override
    public void onFavoriteChanged(SessionData sessionData, boolean isPrivate) {
        // The menu's flag is stored as the favourite state and broadcast together with the
        // session.
        favorited = isPrivate;
        EventBus.getDefault().post(new SessionDataFlagHolder(sessionData, favorited));
    }

    @Nullable
    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Nullable
    @Override
    public String getGroupId() {
        // Derived from the loaded group, so it can differ from the intent's groupId field and is
        // null until the group and its info exist.
        if (group == null) return null;
        if (group.groupInfo == null) return null;
        return group.groupInfo.groupId;
    }

    /**
     * 开放分享
     */
    protected void onShareClick() {
        // A private session is not shared; types 1, 2 and 10 log an analytics event, other types
        // log nothing, and all of them then open the session's visit settings screen.
        if (session != null && session.sessionInfo != null && session.sessionInfo.isPrivate()) {
            switch (sessionType) {
                case 1:  //问卷
                    AnalyticsUtil.logEvent("Android_Permission_Change_Tiny_Session_Questionnaire_public");
                    break;
                case 2:  //问答
                    AnalyticsUtil.logEvent("Android_Permission_Change_Tiny_Session_Question_public");
                    break;
                case 10: //考试
                    AnalyticsUtil.logEvent("Android_Permission_Change_Tiny_Session_Exam_public");
                    break;
            }
            ActivityNavigator.openVisitSessionBasic(activity, groupId, sessionId, sessionType);
            return;
        }
        share();
    }

    protected void share() {
        ShareHelper.shareSession(activity, group, session);
    }
}
