/*
 * Hosts the home page list. onAttach takes the activity-scoped HomePageViewModel and registers for
 * EventBus events, and onViewCreated wires the refresh layout, the RecyclerView with
 * HomePageAdapter, and observers for load state, sections and footer state. Pull to refresh, a
 * language change and the retry button start a fresh load through the view model, and scrolling
 * near the end asks it for more. A failure view is inflated lazily from a stub and shown only when
 * no sections exist.
 */
package com.melsanor.homepage.homepage.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.homepage.tips.NotifyTipsFactory;

import com.library.base.BaseFragment;
import com.melsanor.business.common.ugc.block.BlockEvent;
import com.melsanor.componentservice.R;
import com.melsanor.foundation.framework.DisplaySize;
import com.melsanor.homepage.homepage.component.footer.FooterState;
import com.melsanor.homepage.homepage.model.HomePageSectionModel;
import com.melsanor.homepage.homepage.viewmodel.HomePageViewModel;
import com.melsanor.homepage.homepage.viewmodel.SectionViewModel;
import com.melsanor.homepage.tabs.HomePageTabsViewModel;
import com.melsanor.util.LoadState;

import app.lifecycle.AppLifecycleManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.holder.LanguageChangedEvent;

import app.resource.LanguageResources;

public class HomePageFragment extends BaseFragment {

    /**
     * Holds the notification tips; the tips close callback empties it.
     */
    private ViewGroup tipsContainer;
    /**
     * Built with the compact display flag when the fragment is constructed.
     */
    private final NotifyTipsFactory tipsHelper = new NotifyTipsFactory(DisplaySize.isCompact());
    private HomePageTabsViewModel tabsViewModel;
    private HomePageViewModel viewModel;

    private HomePageAdapter adapter;
    private ViewStub failureStub;
    private View failureView;
    private SwipeRefreshLayout refreshLayout;

    private void renderSections(List<SectionViewModel<? extends HomePageSectionModel>> models) {
        adapter.setData(models);
    }

    private void renderFooter(FooterState footerState) {
        adapter.setFooterState(footerState);
    }

    /**
     * The spinner shows only in LOADING. The failure view appears only for FAILURE while sections
     * is still null, so a failed refresh after data has loaded keeps the list on screen; any other
     * state hides it. The stub is inflated once, and after that only the view's visibility
     * changes.
     */
    private void renderLoadState(LoadState loadState) {
        refreshLayout.setRefreshing(loadState == LoadState.LOADING);
        if (loadState == LoadState.FAILURE && viewModel.getSections().getValue() == null) {
            if (failureView == null) {
                // The listener is set before inflate so that it runs during inflation, filling in
                // the texts and a retry button that calls loadData(false).
                failureStub.setOnInflateListener((stub, v) -> {
                    TextView tvHint = v.findViewById(com.melsanor.support.ui.R.id.tv_hint);
                    tvHint.setText(LanguageResources.getString(com.library.base.R.string.service_error));
                    TextView btnTryAgain = v.findViewById(com.melsanor.business.widget.R.id.bt_try_again);
                    btnTryAgain.setText(LanguageResources.getString(R.string.refresh));
                    btnTryAgain.setOnClickListener(clickView -> viewModel.loadData(false));
                });
                failureView = failureStub.inflate();
            } else {
                failureView.setVisibility(View.VISIBLE);
            }
        } else {
            if (failureView != null) {
                failureView.setVisibility(View.GONE);
            }
        }
        // A successful load triggers a reset through the app lifecycle manager.
        if (loadState == LoadState.SUCCESS) {
            AppLifecycleManager.INSTANCE.dispatchReset();
        }
    }

    /**
     * The tabsViewModel field is fetched here on first use, because onAttach stores its tabs view
     * model only in a local variable. The tabs refresh and the section reload are both started,
     * one after the other.
     */
    private void onRefresh() {
        if (tabsViewModel == null) {
            tabsViewModel = new ViewModelProvider(getActivity()).get(HomePageTabsViewModel.class);
        }
        tabsViewModel.refreshTabs();
        viewModel.loadData(false);
    }

    /**
     * Before onAttach the view model is null and nothing happens; after that, it asks for the
     * previous data and then the next.
     */
    public void refreshIfReady() {
        if (viewModel == null) {
            return;
        }
        viewModel.loadPrevious();
        viewModel.loadNext();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        // Activity scope gives this fragment the same view model instance as other users in the
        // activity, and the view model outlives this fragment's view.
        viewModel = new ViewModelProvider(activity).get(HomePageViewModel.class);
        HomePageTabsViewModel tabsViewModel = new ViewModelProvider(activity).get(HomePageTabsViewModel.class);
        viewModel.setCompactLayout(tabsViewModel.isCompactMode());

        // Registered here and unregistered in onDetach, so events arrive while the fragment is
        // attached, even when it has no view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.melsanor.component.homepage.R.layout.homepage_fragment_homepage, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        failureStub = view.findViewById(com.melsanor.component.homepage.R.id.failureViewStub);

        tipsContainer = view.findViewById(com.melsanor.component.homepage.R.id.tips_container);
        // Tips are created only when the factory says they should show; closing them empties the
        // container.
        if (tipsHelper.shouldShowTips()) {
            tipsHelper.createViewHolder(getContext(), tipsContainer, () -> {
                tipsContainer.removeAllViews();
            });
        }


        refreshLayout = view.findViewById(com.melsanor.component.homepage.R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this::onRefresh);

        RecyclerView recyclerView = view.findViewById(com.melsanor.component.homepage.R.id.recyclerView);
        final FragmentActivity activity = getActivity();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets this same view model so that its footer loader can act on it.
        adapter = new HomePageAdapter(activity, viewModel);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // More is loaded only on a downward scroll, only while the footer is NORMAL, and
                // only once the last visible position is within the final two items. For example,
                // with 12 items, a visible position of 10 or 11 triggers loadMore.
                if (dy <= 0) {
                    return;
                }
                if (viewModel.getFooterState().getValue() != FooterState.NORMAL) {
                    return;
                }
                if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 2) {
                    viewModel.loadMore();
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The observers use the view lifecycle owner, so they stay registered only while this view
        // exists.
        viewModel.getLoadState().observe(getViewLifecycleOwner(), this::renderLoadState);
        viewModel.getSections().observe(getViewLifecycleOwner(), this::renderSections);
        viewModel.getFooterState().observe(getViewLifecycleOwner(), this::renderFooter);

    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Matches the spinner to the current load state after the view state is restored.
        refreshLayout.setRefreshing(viewModel.getLoadState().getValue() == LoadState.LOADING);
    }

    /**
     * Delivered on the main thread; a language change starts the same reload as pull to refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LanguageChangedEvent event) {
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUGCBlocked(BlockEvent event) {
        viewModel.updateBlock(event.type, event.content);
    }

}
