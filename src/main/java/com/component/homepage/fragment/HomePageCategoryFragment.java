/*
 * Shows one category's home page as a list of modules, with pull-to-refresh, an empty state and an
 * error screen with a retry button. initView creates a CategoryPresenter for the CategoryModel
 * given to newInstance and attaches this fragment as its CategoryView; the view callbacks below
 * then fill or replace the RecyclerView's adapter. showPlaceholder must run before showModules or
 * onModuleUpdated, because it creates categoryAdapter and both return early while it is null. Item
 * and title clicks are dispatched by module type to the HomeCategoryCallback and then logged
 * through logClick, loadData and presenter.addModulePvLog.
 */
package com.component.homepage.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.resource.LanguageResources;

import com.component.homepage.HomePageBaseFragment;
import com.component.homepage.api.model.CategoryModel;
import com.component.homepage.bean.ItemBannerBean;
import com.component.homepage.fragment.adapter.HomeCategoryAdapter;
import com.component.homepage.fragment.adapter.vh.BaseModuleViewHolder;
import com.component.homepage.fragment.bean.module.HomeModule;
import com.component.homepage.fragment.bean.module.HotCategoryGroupInfo;
import com.component.homepage.fragment.bean.module.HotCommentInfo;
import com.component.homepage.fragment.bean.module.HotGroupInfo;
import com.component.homepage.fragment.bean.module.HotLearnCircleInfo;
import com.component.homepage.fragment.bean.module.HotSessionInfo;
import com.component.homepage.fragment.bean.module.TeacherInfo;
import com.library.util.CollectionUtil;
import com.library.util.OS;
import com.melsanor.business.widget.recycle.IRecyclerView;
import com.melsanor.business.widget.recycle.adapter.EmptyAdapter;
import com.melsanor.business.widget.recycle.RecyclerViewHelper;
import com.melsanor.business.widget.recycle.manager.CrashFreeLinearLayoutManager;
import com.melsanor.homepage.R;
import com.melsanor.support.media.UMULog;

import java.util.List;

import com.library.util.JsonUtil;

import mvp.LoadingHelper;

import homepage.category.HomeCategoryCallback;

import home.category.CategoryPresenter;
import home.category.CategoryView;

/**
 * 首页列表数据
 *
 */
public class HomePageCategoryFragment extends HomePageBaseFragment implements SwipeRefreshLayout.OnRefreshListener, CategoryView {

    /**
     * Holds either categoryAdapter or a throwaway EmptyAdapter; showModules and onModuleUpdated
     * swap between them.
     */
    private IRecyclerView recyclerView;

    private SwipeRefreshLayout swipeRefreshLayout;
    private ViewGroup containerView;

    /**
     * Inflated on the first showLoadError call and then reused, together with errorHintView and
     * retryButton.
     */
    private View errorView;
    private TextView errorHintView;
    private TextView retryButton;
    private CategoryPresenter presenter;
    /**
     * Set only by newInstance. It is passed to the presenter, to every title-click callback, and
     * supplies the id that logClick reports; logClick substitutes "" when it is null.
     */
    private CategoryModel categoryModel;
    /**
     * Created in showPlaceholder and kept across empty states so it can be reattached later.
     */
    private HomeCategoryAdapter categoryAdapter;
    /**
     * May stay null; every helper that uses it checks first, so clicks are then only logged.
     */
    private HomeCategoryCallback clickListener;

    /**
     * Stores the model in a field rather than in the arguments Bundle.
     */
    public static HomePageCategoryFragment newInstance(CategoryModel categoryModel) {
        HomePageCategoryFragment fragment = new HomePageCategoryFragment();
        fragment.categoryModel = categoryModel;
        return fragment;
    }

