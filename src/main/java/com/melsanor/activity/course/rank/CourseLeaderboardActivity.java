/*
 * Shows a course group's leaderboard as a paged list of student point ranks loaded from
 * "points/getpointsrank". Board type 1 adds a header strip of four category rank lists; other
 * boards show a hint text instead. In student perspective, a bottom panel shows the viewer's own
 * rank. onIntentEvent takes the group from LegacyDataCache and finishes if it is missing, initView
 * builds the header and starts its request, and initData starts the own-rank request and the list.
 * Three done-flags must all be true before the swipe-refresh spinner stops, and the bottom panel
 * appears once both the list and the own-rank data have arrived, in either order.
 */
package com.melsanor.activity.course.rank;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.LegacyDataCache;

import app.error.AbstractErrorConsumer;
import app.error.FailureConsumer;
import app.error.NoOpConsumer;
import app.menu.UmuIconFontItem;
import app.net.ApiClient;
import app.net.JsonResponseCallback;
import app.resource.LanguageResources;

import biz.evnotec.CourseApi;

import com.google.common.collect.ImmutableMap;
import com.google.gson.reflect.TypeToken;
import com.library.base.BaseActivity;
import com.library.util.HostUtil;
import com.library.util.NumberUtil;
import com.library.util.Res;
import com.library.util.StableUrl;
import com.melsanor.R;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.adapter.CourseLeaderboardAdapter;
import com.melsanor.adapter.GroupRankHeadAdapter;
import com.melsanor.adapter.item.CourseLeaderboardItem;
import com.melsanor.bean.GroupStudySchedule;
import com.melsanor.business.common.view.EmptyItemConfig;
import com.melsanor.business.common.view.EmptyItemWithAction;
import com.melsanor.business.widget.recycle.IRecyclerView;
import com.melsanor.business.widget.recycle.PageRecyclerLayout;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.http.HttpRequestData;
import com.melsanor.http.api.body.ApiGroupRank;
import com.melsanor.model.GroupColor;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.MyIntegral;
import com.melsanor.model.StudentIntegral;
import com.melsanor.model.UserMedal;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.support.ui.UmuSwipeRefreshLayout;
import com.melsanor.support.ui.popup.PopupItem;
import com.melsanor.support.ui.popup.PopupItemMenu;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.ElementOpener;
import com.melsanor.util.WindowInsetsHelper;
import com.melsanor.util.WindowInsetsUtil;
import com.melsanor.util.log.BizLogPoint;
import com.melsanor.util.log.BizLogPointCache;
import com.melsanor.widget.atomic.EmptyViewType;
import com.melsanor.widget.atomic.UmuBottomLayout;
import com.melsanor.widget.iconfont.UmuIconFont;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import route.ActivityRouter;

import json.JsonParser;

public class CourseLeaderboardActivity extends BaseActivity {

    /**
     * Taken from groupData.groupInfo and used for the theme, every request, the adapters and the
     * help URL; it stays null if onIntentEvent finishes early.
     */
    private String groupId;
    /**
     * Looked up in LegacyDataCache by the intent's "large_data_id", and stored there again under
     * the same id when the activity is destroyed for a configuration change.
     */
    private GroupData groupData;
    /**
     * Value 1 is the integral (points) board; the value is also sent as rank_type and used as the
     * key into the own-rank response's rank_arr.
     */
    @Res.CourseBoard
    private int boardType;
    /**
     * True when the intent asks for it or the group data says the user is a student; it chooses
     * the bottom panel, the share-versus-more menu and the log point.
     */
    private boolean studentPerspective;

    private LinearLayout bodyLayout;
    private UmuSwipeRefreshLayout refreshLayout;
    private PageRecyclerLayout<StudentIntegral> pageLayout;
    private IRecyclerView recyclerView;
    private CourseLeaderboardAdapter adapter;

