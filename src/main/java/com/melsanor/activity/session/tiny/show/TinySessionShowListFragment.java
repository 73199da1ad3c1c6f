/*
 * Shows a session's detail page: a header with listener counts, a star rating and its chart, a
 * RecyclerView of level comments with sort and keyword filters, a bottom bar whose layout depends
 * on the note count, and, for document sessions, a download-record area. bindSessionData fills the
 * header from session data. requestData chains three steps: the star list, then listener info,
 * then requestAllData. requestAllData runs three parallel requests, and tryFinishLoad waits for
 * all of them before the adapter, counts and bottom bar are updated. Later sort or keyword changes
 * reload through loadComments. EventBus events adjust the note and shield counts in place.
 */
package com.melsanor.activity.session.tiny.show;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import data.mapper.AvatarItem;
import data.mapper.RecordMapper;

import com.google.gson.reflect.TypeToken;
import com.library.util.JsonUtil;
import com.library.util.LanguageUtil;
import com.library.util.NumberUtil;
import com.library.util.Res;
import com.melsanor.element.common.util.SessionType;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.melsanor.R;
import com.melsanor.activity.session.normal.show.comment.CommentOperateView;
import com.melsanor.activity.session.normal.show.comment.CommentTitleView;
import com.melsanor.adapter.TinySessionShowAdapter;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.business.common.view.user.AvatarLayout;
import com.melsanor.constants.ShareHelper;
import com.melsanor.http.EmptyArray2Object;
import com.melsanor.http.HttpRequestData;
import com.melsanor.http.api.body.ApiBannerInfo;
import com.melsanor.http.api.body.comment.ApiCommentList;
import com.melsanor.http.api.body.comment.ApiCommentSeparateWords;
import com.melsanor.model.ExtendBean;
import com.melsanor.model.GroupData;
import com.melsanor.model.LevelComment;
import com.melsanor.model.ListenerInfo;
import com.melsanor.model.ListenerSubInfo;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.model.SatisfyComment;
import com.melsanor.model.SeparateWordsItem;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.model.SessionSetupBean;
import com.melsanor.model.SessionWeikeStat;
import com.melsanor.model.WeikeResult;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.support.ui.CircleImageView;
import com.melsanor.support.ui.IRatingBar;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.ViewToast;
import com.melsanor.view.chart.RatingBarChart;
import com.melsanor.view.countlayout.ListenerCountLayout;
import com.melsanor.widget.atomic.UmuBottomLayout;

import app.download.DownloadRecord;
import app.download.DownloadRecordRepository;
import app.error.FailureConsumer;
import app.error.NoOpConsumer;
import app.resource.LanguageResources;
import app.holder.ElementChangeHolder;
import app.holder.EventBusMessage;
import app.holder.LevelCommentHolder;
import app.net.NetworkCallback;
import app.dialog3.ClickThrottle;
import app.media4.DateTimeUtil;
import app.density.DensityUtil;
import app.density.ScreenUtil;
import callbacks.ValueCallback;
import app.cooperation.CooperationPermissions;
import app.dispatch2.RouteNavigator;
import favorite.FavoriteHelper;
import role.RoleUtil;
import app.holder.SessionRefreshEvent;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract list fragment that acts both as the adapter's view callback and as the listener for
 * both comment operate views. The bottom operate view is supplied through bindBottomOperateView;
 * the top one is inflated here on scroll.
 */
public abstract class TinySessionShowListFragment extends TinySessionShowBaseFragment implements TinySessionShowViewCallback, CommentOperateView.OnOperateChangeListener {

    /**
     * Root of the header, assigned in initHeadView; protected so subclasses can reach it.
     */
    protected ViewGroup headView;

    /**
     * Set only when the banner request succeeds; its counts seed noteCount and shieldCount.
     */
    private ApiBannerInfo bannerInfo;
    /**
     * Completion flags for the three requests in requestAllData. They are reset together at its
     * start, and tryFinishLoad proceeds only once all three are true.
     */
    private boolean bannerLoaded, separateWordsLoaded, commentsLoaded;
    /**
     * Up to the first five star comments from page 1, kept so initData can apply them if they
     * arrive before the adapter exists.
     */
    private List<SatisfyComment> satisfyComments;
    /**
     * Total star comment count read from page_info; it keeps its previous value if parsing fails
     * before that field.
     */
    private int satisfyTotal;

    /**
     * Replaced by every separate-words request; the operate views receive it only through
     * getOperateSeparateWords.
     */
    private List<SeparateWordsItem> separateWordsItems;

    private ListenerInfo listenerInfo;
    /**
     * Becomes true at the end of initBottomView; refreshListenerCounts waits for it when listener
     * info is already present.
     */
    private boolean initialized;

    /**
     * Kept so that initBottomView can render a record that arrived before the views were found.
     */
    private DownloadRecord downloadRecord;

    /**
     * Sort mode: 1 and 2 are sent as sort_type, while 3 sends status "2" instead and suppresses
     * the separate-words list.
     */
    @Res.CommentListSortType
    private int sortType;
    /**
     * Taken from the session setup; it drives the first comment request and the bottom view's
     * initial sort, and onSortTypeChanged never updates it.
     */
    private boolean sortByTime;

    private int noteCount;
    private int shieldCount;
    /**
     * Created in onAttach and cleared and refilled in place rather than replaced, so it must exist
     * before any comment request returns.
     */
    private List<LevelComment> levelComments;

    private RecyclerView recyclerView;
    private TinySessionShowAdapter adapter;
    private UmuBottomLayout bottomLayout;
    private TextView noteCountText;
    private TextView watchMoreText;

    /**
     * Defaults to "0" until the first question of the session supplies an id; it is sent with the
     * listener requests and the listener screens.
     */
    private String questionId;

    private ViewGroup bottomParent;
    private CommentOperateView bottomOperateView;

    private ViewGroup topParent;
    private CommentOperateView topOperateView;
    /**
     * Page of the last comments loaded; a load-more increments it first and steps it back on
     * failure.
     */
    private int commentPage;
    /**
     * Selected word filter, where null means no filter; it is cleared on a sort change and after
     * the full initial load.
     */
    private String keyWord;

    private TextView shareView;
    private TextView emptyText;
    private TextView likeText;
    private TextView satisfyHeadText;
    private TextView satisfyLevelText;
    private TextView listeningCountText;
    private TextView listenedCountText;

    private ViewStub closeHintStub;
    /**
     * Null until the close hint stub is first inflated; after that, visibility is toggled on this
     * view.
     */
    private View closeHintView;
    private CommentTitleView commentTitleView;

    protected ListenerCountLayout listenerCountLayout;
    private IRatingBar ratingBar;
    private RatingBarChart ratingBarChart;

    private LinearLayout downloadArea;
    private TextView downloadTitleText;
    private TextView downloadEmptyText;
    private LinearLayout downloadInfoLayout;
    private TextView downloadTimeSlotText;
    private LinearLayout downloadStudentLayout;

    private FavoriteHelper favoriteHelper;

