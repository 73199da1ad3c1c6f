/*
 * Lists a course's learners with a ranking summary above them. A GroupStudentPresenter built on
 * the course's group id loads both the learner list and one rank board. It calls back showStudents
 * and showRankList, which store the numbers and list in fields and redraw the header through
 * bindHeader. The header is built in code by initHeaderView; until then bindHeader draws nothing,
 * and the stored fields are drawn once it exists. The selected board is shared by the tabs, the
 * "more" link and the redraw.
 */
package com.melsanor.activity.course.display.student;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.library.util.Res;
import com.melsanor.R;
import com.melsanor.adapter.GroupStudentAdapter;
import com.melsanor.constants.ShareHelper;
import com.melsanor.model.GroupData;
import com.melsanor.model.StudentIntegral;
import com.melsanor.model.StudentManagePeople;
import com.melsanor.util.CourseNavigator;

import java.util.List;

import app.largedata.LargeDataStorage;
import app.resource.LanguageResources;
import group3.GroupStudentPresenter;
import group3.GroupStudentView;
import mvp.LoadingHelper;

/**
 * Learners of a course: a header with the completion count and the top of one rank board (tabs
 * for the five boards, "more" opens the leaderboard), one row per learner, and a footer that opens
 * the full completion board. With no learners the empty row invites them by sharing the course.
 * The group comes through LargeDataStorage under "group_data_id".
 */
public class GroupStudentActivity extends BaseActivity implements GroupStudentView {
    /**
     * Most rank rows drawn in the header. The full board opens through "more".
     */
    private static final int RANK_TOP = 3;
    /**
     * Board types in tab order. BOARD_TITLES holds the label for each at the same index, so the
     * two arrays must keep the same length and order.
     */
    private static final int[] BOARDS = {Res.CourseBoard.INTEGRAL, Res.CourseBoard.COMPLETE,
            Res.CourseBoard.EXCELLENT, Res.CourseBoard.POSITIVE, Res.CourseBoard.RECOGNIZED};
    private static final int[] BOARD_TITLES = {R.string.board_integral, R.string.board_complete,
            R.string.board_excellent, R.string.board_positive, R.string.board_approbate};

    private GroupData groupData;
    private GroupStudentPresenter presenter;
    private GroupStudentAdapter adapter;
    /**
     * The board that the tabs show as selected and that "more" opens. It is set on a tab click and
     * again when a rank list arrives.
     */
    private int board = Res.CourseBoard.INTEGRAL;

    private int completeNum;
    private int totalNum;
    private List<StudentIntegral> rankList;
    private TextView summaryText;
    private LinearLayout boardTabs;
    private LinearLayout rankLayout;

    /**
     * Stores the group in LargeDataStorage and passes only its int key, which onIntentEvent reads
     * back.
     */
    public static void start(Activity activity, GroupData groupData) {
        Intent intent = new Intent(activity, GroupStudentActivity.class);
        intent.putExtra("group_data_id", LargeDataStorage.INSTANCE.add(groupData));
        activity.startActivity(intent);
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        groupData = (GroupData) LargeDataStorage.INSTANCE.get(intent.getIntExtra("group_data_id", 0));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_student);
        // Without a group or its info, the presenter gets a null id.
        String groupId = groupData != null && groupData.groupInfo != null ? groupData.groupInfo.groupId : null;
        presenter = new GroupStudentPresenter(groupId);
        presenter.attachView(this);
        // The first load asks for the default integral board.
        presenter.reloadAll(true, board);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(com.melsanor.support.ui.R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(LanguageResources.getString(R.string.all_student_title));
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupStudentAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Nullable
    @Override
    public Activity getActivity() {
        return this;
    }

    public void initHeaderView(View headerView) {
        LinearLayout header = (LinearLayout) headerView;
        // Top and sides get spacing_large, and tabs and rows use half of it vertically.
        int padding = getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.spacing_large);
        header.setPadding(padding, padding, padding, 0);
        summaryText = new TextView(this);
        header.addView(summaryText);
        boardTabs = new LinearLayout(this);
        for (int i = 0; i < BOARDS.length; i++) {
            final int type = BOARDS[i];
            TextView tab = new TextView(this);
            tab.setText(LanguageResources.getString(BOARD_TITLES[i]));
            tab.setPadding(0, padding / 2, padding, padding / 2);
            // A click marks the tab's board at once and asks for that board's list. The header
            // shows the new rows when showRankList arrives.
            tab.setOnClickListener(v -> {
                board = type;
                presenter.loadRankList(true, type, null);
            });
            boardTabs.addView(tab);
        }
        // Tabs are this layout's only children, added in BOARDS order. bindHeader finds each tab
        // by that index.
        header.addView(boardTabs);
        rankLayout = new LinearLayout(this);
        rankLayout.setOrientation(LinearLayout.VERTICAL);
        header.addView(rankLayout);
        TextView rankMore = new TextView(this);
        rankMore.setText(LanguageResources.getString(R.string.more));
        rankMore.setPadding(0, padding / 2, 0, padding / 2);
        // Opens the leaderboard on whichever board is selected at click time, not at build time.
        rankMore.setOnClickListener(v -> CourseNavigator.openCourseLeaderboard(this, groupData, board, false));
        header.addView(rankMore);
        // Draws any counts and rank list that arrived before the header was built.
        bindHeader();
    }