    /**
     * Created once by setupHeadView, kept hidden until the list reports state 0.
     */
    @Nullable
    private View headView;
    /**
     * Only created for the integral board; loadGroupRankHead returns before requesting on other
     * boards, so its success callback never sees this null.
     */
    private GroupRankHeadAdapter headAdapter;
    private View helpView;
    /**
     * Inflated lazily the first time the bottom panel is shown; later shows only toggle
     * bottomView's visibility.
     */
    private ViewStub bottomStub;
    private View bottomView;
    /**
     * Built inside the stub's inflate listener, so it is null until the panel is first shown.
     */
    private CourseLeaderboardItem myRankItem;

    /**
     * Null until an own-rank response succeeds; a refresh replaces it only on the next success, so
     * older data stays shown meanwhile.
     */
    private MyIntegral myIntegral;
    /**
     * Together with headRequestDone and myRankDone, gates updateRefreshState: the spinner stops
     * only when all three are true.
     */
    private boolean listStateDone;
    /**
     * Set on a successful page; tryShowBottomPanel needs it together with myIntegral.
     */
    private boolean listLoaded;
    private boolean headRequestDone;
    private boolean myRankDone;
    /**
     * Recomputed from each non-1 list state and read by onCreateOptionsMenu.
     */
    private boolean showMenuItems;
    /**
     * Set on the first successful page and never cleared; shareTopRanks does nothing before it.
     */
    private boolean pageLoaded;