    /**
     * Creates the favorite helper and asks it about this session. The callback copies the map's
     * value for sessionId into both the session info and elementData. A session missing from the
     * map therefore writes null.
     */
    protected void initFavoriteHelper(SessionData sessionData) {
        favoriteHelper = new FavoriteHelper(activity, 2);
        favoriteHelper.checkFavorite(sessionId, new FavoriteHelper.FavoriteMapCallback() {
            @Override
            public void onFavoriteMap(HashMap<String, String> map) {
                String isFavorite = map.get(sessionId);
                if (sessionData != null && sessionData.sessionInfo != null) {
                    sessionData.sessionInfo.isFavorite = isFavorite;
                }
                if (TinySessionShowListFragment.this.elementData != null) {
                    TinySessionShowListFragment.this.elementData.isFavorite = isFavorite;
                }
            }
        });
    }

    @Override
    protected void bindSessionData(SessionData sessionData) {
        // The base class is bound first. Only non-null data replaces the stored sessionData, so a
        // null call leaves the previous data in place.
        super.bindSessionData(sessionData);
        if (sessionData != null) {
            this.sessionData = sessionData;
        } else {
            return;
        }

        SessionInfo sessionInfo = sessionData.sessionInfo;
        if (sessionInfo == null) {
            return;
        }

        // Favorite state is checked again on every bind that has session info, including rebinds
        // from ElementChangeHolder events.
        initFavoriteHelper(sessionData);

        SessionSetupBean sessionSetupBean = sessionInfo.setup;
        if (sessionSetupBean != null) {
            // Only the exact string "2" selects time order (sortType 2); any other value gives 1.
            // Each bind overwrites whatever sort the user picked.
            sortByTime = "2".equals(sessionSetupBean.comment_sort_type);
            sortType = sortByTime ? 2 : 1;
        }

        // A closed comment section hides the speak-label setting on the bottom operate view and
        // shows the close hint, and the reverse when it is open.
        if (sessionSetupBean != null) {
            boolean isCloseComment = sessionSetupBean.isCloseComment();
            setSpeakLabelVisible(!isCloseComment);
            setCloseHintVisible(isCloseComment);
        }

        if (adapter != null) {
            adapter.bindSessionData(getGroupData(), sessionData);
        }

        // Unguarded, so this relies on initView having assigned recyclerView before any bind.
        recyclerView.setVisibility(View.VISIBLE);

        if (isAdded()) {
            SessionWeikeStat stat = sessionInfo.totalStat;
            if (stat != null) {
                // Base counts come from the total stat; weike types also take play and like
                // counts, and these may be overwritten again further down from the question's
                // result.
                listenerCountLayout.setParticipateCount(stat.participate);
                listenerCountLayout.setFinishCount(stat.finish);
                listenerCountLayout.setNoteCount(stat.commentTotal);
                if (isWeikeType()) {
                    listenerCountLayout.setPlayCount(stat.totalPlayCount);
                    listenerCountLayout.setLikesCount(stat.totalLikeCount);
                }
                if (commentTitleView != null) {
                    // The title uses the noteCount field from the banner request, not
                    // stat.commentTotal.
                    commentTitleView.setCount(noteCount);
                    if (sessionSetupBean != null) {
                        commentTitleView.setSortType(sessionSetupBean.comment_sort_type);
                    }
                }
                String starStr = stat.averageStar;
                // An empty average gives 0; otherwise the string goes through NumberUtil with a
                // scale argument of 1. A peopleCount that parses to 0 switches the label to the
                // empty text, even if a star value exists.
                float star = TextUtils.isEmpty(starStr) ? 0f : NumberUtil.floatToBigDecimalF(starStr, 1);
                int totalStart = NumberUtil.parseInt(stat.peopleCount);
                satisfyLevelText.setText(totalStart == 0
                        ? LanguageResources.getString(R.string.tiny_satisfy_empty)
                        : LanguageResources.getFormattedString(R.string.tiny_satisfy_level, String.valueOf(star), totalStart));
                ratingBar.setRating(star);
                ArrayList<Integer> chartData = new ArrayList<>();
                List<SessionWeikeStat.DistribStar> distribStars = stat.distribStar;
                if (distribStars != null) {
                    // Sorting uses DistribStar's own ordering. Null entries are skipped, so the
                    // chart can receive fewer values than the list has entries.
                    Collections.sort(distribStars);
                    int dataSize = distribStars.size();
                    for (int i = 0; i < dataSize; i++) {
                        SessionWeikeStat.DistribStar distribStar = distribStars.get(i);
                        if (distribStar != null) {
                            chartData.add(NumberUtil.parseInt(distribStar.count));
                        }
                    }
                    ratingBarChart.setData(chartData);
                    ratingBarChart.reloadChart();
                }
            }
            // Everything below depends on the first question. A missing list, question or question
            // info returns early and leaves the description and play counts unchanged.
            List<QuestionData> questionDataList = sessionData.questionArr;
            if (questionDataList == null || questionDataList.isEmpty()) {
                return;
            }
            QuestionData question = questionDataList.get(0);
            if (question == null) {
                return;
            }
            QuestionInfo questionInfo = question.questionInfo;
            if (questionInfo == null) {
                return;
            }
            ExtendBean extend = questionInfo.extend;
            // The question's description fills desc only for non-rich-text sessions with an empty
            // desc, so an existing desc is never overwritten.
            if (extend != null && !sessionInfo.isRichText() && TextUtils.isEmpty(sessionInfo.desc)) {
                sessionInfo.desc = extend.description;
            }
            // Video and live sessions read weikeVideoResult and every other type reads
            // weikeResult. The chosen result overrides the play and like counts set from the stat
            // above.
            WeikeResult weikeResult = (contentType == SessionType.VIDEO.value || contentType == SessionType.LIVE.value)
                    ? questionInfo.weikeVideoResult : questionInfo.weikeResult;
            if (weikeResult != null) {
                listenerCountLayout.setPlayCount(weikeResult.totalPlayCount);
                listenerCountLayout.setLikesCount(weikeResult.totalLikeCount);
            }
        }
    }

    /**
     * Words are offered only when not in mode 3 and at least one comment is loaded. For example,
     * sortType 3 returns null even with words loaded, and so does an empty comment list in mode 1.
     */
    private List<SeparateWordsItem> getOperateSeparateWords() {
        return sortType != 3 && levelComments != null && !levelComments.isEmpty()
                ? this.separateWordsItems : null;
    }

    @Override
    public void onSpeakLabelSetClick() {
        // Opens the session settings screen for this group and session with request code 204.
        ActivityNavigator.openSessionSettings(activity, getGroupData(), this.sessionData, 204);
    }

