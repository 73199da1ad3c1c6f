/*
 * Base screen for showing one photo-type session element, leaving loading and rendering to
 * subclasses through loadData, refreshContent, onShared, onUnshared and onInitHeadView.
 * onIntentEvent fills the group and session id from the launching intent, and onSaveInstanceState
 * with onCreate carries them across recreation. updateSession installs a fetched SessionData and
 * then re-checks its favorite state. The toolbar's more item opens a SessionPopupMenu with this
 * activity as listener, and its delete, clear, top and favorite callbacks are rebroadcast on
 * EventBus. Between onCreate and onDestroy the activity also reacts to EventBus events for
 * clearing, share state and element changes of the same session.
 */
package com.melsanor.activity.session.normal.show.photo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cache.GroupModel;
import app.cache.LegacyDataCache;
import app.cache.SessionHolder;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.model.GroupData;
import com.melsanor.model.SessionData;
import com.melsanor.view.rth.bean.RthBean;
import com.melsanor.view.rth.bean.RthButtonAction;
import com.melsanor.widget.atomic.button.UmuButton;
import com.melsanor.widget.composite.Filled2ButtonGroup;
import com.melsanor.widget.iconfont.UmuIconFont;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.menu.UmuIconFontItem;
import app.resource.LanguageResources;
import app.session.menu.SessionPopupMenu;
import app.holder.ElementChangeHolder;
import app.holder.ResultChannelEvent;
import app.holder.SessionDataFlagHolder;
import app.holder.SessionDataHolder;
import app.holder.SessionDataIntHolder;

import deleteelement.DeleteErrorMessages;

import favorite.FavoriteHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 通用型图片展示
 *
 */
