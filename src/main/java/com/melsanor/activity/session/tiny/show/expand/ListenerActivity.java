/*
 * Shows the people in one of three listener lists for a session, one tab each. A single request in
 * onCreate fetches all three lists at once; its result is kept in info, the tab titles are
 * rewritten with the real counts, and the list of the selected tab is shown. Switching tabs only
 * swaps the adapter's data from info and makes no new request.
 */
package com.melsanor.activity.session.tiny.show.expand;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.adapter.PeopleAdapter;
import com.melsanor.http.HttpRequestData;
import com.melsanor.model.ListenerInfo;
import com.melsanor.model.ListenerSubInfo;
import com.melsanor.model.People;

import java.util.ArrayList;

import app.net.NetworkCallback;
import app.resource.LanguageResources;

/**
 * 听众列表 of a micro-course: tabs liked / listened / listening ("type" 1 / 2 / 3 picks the first
 * one shown; "total" is its count until the lists arrive).
 */
public class ListenerActivity extends BaseActivity {

    /**
     * Parallel arrays: tab i shows list type TYPES[i] under title TITLES[i], so their order must
     * match the mapping in subInfo.
     */
    private static final int[] TYPES = {1, 2, 3};
    private static final int[] TITLES = {R.string.tiny_listener_like, R.string.tiny_listener_listened, R.string.tiny_listener_listening};

    private int type;
    private int total;
    private String sessionId;
    private String questionId;
    private ListenerInfo info;
    private TabLayout tabLayout;
    private PeopleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listener);
        // sessionId and questionId must already be filled from the intent here; the callback
        // writes to tabLayout and the adapter, so initView must have run before the response
        // arrives.
        HttpRequestData.getWeikeListenerInfo(this, sessionId, questionId, 0, new NetworkCallback<ListenerInfo>() {
            @Override
            public void onSuccess(boolean cache, ListenerInfo listenerInfo) {
                if (isFinishing()) {
                    return;
                }
                info = listenerInfo;
                for (int i = 0; i < TYPES.length; i++) {
                    ListenerSubInfo sub = subInfo(TYPES[i]);
                    // Each tab gets its own list's count, parsed from text; a missing list shows
                    // 0.
                    tabLayout.getTabAt(i).setText(LanguageResources.getFormattedString(TITLES[i], sub == null ? 0 : NumberUtil.parseInt(sub.count)));
                }
                // Shows whichever tab is selected now, which may no longer be the one given by
                // "type".
                showList(TYPES[tabLayout.getSelectedTabPosition()]);
            }

            @Override
            public void onStart() {
                showProgressBar();
            }

            @Override
            public void onFailure(String statusCode, String errorMessage) {
            }

            @Override
            public void onFinish() {
                hideProgressBar();
            }
        });
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        type = intent.getIntExtra("type", 1);
        total = intent.getIntExtra("total", 0);
        sessionId = intent.getStringExtra("element_id");
        questionId = intent.getStringExtra("question_id");
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(LanguageResources.getString(R.string.tiny_listener_title));
        tabLayout = findViewById(R.id.tab_layout);
        for (int i = 0; i < TYPES.length; i++) {
            // Only the tab for the requested type is selected and shows "total"; the others show 0
            // until the response. With type 2 and total 35, the second tab is selected and reads
            // 35.
            tabLayout.addTab(tabLayout.newTab().setText(LanguageResources.getFormattedString(TITLES[i], TYPES[i] == type ? total : 0)), TYPES[i] == type);
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showList(TYPES[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PeopleAdapter(this, recyclerView, true);
        recyclerView.setAdapter(adapter);
    }

    private ListenerSubInfo subInfo(int listType) {
        if (info == null) {
            return null;
        }
        // Any type other than 1 or 2 maps to listening; before the response there is no data, and
        // null is returned.
        return listType == 1 ? info.like : listType == 2 ? info.listened : info.listening;
    }

    private void showList(int listType) {
        ListenerSubInfo sub = subInfo(listType);
        // Passes a copy of the list, or an empty list when the data or its list is missing, so
        // switching tabs before the response shows nothing.
        adapter.setData(sub == null || sub.list == null ? new ArrayList<>() : new ArrayList<People>(sub.list));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