    @Override
    public void initData() {
        // The progress bar shown here is hidden by hideLoading at the end of the requestData chain
        // or on any failure along it.
        super.initData();

        // 先显示遮罩，请求数据成功后再隐藏
        activity.showProgressBar();
        View view = getView();
        // The comment ViewStub is passed only when the fragment view exists.
        adapter = new TinySessionShowAdapter(activity, recyclerView, this, view == null ? null : (ViewStub) view.findViewById(R.id.vs_comment), 0, contentType);
        // Satisfaction comments and level comments may have been fetched before the adapter
        // existed, so they are applied here. The heading logic mirrors the star-request callback
        // in requestData.
        if (satisfyComments != null) {
            adapter.setSatisfyComments(satisfyComments);
        }
        if (satisfyHeadText != null) {
            if (satisfyComments != null && !satisfyComments.isEmpty()) {
                satisfyHeadText.setVisibility(View.VISIBLE);
                satisfyHeadText.setText(LanguageResources.getFormattedString(R.string.satisfy_list_title2, NumberUtil.formatNumber(satisfyTotal, LanguageUtil.isLanguageChina())));
            } else {
                satisfyHeadText.setVisibility(View.GONE);
            }
        }
        if (levelComments != null) {
            adapter.setData(levelComments);
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initTopView(View view) {
    }

    protected GroupData getGroupData() {
        // Casts the host activity, so this fragment works only inside TinySessionShowActivity.
        return ((TinySessionShowActivity) activity).getGroup();
    }

    // 依次请求满意度列表、听众信息，再请求评论相关数据
    @Override
    public void requestData(SessionData session) {
        // Fetches page 1 of star comments with a size of 5.
        HttpRequestData.getStarBySessionId(activity, sessionId, 1, 5, 0, new NetworkCallback<String>() {
            @Override
            public void onSuccess(boolean cache, String result) {
                List<SatisfyComment> list = null;
                // A missing "list" or "page_info" throws a JSONException. That leaves list null,
                // or satisfyTotal unchanged, while the rest of the chain still runs.
                try {
                    JSONObject object = new JSONObject(result);
                    String listJson = object.getJSONArray("list").toString();
                    list = JsonUtil.Json2Object(new EmptyArray2Object.Builder(listJson, SatisfyComment.CORRECT_PARAMS)
                            .transform(), new TypeToken<List<SatisfyComment>>() {});
                    JSONObject pageInfo = object.getJSONObject("page_info");
                    satisfyTotal = NumberUtil.parseInt(pageInfo.getString("list_total_num"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A fresh list is built every time and capped at five; a response of eight items
                // keeps the first five.
                satisfyComments = new ArrayList<>();
                if (list != null) {
                    int count = Math.min(5, list.size());
                    for (int i = 0; i < count; i++) {
                        satisfyComments.add(list.get(i));
                    }
                }
                if (adapter != null) {
                    adapter.setSatisfyComments(satisfyComments);
                }
                if (satisfyHeadText != null) {
                    if (satisfyComments != null && !satisfyComments.isEmpty()) {
                        satisfyHeadText.setVisibility(View.VISIBLE);
                        satisfyHeadText.setText(LanguageResources.getFormattedString(R.string.satisfy_list_title2, NumberUtil.formatNumber(satisfyTotal, LanguageUtil.isLanguageChina())));
                    } else {
                        satisfyHeadText.setVisibility(View.GONE);
                    }
                }
                // Uses the stored sessionData rather than the session parameter, and falls back to
                // "0" when the first question or its info is missing.
                questionId = "0";
                List<QuestionData> questionArr = sessionData.questionArr;
                if (questionArr != null && !questionArr.isEmpty() && questionArr.get(0) != null
                        && questionArr.get(0).questionInfo != null) {
                    questionId = questionArr.get(0).questionInfo.questionId;
                }
                // For document sessions the download record loads independently of the listener
                // request below.
                loadDownloadRecord();
                HttpRequestData.getWeikeListenerInfo(activity, sessionId, questionId, 0, new NetworkCallback<ListenerInfo>() {
                    @Override
                    public void onSuccess(boolean cache, ListenerInfo info) {
                        // The fragment may have been detached while waiting; touching its views
                        // then is skipped.
                        if (!isAdded()) {
                            return;
                        }
                        listenerInfo = info;
                        refreshListenerCounts();
                        // Without session info the comment data is not requested and only the mask
                        // is removed.
                        if (sessionData.sessionInfo == null) {
                            hideLoading();
                            return;
                        }
                        // Runs only after banner, separate words and comments have all succeeded;
                        // any failure among them hides loading and this callback never runs.
                        requestAllData(new ValueCallback() {
                            @Override
                            public void callback(Object o) {
                                hideLoading();
                                if (adapter != null) {
                                    // The keyword is reset and the adapter is rebound with the
                                    // requested session before the freshly loaded comments are
                                    // shown.
                                    adapter.setSearchKeyword(null);
                                    adapter.setShowType(sortType != 3 ? 0 : 3);
                                    adapter.bindSessionData(getGroupData(), session);
                                    adapter.setData(levelComments);
                                }
                                // setNoteCount may already rebuild the bottom bar when the count
                                // crosses zero; refreshBottomLayout below rebuilds it in any case
                                // so the first load always has one.
                                setNoteCount(noteCount);
                                setShieldCountAll(shieldCount);
                                refreshBottomLayout();
                                if (bottomOperateView != null) {
                                    bottomOperateView.onSortTypeChanged(sortType);
                                }
                                if (topOperateView != null) {
                                    topOperateView.onSortTypeChanged(sortType);
                                }
                                keyWord = null;
                            }
                        });
                    }

                    @Override
                    public void onFailure(String code, String errorMessage) {
                        hideLoading();
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onStart() {
                    }
                });
            }

            @Override
            public void onFailure(String code, String errorMessage) {
                hideLoading();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStart() {
            }
        });
    }

    // 请求所有加载的数据
    private void requestAllData(final ValueCallback callback) {
        // Each success sets its own flag and calls tryFinishLoad, so in whatever order the three
        // replies arrive, the callback fires when the last one succeeds.
        bannerLoaded = false;
        separateWordsLoaded = false;
        commentsLoaded = false;
        // 课程相关信息
        final ApiBannerInfo banner = new ApiBannerInfo();
        banner.element_id = sessionId;
        ApiAgent.request(banner.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
            }

            @Override
            public void success(String code, String errorMessage, ApiObj apiObj) {
                bannerLoaded = true;
                bannerInfo = banner;
                // The normal count is clamped at 0 here; the shield count is stored raw and
                // clamped later by setShieldCountAll.
                noteCount = Math.max(0, bannerInfo.result_comment_normal_count);
                shieldCount = bannerInfo.result_comment_shield_count;
                tryFinishLoad(callback);
            }

            @Override
            public void end() {
            }

            @Override
            public void failure(String code, String errorMessage, String errorObj) {
                hideLoading();
            }

        });
        // 分词列表
        final ApiCommentSeparateWords words = new ApiCommentSeparateWords();
        words.parent_id = sessionId;
        ApiAgent.request(words.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
            }

            @Override
            public void success(String code, String errorMessage, ApiObj apiObj) {
                // When the activity is finishing, the flag stays false, so tryFinishLoad never
                // reaches the callback.
                if (activity.isFinishing()) {
                    return;
                }
                try {
                    separateWordsItems = words.separateWordsItems;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                separateWordsLoaded = true;
                tryFinishLoad(callback);
            }

            @Override
            public void end() {
            }

            @Override
            public void failure(String code, String errorMessage, String errorObj) {
                hideLoading();
            }

        });
        // 评论列表
        final ApiCommentList comments = new ApiCommentList();
        // The first load always requests page 1 with 20 items and no question id, ordered by
        // sortByTime rather than the current sortType.
        comments.group_id = getGroupId();
        comments.parent_id = sessionId;
        comments.question_id = null;
        comments.sort_type = sortByTime ? "2" : "1";
        comments.page = 1;
        comments.size = 20;
        ApiAgent.request(comments.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
            }

            @Override
            public void success(String code, String errorMessage, ApiObj apiObj) {
                if (activity.isFinishing()) {
                    return;
                }
                commentPage = 1;
                try {
                    // The shared list is cleared and refilled in place, so anything holding it
                    // sees the new page.
                    levelComments.clear();
                    if (comments.comments != null) {
                        levelComments.addAll(comments.comments);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                commentsLoaded = true;
                tryFinishLoad(callback);
            }

            @Override
            public void end() {
            }

            @Override
            public void failure(String code, String errorMessage, String errorObj) {
                hideLoading();
            }

        });
    }

    /**
     * Returns early until all three flags are set. With a null callback nothing happens even when
     * everything has loaded. Otherwise the current words are pushed to both operate views first,
     * so they are in place when the callback refreshes the list.
     */
    private void tryFinishLoad(ValueCallback callback) {
        if (!bannerLoaded || !separateWordsLoaded || !commentsLoaded) {
            return;
        }
        if (callback != null) {
            List<SeparateWordsItem> operatingSeparateWords = getOperateSeparateWords();
            if (bottomOperateView != null) {
                bottomOperateView.setData(operatingSeparateWords);
            }
            if (topOperateView != null) {
                topOperateView.setData(operatingSeparateWords);
            }
            callback.callback(null);
        }
    }

    /**
     * Reloads the words and pushes them to the operate views. The callback receives true on
     * success and false on request failure. It is not called when the activity is finishing or
     * when the update throws.
     */
    private void refreshSeparateWords(final boolean showProgressBar, final ValueCallback callback) {
        final ApiCommentSeparateWords separateWords = new ApiCommentSeparateWords();
        separateWords.parent_id = sessionId;
        ApiAgent.request(separateWords.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
                // The progress bar is shown and hidden only when the caller asked for it;
                // onSortTypeChanged passes false because it has already shown it.
                if (showProgressBar) {
                    activity.showProgressBar();
                }
            }

            @Override
            public void success(String code, String errorMessage, ApiObj apiObj) {
                if (activity.isFinishing()) {
                    return;
                }
                try {
                    separateWordsItems = separateWords.separateWordsItems;
                    List<SeparateWordsItem> operatingSeparateWords = getOperateSeparateWords();
                    if (bottomOperateView != null) {
                        bottomOperateView.setData(operatingSeparateWords);
                    }
                    if (topOperateView != null) {
                        topOperateView.setData(operatingSeparateWords);
                    }
                    if (callback != null) {
                        callback.callback(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void end() {
                if (showProgressBar) {
                    hideLoading();
                }
            }

            @Override
            public void failure(String code, String errorMessage, String errorObj) {
                if (callback != null) {
                    callback.callback(false);
                }
            }

        });
    }

    @Override
    public void initHeadView(View view) {
        headView = (ViewGroup) view;
        // The play card is initialised through the base class before the header fields are found.
        initViews(view.findViewById(R.id.ll_play_card));
        satisfyHeadText = view.findViewById(R.id.tv_satisfy_head);

        listenerCountLayout = view.findViewById(R.id.listenerCountLayout);
        ratingBar = view.findViewById(R.id.ratingBar);
        ratingBarChart = view.findViewById(R.id.ratingBarChart);
        satisfyLevelText = view.findViewById(R.id.tv_satisfy_level);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Scroll handling needs the adapter, so initData must have run before the list can scroll.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
                    // Loads more only on downward scrolls while the footer is idle and the last
                    // visible item is within 10 of the end. For example, with 30 items, reaching
                    // position 20 triggers it (20 >= 30 - 10).
                    if (dy > 0
                            && adapter.isFooterIdle()
                            && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 10) {
                        adapter.loadMore();
                    }
                }

                // Checked on every scroll, so the top operate view appears and disappears as the
                // list passes the adapter's reported position.
                updateTopOperateView();
            }

        });
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.recyclerView);
        // Later code casts the layout manager to LinearLayoutManager; replacing it would silently
        // disable load-more, the top view and scrolling to the latest comment.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        // bottomParent hosts the rebuilt bottom bar, and topParent hosts the lazily inflated top
        // operate view.
        bottomParent = view.findViewById(R.id.ll_body);
        topParent = view.findViewById(R.id.vg_top_parent);
    }

    @Override
    public void initContentView(View view) {
        // These root layouts are assigned in initBottomView, which therefore has to run before
        // this method.
        likeRootLayout.setOnClickListener(this);
        listeningRootLayout.setOnClickListener(this);
        listenedRootLayout.setOnClickListener(this);
    }

    @Override
    public void initEmptyView(View view) {
        watchMoreText = (TextView) view.findViewById(R.id.tv_watch_more);
        watchMoreText.setText(LanguageResources.getString(R.string.watch_more));
        // Routed through onClick, which opens the full satisfaction list.
        watchMoreText.setOnClickListener(this);
    }

    @Override
    public void initBottomView(View view) {
        emptyText = (TextView) view.findViewById(R.id.tv_student_empty);
        likeText = (TextView) view.findViewById(R.id.tv_like);
        listenedCountText = (TextView) view.findViewById(R.id.tv_listened);
        listeningCountText = (TextView) view.findViewById(R.id.tv_listening);
        likeAvatarLayout = (LinearLayout) view.findViewById(R.id.ll_like);
        listenedAvatarLayout = (LinearLayout) view.findViewById(R.id.ll_listened);
        listeningAvatarLayout = (LinearLayout) view.findViewById(R.id.ll_listening);
        likeRootLayout = (LinearLayout) view.findViewById(R.id.ll_root_like);
        listenedRootLayout = (LinearLayout) view.findViewById(R.id.ll_root_listened);
        listeningRootLayout = (LinearLayout) view.findViewById(R.id.ll_root_listening);

        commentTitleView = view.findViewById(R.id.v_comment_title);
        // The title starts with whatever noteCount is at this point and is updated later by
        // setNoteCount and bindSessionData.
        commentTitleView.setSessionId(sessionId);
        commentTitleView.setCount(noteCount);

        // 下载区域
        downloadArea = (LinearLayout) view.findViewById(R.id.ll_download_area);
        downloadTitleText = (TextView) view.findViewById(R.id.tv_download_title);
        downloadEmptyText = (TextView) view.findViewById(R.id.tv_download_empty);
        downloadInfoLayout = (LinearLayout) view.findViewById(R.id.ll_download_info);
        // The download info row uses its own handler rather than onClick.
        downloadInfoLayout.setOnClickListener(this::onDownloadInfoClicked);
        downloadTimeSlotText = (TextView) view.findViewById(R.id.ll_download_time_slot);
        downloadStudentLayout = (LinearLayout) view.findViewById(R.id.ll_download_student);

        // Sort type and close hint are applied here as well, because session data may have been
        // bound before these views existed.
        if (sessionData != null && sessionData.sessionInfo != null && sessionData.sessionInfo.setup != null) {
            commentTitleView.setSortType(sessionData.sessionInfo.setup.comment_sort_type);
        }

        closeHintStub = view.findViewById(R.id.vs_comment_close_hint);
        if (sessionData != null && sessionData.sessionInfo != null && sessionData.sessionInfo.setup != null) {
            setCloseHintVisible(sessionData.sessionInfo.setup.isCloseComment());
        }

        // Avatar size is the screen width minus twice spacing_normal and five 6dp gaps, divided by
        // six and rounded. For example, 1080px, 48px padding and 18px gaps give (1080 - 96 - 90) /
        // 6 + 0.5 = 149.5, which truncates to 149.
        int space = DensityUtil.dp2px(activity, 6.0F);
        int avatarWidth = ScreenUtil.getScreenWidth(activity);
        float paddingHorizontal = getResources().getDimension(com.melsanor.support.ui.R.dimen.spacing_normal) * 2;
        avatarWidth = (int) (((avatarWidth - paddingHorizontal) - space * (AVATAR_ITEM_MAX_COUNT - 1)) / AVATAR_ITEM_MAX_COUNT + 0.5);

        ViewGroup.LayoutParams likeLp = likeAvatarLayout.getLayoutParams();
        ViewGroup.LayoutParams listeningLp = listeningAvatarLayout.getLayoutParams();
        ViewGroup.LayoutParams listenedLp = listenedAvatarLayout.getLayoutParams();
        // Each avatar row is made as tall as one avatar is wide.
        listenedLp.height = avatarWidth;
        listeningLp.height = avatarWidth;
        likeLp.height = avatarWidth;

        // Items are laid out narrower than the row by the circle border on both sides;
        // fillAvatarRow uses this width for every new child.
        this.avatarWidth = avatarWidth - CircleImageView.defaultBorderWidth * 2;
        this.avatarMargin = space;

        // Once the views exist, any listener info or download record that arrived earlier is
        // rendered.
        initialized = true;
        refreshListenerCounts();
        refreshDownloadArea(downloadRecord);
    }

    /**
     * The stub is inflated at most once, and inflating makes it visible. Hiding before it was ever
     * inflated does nothing.
     */
    private void setCloseHintVisible(boolean isCloseComment) {
        if (isCloseComment) {
            if (closeHintView != null) {
                closeHintView.setVisibility(View.VISIBLE);
            } else if (closeHintStub != null) {
                closeHintView = closeHintStub.inflate();
            }
        } else {
            if (closeHintView != null) {
                closeHintView.setVisibility(View.GONE);
            }
        }
    }

    private void setSpeakLabelVisible(boolean visible) {
        if (bottomOperateView != null) {
            bottomOperateView.setSpeakLabelSetVisibility(visible);
        }
    }

    /**
     * Attaches the externally created bottom operate view, marks it as the bottom instance and
     * applies the current speak-label, sort, words and shield state.
     */
    public void bindBottomOperateView(CommentOperateView operateView) {
        bottomOperateView = operateView;
        operateView.setTopView(false);
        operateView.setOnOperateChangeListener(this);
        if (sessionData != null && sessionData.sessionInfo != null && sessionData.sessionInfo.setup != null) {
            setSpeakLabelVisible(!sessionData.sessionInfo.setup.isCloseComment());
        }
        operateView.onSortTypeChanged(sortByTime ? 2 : 1);
        operateView.setData(getOperateSeparateWords());
        // 根据用户权限来控制显示
        CooperationPermissions.dispatchByGroupData(getGroupData(), () -> {
        }, () -> {
        }, () -> {
        }, () -> bottomOperateView.setSpeakLabelSetVisibility(false));
        setShieldCountAll(shieldCount);
    }

    /**
     * Repeating the current sort does nothing. Otherwise the keyword is cleared and the progress
     * bar is shown. Mode 3 empties the word list and reloads at once. Other modes first refresh
     * the words and load comments only if that succeeds, hiding the mask on failure.
     */
    @Override
    public void onSortTypeChanged(boolean scrollToLatest, final int sortType) {
        if (this.sortType == sortType) {
            return;
        }
        this.sortType = sortType;
        keyWord = null;
        activity.showProgressBar();
        if (sortType == 3) {
            if (adapter != null) {
                adapter.setSearchKeyword(null); // 重置关键词信息
            }
            // sortType is already 3 at this point, so getOperateSeparateWords returns null and
            // both views clear their words.
            List<SeparateWordsItem> operatingSeparateWords = getOperateSeparateWords();
            if (bottomOperateView != null) {
                bottomOperateView.setData(operatingSeparateWords);
            }
            if (topOperateView != null) {
                topOperateView.setData(operatingSeparateWords);
            }
            loadComments(true, true, scrollToLatest);
        } else {
            refreshSeparateWords(false, new ValueCallback() {
                @Override
                public void callback(Object arg0) {
                    if (arg0 instanceof Boolean && (Boolean) arg0) {
                        loadComments(true, true, scrollToLatest);
                    } else {
                        hideLoading();
                    }
                }
            });
        }
    }

    @Override
    public void onWordSelected(final boolean scrollToLatest, String keyWord) {
        if (this.keyWord != null && this.keyWord.equals(keyWord)) {
            return;
        }
        this.keyWord = keyWord;
        loadComments(true, true, scrollToLatest);
    }

    /**
     * Requests 20 comments for the current sort and keyword. Mode 3 sends status "2" and no
     * sort_type. A refresh asks for page 1 and replaces the list. A load-more pre-increments the
     * page and appends through the adapter, leaving levelComments unchanged.
     */
    public void loadComments(final boolean isRefresh, final boolean showProgressBar, final boolean scrollToLatest) {
        final ApiCommentList comment = new ApiCommentList();
        comment.group_id = getGroupId();
        comment.parent_id = sessionId;
        switch (sortType) {
            case 1:
                comment.sort_type = "1";
                break;
            case 2:
                comment.sort_type = "2";
                break;
            case 3:
                comment.status = "2";
                break;
        }
        comment.key_word = this.keyWord;
        // 加载更多时先递增页码，失败时回退
        comment.page = isRefresh ? 1 : ++commentPage;
        comment.size = 20;
        ApiAgent.request(comment.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
                if (showProgressBar) {
                    activity.showProgressBar();
                }
            }

            @Override
            public void success(String code, String errorMessage, ApiObj apiObj) {
                if (activity.isFinishing()) {
                    return;
                }
                if (isRefresh) {
                    commentPage = 1;
                }
                // The keyword and show type are applied before the data, so the new rows use them.
                adapter.setSearchKeyword(comment.key_word);
                adapter.setShowType(sortType != 3 ? 0 : 3);
                try {
                    List<LevelComment> dataList = comment.comments;
                    if (dataList == null) {
                        dataList = new ArrayList<LevelComment>();
                    }
                    if (isRefresh) {
                        levelComments.clear();
                        levelComments.addAll(dataList);
                        adapter.setData(levelComments);
                    } else {
                        adapter.appendLevelComments(dataList);
                    }
                    // Scrolling is posted, so it happens after the adapter has taken the new data.
                    if (scrollToLatest) {
                        scrollToLatestComment();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void end() {
                // The mask is hidden after success or failure, including when the progress bar was
                // shown by onSortTypeChanged.
                hideLoading();
            }

            @Override
            public void failure(String code, String errorMessage, String errorObj) {
                if (!isRefresh) {
                    commentPage--;
                }
            }

        });
    }

    private void scrollToLatestComment() {
        // Posting with zero delay runs the scroll after the current layout work. It targets one
        // position before the adapter's reported position, placed at the top.
        activity.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
                    layoutManager.scrollToPositionWithOffset(adapter.getPosition() - 1, 0);
                }
            }
        }, 0);
    }

    private void updateTopOperateView() {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Hides the top view while the first visible item is above the adapter's reported position
        // minus one, and shows it from there on.
        if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).findFirstVisibleItemPosition() < adapter.getPosition() - 1) {
            // 隐藏 TopView
            if (topOperateView != null) {
                topOperateView.setVisibility(View.GONE);
            }
            return;
        }
        // 显示 TopView
        if (topOperateView == null) {
            // The top view is inflated once and copies the bottom view's words, scroll position,
            // selection, visible items and sort. Both are then linked to each other, so the bottom
            // view must already be bound before the first reveal.
            topOperateView = (CommentOperateView) LayoutInflater.from(activity).inflate(R.layout.adapter_session_show_tiny_operate, topParent, false);
            topParent.addView(topOperateView);
            topOperateView.setTopView(true);
            topOperateView.setOnOperateChangeListener(this);
            topOperateView.setData(getOperateSeparateWords());
            topOperateView.setNextDisplaySeparateWordsFirstPosition(bottomOperateView.getNextDisplaySeparateWordsFirstPosition());
            topOperateView.onWordsItemSelected(bottomOperateView.getSelectSeparateWordsItem());
            topOperateView.setDisplaySeparateWordsItems(bottomOperateView.getDisplaySeparateWordsItems());
            topOperateView.onSortTypeChanged(bottomOperateView.getSortType());
            topOperateView.setCommentOperateInteraction(bottomOperateView);
            bottomOperateView.setCommentOperateInteraction(topOperateView);
            setShieldCountAll(shieldCount);
        } else {
            topOperateView.setVisibility(View.VISIBLE);
        }
        // Permissions are applied on every reveal; only the last action does anything, hiding the
        // speak-label setting.
        CooperationPermissions.dispatchByGroupData(getGroupData(), () -> {
        }, () -> {
        }, () -> {
        }, () -> {
            topOperateView.setSpeakLabelSetVisibility(false);
        });
    }

    private void setShieldCountAll(int shieldCount) {
        // Negative values are clamped, so -3 is stored and shown as 0.
        this.shieldCount = Math.max(0, shieldCount);
        if (bottomOperateView != null) {
            bottomOperateView.setShieldCount(this.shieldCount);
        }
        if (topOperateView != null) {
            topOperateView.setShieldCount(this.shieldCount);
        }
    }

    private void setNoteCount(int noteCount) {
        int oldCount = this.noteCount;
        // For example, 0 to 4 or 4 to 0 rebuilds the bottom bar, while 4 to 5 only updates the
        // texts.
        int newCount = Math.max(0, noteCount);
        this.noteCount = newCount;
        // 有无笔记切换时底部布局不同，需要重建
        if (oldCount == 0 && newCount != 0 || oldCount != 0 && newCount == 0) {
            refreshBottomLayout();
        }
        if (commentTitleView != null) {
            commentTitleView.setCount(this.noteCount);
        }
        if (noteCountText != null) {
            // Counts above 99 show "99+", so 150 reads "99+" and 42 reads "42".
            if (this.noteCount > 99) {
                noteCountText.setText(LanguageResources.getFormattedString(R.string.learn_notes_short_placeholder, "99+"));
            } else {
                noteCountText.setText(LanguageResources.getFormattedString(R.string.learn_notes_short_placeholder, String.valueOf(this.noteCount)));
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vId = v.getId();
        if (vId == R.id.ll_root_like) {
            // Each listener row opens the listener screen with its own type (1 like, 3 listening,
            // 2 listened) and its stored total.
            ActivityNavigator.openListener(activity, 1, likeTotal, sessionId, questionId, 0);
        } else if (vId == R.id.ll_root_listening) {
            ActivityNavigator.openListener(activity, 3, listeningTotal, sessionId, questionId, 0);
        } else if (vId == R.id.ll_root_listened) {
            ActivityNavigator.openListener(activity, 2, listenedTotal, sessionId, questionId, 0);
        } else if (vId == R.id.tv_watch_more) {
            GroupData groupData = getGroupData();
            // The identity check ignores any other view that carries the same id.
            if (v == watchMoreText) {
                // 满意度列表全部查看
                ActivityNavigator.openSatisfyList(activity, false, groupData, sessionId, false, satisfyTotal, 0);
            }
        } else if (vId == R.id.ll_bottom_learn_notes) {
            // 去最新一条评论处
            scrollToLatestComment();
        } else if (vId == R.id.ll_bottom_manage_note) {
            String sessionTitle = sessionData == null || sessionData.sessionInfo == null ? null : sessionData.sessionInfo.sessionTitle;
            ActivityNavigator.startCommentManage(activity, getGroupId(), sessionId, null, sortType, keyWord, sessionTitle, true);
        } else if (vId == R.id.tv_share) {
            onShareClicked();
        } else if (vId == R.id.tv_bottom_note) {
            // The note button resets the adapter's comments.
            adapter.resetLevelComments();
        }
    }

    private void onShareClicked() {
        // Private sessions go to the visit settings screen instead of sharing, matching the label
        // chosen in refreshBottomLayout.
        if (sessionData != null && sessionData.sessionInfo != null && sessionData.sessionInfo.isPrivate()) {
            ActivityNavigator.openVisitSessionBasic(activity, getGroupId(), sessionId, contentType);
            return;
        }
        ShareHelper.shareSession(activity, getGroupData(), sessionData);
    }

    private String getGroupId() {
        // Same cast as getGroupData; requires TinySessionShowActivity.
        return ((TinySessionShowActivity) activity).getGroupId();
    }

    /**
     * Rebuilds the bottom bar from scratch. The old one is removed and a new container is
     * inflated. Layout 6 is used when notes exist and 5 when there are none. The click listeners
     * and the count text are wired to the new views.
     */
    private void refreshBottomLayout() {
        if (sessionData == null) {
            return;
        }
        if (bottomLayout != null) {
            bottomParent.removeView(bottomLayout);
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        bottomLayout = (UmuBottomLayout) inflater.inflate(com.melsanor.support.ui.R.layout.include_bottom_root, bottomParent, false);
        View innerView = inflater.inflate(noteCount > 0 ? R.layout.partial_bottom_discuss_6 : R.layout.partial_bottom_discuss_5, bottomLayout, false);

        TextView noteTv = innerView.findViewById(R.id.tv_learn_notes_red_count);
        noteTv.setText(LanguageResources.getString(R.string.learn_notes_short));

        // Comment management exists only when there are notes. The last permission action greys it
        // out with a toast naming the viewer role.
        if (noteCount > 0) {
            TextView manageNoteTv = innerView.findViewById(R.id.manage_note_tv);
            manageNoteTv.setText(LanguageResources.getString(R.string.manage_note));
            View manageNoteLl = innerView.findViewById(R.id.ll_bottom_manage_note);
            manageNoteLl.setOnClickListener(this);
            CooperationPermissions.dispatchByGroupData(getGroupData(), () -> {
            }, () -> {
            }, () -> {
            }, () -> {
                ViewToast.greyOutView(manageNoteLl, LanguageResources.getFormattedString(R.string.group_user_permission_toast, RoleUtil.getRoleName("viewer")));
            });
        }

        TextView shareTv = innerView.findViewById(R.id.tv_share);
        shareTv.setText(LanguageResources.getString(R.string.share));
        ((TextView) innerView.findViewById(R.id.tv_bottom_note)).setText(LanguageResources.getString(R.string.take_notes));
        bottomLayout.addView(innerView);
        bottomParent.addView(bottomLayout);

        // noteCountText is re-pointed at the new layout so that later setNoteCount calls update
        // the visible bar.
        noteCountText = noteTv;
        String countText = noteCount > 99 ? "99+" : String.valueOf(noteCount);
        noteCountText.setText(LanguageResources.getFormattedString(R.string.learn_notes_short_placeholder, countText));

        innerView.findViewById(R.id.ll_bottom_learn_notes).setOnClickListener(this);

        shareView = (TextView) innerView.findViewById(R.id.tv_share);
        if (shareView != null) {
            // Private sessions relabel the share button as a permission setting, and its click
            // goes to onShareClicked.
            shareView.setText(LanguageResources.getString(sessionData.sessionInfo.isPrivate() ? R.string.permission_set_in_menu : R.string.share));
            shareView.setOnClickListener(this);
        }

        View bottomNoteView = innerView.findViewById(R.id.tv_bottom_note);
        if (bottomNoteView != null) {
            bottomNoteView.setOnClickListener(this);
        }
        if (adapter != null) {
            // The new layout is also handed to the adapter as its header.
            adapter.setHeaderView(bottomLayout);
        }
    }

    private LinearLayout likeRootLayout;
    private LinearLayout listeningRootLayout;
    private LinearLayout listenedRootLayout;

    private LinearLayout likeAvatarLayout;
    private LinearLayout listeningAvatarLayout;
    private LinearLayout listenedAvatarLayout;

    private int avatarWidth;
    private int avatarMargin;
    /**
     * Each avatar row shows at most six people; it also sets the divisor of the width calculation
     * in initBottomView.
     */
    private static final int AVATAR_ITEM_MAX_COUNT = 6;

    /**
     * Totals from the listener info, reused when a row's listener screen is opened.
     */
    private int likeTotal;
    private int listeningTotal;
    private int listenedTotal;

    private void refreshListenerCounts() {
        // Skips when detached, or when info exists but initBottomView has not run. In that case
        // initBottomView repeats this call once its views are ready.
        if (!isAdded() || listenerInfo != null && !initialized) {
            return;
        }
        boolean hasLike = false;
        boolean hasListening = false;
        boolean hasListened = false;
        // With no info, all three rows are hidden and the empty text is shown. A group counts as
        // present only if its list is non-empty, regardless of its count value.
        if (listenerInfo != null) {
            ListenerSubInfo like = listenerInfo.like;
            if (like != null) {
                likeTotal = NumberUtil.parseInt(like.count);
                // The like total also updates the header's likes count, overriding values set in
                // bindSessionData.
                listenerCountLayout.setLikesCount(String.valueOf(likeTotal));
                likeText.setText(LanguageResources.getFormattedString(R.string.tiny_listener_like, NumberUtil.formatNumber(likeTotal, LanguageUtil.isLanguageChina())));
                hasLike = like.list != null && !like.list.isEmpty();
                fillAvatarRow(likeAvatarLayout, RecordMapper.listenersToItems(like.list));
            }
            ListenerSubInfo listened = listenerInfo.listened;
            if (listened != null) {
                listenedTotal = NumberUtil.parseInt(listened.count);
                listenedCountText.setText(LanguageResources.getFormattedString(R.string.tiny_listener_listened, NumberUtil.formatNumber(listenedTotal, LanguageUtil.isLanguageChina())));
                hasListened = listened.list != null && !listened.list.isEmpty();
                fillAvatarRow(listenedAvatarLayout, RecordMapper.listenersToItems(listened.list));
            }
            ListenerSubInfo listening = listenerInfo.listening;
            if (listening != null) {
                listeningTotal = NumberUtil.parseInt(listening.count);
                listeningCountText.setText(LanguageResources.getFormattedString(R.string.tiny_listener_listening, NumberUtil.formatNumber(listeningTotal, LanguageUtil.isLanguageChina())));
                hasListening = listening.list != null && !listening.list.isEmpty();
                fillAvatarRow(listeningAvatarLayout, RecordMapper.listenersToItems(listening.list));
            }
        }
        if (likeRootLayout != null) {
            likeRootLayout.setVisibility(hasLike ? View.VISIBLE : View.GONE);
        }
        if (listenedRootLayout != null) {
            listenedRootLayout.setVisibility(hasListened ? View.VISIBLE : View.GONE);
        }
        if (listeningRootLayout != null) {
            listeningRootLayout.setVisibility(hasListening ? View.VISIBLE : View.GONE);
        }
        if (emptyText != null) {
            emptyText.setVisibility(hasLike || hasListened || hasListening ? View.GONE : View.VISIBLE);
        }
    }

    private void refreshDownloadArea(@Nullable DownloadRecord downloadRecord) {
        // Does nothing for non-document sessions, without a record, or before initBottomView has
        // found the views.
        if (downloadRecord == null || downloadStudentLayout == null || contentType != SessionType.DOCUMENT.value) {
            return;
        }

        if (!downloadRecord.isAllowDownloadHistory()) {
            // 当前不支持查询时间范围内的下载记录
            downloadArea.setVisibility(View.GONE);
            return;
        }

        downloadArea.setVisibility(View.VISIBLE);
        // An empty user list shows the empty text and a bare title. Otherwise the avatars are
        // filled and the title carries the record's total in parentheses.
        List<AvatarItem> downloadUserList = RecordMapper.recordToItems(downloadRecord);
        if (downloadUserList.isEmpty()) {
            downloadEmptyText.setVisibility(View.VISIBLE);
            downloadStudentLayout.setVisibility(View.GONE);
            downloadTitleText.setText(LanguageResources.getString(R.string.download_record));
        } else {
            downloadEmptyText.setVisibility(View.GONE);
            downloadStudentLayout.setVisibility(View.VISIBLE);

            fillAvatarRow(downloadStudentLayout, downloadUserList);

            downloadTitleText.setText(LanguageResources.getString(R.string.download_record)
                    + LanguageResources.getFormattedString(R.string.parentheses, String.valueOf(downloadRecord.getTotalCount())));
        }

        // A non-positive start time hides the slot text. Otherwise the value is multiplied by 1000
        // before formatting.
        long recordStartTime = downloadRecord.getRecordStartTime();
        if (recordStartTime > 0) {
            downloadTimeSlotText.setVisibility(View.VISIBLE);
            String content = DateTimeUtil.formatIsoDateMillis(recordStartTime * 1000);
            downloadTimeSlotText.setText(LanguageResources.getFormattedString(R.string.download_query_supported, content));
        } else {
            downloadTimeSlotText.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses existing children and adds only the missing ones. It fills the first min(6, items)
     * and hides the rest. For example, 4 children and 2 items fills two and hides two; 2 children
     * and 9 items adds four, and every child after the first gets the start margin. All children
     * are assumed to be AvatarLayout.
     */
    private void fillAvatarRow(@Nullable ViewGroup parent, @NonNull List<AvatarItem> avatarItems) {
        if (parent == null) {
            return;
        }

        // 当前已经填充显示的学生个数，由已填充的无论可见还是不可见的布局个数一致
        int parentSubItemsCount = parent.getChildCount();
        // 当前需要真正显示的学生个数，取需要显示的个数、以及容器最大容纳个数中较小的那一个
        int targetCount = Math.min(AVATAR_ITEM_MAX_COUNT, avatarItems.size());
        // 个数差值，将有可能不足
        int diff = targetCount - parentSubItemsCount;
        if (diff > 0) {
            for (int i = 0; i < diff; i++) {
                // 需要填充前面差值个数
                AvatarLayout layout = new AvatarLayout(activity);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(avatarWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (parent.getChildCount() > 0) {
                    lp.setMarginStart(avatarMargin);
                }
                parent.addView(layout, lp);
            }
        }

        // 遍历满足前面项的数量并赋数据
        int length = Math.max(parentSubItemsCount, targetCount);
        for (int i = 0; i < length; i++) {
            AvatarLayout layout = (AvatarLayout) parent.getChildAt(i);
            if (layout == null) {
                continue;
            }
            if (i < targetCount) {
                AvatarItem avatarItem = avatarItems.get(i);
                layout.setAvatarWithMedal(avatarItem.getAvatar(), avatarItem.getUserId(), avatarItem.getMedal(), avatarItem.isShowMedal());
                layout.setVisibility(View.VISIBLE);
            } else {
                layout.setVisibility(View.GONE);
            }
        }
    }

    private void onDownloadInfoClicked(View view) {
        // Rapid repeated taps are dropped before routing.
        if (!ClickThrottle.allowClick()) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("elementId", sessionId);
        RouteNavigator.openWithMap(activity, "umu://element/download_record", params);
    }

    private void loadDownloadRecord() {
        // Only document sessions have download records.
        if (contentType != SessionType.DOCUMENT.value) {
            return;
        }
        // Fetches the first 10 records off the main thread and delivers them on it. The
        // subscription ends when the fragment view is destroyed, so no result touches views that
        // are gone.
        DownloadRecordRepository.requestDownloadRecords(sessionId, 1, 10)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NoOpConsumer<DownloadRecord>() {
                    @Override
                    public void accept(DownloadRecord downloadRecord) {
                        UMULog.d("getDownloadRecord", "Success : " + downloadRecord);
                        // The record is stored before rendering so initBottomView can show it if
                        // the views were not ready yet.
                        TinySessionShowListFragment.this.downloadRecord = downloadRecord;
                        TinySessionShowListFragment.this.refreshDownloadArea(downloadRecord);
                    }
                }, new FailureConsumer() {
                    @Override
                    public boolean onInterceptHandleException(@NonNull FailureConsumer.ErrorInfo errorInfo) {
                        UMULog.e("getDownloadRecord", "Failure : " + errorInfo);
                        // Failures are logged and then passed to the default handling.
                        return super.onInterceptHandleException(errorInfo);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LevelCommentHolder event) {
        // Only events for this session are counted.
        if (event == null || TextUtils.isEmpty(event.sessionId) || !event.sessionId.equals(sessionId)) {
            return;
        }
        int total;
        // States 2 and 1 move a set of comments between normal and shielded. The moved total is
        // the list size plus each comment's childCount, minus the children that also appear in the
        // list, so they are not counted twice. For example, A with childCount 3 whose child_list
        // holds B, plus B itself, gives 2 + 3 + 0 - 1 = 4.
        switch (event.state) {
            case 2:
                total = 0;
                List<LevelComment> list = event.comments;
                if (list != null) {
                    total += list.size();
                    for (LevelComment comment : list) {
                        total += comment.childCount;
                        ArrayList<LevelComment> childList = comment.child_list;
                        if (childList != null && !childList.isEmpty()) {
                            int filtered = 0;
                            for (LevelComment child : childList) {
                                // Membership uses LevelComment's equals.
                                if (list.contains(child)) {
                                    ++filtered;
                                }
                            }
                            total -= filtered;
                        }
                    }
                }
                // State 2 adds the total to notes and removes it from shielded; state 1 does the
                // reverse.
                setNoteCount(noteCount + total);
                setShieldCountAll(shieldCount - total);
                break;
            case 1:
                total = 0;
                list = event.comments;
                if (list != null) {
                    total += list.size();
                    for (LevelComment comment : list) {
                        total += comment.childCount;
                        ArrayList<LevelComment> childList = comment.child_list;
                        if (childList != null && !childList.isEmpty()) {
                            int filtered = 0;
                            for (LevelComment child : childList) {
                                if (list.contains(child)) {
                                    ++filtered;
                                }
                            }
                            total -= filtered;
                        }
                    }
                }
                setNoteCount(noteCount - total);
                setShieldCountAll(shieldCount + total);
                break;
            case 3:
            // States 3 and 10 add one note and state 9 removes one; counts never drop below 0
            // thanks to setNoteCount.
            case 10:
                setNoteCount(noteCount + 1);
                break;
            case 9:
                setNoteCount(noteCount - 1);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SessionRefreshEvent event) {
        // Reacts only to refreshes for this session in this group, and only once session data
        // exists.
        if (event == null
                || sessionData == null
                || !sessionId.equals(event.sessionId)
                || getGroupData() == null
                || !getGroupData().groupInfo.groupId.equals(event.groupId)) return;
        // Refreshes the words with a progress bar and no follow-up.
        refreshSeparateWords(true, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusMessage message) {
        throw null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ElementChangeHolder event) {
        ElementDataBean data = event.element;
        if (TextUtils.isEmpty(sessionId) || data == null) {
            return;
        }
        // Only type 3 changes to this element rebind the header and adapter from the converted
        // session.
        if (sessionId.equals(data.elementId) && event.type == 3) {
            bindSessionData(data.toSession());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The comment list is created at attach time, so the first requests can clear and fill it;
        // every attach starts a fresh list.
        levelComments = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // The adapter is notified of comment changes when the fragment is destroyed.
            adapter.notifyLevelCommentsChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layouts used by initView and the other init methods are looked up inside this
        // inflated view.
        return inflater.inflate(R.layout.fragment_tiny_show, container, false);
    }

}
