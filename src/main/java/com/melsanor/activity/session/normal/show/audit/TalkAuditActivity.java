/*
 * Hosts three TalkAuditFragment pages (review, approved and blocked) for one session's comments
 * and shows a count on each tab. onIntentEvent reads the group and session from LargeDataStorage
 * along with the initial tab, and initView builds the pager and tabs from them. initData fetches
 * the counts and may switch the tab, unless the user has already picked one. The counts live in
 * fields that LevelCommentHolder events adjust locally, and the refresh menu item reloads them
 * from the server along with every page.
 */
package com.melsanor.activity.session.normal.show.audit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.cache.GroupHolder;

import com.google.android.material.tabs.TabLayout;
import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.adapter.TinyCommentPagerAdapter;
import com.melsanor.http.api.body.ApiBannerInfo;
import com.melsanor.model.GroupData;
import com.melsanor.model.SessionData;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.support.ui.widget.UMUTabLayout;
import com.melsanor.util.WindowInsetsHelper;

import app.largedata.DataKey;
import app.largedata.LargeDataStorage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.holder.LevelCommentHolder;

import app.callbacks.ValueCallback2;

import app.resource.LanguageResources;

/**
 * 评论的审核
 */
@DataKey({"intent_group_data_id", "intent_session_data_id"})
public class TalkAuditActivity extends BaseActivity implements GroupHolder, TabLayout.BaseOnTabSelectedListener {

    private GroupData groupData;
    private SessionData sessionData;

    private UMUTabLayout tabLayout;
    private ViewPager viewPager;

    // Taken from the "currentItem" extra and reset to 0 in initView when it is beyond the page
    // count.
    private int initialTab;
    // Set by the first tab selection; once true, initData's count callback no longer moves the
    // pager.
    private boolean tabSelected;

    private TalkAuditFragment reviewFragment;
    private TalkAuditFragment approvedFragment;
    private TalkAuditFragment blockedFragment;

    /**
     * 各tab标题上显示的数量
     */
    private int reviewCount;
    // Always stored at 0 or above, and used as the base for the step-by-step changes in the event
    // handler.
    private int approvedCount;
    private int blockedCount;


    // Returns null when the session or its info is missing, which makes fetchCounts return without
    // a request.
    private String getSessionId() {
        return sessionData != null && sessionData.sessionInfo != null ? sessionData.sessionInfo.sessionId : null;
    }

    // Reloads the server counts and each page with its loading view; pages not yet created are
    // skipped.
    private void refresh() {
        // 刷新tab title
        reloadCounts();

        if (reviewFragment != null) reviewFragment.refresh(true);
        if (approvedFragment != null) approvedFragment.refresh(true);
        if (blockedFragment != null) blockedFragment.refresh(true);
    }


    @Nullable
    @Override
    public GroupData getGroup() {
        return groupData;
    }

    void reloadCounts() {
        fetchCounts(null);
    }