    private BizLogPoint logPoint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_course_leaderboard);
        WindowInsetsHelper.applyPadInsetsPlain(findViewById(R.id.root));
    }

    @Override
    protected boolean isWhiteTheme() {
        // Depends on groupId, which is only known after onIntentEvent has run.
        return GroupColor.isWhiteTheme(groupId);
    }

    private boolean isIntegralBoard() {
        return boardType == 1;
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        // Defaults to 1, so an intent without "board" opens the integral board.
        boardType = intent.getIntExtra("board", 1);
        int dataId = intent.getIntExtra("large_data_id", 0);
        groupData = LegacyDataCache.getInstance().takeGroup(dataId);
        if (groupData == null) {
            // Finishing and returning leaves groupId and the rest unset, so nothing further may
            // rely on them.
            finish();
            return;
        }
        boolean perspective = intent.getBooleanExtra("isStudentPerspective", false);
        studentPerspective = perspective || groupData.isStudent();
        GroupInfo info = groupData.groupInfo;
        if (info == null) {
            finish();
            return;
        }
        groupId = info.groupId;
        // The group theme must be installed from the group id before the views are themed.
        GroupColor.installGroupTheme(this, groupId);
    }

    @Override
    protected void initView() {
        installDefaultToolbar(com.melsanor.support.ui.R.id.appBarLayout);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String toolbarTitle = isIntegralBoard() ?
                LanguageResources.getString(com.library.base.R.string.tiny_data_scores) : SessionDisplayHelper.getLeaderboardLabel(boardType);
        toolbarBuilder.setTitle(toolbarTitle);

        helpView = findViewById(R.id.v_header_help);
        bottomStub = findViewById(R.id.vs_bottom);
        bodyLayout = findViewById(R.id.ll_body);

        refreshLayout = findViewById(R.id.swipeRefreshLayout);
        pageLayout = findViewById(R.id.pageRecyclerLayout);
        // Pull-to-refresh is handled by the outer refreshLayout, so the page layout's own refresh
        // is switched off.
        pageLayout.setRefreshEnable(false);
        recyclerView = pageLayout.getRecyclerView();
        setupHeadView();
    }

    private void setupHeadView() {
        // Keeps the header from being inflated and added twice.
        if (headView != null) {
            return;
        }
        boolean integralBoard = isIntegralBoard();
        // Inflated with bodyLayout for layout params but not attached, then inserted at index 0 so
        // it sits above the list.
        headView = LayoutInflater.from(activity)
                .inflate(integralBoard ? R.layout.include_group_board_head_main : R.layout.include_group_board_head_minor, bodyLayout, false);

        if (integralBoard) {
            ((TextView) headView.findViewById(R.id.tv_type)).setText(LanguageResources.getString(R.string.board_integral));
            ((TextView) headView.findViewById(R.id.tv_help)).setText(LanguageResources.getString(R.string.view_rules));
        }

        bodyLayout.addView(headView, 0);
        headView.setVisibility(View.GONE);

        if (integralBoard) {
            // The activity is the click listener; onClick opens the rules page for this group.
            headView.findViewById(R.id.tv_help).setOnClickListener(this);
            RecyclerView rv = headView.findViewById(R.id.rv_board);
            rv.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
            headAdapter = new GroupRankHeadAdapter(activity, groupData);
            rv.setAdapter(headAdapter);
            // Disables the outer swipe refresh while the horizontal strip is dragged, so a
            // sideways drag is not taken as a pull-down, and enables it again once scrolling is
            // idle; settling leaves it as it is.
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            refreshLayout.setEnabled(true);
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            refreshLayout.setEnabled(false);
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING:
                        default:
                            break;
                    }
                }
            });

        } else {
            ((TextView) headView).setText(SessionDisplayHelper.getLeaderboardHint(boardType));
        }
        loadGroupRankHead();
    }

    @Override
    protected void initListener() {
        // Reloads all three parts; listStateDone is reset here, while the head and own-rank
        // loaders reset their own flags, so the spinner waits for all of them.
        refreshLayout.setOnRefreshListener(() -> {
            loadGroupRankHead();
            loadMyRank();
            listStateDone = false;
            pageLayout.loadPage(1);
        });

        // Passes only the "list" array to the page parser, e.g. {"list":[a,b],"total":2} becomes
        // "[a,b]"; if parsing fails the raw response is passed on unchanged.
        pageLayout.setOnRequestResultFilterListener(it -> {
            try {
                return new JSONObject(it).getJSONArray("list").toString();
            } catch (Exception e) {
                e.printStackTrace();
                return it;
            }
        });

        // Marks the list loaded and shows the own-rank panel if myIntegral already arrived first.
        pageLayout.setOnRequestSuccessListener((page, total, list) -> {
            pageLoaded = true;
            listLoaded = true;
            tryShowBottomPanel();
        });

        // State 1 is the only state that does not count as finished; only state 0 reveals the
        // header, and any finished state except 2 and 3 shows the menu items, e.g. state 0 gives
        // showMenuItems true.
        pageLayout.setOnStateChangeListener(state -> {
            if (state == 0) {
                headView.setVisibility(View.VISIBLE);
            }
            if (state != 1) {
                listStateDone = true;
                updateRefreshState();
            }

            if (state != 1) {
                showMenuItems = state != 2 && state != 3;
                supportInvalidateOptionsMenu();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_help) {
            new UmuWebActivity.Builder(activity, StableUrl.getCourseLeaderboardHelpUrl(groupId)).start();
        }
    }

    @Override
    public void initData() {
        // The own-rank request starts first and runs in parallel with the list set up below.
        loadMyRank();
        setupEmptyView();
        pageLayout.setHost(HostUtil.HOST_API);
        pageLayout.setToken(new TypeToken<List<StudentIntegral>>() {
        });
        pageLayout.setUrl("points/getpointsrank");
        // Request parameters go into the page layout's shared map, so they are resent with every
        // page and reload.
        HashMap<String, Object> map = pageLayout.getMap();
        map.put("group_id", groupId);
        map.put("rank_type", boardType);
        map.put("is_enroll", 0);
        adapter = new CourseLeaderboardAdapter(activity, recyclerView, groupId, studentPerspective, boardType);
        pageLayout.setAdapter(adapter);
        listLoaded = false;
        listStateDone = false;
        // Flags are reset before reload so the spinner and bottom panel wait for this load.
        pageLayout.reload();
    }

    private void loadMyRank() {
        // Non-students have no own rank: the flag is marked done at once, and hiding the panel
        // hands the bottom inset to the list.
        if (!studentPerspective) {
            myRankDone = true;
            toggleBottomPanel(false);
            return;
        }
        myRankDone = false;
        HttpRequestData.getMyPointsRank(boardType, groupId, new JsonResponseCallback() {
            @Override
            public void onEnd() {
                // onEnd is where the flag is set, so the spinner check does not depend on whether
                // success or failure ran.
                myRankDone = true;
                updateRefreshState();
            }

            @Override
            public void sendFailure(boolean unzipFlag, String errorCode, String errorMsg, String errorMsgOrigin) {

            }

            @Override
            public void sendSuccess(boolean unzipFlag, String errorCode, String response) {
                // A response arriving after the activity started finishing is dropped.
                if (isFinishing()) {
                    return;
                }
                try {
                    myIntegral = new MyIntegral();
                    JSONObject obj = new JSONObject(response);
                    myIntegral.avatar = obj.optString("avatar");
                    myIntegral.name = obj.optString("name");
                    myIntegral.cpt_url = obj.optString("cpt_url");

                    JSONObject rankObj = obj.optJSONObject("rank_arr");
                    if (rankObj != null) {
                        // rank_arr is keyed by board type as a string, e.g. boardType 2 reads
                        // rank_arr["2"]; if either object is missing, rank and total_points stay
                        // unset.
                        JSONObject rankInfoObj = rankObj.optJSONObject(String.valueOf(boardType));
                        if (rankInfoObj != null) {
                            myIntegral.rank = rankInfoObj.optString("rank");
                            myIntegral.total_points = rankInfoObj.optString("total_points");
                        }
                    }
                    myIntegral.user_level = obj.optString("user_level");
                    myIntegral.show_user_level = obj.optString("show_user_level");
                    myIntegral.user_medal = JsonParser.parse(obj.optJSONObject("user_medal"), UserMedal.class);
                    // Shows the panel only if the list is already loaded; otherwise the list
                    // success listener shows it later.
                    tryShowBottomPanel();
                } catch (Exception e) {
                    // myIntegral is already assigned at this point, so a parse error after that
                    // leaves a partly filled object in place.
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {

            }
        });
    }

    private void loadGroupRankHead() {
        // Only the integral board has header data, so other boards mark the request done without
        // calling out.
        if (!isIntegralBoard()) {
            headRequestDone = true;
            return;
        }
        headRequestDone = false;
        final ApiGroupRank rankApi = new ApiGroupRank();
        rankApi.groupId = groupId;

        ApiObj obj = rankApi.buildApiObj();
        ApiAgent.request(obj, new ApiCallback() {
            @Override
            public void end() {
                // Marks the header request done however it ended and rechecks whether the spinner
                // can stop.
                headRequestDone = true;
                updateRefreshState();
            }

            @Override
            public void failure(String errCode, String errMsg, String traceId) {
                UMULog.d("ghost", "fail " + errCode + " " + errMsg + " " + traceId);
            }

            @Override
            protected void start() {
                UMULog.d("ghost", "start");
            }

            @Override
            public void success(String code, String msg, @Nullable ApiObj bean) {
                // The four lists are read from rankApi itself after the request fills it, and are
                // passed in this fixed order to the header adapter.
                ArrayList<List<StudentIntegral>> list = new ArrayList<>();
                list.add(rankApi.achievement);
                list.add(rankApi.excellence);
                list.add(rankApi.engagement);
                list.add(rankApi.approbate);
                headAdapter.setRankList(list);
            }
        });
    }

    private void setupEmptyView() {
        // Empty state with a button that fetches the group's next learning element and opens it.
        EmptyItemWithAction action = new EmptyItemWithAction(pageLayout, true);
        CourseLeaderboardActivity self = this;
        action.bind(new EmptyItemConfig(
                EmptyViewType.Empty4,
                LanguageResources.getString(R.string.leaderboard_empty),
                LanguageResources.getString(R.string.leaderboard_empty_desc),
                LanguageResources.getString(R.string.study_now),
                v -> {
                    // The progress bar is hidden again in each of the three callbacks below.
                    self.showProgressBar();
                    ApiClient.getInstance(HostUtil.HOST_API_NEW)
                            .createService(CourseApi.class)
                            .getNextLearningElement(self.groupId)
                            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new NoOpConsumer<GroupStudySchedule>() {
                                @Override
                                public void accept(GroupStudySchedule data) {
                                    self.hideProgressBar();
                                    // The element type arrives as a string and is parsed to an int
                                    // for ElementOpener.
                                    ElementOpener.openUrl(self.activity,
                                            Integer.parseInt(data.type),
                                            data.id,
                                            data.shareUrl);
                                }
                            }, new FailureConsumer() {
                                @Override
                                public boolean onInterceptHandleException(ErrorInfo info) {
                                    self.hideProgressBar();
                                    return super.onInterceptHandleException(info);
                                }
                            }, new AbstractErrorConsumer() {
                                @Override
                                public void run() {
                                    self.hideProgressBar();
                                }
                            });

                },
                null
        ));
        // Used by the page layout as its empty view.
        pageLayout.setPreEmptyView((ViewGroup) action.itemView);
    }

    private void toggleBottomPanel(boolean show) {
        // Without the stub there is nowhere to show or hide the panel.
        if (bottomStub == null) {
            return;
        }
        if (show) {
            if (bottomView == null) {
                // The listener is set before inflate so it runs during this inflate: it builds the
                // own-rank row inside a white vertical frame, applies insets to it and fills it
                // from myIntegral.
                bottomStub.setOnInflateListener((stub, inflated) -> {
                    UmuBottomLayout bottomFrame = inflated.findViewById(R.id.ll_bottom);
                    myRankItem = new CourseLeaderboardItem(bottomFrame, groupId, true, true, true, boardType);
                    LinearLayout itemFrame = new LinearLayout(activity);
                    itemFrame.setOrientation(LinearLayout.VERTICAL);
                    itemFrame.setBackgroundColor(Color.WHITE);
                    itemFrame.addView(myRankItem.itemView);
                    bottomFrame.addView(itemFrame);
                    bottomFrame.applyInsets(itemFrame);
                    refreshMyItem();
                });
                bottomView = bottomStub.inflate();
            } else {
                // Later shows only reveal the existing panel and refresh its row.
                bottomView.setVisibility(View.VISIBLE);
                refreshMyItem();
            }
        } else {
            if (bottomView != null) {
                bottomView.setVisibility(View.GONE);
            }
            // With no bottom panel, the list itself takes the bottom system-bar and IME inset as
            // padding.
            WindowInsetsUtil.setWindowInsetsConsumer(
                    pageLayout,
                    insets -> pageLayout.setInsetsBottom(WindowInsetsUtil.getSystemBarsAndImeInsets(insets).bottom));
            WindowInsetsUtil.requestInsets(pageLayout);
        }
    }

    private void tryShowBottomPanel() {
        // Called from both the list success and the own-rank success, so whichever finishes last
        // shows the panel.
        if (listLoaded && myIntegral != null) {
            updateMyProgress();
            toggleBottomPanel(true);
        }
    }

    private void updateRefreshState() {
        // Called from each loader's end, and only the last one to finish stops the spinner.
        if (listStateDone && headRequestDone && myRankDone) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        CourseLeaderboardActivity self = this;
        // The menu is cleared and rebuilt on every invalidation, driven by showMenuItems.
        toolbarBuilder.setMenu(menu).clear();

        if (showMenuItems) {
            // Students get a direct share button; others get a popup with share and rank display
            // settings.
            if (studentPerspective) {
                UmuIconFontItem shareItem = new UmuIconFontItem(
                        LanguageResources.getString(R.string.share),
                        UmuIconFont.NavShare,
                        item -> {
                            self.shareTopRanks();
                            return true;
                        },
                        MenuItem.SHOW_AS_ACTION_ALWAYS);
                toolbarBuilder.addItem(shareItem);
            } else {
                UmuIconFontItem moreItem = new UmuIconFontItem(
                        LanguageResources.getString(R.string.more),
                        UmuIconFont.NavMore,
                        item -> {
                            // The popup is anchored to helpView; if that view is missing the tap
                            // does nothing.
                            if (helpView != null) {
                                PopupItemMenu popupMenu = new PopupItemMenu(activity, true);
                                popupMenu.addFontItem(UmuIconFont.Share, LanguageResources.getString(R.string.share_share));
                                popupMenu.addFontItem(UmuIconFont.Settings, LanguageResources.getString(R.string.rank_display_settings));
                                popupMenu.setItemClickListener((PopupItem pi, String title) -> {
                                    // Popup entries are told apart by comparing their localized
                                    // titles.
                                    if (title.equals(LanguageResources.getString(R.string.share_share))) {
                                        self.shareTopRanks();
                                    } else if (title.equals(LanguageResources.getString(R.string.rank_display_settings))) {
                                        // Opened with request code 1000 so onActivityResult can
                                        // reload the list after settings change.
                                        ActivityRouter.open(self,
                                                "umu://setting/group/rank-hide-member",
                                                ImmutableMap.<String, Object>builder()
                                                        .put("objId", self.groupId)
                                                        .put("objType", 2)
                                                        .build(), 1000, null);
                                    }
                                });
                                popupMenu.showAnchored(helpView);
                            }
                            return true;
                        },
                        MenuItem.SHOW_AS_ACTION_ALWAYS);
                toolbarBuilder.addItem(moreItem);
            }
        }
        toolbarBuilder.apply();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            // Rank display settings may change who is listed, so the list reloads on an OK result.
            pageLayout.reload();
        }
    }

    private void shareTopRanks() {
        // Sharing needs at least one loaded page.
        if (!pageLoaded || adapter == null) {
            return;
        }
        List<StudentIntegral> data = adapter.getDataList();
        if (data != null) {
            ArrayList<StudentIntegral> list = new ArrayList<>();
            // Takes at most the first ten entries (i from 0 to 9), e.g. 25 loaded entries give 10
            // and 4 give 4.
            for (int i = 0; i < data.size() && i <= 9; i++) {
                list.add(data.get(i));
            }
            ActivityNavigator.openCourseLeaderboardPreview(activity,
                    boardType, groupData, list);
        }
    }

    public void updateMyProgress() {
        if (adapter != null && myIntegral != null) {
            float maxPoint = adapter.getMaxPoints();
            // Progress is the user's points over the list maximum, e.g. 30 of 120 gives 0.25; a
            // zero maximum gives 0 instead of dividing by zero.
            myIntegral.progress = maxPoint == 0 ? 0 : (NumberUtil.parseFloat(myIntegral.total_points) / maxPoint);
            refreshMyItem();
        }
    }

    private void refreshMyItem() {
        // Before the stub is inflated myRankItem is null, which is why the inflate listener calls
        // this again.
        if (myIntegral != null && myRankItem != null) {
            StudentIntegral itemBean = new StudentIntegral();
            itemBean.avatar = myIntegral.avatar;
            itemBean.name = myIntegral.name;
            itemBean.total_points = myIntegral.total_points;
            itemBean.progress = myIntegral.progress;
            itemBean.cpt_url = myIntegral.cpt_url;
            itemBean.user_level = myIntegral.user_level;
            itemBean.show_user_level = myIntegral.show_user_level;
            itemBean.user_medal = myIntegral.user_medal;
            // The rank string is converted to an int for the row; the data is copied into a fresh
            // StudentIntegral each time.
            myRankItem.setRankData(NumberUtil.parseInt(myIntegral.rank), itemBean);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only students get a group log point, started here and stopped in onPause.
        if (studentPerspective) {
            logPoint = BizLogPointCache.getGroupPoint(groupId);
            logPoint.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Null for non-students, who never start a log point.
        if (logPoint != null) {
            logPoint.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a configuration change stores the group again, so the recreated activity can take
        // it under the same id.
        if (isChangingConfigurations()) {
            // Keep the group data for the recreated activity
            LegacyDataCache.getInstance().putGroup(getIntent().getIntExtra("large_data_id", 0), groupData);
        }
    }
}
