/*
 * Details screen of one live element. A LivePresenter built for the element id loads it, and its
 * results arrive through the LiveView callbacks below. Viewers of the live and of the replay are
 * kept in two lists, each with its server total. The selected tab picks which list the adapter
 * shows, always as a fresh copy. openMeetingMembers pages further into the selected list until its
 * size reaches that total, and the enter button opens the live start screen for the same element
 * id.
 */
package com.melsanor.activity.live.show;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.adapter.LiveShowListAdapter;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.LiveStudent;
import com.melsanor.bean.LiveSummary;
import com.melsanor.bean.ResourceInfoBean;
import com.melsanor.http.api.body.ApiLiveStudentList;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.util.ActivityNavigator;

import java.util.ArrayList;

import app.resource.LanguageResources;
import live.show.LivePresenter;
import live.show.LiveView;

/**
 * 直播详情 of one live element ("element_id"): title, state and counts, entry into the live room, and
 * its viewers, live or replay; "watch more" loads the next page of the list shown.
 */
public class LiveShowActivity extends BaseActivity implements LiveView {

    /**
     * Viewers per page. It is also the divisor that turns the loaded count into the next page
     * number in openMeetingMembers.
     */
    private static final int PAGE_SIZE = 20;

    private String elementId;
    private LivePresenter presenter;
    private LiveShowListAdapter adapter;
    private View contentView;
    private TextView titleView;
    private TextView statusView;
    private TextView summaryView;
    private TextView liveTab;
    private TextView replayTab;
    /**
     * Which tab is on screen. Results for the other tab update its list but not the adapter.
     */
    private boolean showReplay;
    private final ArrayList<LiveStudent> liveStudents = new ArrayList<>();
    private final ArrayList<LiveStudent> replayStudents = new ArrayList<>();
    /**
     * Totals reported by showStudents. openMeetingMembers stops requesting once a list holds this
     * many.
     */
    private int liveTotal;
    private int replayTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_show);
        // LivePresenter receives elementId's value at this moment, so the id must already be set
        // from the intent's element_id before this line runs.
        presenter = new LivePresenter(elementId);
        presenter.attachView(this);
        // The progress bar stays until hideLoading runs.
        showProgressBar();
        presenter.load();
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        elementId = intent.getStringExtra("element_id");
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(com.melsanor.support.ui.R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        contentView = findViewById(R.id.ll_content);
        titleView = findViewById(R.id.tv_title);
        statusView = findViewById(R.id.tv_status);
        summaryView = findViewById(R.id.tv_summary);
        TextView enterView = findViewById(R.id.tv_enter);
        enterView.setText(LanguageResources.getString(R.string.live_show_enter));
        enterView.setOnClickListener(v -> ActivityNavigator.startLiveStart(this, elementId));
        liveTab = findViewById(R.id.tv_tab_live);
        liveTab.setText(LanguageResources.getString(R.string.live_show_viewers));
        liveTab.setOnClickListener(v -> selectTab(false));
        replayTab = findViewById(R.id.tv_tab_replay);
        replayTab.setText(LanguageResources.getString(R.string.replay));
        replayTab.setOnClickListener(v -> selectTab(true));

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LiveShowListAdapter(this, recyclerView, 0);
        recyclerView.setAdapter(adapter);
        // Selecting the live tab here also colours both tabs and gives the adapter its first list,
        // which is still empty.
        selectTab(false);
    }

    private void selectTab(boolean replay) {
        showReplay = replay;
        int on = ContextCompat.getColor(this, com.melsanor.support.ui.R.color.SubColor);
        int off = ContextCompat.getColor(this, com.melsanor.support.ui.R.color.Text2);
        liveTab.setTextColor(replay ? off : on);
        replayTab.setTextColor(replay ? on : off);
        // The adapter gets a new ArrayList, so a later clear or add on liveStudents or
        // replayStudents does not reach the list it was given.
        adapter.setStudents(new ArrayList<>(replay ? replayStudents : liveStudents));
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void hideLoading() {
        hideProgressBar();
    }

    @Override
    public void showLiveInfo(ElementDataBean liveShow, LiveSummary liveSummary) {
        titleView.setText(liveShow.title);
        setTitle(liveShow.title);
        // A null view count or like count shows as 0.
        summaryView.setText(LanguageResources.getFormattedString(R.string.live_show_summary,
                liveSummary.viewNum == null ? "0" : liveSummary.viewNum,
                liveSummary.receivedLikeNum == null ? "0" : liveSummary.receivedLikeNum));
    }

    @Override
    public void showStudents(boolean isReplay, int totalNum, ArrayList<LiveStudent> students) {
        // Replaces rather than appends: the list is cleared first. A null students leaves it
        // empty, while totalNum is still stored.
        ArrayList<LiveStudent> list = isReplay ? replayStudents : liveStudents;
        list.clear();
        if (students != null) {
            list.addAll(students);
        }
        if (isReplay) {
            replayTotal = totalNum;
        } else {
            liveTotal = totalNum;
        }
        // Only the tab in view is redrawn; the other list waits until selectTab shows it.
        if (isReplay == showReplay) {
            adapter.setStudents(new ArrayList<>(list));
        }
    }

    @Override
    public void showContent() {
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showResource(ResourceInfoBean bean) {
        // Finished wins over opened; if neither holds, the status text is empty.
        statusView.setText(bean.isLiveFinished() ? LanguageResources.getString(R.string.live_finished)
                : bean.isLiveOpened() ? LanguageResources.getString(R.string.live_start_already) : "");
    }

    /**
     * 查看更多: the next page of the viewers shown (live or replay), appended.
     */
    public void openMeetingMembers() {
        // The tab and its list are captured now. A reply that arrives after a tab switch therefore
        // lands in the list it was requested for, and it redraws only if that tab is showing.
        final boolean replay = showReplay;
        final ArrayList<LiveStudent> list = replay ? replayStudents : liveStudents;
        // Nothing is requested once the list holds the total. Until a total is reported it is 0,
        // which stops all paging.
        if (list.size() >= (replay ? replayTotal : liveTotal)) {
            return;
        }
        final ApiLiveStudentList api = new ApiLiveStudentList();
        api.elementId = elementId;
        api.isReplay = replay;
        // The page number comes from the loaded count. 20 loaded gives page 2, and 25 loaded also
        // gives page 2, whose first five viewers are already present and are skipped by the
        // contains check below.
        api.page = String.valueOf(list.size() / PAGE_SIZE + 1);
        api.size = String.valueOf(PAGE_SIZE);
        ApiAgent.request(api.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
                showProgressBar();
            }

            @Override
            public void success(String code, String message, ApiObj apiObj) {
                // A reply that arrives while the screen is finishing is dropped.
                if (isFinishing()) {
                    return;
                }
                for (LiveStudent student : api.liveStudents) {
                    if (!list.contains(student)) {
                        list.add(student);
                    }
                }
                if (replay == showReplay) {
                    adapter.setStudents(new ArrayList<>(list));
                }
            }

            @Override
            public void failure(String code, String message, String result) {
            }

            @Override
            public void end() {
                // Hides the progress bar shown in start.
                hideProgressBar();
            }
        });
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
