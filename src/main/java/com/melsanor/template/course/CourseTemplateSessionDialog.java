/*
 * Bottom-sheet preview of a course template's sessions, with a use button. The constructor builds
 * the whole view. show() displays it, starts loading and registers for EventBus events; dismissing
 * it runs release(), which detaches the element loader and unregisters. Loading fetches the group
 * info, then the multimedia full text when the group has one, which fills pageState; every branch
 * ends in loadElements, which fills the adapter. Scrolling near the end loads more, and chapter
 * collapse events update collapsedChapterIds and re-query the list.
 */
package com.melsanor.template.course;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.R;
import com.melsanor.R;
import com.melsanor.bean.Chapter;
import com.melsanor.bean.GroupElement;
import com.melsanor.business.widget.recycle.RecyclerViewHelper;
import com.melsanor.business.widget.recycle.manager.CrashFreeLinearLayoutManager;
import com.melsanor.http.HttpRequestData;
import com.melsanor.http.api.body.ApiGroupGet;
import com.melsanor.model.MultiMedia;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.support.ui.dialog.IBottomSheetDialog;
import com.melsanor.template.course.adapter.CourseTemplateSessionAdapter;
import com.melsanor.template.course.bean.CourseTemplateData;
import com.melsanor.template.course.bean.TemplateTagsHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.groupdetail.GroupElementPresenter;

import callback.DataCallback;
import mvp.BaseView;

import org.greenrobot.eventbus.ThreadMode;

import app.template4.TemplateCallback;

import app.net.NetworkCallback;

import app.density.DensityUtil;

import app.density.ScreenUtil;

import app.resource.LanguageResources;

import content.TemplateContentParser;

import content.TemplateContentValidator;

import app.reader.ChapterClickEvent;

import events.GroupElementListFetchCompleteEvent;

/**
 * 课程模板场次列表dialog
 */
public class CourseTemplateSessionDialog implements BaseView {

    /**
     * Type 3, the official type, skips the label path in loadMultimediaInfo.
     */
    private final int mouldType;
    private IBottomSheetDialog dialog;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private CourseTemplateSessionAdapter sessionAdapter;

    private String groupId;
    private String title;
    private ProgressBar progressBar;
    private TextView submitView;
    private TextView topTitleView;
    private Activity activity;
    // 场次收起展开状态统计不重置
    private ArrayList<String> collapsedChapterIds = new ArrayList<>();
    private TemplateCallback callback;
    private GroupElementPresenter elementLoader;
    /**
     * 页面数据的状态
     */
    private TemplateTagsHolder pageState = new TemplateTagsHolder();

    public CourseTemplateSessionDialog(@NonNull Activity activity,
                                       @NonNull String groupId,
                                       int mouldType,
                                       @NonNull String title,
                                       List<CourseTemplateData.TagsBean> tags,
                                       TemplateCallback callback) {
        this.activity = activity;
        this.groupId = groupId;
        this.mouldType = mouldType;
        this.title = title;
        this.pageState.setTagBeans(tags);
        this.callback = callback;
        // The view is built right away, so a dialog exists before show() is called.
        createDialog();
    }