    public void setClickListener(HomeCategoryCallback clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void initData() {
        super.initData();
        // Posts updateViewState to the UI thread, so it runs after initData returns rather than
        // inside it.
        OS.runOnUiThread(() -> {
            if (presenter != null) {
                presenter.updateViewState();
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        UMULog.d(this + " initListener...");
        // Skips registration when no swipe layout was found.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
        }
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        // The presenter exists only from here on, so loadData and the refresh paths depend on
        // initView having run.
        presenter = new CategoryPresenter(categoryModel);
        presenter.attachView(this);

        containerView = rootView.findViewById(R.id.home_list_view_container);
        swipeRefreshLayout = rootView.findViewById(R.id.public_swipe);
        recyclerView = rootView.findViewById(R.id.recyclerView);

        RecyclerViewHelper.configure(recyclerView,false);

        // Shared pool that keeps up to 5 spare views for each listed view type; the keys are the
        // same values module.getType() is switched on in showPlaceholder.
        RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
        pool.setMaxRecycledViews(100, 5);
        pool.setMaxRecycledViews(101, 5);
        pool.setMaxRecycledViews(102, 5);
        pool.setMaxRecycledViews(104, 5);
        pool.setMaxRecycledViews(105, 5);
        pool.setMaxRecycledViews(106, 5);
        pool.setMaxRecycledViews(107, 5);
        pool.setMaxRecycledViews(108, 5);
        recyclerView.setRecycledViewPool(pool);

        //仅在列表滚动到顶部时允许下拉刷新
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Refresh is enabled only when not scrolling down and item 0 is visible. For
                // example, dy = -12 at the top enables it, while dy = 5 disables it even at the
                // top. The cast requires the layout manager to be a LinearLayoutManager.
                if (dy <= 0 && layoutManager.findFirstVisibleItemPosition() == 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        // Inflated without a parent; the returned view is attached by the fragment machinery.
        return inflater.inflate(R.layout.homepage_fragment_category, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaches so that late presenter results are not delivered to a destroyed fragment.
            presenter.detachView();
        }
    }

    @Override
    public void onRefresh() {
        UMULog.d(this + " onRefresh...");
        if (presenter != null) {
            // Reloads every module. The spinner is stopped later by setLoading(false) in
            // showModules.
            presenter.loadModules();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        UMULog.d(this + " onStart...");
        if (categoryAdapter != null) {
            // Banner auto-scroll runs only between onStart and onStop, so it stops while the
            // fragment is not visible.
            categoryAdapter.startBanner();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (categoryAdapter != null) {
            categoryAdapter.stopBanner();
        }
    }

    @Override
    public void hideRefresh() {
    }

    @Override
    public void showLoading() {
        LoadingHelper.showLoading(this);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hideLoading(this);
    }

    /**
     * Hook called with true after showModules binds data; it does nothing in this class.
     */
    public void onDataLoaded(boolean isFirst) {

    }

    @Override
    public void setLoading(boolean active) {
        if (swipeRefreshLayout != null) {
            // Posting defers the change to the view's message queue. The inner null check repeats
            // the outer one for the time the Runnable actually runs.
            swipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(active);
                    }
                }
            });
        }
    }

    @Override
    public void showModules(List<HomeModule> modules) {
        // Stops the refresh spinner before any early return, so an empty or dropped result still
        // ends the refresh.
        setLoading(false);

        UMULog.d("setData..." + CollectionUtil.sizeOf(modules));

        if (recyclerView == null) return;

        // A null or empty list shows an EmptyAdapter, while categoryAdapter is kept for the next
        // load.
        if (CollectionUtil.isEmpty(modules)) {
            EmptyAdapter adapter = new EmptyAdapter();
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            return;
        }

        // Data arriving before showPlaceholder has built the adapter is dropped.
        if (categoryAdapter == null) return;

        // Reattaches the real adapter, because an earlier empty or removal state may have replaced
        // it.
        recyclerView.setAdapter(categoryAdapter);
        categoryAdapter.hideFooter();
        categoryAdapter.setData(modules);
        onDataLoaded(true);
    }

    @Override
    public void onModuleUpdated(int position, HomeModule module) {
        UMULog.d("updateModuleData: " + position + " " + JsonUtil.getGsonInstance().toJson(module));
        try {
            if (categoryAdapter == null)
                return;

            // A module still loading (isDataLoaded false) or loaded with data is refreshed in
            // place; only a loaded module with empty data is removed. For example, isDataLoaded
            // true with an empty data list takes the else branch.
            if (!module.isDataLoaded || !CollectionUtil.isEmpty(module.data)) {
                categoryAdapter.refreshItem(module);
            } else {
                categoryAdapter.removeModule(module);
                // When the last module has been removed, the list switches to an EmptyAdapter
                // carrying a localized empty hint.
                if (CollectionUtil.isEmpty(categoryAdapter.getItems())) {
                    View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.homepage_layout_empty, null);
                    TextView tvEmpty = emptyView.findViewById(R.id.public_hint_empty);
                    String value = LanguageResources.getString(com.melsanor.componentservice.R.string.public_hint_empty);
                    tvEmpty.setText(value);
                    EmptyAdapter adapter = new EmptyAdapter(emptyView);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure while updating is logged with the position and module name instead of
            // being propagated.
            UMULog.e("updateModuleData: " + position + " " + module.module + " " + e.getMessage());
        }
    }

    public void loadData(String categoryId, String moduleName, String pvId, String clickType, String clickId, String clickValue) {
        // Logs only when there is a click type and a module name; logClick already checks the
        // type, so this check matters for direct callers.
        if (!TextUtils.isEmpty(clickType) && moduleName != null) {
            presenter.addModulePvLog(categoryId, moduleName, pvId, clickType, clickId, clickValue);
        }
    }

    @Override
    public void showLoadError() {
        // Builds the error view once, and only when the container exists; later calls just show it
        // again.
        if (errorView == null && containerView != null) {
            errorView = LayoutInflater.from(activity).inflate(com.melsanor.support.ui.R.layout.include_error_again, containerView, false);
            // Bottom padding equal to the bottom_height dimension.
            errorView.setPaddingRelative(0, 0, 0, getResources().getDimensionPixelOffset(com.melsanor.support.ui.R.dimen.bottom_height));
            errorHintView = errorView.findViewById(com.melsanor.support.ui.R.id.tv_hint);
            retryButton = errorView.findViewById(com.melsanor.business.widget.R.id.bt_try_again);
            retryButton.setText(LanguageResources.getString(com.melsanor.componentservice.R.string.refresh));

            // Retry undoes showLoadError (list visible, error hidden) before reloading, so a
            // further failure can show the error again.
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                    }
                    if (errorView != null) {
                        errorView.setVisibility(View.GONE);
                    }
                    if (presenter != null) {
                        //重新加载模块列表
                        presenter.loadModules();
                    }
                }
            });
            // Added at full size over the container's other children.
            containerView.addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (errorHintView != null) {
            // The hint text is reset on every call, not only when the view is first built.
            errorHintView.setText(LanguageResources.getString(com.library.base.R.string.service_error));
        }
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
        if (swipeRefreshLayout != null) {
            // Hides the list so that only the error view remains.
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    private void clickTeacherTitle(HomeModule module, CategoryModel categoryModel) {
        if (clickListener != null) {
            clickListener.openTeacherList(module, categoryModel);
        }
    }

    private void clickGroupTitle(HomeModule module, CategoryModel categoryModel) {
        if (clickListener != null) {
            clickListener.openGroupList(module, categoryModel);
        }
    }

    private void clickCircleTitle(HomeModule module, CategoryModel categoryModel) {
        if (clickListener != null) {
            clickListener.openCircleList(module, categoryModel);
        }
    }

    private void clickSessionTitle(HomeModule module, CategoryModel categoryModel) {
        if (clickListener != null) {
            clickListener.openSessionList(module, categoryModel);
        }
    }

    private void clickCommentTitle(HomeModule module, CategoryModel categoryModel) {
        if (clickListener != null) {
            clickListener.openCommentList(module, categoryModel);
        }
    }

    private void shareGroup(HotGroupInfo item) {
        if (clickListener != null) {
            clickListener.share(item.title, item.shareUrl);
        }
    }

    private void shareComment(HotCommentInfo item) {
        if (clickListener != null) {
            clickListener.share(item.sessionTitle, item.shareUrl);
        }
    }

    private void clickCategoryGroup(HomeModule module, HotCategoryGroupInfo item) {
        if (clickListener != null) {
            // Builds a fresh CategoryModel from the item's id and name, and passes the item's
            // seletedSubCategory along.
            CategoryModel categoryModel = new CategoryModel();
            categoryModel.id = item.id;
            categoryModel.name = item.name;
            clickListener.openCategory(module, categoryModel, item.seletedSubCategory);
        }
    }

    private void shareSession(HotSessionInfo item) {
        if (clickListener != null) {
            clickListener.share(item.title, item.shareUrl);
        }
    }

    private void shareBanner(HomeModule moduleItem, ItemBannerBean item) {
        // Also checks the item, because the banner cast in onItemClick can yield null; the
        // banner's url is passed as the share link.
        if (clickListener != null && item != null) {
            clickListener.share(item.title, item.url);
        }
    }

    private void shareLearnCircle(HotLearnCircleInfo item) {
        if (clickListener != null) {
            clickListener.share(item.title, item.shareUrl);
        }
    }

    private void shareTeacher(TeacherInfo item) {
        if (clickListener != null) {
            clickListener.share(item.userName, item.shareUrl);
        }
    }

    private void clickCategory(HomeModule module, CategoryModel model) {
        if (clickListener != null) {
            // A plain category click carries no sub-category.
            clickListener.openCategory(module, model, null);
        }
    }

    @Override
    public void finishRefresh() {
        if (presenter != null) {
            // Finishing a refresh reloads the whole module list through the presenter.
            presenter.loadModules();
        }
    }

    @Override
    public void showPlaceholder() {
        // Sets the layout manager, turns off auto load-more and item animations, builds the module
        // adapter with its click routing, and attaches it.
        recyclerView.setLayoutManager(new CrashFreeLinearLayoutManager(activity));
        recyclerView.setAutoLoadMore(false);
        recyclerView.setItemAnimator(null);

        categoryAdapter = new HomeCategoryAdapter(activity, recyclerView, null, true);
        categoryAdapter.hideFooter();
        // Passes clickListener's current value, so setClickListener must be called before this
        // method for the adapter to receive it.
        categoryAdapter.setLoadListener(clickListener);
        categoryAdapter.setClickCallback(new BaseModuleViewHolder.OnModuleItemClickListener() {
            @Override
            public void onItemClick(HomeModule module, Object item) {
                UMULog.d("clickItem: " + item.toString());
                // These stay empty for type 108 and for unlisted types, so logClick records
                // nothing for them.
                String clickType = "";
                String clickId = "";
                String clickValue = "";
                switch (module.getType()) {
                    case 100:
                        shareBanner(module, (ItemBannerBean) item);
                        // The banner case is the only one that sets a non-empty clickValue, namely
                        // the banner url.
                        clickType = "custom";
                        clickId = "0";
                        clickValue = ((ItemBannerBean) item).url;
                        break;
                    case 101:
                        clickCategory(module, (CategoryModel) item);
                        clickType = "category";
                        clickId = ((CategoryModel) item).id;
                        break;
                    case 102:
                        shareSession((HotSessionInfo) item);
                        clickType = "session";
                        clickId = ((HotSessionInfo) item).id;
                        break;
                    case 103:
                        shareGroup((HotGroupInfo) item);
                        clickType = "course";
                        clickId = ((HotGroupInfo) item).id;
                        break;
                    case 104:
                        shareComment((HotCommentInfo) item);
                        clickType = "comment";
                        clickId = ((HotCommentInfo) item).id;
                        break;
                    case 105:
                        shareTeacher((TeacherInfo) item);
                        clickType = "teacher";
                        clickId = ((TeacherInfo) item).id;
                        break;
                    case 106:
                        shareLearnCircle((HotLearnCircleInfo) item);
                        clickType = "circle";
                        clickId = ((HotLearnCircleInfo) item).id;
                        break;
                    case 107:
                        clickCategoryGroup(module, (HotCategoryGroupInfo) item);
                        clickType = "category";
                        clickId = ((HotCategoryGroupInfo) item).id;
                        break;
                    case 108:
                        // Forwards the group like type 103 but sets no click type, so this click
                        // is not logged.
                        shareGroup((HotGroupInfo) item);
                        break;
                }
                // Each handled click is also reported through the presenter's page-view log,
                // tagged with the module's name and pvId.
                logClick(module, clickType, clickId, clickValue);
            }

            @Override
            public void onItemShow(HomeModule module, HotGroupInfo item) {
                // A shown group item is forwarded and logged as a "course" click, the same as a
                // type 103 item click.
                shareGroup(item);
                logClick(module, "course", item.id, "");
            }

            @Override
            public void onModuleClick(HomeModule module) {
                UMULog.d("clickTitle: " + module.module);
                // Only five types have a title handler, and all of them receive this fragment's
                // categoryModel; titles of other types are ignored.
                switch (module.getType()) {
                    case 103:
                        clickGroupTitle(module, categoryModel);
                        break;
                    case 105:
                        clickTeacherTitle(module, categoryModel);
                        break;
                    case 104:
                        clickCommentTitle(module, categoryModel);
                        break;
                    case 102:
                        clickSessionTitle(module, categoryModel);
                        break;
                    case 106:
                        clickCircleTitle(module, categoryModel);
                        break;
                }
            }
        });
        recyclerView.setAdapter(categoryAdapter);
    }

    public void logClick(HomeModule module, String clickType, String clickId, String clickValue) {
        if (!TextUtils.isEmpty(clickType) && module != null) {
            // An absent category id is sent as an empty string.
            loadData(categoryModel != null ? categoryModel.id : "", module.module, module.pvId, clickType, clickId, clickValue);
        }
    }
}
