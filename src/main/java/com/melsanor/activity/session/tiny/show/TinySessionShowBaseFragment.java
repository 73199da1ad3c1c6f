/*
 * Shared base screen for browsing one session. It loads the session by id, fills the common header
 * views (title, type icon and name, description, visibility entry or share row, edit button) and
 * hands the content part to subclasses through requestData. refresh picks one of two load paths:
 * for the four micro-course types it fires an element request and a stat request side by side, and
 * onDataLoaded waits until both elementData and weikeStat are set; any other type loads
 * sessionData with a single session request. The group is fetched lazily by loadGroup and cached
 * on the hosting TinySessionShowActivity, where share, edit and the play check read it. The
 * refreshing flag blocks overlapping loads until hideLoading clears it.
 */
package com.melsanor.activity.session.tiny.show;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callbacks.ValueCallback2;
import app.cooperation.CooperationPermissions;
import app.dialog3.ClickThrottle;
import app.dialog3.DialogHelper;
import app.holder.ResultChannelEvent;
import app.net.NetworkCallback;
import playback2.Playable;
import app.resource.LanguageResources;

import com.library.base.BaseFragment;
import com.melsanor.R;
import com.melsanor.R;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.business.widget.ElementIconView;
import com.melsanor.constants.ShareHelper;
import com.melsanor.element.common.util.SessionType;
import com.melsanor.http.HttpRequestData;
import com.melsanor.http.api.body.ApiElementGet;
import com.melsanor.http.api.body.ApiElementStat;
import com.melsanor.http.api.body.ApiGroupGetWrap;
import com.melsanor.model.GroupData;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.model.SessionWeikeStat;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.AnalyticsUtil;
import com.melsanor.view.DescShowLinearLayout;
import com.melsanor.view.player.TinyPlayerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Tiny课堂浏览--基础Fragment
 *
 */

public abstract class TinySessionShowBaseFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        Playable, View.OnClickListener {

    /**
     * Read from the "sessionId" argument in onCreate. It is the element id on the micro-course
     * path, the session id on the other path, and the filter for ResultChannelEvent.
     */
    protected String sessionId;

    /**
     * Replaced on each successful load. On the micro-course path it is built from elementData
     * through toSession.
     */
    protected SessionData sessionData;

    /**
     *  微课类型的元素数据
     */
    protected ElementDataBean elementData;

    /**
     * Set only by the stat request in refresh, and cleared together with elementData at the start
     * of each micro-course refresh.
     */
    protected SessionWeikeStat weikeStat;

    /**
     * Set by subclasses in onAttach. It selects the load path in refresh, the player mode in
     * initViews and the icon type for public sessions.
     */
    protected int contentType;

    protected SwipeRefreshLayout refreshLayout;

    protected TinyPlayerView playerView;

    protected DescShowLinearLayout descLayout;
    protected View                 descLine;

    private TextView        titleView;
    private View            visibleView;
    private View            shareInfoView;
    private ElementIconView typeIconView;
    private TextView        typeNameView;
    protected TextView      editView;

    /**
     * True from the start of refresh until hideLoading runs; while it is set, further refresh
     * calls return at once.
     */
    private boolean refreshing;

    /**
     * 分享课堂
     *
     * @param group 群组数据
     */
    private void openGroupDetail(GroupData group) {
        // group is null when no group id is known or the group request failed, and it is passed on
        // unchanged.
        ShareHelper.shareSession(activity, group, sessionData);
    }

    @Override
    public void stop() {

    }

    /**
     * 设置刷新控制启用状态
     *
     * @param enabled 是否启用
     */
    public void setRefreshEnabled(boolean enabled) {
        // refreshLayout is assigned only in initView, so calls made earlier are ignored.
        if (refreshLayout != null) {
            refreshLayout.setEnabled(enabled);
        }
    }