    private void setupViews(Activity activity, View view, String groupId) {
        // The root was inflated without a parent, so its size is set here: full width, and the
        // larger of 300dp and three quarters of the screen height. The division happens first, so
        // a 2001px screen gives 500 * 3 = 1500px; if 300dp is 900px on a 1000px screen, 900 wins
        // over 750.
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Math.max(DensityUtil.dpToPx(activity, 300.0F), ScreenUtil.getScreenHeight(activity) / 4 * 3)));
        recyclerView = view.findViewById(R.id.template_dialog_recyclerView);
        progressBar = view.findViewById(R.id.template_progressbar);
        topTitleView = view.findViewById(R.id.template_top_title);
        submitView = view.findViewById(R.id.template_submit);
        submitView.setText(LanguageResources.getString(R.string.use));
        layoutManager = new CrashFreeLinearLayoutManager(activity);
        recyclerView.setItemViewCacheSize(18);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        sessionAdapter = new CourseTemplateSessionAdapter(activity, groupId);
        recyclerView.setAdapter(sessionAdapter);

        RecyclerViewHelper.setItemAnimatorEnabled(recyclerView, false);
        // Kept invisible until the first successful load, while the progress bar shows.
        recyclerView.setVisibility(View.INVISIBLE);
        // A null or empty title hides the header instead of leaving a blank row.
        if (TextUtils.isEmpty(title)) {
            topTitleView.setVisibility(View.GONE);
        } else {
            topTitleView.setText(title);
        }

        bindListeners();
    }

    private void bindListeners() {
        // Dismisses first, which triggers release(), and then hands the template id to the
        // callback that creates the course.
        submitView.setOnClickListener(v -> {
            dismissDialog();
            if (callback != null) {
                callback.onNameChanged(groupId);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // 跳到加载位置会多一个item进行加载
                if (dy > 0 && sessionAdapter.isFooterIdle() &&
                        layoutManager.findLastVisibleItemPosition() >= (layoutManager.getItemCount() - 2)) {
                    UMULog.e("CTSDialog", "onScrolled startLoadMore");
                    sessionAdapter.retryLoad();
                    loadElements(true, true);
                }

                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    /**
     * Creates the presenter once with groupId and collapsedChapterIds and attaches this dialog as
     * its view. On failure a template-not-found toast appears, and the list stays hidden if
     * nothing has loaded yet. On success the list is shown and the adapter gets the elements
     * together with pageState. end() hides the progress bar that loadGroupInfo showed.
     */
    private void loadElements(boolean needHead, boolean refresh) {
        UMULog.e("CTSDialog", "getElements *** " + refresh);
        if (elementLoader == null) {
            elementLoader = new GroupElementPresenter(groupId, collapsedChapterIds);
            elementLoader.attachView(this);
        }

        elementLoader.refreshElements(needHead, refresh, new DataCallback<List<GroupElement>>() {
            @Override
            public void failure(String code, String msg) {
                ToastUtil.showText(LanguageResources.getString(R.string.template_not_exist_toast));
            }

            @Override
            public void success(List<GroupElement> eleList) {
                UMULog.e("CTSDialog", eleList == null ? "null" : "" + eleList.size());

                recyclerView.setVisibility(View.VISIBLE);
                if (sessionAdapter != null) {
                    sessionAdapter.setData(eleList, pageState);
                }
            }

            @Override
            public void end() {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the progress bar and fetches the group. Its end() does nothing, so the bar stays up
     * until loadElements finishes. A failed request, or a group without a multimedia id, goes
     * straight to the elements; otherwise the full text is fetched first.
     */
    private void loadGroupInfo(String groupId) {
        ApiGroupGet request = new ApiGroupGet();
        request.groupId = groupId;
        ApiAgent.request(request.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void end() {
            }

            @Override
            public void failure(String code, String msg, String param) {
                loadElements(true, false);
            }

            @Override
            public void success(String code, String msg, ApiObj obj) {
                if (request.groupInfo == null || TextUtils.isEmpty(request.groupInfo.multiMediaId)) {
                    loadElements(true, false);
                    return;
                }
                // 拿到mid, 取mid取全文
                loadMultimediaInfo(request.groupInfo.multiMediaId);
            }
        });
    }

    private void loadMultimediaInfo(String mid) {
        HttpRequestData.getMultimediaFullTextInfo(activity, mid, new NetworkCallback<MultiMedia>() {
            @Override
            public void onSuccess(boolean result, MultiMedia multiMedia) {
                // A null result, like a failure, still loads the elements, only without page state
                // taken from the text.
                if (multiMedia == null) {
                    loadElements(true, false);
                    return;
                }

                // Valid non-official content is enabled with the raw text as its label; the else
                // branch stores parsed info instead.
                if (mouldType != 3 && TemplateContentValidator.isValid(multiMedia.content)) {
                    pageState.setEnabled(true);
                    pageState.setLabel(multiMedia.content);
                } else {
                    // 原文不合法或者是“官方地址型模板”使用info
                    pageState.setEnabled(false);
                    pageState.setInfo(TemplateContentParser.parse(multiMedia.content));
                }

                loadElements(true, false);
            }

            @Override
            public void onFailure(String code, String message) {
                loadElements(true, false);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * setupViews runs before setContentView, so the view has its size and listeners when the sheet
     * takes it.
     */
    private void createDialog() {
        View view = LayoutInflater.from(activity).inflate(R.layout.inflater_course_template_session_layout, null);
        setupViews(activity, view, groupId);
        dialog = new IBottomSheetDialog(activity);
        dialog.setExpandOnStart(true);
        dialog.setContentView(view);
    }

    /**
     * Runs from the dismiss listener set in show().
     */
    public void release() {
        UMULog.e("CTSDialog", "onDestroy");
        if (elementLoader != null) {
            elementLoader.detachView();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Nothing happens if the dialog was never built. The dismiss listener is set before showing,
     * so any way of closing reaches release(); registration happens after loading starts, and
     * release() undoes it.
     */
    public void show() {
        if (dialog != null) {
            dialog.setOnDismissListener(di -> release());
            dialog.show();
            loadGroupInfo(groupId);
            EventBus.getDefault().register(this);
        }
    }

    @Override
    @NonNull
    public Activity getActivity() {
        // Gives BaseView callers the host activity.
        return activity;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupElementListFetchCompleteEvent(GroupElementListFetchCompleteEvent event) {
        // Events for other groups are ignored, because the bus is shared.
        if (TextUtils.isEmpty(groupId) || !groupId.equals(event.groupId)) {
            return;
        }

        if (sessionAdapter != null) {
            // 加载more
            sessionAdapter.setFooterState(event.hasMore ? 3 : 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSimpleChapterCollapseChange(ChapterClickEvent event) {
        Chapter chapter = event.chapter;
        // Only chapters of this dialog's group are handled; a null chapter is ignored.
        if (chapter == null || TextUtils.isEmpty(groupId) || !groupId.equals(chapter.groupId)) {
            return;
        }

        updateChapterState(chapter);
    }

    /**
     * Does nothing before the first loadElements, because the presenter does not exist yet. The
     * list allows duplicates: add does not check for the id, and remove drops only its first
     * occurrence. After the ids are updated, queryElements re-reads the elements and the adapter
     * gets them with the current pageState.
     */
    public void updateChapterState(Chapter chapter) {
        if (elementLoader == null) {
            return;
        }

        if (chapter.isCollapsed) {
            // 收起
            collapsedChapterIds.add(chapter.chapterId);
        } else {
            // 展开
            collapsedChapterIds.remove(chapter.chapterId);
        }

        elementLoader.queryElements(true, data -> {
            if (sessionAdapter != null) {
                sessionAdapter.setData(data, pageState);
            }
        });
    }

    /**
     * Dismissing fires the listener set in show(), so release() runs as well.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