    public void initFooterView(View footerView) {
        TextView moreText = footerView.findViewById(R.id.tv_more);
        moreText.setText(LanguageResources.getString(R.string.watch_more));
        // The footer always opens the completion board, whatever tab is selected.
        moreText.setOnClickListener(v -> CourseNavigator.openCourseLeaderboard(this, groupData, Res.CourseBoard.COMPLETE, false));
        footerView.findViewById(R.id.tv_footer_more).setVisibility(View.GONE);
    }

    public void inviteStudent() {
        if (groupData != null) {
            ShareHelper.shareGroup(this, groupData, false);
        }
    }

    private void bindHeader() {
        // The header views do not exist until initHeaderView runs. Data kept in the fields is
        // drawn then.
        if (summaryText == null) {
            return;
        }
        // The completed_number text takes "complete/total", for example "4/10" for 4 of 10
        // learners.
        summaryText.setText(String.format(LanguageResources.getString(R.string.completed_number),
                completeNum + "/" + totalNum));
        for (int i = 0; i < BOARDS.length; i++) {
            boardTabs.getChildAt(i).setSelected(BOARDS[i] == board);
            // The selected tab is fully opaque and the other four are at half alpha.
            boardTabs.getChildAt(i).setAlpha(BOARDS[i] == board ? 1f : 0.5f);
        }
        rankLayout.removeAllViews();
        // A null or empty list shows the leaderboard_empty text instead of rows.
        if (rankList == null || rankList.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText(LanguageResources.getString(R.string.leaderboard_empty));
            rankLayout.addView(empty);
            return;
        }
        // Draws at most RANK_TOP rows: with 5 entries it shows rows 1 to 3, and with 2 entries
        // rows 1 to 2.
        for (int i = 0; i < Math.min(RANK_TOP, rankList.size()); i++) {
            StudentIntegral student = rankList.get(i);
            TextView row = new TextView(this);
            // Points are appended after two spaces only when present, for example "1. name  120".
            String points = TextUtils.isEmpty(student.total_points) ? "" : "  " + student.total_points;
            row.setText((i + 1) + ". " + student.name + points);
            rankLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void showStudents(int totalNum, int completeNum, int uncompleteNum, List<StudentManagePeople> list) {
        // The counts are kept for the header, and the list replaces the adapter's rows.
        this.totalNum = totalNum;
        this.completeNum = completeNum;
        adapter.setData(list);
        bindHeader();
    }

    @Override
    public void showRankList(int type, int totalNum, List<StudentIntegral> list) {
        // The board is taken from the reply, so the selected tab follows the list actually shown.
        board = type;
        rankList = list;
        bindHeader();
    }

    @Override
    public void showContent() {
        findViewById(R.id.recyclerView).setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hideLoading(this);
    }

    @Override
    protected void onDestroy() {
        // Ends the presenter's link to this activity before the activity is destroyed.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