    /**
     * 获取课堂群组数据
     *
     * @param showProgress 是否显示加载进度等
     * @param callback     返回结果
     */
    protected void loadGroup(final boolean showProgress, final ValueCallback2<GroupData> callback) {
        // A null callback means the caller only wants the group cached on the activity; a no-op
        // callback is used in its place.
        if (callback == null) {
            // With a null callback the group is still fetched and cached on the activity; the
            // empty lambda stands in so the code below never calls a null callback.
            loadGroup(showProgress, data -> {
            });
            return;
        }

        // The host must be a TinySessionShowActivity. A group already cached there is returned
        // synchronously with no request.
        TinySessionShowActivity activity = (TinySessionShowActivity) this.activity;
        GroupData groupData = activity.getGroup();
        if (groupData == null) {
            // The group id comes from the loaded session, so before any session has loaded the
            // callback gets null right away.
            String groupId = sessionData != null && sessionData.sessionInfo != null ? sessionData.sessionInfo.groupId : null;
            if (TextUtils.isEmpty(groupId)) {
                callback.callback(null);
                return;
            }

            ApiGroupGetWrap.getGroup(groupId, false, false, true, new NetworkCallback<GroupData>() {
                @Override
                public void onSuccess(boolean isCache, GroupData result) {
                    // Only a non-null result is cached, so after a failure or an empty result the
                    // next loadGroup call fetches again.
                    if (result != null) {
                        TinySessionShowActivity act = (TinySessionShowActivity) TinySessionShowBaseFragment.this.activity;
                        act.setGroupData(result);
                    }

                    callback.callback(result);
                }

                @Override
                public void onFailure(String code, String message) {
                    callback.callback(null);
                }

                @Override
                public void onFinish() {
                    if (showProgress) {
                        TinySessionShowBaseFragment.this.activity.hideProgressBar();
                    }
                }

                @Override
                public void onStart() {
                    // The progress bar is shown in onStart and hidden in onFinish only when
                    // showProgress is set.
                    if (showProgress) {
                        TinySessionShowBaseFragment.this.activity.showProgressBar();
                    }
                }
            });
        } else {
            callback.callback(groupData);
        }
    }

    /**
     * Looks up the shared header views and wires their clicks. It reads contentType, which
     * subclasses set in onAttach.
     */
    protected void initViews(View view) {
        titleView = view.findViewById(R.id.tv_title);
        descLayout = view.findViewById(R.id.ll_desc);
        descLine = view.findViewById(R.id.v_description_line);
        visibleView = view.findViewById(R.id.tv_visible);
        shareInfoView = view.findViewById(R.id.rl_share_info);
        typeIconView = view.findViewById(R.id.iv_type);
        typeNameView = view.findViewById(R.id.tv_type_name);

        playerView = view.findViewById(R.id.playView);
        if (playerView != null) {
            // Full-screen mode is off only for AI audio slides, and the second flag is on only for
            // AI micro course.
            playerView.setFullScreenMode(contentType != SessionType.AI_AUDIO_SLIDES.value, contentType == SessionType.AI_MICRO_COURSE.value);
            playerView.setAudioViewState(0);
            playerView.setOnPlayListener(this);
        }

        editView = view.findViewById(R.id.tv_edit);
        editView.setOnClickListener(this);

        // Of the four permission handlers, the last two hide the edit button and the first two
        // leave it as it is. If no session has loaded and no group is cached yet, data arrives as
        // null.
        loadGroup(false, data -> CooperationPermissions.dispatchByGroupData(
                data,
                () -> {
                },
                () -> {
                },
                () -> editView.setVisibility(View.GONE),
                () -> editView.setVisibility(View.GONE)
        ));
        visibleView.setOnClickListener(this);
        shareInfoView.setOnClickListener(this);
    }

    /**
     * Hook for subclasses. When it returns true, onPause calls stopPlayback instead of
     * resetAfterBrowse and onResume skips resumeVideo.
     */
    protected boolean shouldKeepPlaying() {
        return false;
    }