    // Requests the session's banner info. On success it writes the review, approved and blocked
    // counts to tabs 0, 1 and 2, then calls the optional callback. A failure does nothing, and
    // with no session id neither the request nor the callback happens.
    void fetchCounts(final ValueCallback2<ApiBannerInfo> callback) {
        final String sessionId = getSessionId();
        if (TextUtils.isEmpty(sessionId)) return;

        final ApiBannerInfo bannerInfo = new ApiBannerInfo();
        bannerInfo.element_id = sessionId;
        ApiAgent.request(bannerInfo.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
            }

            @Override
            public void success(String apiName, String flag, ApiObj obj) {
                updateTabTitle(1, bannerInfo.result_comment_audit_count);
                updateTabTitle(2, bannerInfo.result_comment_normal_count);
                updateTabTitle(3, bannerInfo.result_comment_shield_count);

                if (callback != null) callback.callback(bannerInfo);
            }

            @Override
            public void failure(String apiName, String flag, String desc) {
            }

            @Override
            public void end() {
            }
        });
    }

    // Types 1, 2 and 3 map to tabs 0, 1 and 2, while other types only readjust the height.
    // Negative counts become 0, and above 99 the hint shows "99+" while the field keeps the real
    // value, e.g. 150. Before tabLayout exists nothing is stored.
    public void updateTabTitle(int type, int count) {
        if (tabLayout == null) return;

        count = Math.max(0, count);
        String hint = count > 99 ? "99+" : String.valueOf(count);
        switch (type) {
            case 1:
                this.reviewCount = count;
                UMUTabLayout.TwoLineTabView tabView = tabLayout.getTwoLineTabAt(0);
                if (tabView != null) {
                    tabView.setTitle(LanguageResources.getString(R.string.Review));
                    tabView.setHint(hint);
                }
                break;
            case 2:
                this.approvedCount = count;
                tabView = tabLayout.getTwoLineTabAt(1);
                if (tabView != null) {
                    tabView.setTitle(LanguageResources.getString(R.string.Approved));
                    tabView.setHint(hint);
                }
                break;
            case 3:
                this.blockedCount = count;
                tabView = tabLayout.getTwoLineTabAt(2);
                if (tabView != null) {
                    tabView.setTitle(LanguageResources.getString(R.string.Blocked));
                    tabView.setHint(hint);
                }
                break;
        }

        tabLayout.adjustTabLayoutHeight();
    }

    @Nullable
    @Override
    public String getGroupId() {
        return groupData != null && groupData.groupInfo != null ? groupData.groupInfo.groupId : null;
    }

    @Override
    protected void initData() {
        fetchCounts(new ValueCallback2<ApiBannerInfo>() {
            @Override
            public void callback(ApiBannerInfo bannerInfo) {
                // 没有选中过tab,
                if (tabSelected) return;

                // With pending reviews it jumps to the review tab; without them it leaves the
                // review tab for approved. For example, initialTab 2 with 0 pending stays on 2.
                if (bannerInfo != null && bannerInfo.result_comment_audit_count > 0) {
                    // 有待审核， 切换到 审核tab
                    if (initialTab != 0) {
                        viewPager.setCurrentItem(0);
                    }
                } else {
                    // 没有待审核，切换到 通过tab
                    if (initialTab == 0) {
                        viewPager.setCurrentItem(1);
                    }
                }
            }
        });
    }

    @Override
    protected void initListener() {
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(com.melsanor.support.ui.R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle(LanguageResources.getString(R.string.Review_area));

        viewPager = findViewById(R.id.viewPager);
        TinyCommentPagerAdapter adapter = new TinyCommentPagerAdapter(getSupportFragmentManager());
        reviewFragment = TalkAuditFragment.newInstance(groupData, sessionData, 1);
        approvedFragment = TalkAuditFragment.newInstance(groupData, sessionData, 2);
        blockedFragment = TalkAuditFragment.newInstance(groupData, sessionData, 3);
        adapter.addFragment(reviewFragment, LanguageResources.getString(R.string.Review));
        adapter.addFragment(approvedFragment, LanguageResources.getString(R.string.Approved));
        adapter.addFragment(blockedFragment, LanguageResources.getString(R.string.Blocked));
        viewPager.setAdapter(adapter);
        // With three pages a limit of 2 keeps all three alive, so refresh can reach every
        // fragment.
        viewPager.setOffscreenPageLimit(2);

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // For example, a "currentItem" of 5 with three pages falls back to the review tab.
        if (initialTab >= adapter.getCount()) initialTab = 0;
        viewPager.setCurrentItem(initialTab);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tiny_comment);

        WindowInsetsHelper.applyPadInsetsPlain(findViewById(R.id.viewPager));

        EventBus.getDefault().register(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.refresh, menu);
        menu.findItem(R.id.menu_refresh).setTitle(LanguageResources.getString(com.melsanor.componentservice.R.string.refresh));
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /// 列表刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LevelCommentHolder commentHolder) {
        if (commentHolder == null || TextUtils.isEmpty(commentHolder.sessionId)
                || !commentHolder.sessionId.equals(getSessionId())) return;

        // A null comment list counts as 0.
        int count = commentHolder.comments != null ? commentHolder.comments.size() : 0;
        switch (commentHolder.action) {
            // Action 1 moves n from approved to blocked and action 2 moves them back. Actions 3
            // and 10 add exactly one approved regardless of n, and action 9 removes n.
            // updateTabTitle clamps any result that falls below 0.
            case 1:
                // 已通过-n，已禁止+n
                updateTabTitle(2, approvedCount - count);
                updateTabTitle(3, blockedCount + count);
                break;

            case 2:
                // 已通过+n，已禁止-n
                updateTabTitle(2, approvedCount + count);
                updateTabTitle(3, blockedCount - count);
                break;

            case 3:
            case 10:
                updateTabTitle(2, approvedCount + 1);
                break;

            case 9:
                updateTabTitle(2, approvedCount - count);
                break;
        }
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        // Each extra holds a key into LargeDataStorage rather than the object itself; the stored
        // value is cast to its type.
        groupData = (GroupData) LargeDataStorage.INSTANCE.get(intent.getIntExtra("intent_group_data_id", 0));
        sessionData = (SessionData) LargeDataStorage.INSTANCE.get(intent.getIntExtra("intent_session_data_id", 0));
        initialTab = intent.getIntExtra("currentItem", 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.menu_refresh) {
            refresh();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Any selection counts, including the one made by setCurrentItem, once this listener is
        // attached.
        tabSelected = true;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
