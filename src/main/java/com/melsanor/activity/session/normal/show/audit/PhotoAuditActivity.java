/*
 * Hosts three PhotoAuditFragment pages for one session's submitted photos, one each for types 0, 1
 * and 2, under a tab strip whose tabs show a title and a count. onIntentEvent takes the group and
 * session objects out of LargeDataStorage and reads the starting tab. initView builds the pager
 * and tabs from them, and the fragments can report counts back through updateTabCount. The refresh
 * menu item reloads all three fragments together, and the group is exposed through GroupHolder.
 */
package com.melsanor.activity.session.normal.show.audit;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.adapter.TinyCommentPagerAdapter;
import com.melsanor.model.GroupData;
import com.melsanor.model.SessionData;
import com.melsanor.support.ui.widget.UMUTabLayout;
import com.melsanor.util.WindowInsetsHelper;

import app.cache.GroupHolder;
import app.largedata.LargeDataStorage;
import app.resource.LanguageResources;

/**
 * Review of the photos submitted to a session, in three tabs: waiting for review, approved and
 * blocked, each with its count. Group and session come through LargeDataStorage under
 * "intent_group_data_id" and "intent_session_data_id", as for the talk review.
 */
public class PhotoAuditActivity extends BaseActivity implements GroupHolder {

    private GroupData groupData;
    private SessionData sessionData;
    /**
     * Tab to open first, from the "currentItem" extra; initView resets it to 0 when it points past
     * the last tab.
     */
    private int initialTab;

    private UMUTabLayout tabLayout;
    /**
     * Kept as fields so the refresh menu can reach each page directly.
     */
    private PhotoAuditFragment reviewFragment;
    private PhotoAuditFragment approvedFragment;
    private PhotoAuditFragment blockedFragment;

    /**
     * Null when either the session data or its sessionInfo is missing; in that case null is passed
     * on to each fragment.
     */
    private String getSessionId() {
        return sessionData != null && sessionData.sessionInfo != null ? sessionData.sessionInfo.sessionId : null;
    }

    @Nullable
    @Override
    public GroupData getGroup() {
        return groupData;
    }

    @Nullable
    @Override
    public String getGroupId() {
        return groupData != null && groupData.groupInfo != null ? groupData.groupInfo.groupId : null;
    }

    /**
     * Shows the count of a tab: type 0 waiting for review, 1 approved, 2 blocked. Counts above 99
     * show as "99+".
     */
    public void updateTabCount(int type, int count) {
        if (tabLayout == null || type < 0 || type > 2) return;
        // Negative counts show as 0. For example, 150 shows "99+" and 99 shows "99".
        count = Math.max(0, count);
        UMUTabLayout.TwoLineTabView tabView = tabLayout.getTwoLineTabAt(type);
        if (tabView != null) {
            tabView.setTitle(getTabTitle(type));
            tabView.setHint(count > 99 ? "99+" : String.valueOf(count));
        }
        // Runs even when no tab view was found at that position.
        tabLayout.adjustTabLayoutHeight();
    }

    /**
     * Any type other than 0 or 1 gets the blocked title, so callers must keep the type within
     * 0..2, as updateTabCount does.
     */
    private String getTabTitle(int type) {
        switch (type) {
            case 0:
                return LanguageResources.getString(R.string.Review);
            case 1:
                return LanguageResources.getString(R.string.Approved);
            default:
                return LanguageResources.getString(R.string.Blocked);
        }
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(com.melsanor.support.ui.R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(LanguageResources.getString(R.string.Review_area));
        }

        ViewPager viewPager = findViewById(R.id.viewPager);
        TinyCommentPagerAdapter adapter = new TinyCommentPagerAdapter(getSupportFragmentManager());
        String sessionId = getSessionId();
        // Fragment order matches the tab types 0, 1 and 2 that updateTabCount writes to.
        reviewFragment = PhotoAuditFragment.newInstance(sessionId, 0);
        approvedFragment = PhotoAuditFragment.newInstance(sessionId, 1);
        blockedFragment = PhotoAuditFragment.newInstance(sessionId, 2);
        adapter.addFragment(reviewFragment, getTabTitle(0));
        adapter.addFragment(approvedFragment, getTabTitle(1));
        adapter.addFragment(blockedFragment, getTabTitle(2));
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps both neighbours of any page alive, so all three fragments exist
        // whichever tab is shown. This lets each one report its count and lets refresh reach all
        // of them.
        viewPager.setOffscreenPageLimit(2);

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Example: "currentItem" 5 with 3 pages falls back to the first tab.
        if (initialTab >= adapter.getCount()) initialTab = 0;
        viewPager.setCurrentItem(initialTab);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiny_comment);
        // Runs after setContentView, because the pager view only exists once the layout is
        // inflated.
        WindowInsetsHelper.applyPadInsetsPlain(findViewById(R.id.viewPager));
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        // A missing extra is read as id 0.
        groupData = (GroupData) LargeDataStorage.INSTANCE.get(intent.getIntExtra("intent_group_data_id", 0));
        sessionData = (SessionData) LargeDataStorage.INSTANCE.get(intent.getIntExtra("intent_session_data_id", 0));
        initialTab = intent.getIntExtra("currentItem", 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.refresh, menu);
        menu.findItem(R.id.menu_refresh).setTitle(LanguageResources.getString(com.melsanor.componentservice.R.string.refresh));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.menu_refresh) {
            // The three fragments are created in initView, so this relies on the view having been
            // built before the menu is used.
            reviewFragment.refresh(true);
            approvedFragment.refresh(true);
            blockedFragment.refresh(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