    @Override
    public void pause() {
    }

    /**
     * 是否是微课类型
     */
    protected boolean isWeikeType() {
        // These four types load through the element and stat requests in refresh; every other type
        // loads through the single session request.
        return contentType == SessionType.AI_AUDIO_SLIDES.value
                || contentType == SessionType.VIDEO.value
                || contentType == SessionType.IMGTXT.value
                || contentType == SessionType.AI_MICRO_COURSE.value;
    }

    public void onPageShow() {

    }

    /**
     * 数据加载完成
     */
    public void onDataLoaded() {
        // On the micro-course path both requests call this method, and the first to finish returns
        // here. For example, if the element arrives first, weikeStat is still null and the method
        // returns; when the stat arrives, both are set and binding goes on.
        if (isWeikeType() && (elementData == null || weikeStat == null)) {
            return;
        }

        // This also clears refreshing, so the next refresh is allowed.
        hideLoading();

        // If the activity has no group id yet, the group is fetched from the session, and
        // activity.track runs once group info is present.
        String groupId = ((TinySessionShowActivity) activity).getGroupId();
        if (TextUtils.isEmpty(groupId)) {
            loadGroup(false, groupData -> {
                if (groupData != null && groupData.groupInfo != null) {
                    this.activity.track();
                }
            });
        }

        // While detached, nothing is bound. onAttach later rebinds the header from sessionData but
        // does not call requestData.
        if (isAdded()) {
            bindSessionData(sessionData);
            requestData(sessionData);
        }
    }

    /**
     * Runs on success and on each failure path of refresh. refreshLayout must already be set by
     * initView.
     */
    protected void hideLoading() {
        refreshing = false;

        activity.hideProgressBar();
        refreshLayout.setRefreshing(false);
    }

    /**
     * 更新课堂信息布局
     *
     * @param data {@link SessionData}
     */
    protected void bindSessionData(SessionData data) {
        // Subclasses extend this method. The isAdded check keeps view updates from running while
        // the fragment is detached.
        if (data == null || !isAdded()) {
            return;
        }

        fillSessionInfo(data);
    }

    /**
     * 更新内容布局
     *
     * @param data {@link SessionData}
     */
    protected abstract void requestData(SessionData data);

    /**
     * 分享点击
     */
    public void onShareClick() {
        loadGroup(true, data -> openGroupDetail(data));
    }