public abstract class ElementShowBaseActivity extends BaseActivity implements GroupModel, SessionHolder,
        SwipeRefreshLayout.OnRefreshListener, SessionPopupMenu.SessionActionListener {

    /**
     * Group and session start null; group comes from the intent or saved state, and session only
     * from updateSession or saved state.
     */
    protected GroupData group;
    protected SessionData session;

    protected String sessionId;
    protected int sessionType;
    /**
     * True when the loaded session info reports the session in use; filterVisibleRth filters only
     * while this is set.
     */
    protected boolean sessionInUse;
    protected SwipeRefreshLayout swipeRefresh;

    protected Filled2ButtonGroup buttonGroup;
    protected UmuButton leftBtn;
    protected UmuButton rightBtn;

    /**
     * Only stored by setStatisticalData and kept across recreation through the saved state.
     */
    protected HashMap<String, String> statisticalData;

    private View vHeadView;
    /**
     * Created anew on each loadFavoriteStatus call.
     */
    private FavoriteHelper favoriteHelper;
    /**
     * 是否收藏
     */
    private boolean isCollect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity restores from the bundle with the same keys written in
        // onSaveInstanceState; a missing session type reads as -1 and in-use reads as false.
        if (savedInstanceState != null) {
            group = (GroupData) savedInstanceState.getSerializable("key_group");
            session = (SessionData) savedInstanceState.getSerializable("key_session");
            statisticalData = (HashMap<String, String>) savedInstanceState.getSerializable("key_statistical_data");
            sessionId = savedInstanceState.getString("key_session_id");
            sessionType = savedInstanceState.getInt("key_session_type", -1);
            sessionInUse = savedInstanceState.getBoolean("key_session_in_use", false);
        }
        // Registration here is paired with unregister in onDestroy, and the Subscribe methods
        // below receive events only in between.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        installDefaultToolbar(com.melsanor.support.ui.R.id.appBarLayout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbarBuilder.setTitle("");

        vHeadView = findViewById(R.id.v_header_help);

        buttonGroup = findViewById(R.id.button_group);
        leftBtn = buttonGroup.getLeftButton();
        rightBtn = buttonGroup.getRightButton();

        swipeRefresh = findViewById(R.id.swipeRefreshLayout);
    }

    @Override
    protected void initListener() {
        swipeRefresh.setOnRefreshListener(this);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("key_group", group);
        outState.putSerializable("key_session", session);
        outState.putSerializable("key_statistical_data", statisticalData);
        outState.putString("key_session_id", sessionId);
        outState.putInt("key_session_type", sessionType);
        outState.putBoolean("key_session_in_use", sessionInUse);
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        // The intent carries only an id, and the group itself is fetched from LegacyDataCache; a
        // missing extra reads as 0, and group may end up null.
        int groupId = intent.getIntExtra("large_data_id", 0);
        group = LegacyDataCache.getInstance().takeGroup(groupId);
        sessionId = intent.getStringExtra("session_id");
        // A missing type reads as -1, the same default used when restoring saved state.
        sessionType = intent.getIntExtra("sessionType", -1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is cleared first so that repeated calls do not add the more item twice.
        toolbarBuilder.setMenu(menu).clear();
        toolbarBuilder.addItem(new UmuIconFontItem(LanguageResources.getString(R.string.more), UmuIconFont.NavMore,
                item -> {
                    // Taps before the header view or the group exist do nothing but still count as
                    // handled; session may still be null at this point.
                    if (null != vHeadView && null != group) {
                        final SessionPopupMenu popupMenu = new SessionPopupMenu(activity, vHeadView, group, session,
                                false);
                        popupMenu.setListener(this);
                        popupMenu.setTopEnabled(false);
                        // The popup shows the last favorite state set by loadFavoriteStatus or
                        // onFavoriteChanged.
                        popupMenu.setFavorite(isCollect);
                        popupMenu.refreshMenu();
                    }
                    return true;
                }, 2)).apply();
        return true;
    }


    @Override
    protected void onDestroy() {
        // Unregistering before super stops event delivery to an activity that is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Nullable
    @Override
    public GroupData getGroup() {
        return group;
    }

    /**
     * Replaces the group but keeps the previous enroll value when the new data has none, so a
     * partial update does not drop it; null data simply clears group.
     */
    public void setGroupData(GroupData data) {
        // 判断传入的信息进行赋值
        if (data != null && group != null) {
            if (data.enroll == null) {
                data.enroll = group.enroll;
            }
        }
        group = data;
    }

    @Nullable
    @Override
    public String getGroupId() {
        // Null unless both the group and its groupInfo are present.
        if (null != group && null != group.groupInfo) {
            return group.groupInfo.groupId;
        }
        return null;
    }

    @Nullable
    @Override
    public SessionData getSession() {
        return session;
    }

    @Override
    public @Nullable String getSessionId() {
        return sessionId;
    }

    @Override
    public void onDeleted(SessionData data) {
        // Deletion is broadcast with index 2 and closes the screen, while clearing below uses
        // index 1 and stays open to reload.
        EventBus.getDefault().post(new SessionDataIntHolder(data, 2));
        finish();
    }

    @Override
    public void onCleared(SessionData data) {
        // 通知外部
        EventBus.getDefault().post(new SessionDataIntHolder(data, 1));
        // 刷新
        loadData(false);
    }

    @Override
    public void onTopChanged(SessionData data, boolean part) {
        // 通知
        EventBus.getDefault().post(new SessionDataHolder(data, part));
    }

    @Override
    public void onDeleteFailed(SessionData data, int code) {
        // 错误
        DeleteErrorMessages.Companion.showError(code, this);
    }

    @Override
    public void onFavoriteChanged(SessionData data, boolean favorite) {
        // The local flag is updated before the broadcast so that the next popup shows the new
        // state.
        isCollect = favorite;
        EventBus.getDefault().post(new SessionDataFlagHolder(data, favorite));
    }

    /**
     * While the session is in use, returns a new list without each RthBean that has any button
     * action of act_type "11". Otherwise, or for a null or empty list, the same list comes back.
     * Example: bean A with acts {"11"} and bean B with acts {"3"} give [B].
     */
    protected List<RthBean> filterVisibleRth(List<RthBean> atsList) {
        boolean result = sessionInUse && null != atsList;
        if (!result || atsList.isEmpty()) {
            return atsList;
        }
        List<RthBean> filter = new ArrayList<>();
        for (RthBean rthBean : atsList) {
            boolean searched = false;
            for (RthButtonAction action : rthBean.btn_acts) {
                if ("11".equals(action.act_type)) {
                    searched = true;
                    break;
                }
            }
            if (!searched) {
                filter.add(rthBean);
            }
        }
        return filter;
    }

    protected void loadFavoriteStatus() {
        favoriteHelper = new FavoriteHelper(this.activity, 2);
        // The helper looks up this session id and reports a map from ids to favorite values.
        favoriteHelper.checkFavorite(sessionId, new FavoriteHelper.FavoriteMapCallback() {

            @Override
            public void onFavoriteMap(HashMap<String, String> map) {
                final String favorite = map.get(sessionId);
                // Reading session here needs session to be set already; updateSession sets it
                // before calling this method.
                if (null != session.sessionInfo) {
                    session.sessionInfo.isFavorite = favorite;
                }
                // Only the value "1" counts as favorite; a missing entry gives null and therefore
                // false.
                isCollect = "1".equals(favorite);
            }
        });
    }

    /**
     * Null data is ignored; if the new session has no sessionInfo, the previous in-use flag and
     * type are kept.
     */
    protected void updateSession(SessionData data) {
        if (null != data) {
            session = data;
            if (null != session.sessionInfo) {
                sessionInUse = data.sessionInfo.isSessionInUse();
                sessionType = data.sessionInfo.sessionType;
            }

            loadFavoriteStatus();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SessionDataIntHolder holder) {
        // Only index 1, the clear notification, triggers a reload; deletion notices are ignored
        // here.
        if (holder.index == 1) {
            loadData(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ResultChannelEvent resultEvent) {
        // Events for other session ids, or with an empty id, are ignored.
        if (null != resultEvent && !TextUtils.isEmpty(resultEvent.sessionId) && resultEvent.sessionId.equals(sessionId)) {
            int shareType = resultEvent.shareState;
            // The cached session info is updated before the subclass hook runs, so onShared and
            // onUnshared see the new state.
            if (null != session && null != session.sessionInfo) {
                session.sessionInfo.setShareStates(shareType);
            }
            // A share state of 0 means unshared; every other value is treated as shared.
            if (shareType == 0) {
                onUnshared();
            } else {
                onShared();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ElementChangeHolder holder) {
        final ElementDataBean dataBean = holder.element;
        // Reacts only to changes of the element whose id equals this screen's session id, and of
        // those only to type 3, which replaces the session and redraws.
        boolean result = !TextUtils.isEmpty(sessionId) && dataBean != null && sessionId.equals(dataBean.elementId);
        if (result) {
            if (holder.type == 3) {
                updateSession(dataBean.toSession());
                refreshContent();
            }
        }
    }

    /**
     * Called after an element change has replaced the session through updateSession.
     */
    public abstract void refreshContent();

    public abstract void onShared();

    public abstract void onUnshared();

    protected void setStatisticalData(HashMap<String, String> data) {
        this.statisticalData = data;
    }

    @Override
    protected boolean background2Foreground() {
        return super.background2Foreground();
    }

    /**
     * 加载数据
     *
     * @param pullToRefresh boolean
     */
    public abstract void loadData(boolean pullToRefresh);

    /**
     * 填充头部view
     *
     * @param headView View
     */
    public abstract void onInitHeadView(View headView);
}
