/*
 * Shows a homework element, the viewer's own submission and a paged list of submitted homework,
 * built on ElementShowBaseActivity. For a student, buildExtraApis adds a one-item homework request
 * that is sent with the element, and onElementLoaded takes its first item as mineHomeworkBean
 * before the base class continues. Each bindElement resets paging and, when canLoadHomework
 * allows, loads page 1; onLoadMore from the adapter loads the following pages. Subclasses can
 * change the adapter, the reset step and the load rule through initAdapter, onPrepareRequest and
 * canLoadHomework.
 */
package com.melsanor.activity.session.normal.show.homework.student;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melsanor.activity.session.normal.show.ElementShowBaseActivity;
import com.melsanor.activity.session.normal.show.homework.adapter.ElementShowHomeworkAdapter;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.homework.HomeworkItemBean;
import com.melsanor.business.widget.recycle.adapter.AloneRecycleViewAdapter;
import com.melsanor.http.api.body.homework.ApiHomeworkList;
import com.melsanor.model.SessionWeikeStat;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.ArrayList;
import java.util.List;

/**
 * Homework element page: the element header, the viewer's own homework and the list of submitted
 * homework, loaded page by page ("element_id"; "group_name", "is_teacher" optional).
 */
public class ShowAddHomeworkActivity extends ElementShowBaseActivity {
    private static final int PAGE_SIZE = 20;

    protected String groupName;
    protected boolean isTeacher;
    /** score_status filter of the list. */
    protected int ratedType = 1;
    protected boolean isExampleMode;
    protected HomeworkItemBean mineHomeworkBean;
    protected View gesturePreviewLayout;
    protected TextView gesturePreviewHint;

    private ApiHomeworkList mineApi;
    /**
     * Page the next onLoadMore asks for; it is set from the last successful reply.
     */
    private int nextPage = 1;
    private boolean loadingPage;
    /**
     * Counts requests; only the reply to the latest one is applied.
     */
    private int requestSeq;

    protected void initAdapter() {
        // Called from initView after super.initView; subclasses override it to supply another
        // adapter.
        adapter = new ElementShowHomeworkAdapter(this, recyclerView, groupId, groupName, this, this);
    }

    @Override
    protected void initView() {
        super.initView();
        initAdapter();
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        groupName = intent.getStringExtra("group_name");
        isTeacher = intent.getBooleanExtra("is_teacher", false);
    }

    /** The viewer's own homework is asked with the element, for a student. */
    @Override
    protected List<ApiObj> buildExtraApis() {
        // Cleared first so that, for a teacher, onElementLoaded finds no request left over from an
        // earlier call.
        mineApi = null;
        if (isTeacher) {
            return null;
        }
        mineApi = new ApiHomeworkList();
        mineApi.elementId = elementId;
        // Only one item is asked for, and the first one is taken as the viewer's own homework.
        mineApi.size = 1;
        List<ApiObj> list = new ArrayList<>();
        list.add(mineApi.buildApiObj());
        return list;
    }

    @Override
    protected void onElementLoaded(ElementDataBean data, SessionWeikeStat weikeStat) {
        // Assigned before super.onElementLoaded so it is already set for whatever the base class
        // does with the loaded element. An empty list gives null.
        if (mineApi != null) {
            mineHomeworkBean = mineApi.homeworkItemBeanArrayList.isEmpty() ? null : mineApi.homeworkItemBeanArrayList.get(0);
        }
        super.onElementLoaded(data, weikeStat);
    }

    @Override
    protected void bindElement(ElementDataBean data) {
        super.bindElement(data);
        if (data == null) {
            return;
        }
        // Paging restarts on every bind. When the list may not be loaded, the footer is marked
        // empty instead.
        onPrepareRequest();
        if (canLoadHomework()) {
            requestHomework(true);
        } else {
            ((AloneRecycleViewAdapter<?>) adapter).markFooterEmpty();
        }
    }

    @Override
    protected void refreshHeader() {
        super.refreshHeader();
        if (gesturePreviewLayout != null && elementData != null) {
            // The gesture preview shows only when the element's setup has a non-empty
            // rallaRenPracticeList.
            boolean hasGesture = elementData.setup != null && !TextUtils.isEmpty(elementData.setup.rallaRenPracticeList);
            gesturePreviewLayout.setVisibility(hasGesture ? View.VISIBLE : View.GONE);
        }
    }

    /** Runs each time the element is bound, before the homework list is asked for. */
    protected void onPrepareRequest() {
        nextPage = 1;
    }

    /** Whether the list of submitted homework may be shown to this viewer. */
    protected boolean canLoadHomework() {
        return isReady && elementData != null;
    }

    @Override
    public void onLoadMore() {
        if (canLoadHomework()) {
            requestHomework(false);
        }
    }

    private void requestHomework(boolean reset) {
        // A reset always goes ahead, even while a page load is running; the sequence number below
        // makes the older reply be ignored.
        if (loadingPage && !reset) {
            return;
        }
        loadingPage = true;
        // For example, page 3 is in flight as request 5 and a rebind starts request 6. The page-3
        // reply sees 5 != 6 and is dropped, and its end() leaves loadingPage to request 6.
        final int seq = ++requestSeq;
        final ApiHomeworkList api = new ApiHomeworkList();
        api.elementId = elementId;
        api.page = reset ? 1 : nextPage;
        api.size = PAGE_SIZE;
        api.rated = ratedType;
        api.getOthers = isTeacher ? 0 : 1;
        ApiAgent.request(api.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
            }

            @Override
            @SuppressWarnings("unchecked")
            public void success(String code, String msg, ApiObj apiObj) {
                if (seq != requestSeq) {
                    return;
                }
                AloneRecycleViewAdapter<HomeworkItemBean> list = (AloneRecycleViewAdapter<HomeworkItemBean>) adapter;
                if (reset) {
                    list.setData(api.homeworkItemBeanArrayList);
                } else {
                    list.appendData(api.homeworkItemBeanArrayList);
                }
                // The next page follows the one just received, so a reset reply for page 1 sets
                // nextPage to 2.
                nextPage = api.page + 1;
                // A short page ends the list: 20 rows keep the footer idle for another load, while
                // 12 rows mark it empty. A last page of exactly 20 leads to one more request,
                // which comes back short.
                if (api.homeworkItemBeanArrayList.size() < PAGE_SIZE) {
                    list.markFooterEmpty();
                } else {
                    list.showIdleFooter();
                }
            }

            @Override
            public void failure(String code, String msg, String apiName) {
                if (seq != requestSeq) {
                    return;
                }
                // the toast is ApiAgent's; the footer goes back to idle so the page can be asked again
                ((AloneRecycleViewAdapter<?>) adapter).showIdleFooter();
            }

            @Override
            public void end() {
                // Only the latest request clears the flag, so an older reply cannot reopen loading
                // while a newer one runs.
                if (seq == requestSeq) {
                    loadingPage = false;
                }
            }
        });
    }

    @Override
    public void initHeadView(View headView) {
    }

    @Override
    public void initHeadBindings() {
    }
}