    @Override
    protected void initListener() {
        super.initListener();

        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initView(View rootview, Bundle savedInstanceState) {
        super.initView(rootview, savedInstanceState);

        refreshLayout = rootview.findViewById(R.id.swipeRefreshLayout);
    }

    protected void fillSessionInfo(SessionData sessionData) {
        if (sessionData == null || sessionData.sessionInfo == null) {
            return;
        }

        SessionInfo sessionInfo = sessionData.sessionInfo;
        titleView.setText(sessionInfo.sessionTitle);

        // Private sessions pass 0 to the icon view instead of contentType.
        typeIconView.setType(sessionInfo.isPrivate() ? 0 : contentType);
        String typeString = sessionData.getDisplayTypeName(activity);
        typeNameView.setText(typeString);

        // The toolbar title shows the same type name, but only when the host is a
        // TinySessionShowActivity.
        if (activity instanceof TinySessionShowActivity) {
            TinySessionShowActivity showActivity = (TinySessionShowActivity) this.activity;
            showActivity.setToolbarTitle(typeString);
        }

        if (descLayout != null && descLine != null) {
            // A description is shown for any type except articles. For AI micro course the views
            // are made visible but setData is not called here.
            if (sessionInfo.hasDescription() && sessionInfo.sessionType != SessionType.ARTICLE.value) {
                descLayout.setVisibility(View.VISIBLE);
                descLine.setVisibility(View.VISIBLE);

                if (sessionInfo.sessionType != SessionType.AI_MICRO_COURSE.value) {
                    descLayout.setData(sessionInfo, LanguageResources.getString(R.string.tiny_introduce_colon));
                }
            } else {
                descLayout.setVisibility(View.GONE);
                descLine.setVisibility(View.GONE);
            }
        }

        // Exactly one of the visibility entry and the share row is visible, chosen by isPrivate.
        if (sessionInfo.isPrivate()) {
            visibleView.setVisibility(View.VISIBLE);
            shareInfoView.setVisibility(View.GONE);
        } else {
            visibleView.setVisibility(View.GONE);
            shareInfoView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // sessionData outlives a detach, so a reattached fragment rebinds its header from it.
        // Subclasses set contentType after this super call.
        if (sessionData != null) {
            bindSessionData(sessionData);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_visible) {
            AnalyticsUtil.logEvent("Android_Permission_Change_Tiny_Session_Tiny_public");

            TinySessionShowActivity act = (TinySessionShowActivity) this.activity;
            // Passes the activity's group id along with this session's id and type.
            ActivityNavigator.openVisitSessionBasic(this.activity, act.getGroupId(), sessionId, contentType);
        } else if (viewId == R.id.rl_share_info) {
            onShareClick();
        } else if (viewId == R.id.tv_edit) {
            // Throttled through ClickThrottle.allowClickWithin(1000); when it returns false the
            // tap is dropped.
            if (!ClickThrottle.allowClickWithin(1000)) {
                return;
            }

            // The edit screen opens only when a group is known; a null group does nothing.
            loadGroup(true, groupData -> {
                if (groupData != null) {
                    ActivityNavigator.openTinySessionEdit(this.activity, groupData, sessionData);
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            sessionId = arguments.getString("sessionId");
        }

        // Registration here pairs with unregister in onDestroy, so events reach the fragment for
        // its whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        if (playerView != null) {
            playerView.pauseVideo();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 课堂公开状态变更
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResultChannelEvent event) {
        // Events for another session, or arriving before any session has loaded, are ignored.
        if (event == null || TextUtils.isEmpty(event.sessionId) || !event.sessionId.equals(sessionId) || sessionData == null) {
            return;
        }

        // The new permission is written into both cached models so later binds match the UI. A
        // value of 0 shows the icon type 0 and the visibility entry; any other value shows
        // contentType and the share row.
        int permission = event.permission;
        if (this.elementData != null) {
            this.elementData.accessPermission = permission;
        }
        if (sessionData.sessionInfo != null) {
            sessionData.sessionInfo.setShareStates(permission);
        }

        if (permission == 0) {
            typeIconView.setType(0);
            visibleView.setVisibility(View.VISIBLE);
            shareInfoView.setVisibility(View.GONE);
        } else {
            typeIconView.setType(contentType);
            visibleView.setVisibility(View.GONE);
            shareInfoView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without the hook, leaving the screen resets the player, and onResume resumes it.
        if (shouldKeepPlaying()) {
            if (playerView != null) {
                playerView.stopPlayback();
            }
        } else {
            if (playerView != null) {
                playerView.resetAfterBrowse();
            }
        }

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh passes false, so only the swipe spinner shows and not the activity
        // progress bar.
        refresh(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!shouldKeepPlaying()) {
            if (playerView != null) {
                playerView.resumeVideo();
            }
        }
    }

    /**
     * 群组外部课程已过期时提示并禁止播放
     */
    @Override
    public boolean isPaused() {
        // With no cached group, a background fetch starts, whose result is cached for the next
        // call, and true is returned at once. With a group, false is returned only when the
        // group's outer course is expired, after a message dialog is shown.
        TinySessionShowActivity activity = (TinySessionShowActivity) this.activity;
        GroupData groupData = activity.getGroup();
        if (groupData == null) {
            loadGroup(false, null);
            return true;
        }

        boolean isOuterExpire = groupData.groupInfo != null && groupData.groupInfo.isOuterExpire();
        if (isOuterExpire) {
            DialogHelper.showMessageDialog(activity,
                    "",
                    LanguageResources.getString(com.melsanor.business.common.R.string.dialog_title_outer_course_expired_cannot_watch_video),
                    LanguageResources.getString(com.library.base.R.string.OK));
        }

        return !isOuterExpire;
    }

    /**
     * 加载内容数据
     *
     * @param isRefresh 是否显示加载进度
     */
    public void refresh(final boolean isRefresh) {
        // Re-entry guard: a second call while a load is running returns without a request.
        if (refreshing) {
            return;
        }
        refreshing = true;

        //微课类型：分别请求元素数据和统计数据
        if (isWeikeType()) {
            // isRefresh controls only the activity progress bar, never whether the data loads.
            if (isRefresh && activity != null) {
                activity.showProgressBar();
            }

            // Both are cleared so onDataLoaded waits for this round's two responses and never
            // binds a stale one.
            this.elementData = null;
            this.weikeStat = null;

            // The session id is used as the element id.
            final ApiElementGet elementGet = new ApiElementGet();
            elementGet.element.elementId = this.sessionId;
            ApiAgent.request(elementGet.buildApiObj(), new ApiCallback() {
                @Override
                protected void start() {
                }

                @Override
                public void success(final String msg, final String data, final ApiObj apiObj) {
                    // A missing element ends the loading state. A stat response that arrives later
                    // still reaches onDataLoaded, which then returns early because elementData is
                    // null.
                    TinySessionShowBaseFragment.this.elementData = elementGet.dataResult;
                    if (TinySessionShowBaseFragment.this.elementData == null) {
                        hideLoading();
                        return;
                    }

                    // sessionData is derived from the element so the shared header binding and
                    // requestData work the same way for micro-course types.
                    TinySessionShowBaseFragment.this.sessionData = elementData.toSession();
                    onDataLoaded();
                }

                @Override
                public void failure(String error, String msg, String extra) {
                    hideLoading();
                }

                @Override
                public void end() {
                }
            });

            final ApiElementStat stat = new ApiElementStat();
            stat.elementId = String.valueOf(this.sessionId);

            ApiAgent.request(stat.buildApiObj(), new ApiCallback() {
                @Override
                protected void start() {
                }

                @Override
                public void success(final String msg, final String data, final ApiObj apiObj) {
                    // The stat is attached to sessionInfo only when the element response has
                    // already produced sessionData.
                    TinySessionShowBaseFragment.this.weikeStat = stat.stat;
                    if (TinySessionShowBaseFragment.this.sessionData != null && TinySessionShowBaseFragment.this.sessionData.sessionInfo != null) {
                        TinySessionShowBaseFragment.this.sessionData.sessionInfo.totalStat = weikeStat;
                    }

                    onDataLoaded();
                }

                @Override
                public void failure(String error, String msg, String extra) {
                    hideLoading();
                }

                @Override
                public void end() {

                }
            });
        } else {
            // Other types load the whole session in one request; onStart shows the progress bar
            // only when isRefresh is set.
            HttpRequestData.httpSessionResult(true, sessionId, new NetworkCallback<SessionData>() {
                @Override
                public void onSuccess(boolean isCache, SessionData result) {
                    // A null result, or one without sessionInfo, ends loading and keeps the
                    // previous sessionData.
                    if (result == null || result.sessionInfo == null) {
                        hideLoading();
                        return;
                    }
                    TinySessionShowBaseFragment.this.sessionData = result;

                    onDataLoaded();
                }

                @Override
                public void onStart() {
                    if (isRefresh && TinySessionShowBaseFragment.this.activity != null) {
                        TinySessionShowBaseFragment.this.activity.showProgressBar();
                    }
                }

                @Override
                public void onFailure(String code, String message) {
                    hideLoading();
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }
}
