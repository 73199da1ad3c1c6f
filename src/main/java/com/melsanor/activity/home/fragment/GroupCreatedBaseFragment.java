/*
 * Shows a swipe-to-refresh list of courses from group/getgrouplist, ten at a time; the subclass
 * decides whether to ask for the enterprise's courses. requestGroups drives both the shared page
 * counter and the adapter: a first load or reload replaces the data, and a next-page load appends
 * to it. Every successful load works out the pinned month label again. Scrolling down to the last
 * row asks the adapter to load more, and the host shows or hides the month label through
 * setTopVisible.
 */
package com.melsanor.activity.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.activity.home.group.GroupCreatedBaseAdapter;
import com.melsanor.adapter.BaseGroupAdapter;
import com.melsanor.http.api.body.group.ApiGroupList;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

/**
 * The list of courses the user created, ten a page, newest change first, with the month of the
 * first visible course pinned above the list.
 */
public abstract class GroupCreatedBaseFragment extends MainFragment {
    private static final int PAGE_SIZE = 10;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView topMonthView;
    private GroupCreatedBaseAdapter adapter;
    /**
     * The last page that loaded successfully. It changes only in success, so after a failed
     * next-page request the next attempt asks for the same page number again.
     */
    private int page;
    /**
     * Set by the host through setTopVisible. While it is false the month label stays hidden,
     * whatever the list holds.
     */
    private boolean topVisible;

    /** True for the enterprise's course list, false for the user's own courses. */
    protected abstract boolean isEnterpriseMode();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group_created;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.srl_group_created);
        recyclerView = view.findViewById(R.id.rv_group_created);
        topMonthView = view.findViewById(R.id.tv_group_top_month);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CreatedGroupAdapter(activity, recyclerView);
        adapter.setEmptyListener(new BaseGroupAdapter.GroupListener() {
            @Override
            public void onGroupAction() {
                requestGroups(1);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                updateTopMonth();
                LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
                // Fires only on a downward scroll while the last adapter row is visible and the
                // adapter reports itself active, so scrolling up near the end never asks for more.
                if (dy > 0 && lm != null && lm.findLastVisibleItemPosition() >= adapter.getItemCount() - 1
                        && adapter.isActive()) {
                    adapter.onReady();
                }
            }
        });
        refreshLayout.setOnRefreshListener(() -> requestGroups(1));
    }

    @Override
    public void initData() {
        super.initData();
        refreshLayout.setRefreshing(true);
        requestGroups(1);
    }

    /**
     * Loads the list: 1 on open and pull to refresh, 2 to reload it after a course moved, 3 for
     * the next page.
     */
    public void requestGroups(int type) {
        final boolean nextPage = type == 3;
        // Type 3 asks for page + 1, and types 1 and 2 both restart at page 1. For example, after
        // pages 1 and 2 have loaded, type 3 requests page 3, while type 1 requests page 1 again.
        final int requestPage = nextPage ? page + 1 : 1;
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(requestPage));
        params.put("size", String.valueOf(PAGE_SIZE));
        params.put("is_enterprise", isEnterpriseMode() ? "1" : "0");
        final ApiGroupList api = new ApiGroupList();
        api.request = new ApiGroupList.Request("group/getgrouplist", params);
        ApiAgent.request(api.buildApiObj(), new ApiCallback() {
            @Override
            public void success(String code, String message, ApiObj apiObj) {
                // The fragment may have been detached while the request ran. Touching its adapter
                // or views then would act on a screen that is gone, so the result is dropped.
                if (!isAdded()) {
                    return;
                }
                page = requestPage;
                if (nextPage) {
                    adapter.appendData(api.groupCreates);
                } else {
                    adapter.setData(api.groupCreates);
                }
                updateTopMonth();
            }

            @Override
            public void failure(String code, String message, String result) {
                if (isAdded() && nextPage) {
                    // Only a failed next-page load resets the footer. A failed first load leaves
                    // the current list as it was.
                    adapter.setFooterState(0);
                }
            }

            @Override
            public void end() {
                if (isAdded()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Shows above the list the month of the first visible course, while the list has courses.
     */
    public void updateTopMonth() {
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (!topVisible || lm == null) {
            topMonthView.setVisibility(View.GONE);
            return;
        }
        // Layout positions include the header row, so one is subtracted when the adapter has a
        // header. Clamping to 0 maps the header itself to the first course: with a header at the
        // top, 0 - 1 = -1 becomes 0.
        int position = lm.findFirstVisibleItemPosition() - (adapter.hasHeader() ? 1 : 0);
        Object[] section = adapter.getSectionTitle(Math.max(position, 0));
        String month = (String) section[1];
        // The label is hidden when the section has no month, and it is always hidden in enterprise
        // mode.
        topMonthView.setVisibility(month == null || isEnterpriseMode() ? View.GONE : View.VISIBLE);
        topMonthView.setText(month);
    }

    public void setTopVisible(boolean visible) {
        topVisible = visible;
        updateTopMonth();
    }

    protected void scrollToTopAndRefresh() {
        // recyclerView stays null until initView runs, so a call before then does nothing.
        if (recyclerView == null) {
            return;
        }
        recyclerView.scrollToPosition(0);
        refreshLayout.setRefreshing(true);
        requestGroups(1);
    }

    protected void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        if (adapter != null) {
            // Releases the adapter's event bus registration before its views are torn down.
            adapter.unregisterEventBus();
        }
        super.onDestroyView();
    }

    private class CreatedGroupAdapter extends GroupCreatedBaseAdapter {
        CreatedGroupAdapter(@NonNull BaseActivity activity, @NonNull RecyclerView recyclerView) {
            super(activity, GroupCreatedBaseFragment.this, recyclerView);
        }

        @Override
        protected boolean isEnterpriseMode() {
            return GroupCreatedBaseFragment.this.isEnterpriseMode();
        }
    }
}
