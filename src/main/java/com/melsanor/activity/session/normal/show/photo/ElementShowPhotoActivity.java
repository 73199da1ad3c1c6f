/*
 * Shows one session's photos as a scrollable list made of a header, a sort/style bar and photo
 * cells, laid out in one column or three. A PhotoListPresenter is created in onCreate. It loads
 * the session detail and pages of photos, and calls back into this class through the PhotoListView
 * methods, which fill the header and hand photo lists to ElementShowPhotoAdapter. The sort/style
 * bar exists twice: once as a row inside the list and once as a floating copy in the activity
 * layout. Scrolling decides which copy is visible, and both copies share the same click handlers
 * and the sortType and styleMode fields. EventBus events from other screens patch, add or remove
 * entries in the adapter's data list in place and then redraw it. Operators and viewers lose the
 * adapter's operations and get a greyed-out explain button; viewers also lose the save-settings
 * menu.
 */
package com.melsanor.activity.session.normal.show.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.activity.common.photo.select.PhotoChooseActivity;
import com.melsanor.activity.session.normal.show.photo.adapter.ElementShowPhotoAdapter;
import com.melsanor.activity.session.normal.show.photo.adapter.GridSpacingItemDecoration;
import com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoCartBean;
import com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoInfoBean;
import com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoLikeBean;
import com.melsanor.bean.ParticipateStudentBean;
import com.melsanor.business.widget.ElementIconView;
import com.melsanor.business.widget.recycle.IRecyclerView;
import com.melsanor.business.widget.recycle.adapter.AloneRecycleViewAdapter;
import com.melsanor.business.widget.recycle.RecyclerViewHelper;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.model.GroupData;
import com.melsanor.model.PhotoResult;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.support.ui.popup.PopupItem;
import com.melsanor.support.ui.popup.PopupItemMenu;
import com.melsanor.util.ViewToast;
import com.melsanor.util.ActivityUtil;
import com.melsanor.util.CourseNavigator;
import com.melsanor.util.LayoutHelper;
import com.melsanor.view.DescShowLinearLayout;
import com.melsanor.view.countlayout.StatisticalShowCountLayout;
import com.melsanor.view.rth.RthDataManager;
import com.melsanor.view.rth.RthView;
import com.melsanor.view.rth.bean.RthBean;

import app.density.DensityUtil;
import app.density.ScreenUtil;
import app.holder.PhotoResultHolder;
import event.PhotoEditEvent;
import app.photo.PhotoCartHolder;
import app.photo.PhotoCartRef;
import app.photo.PhotoSelectionData;
import app.resource.LanguageResources;
import app.cooperation.CooperationPermissions;

import db.PhotoListPresenter;
import db.PhotoListView;

import popup.ItemPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mvp.LoadingHelper;

import org.greenrobot.eventbus.ThreadMode;

import role.RoleUtil;

/**
 * Acts as the presenter's view, the adapter's callback and the load-more listener all at once, so
 * the presenter and the adapter both reach this activity's state through these interface methods.
 */
public class ElementShowPhotoActivity extends ElementShowBaseActivity implements PhotoListView, AloneRecycleViewAdapter.LoadMoreListener, ElementShowPhotoAdapter.ElementCallback {

    /**
     * Created in initView and set on the list only by the first showSessionInfo call; its data
     * list is the single list that the event handlers below edit in place.
     */
    private ElementShowPhotoAdapter adapter;
    private IRecyclerView recyclerView;

    private ViewGroup headContainer;
    private ElementIconView typeIcon;
    private TextView typeNameView;
    private TextView titleView;
    private DescShowLinearLayout descLayout;
    private StatisticalShowCountLayout countLayout;
    private TextView reviewView;
    private PhotoListPresenter presenter;

    /**
     * Built at most once by setupRthView and then inserted as the first child of the header
     * container.
     */
    protected RthView rthView;
    private TextView likeModeView;
    private TextView styleModeView;
    private ImageView moreView;
    /**
     * The bar row that sits inside the list, handed over by initBarView; null until the adapter
     * has created that row.
     */
    private View barView;

    /**
     * Floating copy of the bar from the activity layout. It is shown only while the in-list bar
     * has scrolled past the header, and its three views are wired in initBarView alongside the
     * in-list ones.
     */
    private View barLayout;
    private TextView likeModeBarView;
    private TextView styleModeBarView;
    private View moreBarView;

    private int getItemSpacing() {
        // Cell gap in pixels; the grid decoration and getImageSize both use it, so the two agree
        // on cell width.
        return DensityUtil.dp2px(activity, 4.0F/*DP*/);
    }

    /**
     * 多列风格的列数
     */
    private final int bigSpanCount = 3;

    /**
     * 1 单列风格
     * 2 多列风格
     */
    private volatile int styleMode = 2;

    /**
     * 1 点赞模式
     * 2 提交时间
     */
    private volatile int sortType = 1;

    /**
     * Falls back to single-column for any unknown mode and also writes that fallback into
     * styleMode. Example: styleMode 7 becomes 1, the recursive call then returns 1, and later
     * reads of the field see 1 as well.
     */
    private int getSpanCountByStyle() {
        switch (styleMode) {
            case 1:
                return 1;
            case 2:
                return bigSpanCount;
            default:
                styleMode = 1;
                return getSpanCountByStyle();
        }
    }

    /**
     * Unknown modes show the label for mode 1 but leave the sortType field unchanged, unlike
     * getSpanCountByStyle.
     */
    private String getLikeModeName(int mode) {
        switch (mode) {
            case 1:
                return LanguageResources.getString(R.string.photo_select_type_like);
            case 2:
                return LanguageResources.getString(R.string.photo_select_type_submit_new);
            default:
                return getLikeModeName(1);
        }
    }

    private String getStyleModeName(int mode) {
        switch (mode) {
            case 1:
                return LanguageResources.getString(R.string.photo_select_style_big);
            case 2:
                return LanguageResources.getString(R.string.photo_select_style_small);
            default:
                return getStyleModeName(1);
        }
    }

    /**
     * The cast holds because GridLayoutManager extends LinearLayoutManager. Once the first visible
     * position is past the header, the in-list bar is hidden and the floating bar is shown;
     * otherwise the reverse happens.
     */
    private void updateBarVisibility() {
        int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        boolean afterHeader = adapter.isAfterHeader(first);
        if (afterHeader) {
            // INVISIBLE rather than GONE keeps the bar row's space in the list layout.
            setBarViewVisible(false);
            // The translation is reset only when the floating bar first appears, not on every
            // scroll event.
            if (!barLayout.isShown()) {
                barLayout.setVisibility(View.VISIBLE);
                barLayout.setTranslationY(0);
            }
        } else {
            setBarViewVisible(true);
            barLayout.setVisibility(View.GONE);
        }
    }

    private void setBarViewVisible(boolean visible) {
        if (barView != null) {
            barView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public boolean isMoreVisible() {
        return true;
    }

    /**
     * Applies isMoreVisible to both copies of the more button, then hides both again for the
     * viewer role; the other three role callbacks leave them unchanged.
     */
    private void initMoreVisibility() {
        if (moreView != null) {
            moreView.setVisibility(isMoreVisible() ? View.VISIBLE : View.GONE);
        }
        if (moreBarView != null) {
            moreBarView.setVisibility(isMoreVisible() ? View.VISIBLE : View.GONE);
        }
        CooperationPermissions.dispatchByGroupData(group, () -> {
            // admin
        }, () -> {
            //creator
        }, () -> {
            //operator
        }, () -> {
            //viewer
            if (moreBarView != null) {
                moreBarView.setVisibility(View.GONE);
            }
            if (moreView != null) {
                moreView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * showType 1 opens the popup with showAtAnchor2; 2 and any other value use showAtViewStart
     * because the default case falls through into case 2. checkedId is marked only when isCheck is
     * true.
     */
    public void showSortPopup(List<ItemPopup.PopupEntry> items, int checkedId, View anchor, boolean isCheck, int showType, PopupItemMenu.OnItemClickListener listener) {
        ItemPopup popup = new ItemPopup(activity);
        popup.setCheckable(isCheck);
        popup.setItems(items);
        if (isCheck) {
            popup.markChecked(checkedId);
        }
        popup.addItem(listener);
        switch (showType) {
            case 1:
                popup.showAtAnchor2(anchor);
                break;
            default:
            case 2:
                popup.showAtViewStart(anchor);
                break;
        }
    }

    /**
     * Shows the progress bar first and then asks the presenter for the first detail load.
     */
    @Override
    protected void initData() {
        super.initData();
        prepareSave();
        loadData(true);
    }

    @Override
    public int getHeaderLayoutRes() {
        return R.layout.adapter_session_show_photo_head;
    }

    @Override
    public void initHeadView(View head) {
        // Binds the header views before refreshContent, which only fills them when headContainer
        // is already set.
        onInitHeadView(head);
        refreshContent();
    }

    @Override
    public void setSortType(int sortType) {
        // The field is stored even before the bar exists. The labels are only updated once
        // initBarView has set likeModeView, and at that point the floating copy is updated too,
        // using the same drawable instance.
        this.sortType = sortType;
        if (this.likeModeView != null) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_drop_down_menu_new);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            likeModeView.setCompoundDrawablesRelative(null, null, drawable, null);
            likeModeView.setText(getLikeModeName(sortType));
            likeModeBarView.setText(getLikeModeName(sortType));
            likeModeBarView.setCompoundDrawablesRelative(null, null, drawable, null);
        }
    }

    @Override
    public void setShowType(int showType) {
        // Only the stored mode changes here; the grid's column count is switched separately by
        // refreshSettingsView.
        this.styleMode = showType;
        if (this.styleModeView != null) {
            // Mode 1 uses the big-style icon; mode 2 and any other value keep the small-style
            // icon.
            int resId = R.drawable.icon_style_small;
            switch (showType) {
                case 1:
                    resId = R.drawable.icon_style_big;
                    break;
                default:
                case 2:
                    break;
            }
            Drawable drawable = getResources().getDrawable(resId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            styleModeView.setText(getStyleModeName(showType));
            styleModeView.setCompoundDrawablesRelative(null, null, drawable, null);
            styleModeBarView.setText(getStyleModeName(showType));
            styleModeBarView.setCompoundDrawablesRelative(null, null, drawable, null);
        }
    }

    @Override
    public int getBarLayoutRes() {
        return R.layout.adapter_show_photo_item_bar;
    }

    @Override
    public void initBarView(View barView) {
        // Both the in-list and floating views are needed from here on, so this must run after
        // initView has looked up the floating bar views.
        if (barView == null) {
            return;
        }
        this.barView = barView;
        this.likeModeView = barView.findViewById(R.id.tv_bar_like_mode);
        this.styleModeView = barView.findViewById(R.id.tv_bar_style_mode);
        this.moreView = barView.findViewById(R.id.iv_bar_more);
        // Re-applies the current values so that a newly created bar row shows the state already in
        // the fields rather than layout defaults.
        setSortType(sortType);
        setShowType(styleMode);

        View.OnClickListener likeOnclick = view -> {
            List<ItemPopup.PopupEntry> items = new ArrayList<>();
            items.add(new ItemPopup.PopupEntry(getLikeModeName(1), 1));
            items.add(new ItemPopup.PopupEntry(getLikeModeName(2), 2));
            showSortPopup(items, sortType, view, true, 2, new PopupItemMenu.OnItemClickListener() {
                @Override
                public void onItemClick(PopupItem item, String url) {
                    // Picking the sort that is already active does nothing, so no reload is
                    // triggered.
                    if (item.getId() == sortType) {
                        return;
                    }
                    // The field is updated before the reload, so getSortType already returns the
                    // new value by then.
                    setSortType(item.getId());
                    presenter.loadPhotoList(true);
                }
            });
        };
        likeModeBarView.setOnClickListener(likeOnclick);
        likeModeView.setOnClickListener(likeOnclick);

        View.OnClickListener styleOnclick = view -> {
            List<ItemPopup.PopupEntry> items = new ArrayList<>();
            items.add(new ItemPopup.PopupEntry(getStyleModeName(2), 2));
            items.add(new ItemPopup.PopupEntry(getStyleModeName(1), 1));
            showSortPopup(items, styleMode, view, true, 2, new PopupItemMenu.OnItemClickListener() {
                @Override
                public void onItemClick(PopupItem item, String url) {
                    // Choosing another style only changes the column count and redraws the current
                    // data; no reload is requested.
                    if (item.getId() == styleMode) {
                        return;
                    }
                    setShowType(item.getId());
                    refreshSettingsView();
                }
            });
        };
        styleModeBarView.setOnClickListener(styleOnclick);
        styleModeView.setOnClickListener(styleOnclick);

        View.OnClickListener clickListener = view -> {
            List<ItemPopup.PopupEntry> items = new ArrayList<>();
            items.add(new ItemPopup.PopupEntry(LanguageResources.getString(R.string.photo_save_view_model), 1));
            // Not checkable and opened with showType 1; its single entry calls
            // presenter.saveSettings whenever it is clicked.
            showSortPopup(items, 0, view, false, 1, new PopupItemMenu.OnItemClickListener() {
                @Override
                public void onItemClick(PopupItem item, String url) {
                    presenter.saveSettings();
                }
            });
        };
        moreBarView.setOnClickListener(clickListener);
        moreView.setOnClickListener(clickListener);

        // Runs last, after the click listeners are set, because the viewer branch hides the more
        // buttons.
        initMoreVisibility();
    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // 设置bar layout
        barLayout = findViewById(R.id.bar_layout);
        styleModeBarView = findViewById(R.id.tv_bar_style_mode);
        likeModeBarView = findViewById(R.id.tv_bar_like_mode);
        moreBarView = findViewById(R.id.iv_bar_more);
        // Hidden at start; updateBarVisibility shows it once the list scrolls past the header.
        barLayout.setVisibility(View.GONE);

        // The adapter gets this activity both as its callback and as its load-more listener.
        adapter = new ElementShowPhotoAdapter(this, recyclerView, this, this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateBarVisibility();
            }
        });
        // The initial column count comes from styleMode, which defaults to 2 and so gives three
        // columns.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, getSpanCountByStyle());
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Fixed rows, as reported by the adapter, span the whole row in any style; every
                // photo takes one cell.
                if (adapter.isFixedViewType(position)) {
                    return layoutManager.getSpanCount();
                }
                return 1;
            }
        });
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(getItemSpacing() /*间距*/, 0 /*边距*/, new GridSpacingItemDecoration.GridSpanProvider() {
            @Override
            public int getHeaderCount() {
                // Tells the decoration that two leading rows come before the photos.
                return 2;
            }

            @Override
            public int getItemCount() {
                return adapter.getDataList().size();
            }

            @Override
            public int getSpanCount() {
                // Reads styleMode on every call, so the spacing follows style changes without
                // replacing the decoration.
                if (styleMode == 2) {
                    return bigSpanCount;
                }
                return 1;
            }
        }));
        recyclerView.setLayoutManager(layoutManager);
        RecyclerViewHelper.configure(recyclerView, false);

        // left button
        leftBtn.setText(LanguageResources.getString(R.string.tiny_explain));
        // right button

        rightBtn.setText(LanguageResources.getString(R.string.Upload_Photo));
        // Hands the adapter's current photo list, as loaded so far, to the tiny-explain screen.
        leftBtn.setOnClickListener(v -> {
            if (!recyclerView.isShown() && adapter != null) {
                return;
            }
            //极小解释：传递实体类
            CourseNavigator.showTinyExplainFromPhotos(activity, group, session, adapter.getDataList());
        });
        // The chooser's result comes back in onActivityResult with the same request code 105.
        rightBtn.setOnClickListener(v -> {
            if (recyclerView.isShown()) {
                //加一个打开相机的功能
                new PhotoChooseActivity.Builder(activity)
                        .setShowCamera(true)
                        .setRequestCode(105)
                        .start();
            }
        });
        // Role callbacks run in the order admin, creator, operator, viewer; only the last two
        // disable adapter operations and grey out the explain button with a toast naming the role.
        CooperationPermissions.dispatchByGroupData(group, () -> {
            //管理员 --可以操作
        }, () -> {
            //老师 --可以操作
        }, () -> {
            //副老师 --不能操作
            adapter.setShowOperations(false);
            ViewToast.greyOutView(leftBtn, LanguageResources.getFormattedString(R.string.group_user_permission_toast, RoleUtil.getRoleName("operator")));
        }, () -> {
            //观察者 --不能操作
            adapter.setShowOperations(false);
            ViewToast.greyOutView(leftBtn, LanguageResources.getFormattedString(R.string.group_user_permission_toast, RoleUtil.getRoleName("viewer")));
        });
    }

    // adapter
    @Override
    @NonNull
    public Activity getActivity() {
        return activity;
    }

    /**
     * 1 显示大图
     * 2 显示小图
     */
    @Override
    public int getDisplayMode() {
        // Returns the raw style mode, so the adapter sees 1 for single-column and 2 for the
        // three-column grid.
        return styleMode;
    }

    @Override
    public int getImageSize() {
        // Width of one cell in the three-column grid, whatever the current style. Example: a 1080
        // px screen with a 12 px gap gives (1080 - 12 * 2) / 3 = 352 px.
        return (int) ((ScreenUtil.getScreenWidth() - getItemSpacing() * (bigSpanCount - 1)) * 1.0F / bigSpanCount);
    }

    @Override
    public void showLoading() {
        LoadingHelper.showLoading(this);
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData(boolean firstLoad) {
        // firstLoad is passed straight to the presenter's detail load.
        presenter.loadDetail(firstLoad);
    }

    @Override
    public void prepareSave() {
        // Only shows the base class progress bar; dismissLoading hides it again.
        super.showProgressBar();
    }

    @Override
    public void dismissLoading() {
        super.hideProgressBar();
        // Also ends a pull-to-refresh gesture, so that spinner stops together with the progress
        // bar.
        if (swipeRefresh != null) {
            // 结束下拉刷新
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public String getSortType() {
        // Sort and show type are both exposed as strings of the numeric modes: "1" or "2".
        return String.valueOf(sortType);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hideLoading(this);
    }

    @Override
    public String getShowType() {
        return String.valueOf(styleMode);
    }

    @Override
    public int getSortOrder() {
        // Returns the presenter's page counter, which can also be overwritten by the
        // PhotoSelectionData event with index 3.
        return this.presenter.currentPage;
    }

    @Override
    public void showPhotos(List<ElementPhotoCartBean> list, boolean refresh) {
        // refresh replaces the adapter's data; otherwise the new page is appended to the end.
        if (refresh) {
            adapter.setData(list);
        } else {
            adapter.appendData(list);
        }
    }

    @Override
    public int getScrollOffset() {
        // Height of the floating bar, or 0 when it is missing; a bar that has not been measured
        // yet also reports 0.
        if (barLayout != null){
            return barLayout.getMeasuredHeight();
        }
        return 0;
    }

    @Override
    public void refreshSettingsView() {
        // Does nothing until the list has both a layout manager and an adapter, that is until
        // showSessionInfo has attached the adapter.
        if (recyclerView == null || recyclerView.getLayoutManager() == null || recyclerView.getAdapter() == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanCount(getSpanCountByStyle());
            // A full redraw is needed because every cell changes size when the column count
            // changes.
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more is delegated to the presenter's refresh call.
        presenter.refresh();
    }

    @Override
    public void refreshContent() {
        // Fills the header only once onInitHeadView has bound it and the session has info.
        if (headContainer != null && session.sessionInfo != null) {
            SessionInfo info = session.sessionInfo;
            // Private sessions show icon type 0; any other session shows its own sessionType.
            typeIcon.setType(info.isPrivate() ? 0 : sessionType);
            String typeName = session.getDisplayTypeName(activity);
            if (!TextUtils.isEmpty(typeName)) {
                typeNameView.setText(typeName);
                String right = ActivityUtil.getWatchSomeText(activity, typeName);
                // The toolbar title is built from the type name and changes only when that name is
                // non-empty.
                toolbarBuilder.setTitle(right);
                supportInvalidateOptionsMenu();
            }

            if (!TextUtils.isEmpty(info.sessionTitle)) {
                titleView.setText(info.sessionTitle);
            }

            if (descLayout != null) {
                if (info.hasDescription()) {
                    descLayout.setVisibility(View.VISIBLE);
                    descLayout.setData(info, "");
                } else {
                    descLayout.setVisibility(View.GONE);
                }
            }

            if (countLayout != null) {
                countLayout.bindStatData(sessionType, statisticalData);
            }
        }
        // Called even when the header was not filled; setupRthView checks its own requirements.
        setupRthView();
    }

    /**
     * Builds the card view on the first call that has a group, cards and a header. Any call that
     * returns early leaves rthView null, so the next call tries again. Once the view exists, each
     * call only runs showFirst.
     */
    protected void setupRthView() {
        if (rthView == null) {
            if (group == null) {
                return;
            }
            List<RthBean> rthBeans = RthDataManager.getCardsByViewType("040");
            if (rthBeans == null || rthBeans.isEmpty() || headContainer == null) {
                return;
            }
            // Operations stay hidden unless the card with id "0400001" is included, which happens
            // only for demo groups; in that case they are hidden only when the session is not in
            // use.
            boolean hideOperation = true;
            ArrayList<RthBean> list = new ArrayList<>();
            for (RthBean item : rthBeans) {
                // Card "0400001" is kept only for demo groups, card "0400003" for every group, and
                // every other card is dropped.
                if (group.isDemo() && "0400001".equals(item.target_id)) {
                    list.add(item);
                    hideOperation = !sessionInUse;
                } else if ("0400003".equals(item.target_id)) {
                    list.add(item);
                }
            }
            rthView = RthView.create(activity, filterVisibleRth(list), false, false, data -> {
                if (data == null || TextUtils.isEmpty(data.act_type)) {
                    return;
                }
                // Only act_type "11" has an action, which opens the guide; other types and empty
                // data are ignored.
                if (data.act_type.equals("11")) {
                    CourseNavigator.showRthGuide(activity, group, session);
                }
            });
            rthView.setOperation(hideOperation);
            // Index 0 places the cards above the header's own views.
            headContainer.addView(rthView, 0);
        }
        rthView.showFirst();
    }

    @Override
    public void onInitHeadView(View headView) {
        if (headView == null) {
            return;
        }
        // The header view itself acts as the container into which setupRthView later adds the
        // cards.
        headContainer = (ViewGroup) headView;
        typeIcon = headView.findViewById(R.id.iv_type);
        typeNameView = headView.findViewById(R.id.tv_type_name);
        titleView = headView.findViewById(R.id.tv_title);
        descLayout = headView.findViewById(R.id.descShowLinearLayout);
        countLayout = headView.findViewById(R.id.ll_number);
        reviewView = headView.findViewById(R.id.tv_watch);
        reviewView.setText(LanguageResources.getString(R.string.Review_area));
        reviewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseNavigator.showReviewArea(activity, group, session);
            }
        });
    }

    @Override
    public void showSessionInfo(GroupData group, SessionData session, HashMap<String, String> hashMap) {
        // Group, session and statistics are stored before any view is refreshed, so refreshContent
        // reads the new values.
        setGroupData(group);
        updateSession(session);
        setStatisticalData(hashMap);
        supportInvalidateOptionsMenu();
        if (recyclerView != null) {
            if (adapter != null) {
                // On the first call the adapter is attached and the list is made visible; on later
                // calls, with the adapter already attached, only the header content is refreshed.
                if (recyclerView.getAdapter() == null) {
                    recyclerView.setAdapter(adapter);
                    if (!recyclerView.isShown()) {
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                } else {
                    refreshContent();
                }
            }
        }
    }

    @Override
    public void onShared() {
        if (typeIcon != null) {
            // Mirrors refreshContent's icon rule: shared shows sessionType, unshared shows icon
            // type 0.
            typeIcon.setType(sessionType);
        }
    }

    @Override
    public void onUnshared() {
        if (typeIcon != null) {
            typeIcon.setType(0);
        }
    }

    @Override
    public void onSelectionChanged(List<String> pictures) {
        // Uses the plain explain title by default and the formatted title only when the session
        // has a title.
        String title = LanguageResources.getString(R.string.tiny_explain);
        SessionData sessionData = session;
        SessionInfo sessionInfo;
        if ((sessionData != null && (sessionInfo = sessionData.sessionInfo) != null && sessionInfo.sessionTitle != null)) {
            title = LanguageResources.getFormattedString(R.string.tiny_explain_with_title_simple, sessionInfo.sessionTitle);
        }
        // Without group info no group id exists, so the editor is not opened.
        if (group.groupInfo == null) return;
        CourseNavigator.showTinyExplainEdit(activity, group.groupInfo.groupId, title, "", pictures, null, null, null, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the chooser started by the upload button; a cancelled pick or missing data
        // is ignored.
        if (requestCode == 105
                && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> pictureStrings = data.getStringArrayListExtra(PhotoChooseActivity.RESULT_IMG_URLS_KEY);
            if (pictureStrings == null || pictureStrings.isEmpty()) return;
            ArrayList<ElementPhotoCartBean> list = new ArrayList<>();
            // Each chosen picture becomes a cart bean whose photo info holds only the local path,
            // to be passed on to the upload screen.
            for (String picture : pictureStrings) {
                ElementPhotoCartBean item = new ElementPhotoCartBean();
                item.photoInfoBean = new ElementPhotoInfoBean();
                item.photoInfoBean.path = picture;
                list.add(item);
            }
            CourseNavigator.showPhotoUpload(activity, getSessionId(), list);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created and attached before setContentView, so it already exists when
        // base class callbacks such as initData call loadData.
        presenter = new PhotoListPresenter(sessionId);
        presenter.attachView(this);
        // set content view
        setContentView(R.layout.activity_element_show_photo);
        // 初始化view
        LayoutHelper.adaptRoot(findViewById(R.id.root));
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy so the presenter stops calling back into a finishing
        // activity.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoCartHolder holder) {
        ElementPhotoCartBean bean = holder.cartBean;
        if (bean == null) {
            return;
        }
        List<ElementPhotoCartBean> list = adapter.getDataList();
        // indexOf matches through ElementPhotoCartBean.equals, so the event's bean need not be the
        // same instance as the list entry.
        int index = list.indexOf(bean);
        if (index != -1) {
            // Clears the found entry's comment item and redraws the whole list.
            list.get(index).photoCommentItemBean = null;
            adapter.notifyDataSetChanged();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoCartRef cartRef) {
        ElementPhotoCartBean bean = cartRef.cartBean;
        // Events without a like bean are ignored; otherwise the like bean is copied onto the
        // matching list entry.
        if (bean == null || bean.likeBean == null) {
            return;
        }
        List<ElementPhotoCartBean> list = adapter.getDataList();
        int index = list.indexOf(cartRef.cartBean);
        if (index != -1) {
            list.get(index).likeBean = cartRef.cartBean.likeBean;
            adapter.notifyDataSetChanged();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoSelectionData holder) {
        // index 1 updates or adds photos, 2 removes the current photo, 3 appends a page of entries
        // and sets the page counter; any other index does nothing.
        switch (holder.index) {
            case 1:
                if (holder.photoList == null) {
                    break;
                }
                List<ElementPhotoCartBean> list = adapter.getDataList();
                for (ElementPhotoInfoBean newPhoto : holder.photoList) {
                    // A probe bean holding only the photo info serves as the lookup key, so
                    // matching depends on ElementPhotoCartBean.equals.
                    ElementPhotoCartBean target = new ElementPhotoCartBean();
                    target.photoInfoBean = newPhoto;
                    int idx = list.indexOf(target);
                    if (idx == -1) {
                        if (session != null){
                            SessionInfo sessionInfo = session.sessionInfo;
                            // An unmatched photo is appended only when the session auto-checks,
                            // with the teacher's own profile as its participant; otherwise it is
                            // skipped.
                            if (sessionInfo != null && sessionInfo.isAutoCheck()){
                                target = new ElementPhotoCartBean();
                                target.participateStudentBean = new ParticipateStudentBean();
                                target.participateStudentBean.user_name = TeacherConfig.getTeacherName();
                                target.participateStudentBean.avatar = TeacherConfig.getPhotoUrl();
                                target.participateStudentBean.teacher_id = TeacherConfig.getTeacherId();
                                target.participateStudentBean.user_level = String.valueOf(TeacherConfig.getUserLevel());
                                target.participateStudentBean.show_user_level = String.valueOf(TeacherConfig.isMedalListEmpty());
                                target.participateStudentBean.user_medal = TeacherConfig.getUserMedalType();
                                target.photoInfoBean = newPhoto;
                                list.add(target);
                            }
                            continue;
                        }
                        continue;
                    }
                    // For a matched photo, the existing photo info object is updated field by
                    // field rather than replaced, so the list keeps the same bean.
                    ElementPhotoInfoBean old = list.get(idx).photoInfoBean;
                    old.photoUrl = newPhoto.photoUrl;
                    old.photoTitle = newPhoto.photoTitle;
                    old.path = newPhoto.path;
                    old.image_width = newPhoto.image_width;
                    old.image_height = newPhoto.image_height;
                    // Both imgHeight and imageWidth are reset to 0, while the new image_width and
                    // image_height come from the event.
                    old.imgHeight = 0;
                    old.imageWidth = 0;
                }
                adapter.notifyDataSetChanged();
                break;
            case 2:
                if (holder.currentPhoto == null) {
                    break;
                }
                List<ElementPhotoCartBean> list1 = adapter.getDataList();
                ElementPhotoCartBean target = new ElementPhotoCartBean();
                target.photoInfoBean = holder.currentPhoto;
                int idx = list1.indexOf(target);
                if (idx != -1) {
                    list1.remove(idx);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 3:
                if (holder.cartList == null) {
                    break;
                }
                adapter.getDataList().addAll(holder.cartList);
                // The page counter is taken from the event, so the next load follows on from the
                // entries that were just appended.
                presenter.currentPage = holder.count;
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoEditEvent photoFile) {
        if (photoFile == null) {
            return;
        }
        List<ElementPhotoCartBean> list = adapter.getDataList();
        if (TextUtils.isEmpty(photoFile.photoId) || list == null) {
            return;
        }
        // The probe bean carries only the photo id, which is used as the lookup key.
        ElementPhotoCartBean cartBean = new ElementPhotoCartBean();
        cartBean.photoInfoBean = new ElementPhotoInfoBean();
        cartBean.photoInfoBean.id = photoFile.photoId;
        int index = list.indexOf(cartBean);
        if (index != -1) {
            ElementPhotoInfoBean localItem = list.get(index).photoInfoBean;
            String title = photoFile.title;
            String localPhoto = photoFile.path;
            // An empty title or path in the event leaves that field unchanged.
            if (!TextUtils.isEmpty(title)) {
                localItem.photoTitle = title;
            }
            if (!TextUtils.isEmpty(localPhoto)) {
                localItem.path = localPhoto;
            }
            adapter.notifyDataSetChanged();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoResultHolder holder) {
        if (holder == null || adapter == null) {
            return;
        }
        // Results for any other session, or with an empty session id, are ignored.
        if (TextUtils.isEmpty(holder.sessionId) || !holder.sessionId.equals(sessionId)) {
            return;
        }
        if (holder.results == null) {
            return;
        }
        List<ElementPhotoCartBean> tempList = new ArrayList<>();
        for (PhotoResult result : holder.results) {
            ElementPhotoCartBean cartBean = new ElementPhotoCartBean();
            cartBean.photoInfoBean = new ElementPhotoInfoBean();
            cartBean.photoInfoBean.id = result.id;
            cartBean.photoInfoBean.photoTitle = result.photo_title;
            cartBean.photoInfoBean.likeNumber = String.valueOf(result.photoPraise);

            // A zero creation time is replaced with the current time in seconds, and this also
            // changes the result object held by the event.
            if (result.createTime == 0) result.createTime = System.currentTimeMillis() / 1000;
            cartBean.photoInfoBean.update_time = String.valueOf(result.createTime);
            cartBean.photoInfoBean.photoUrl = result.getPhotoUrl();

            cartBean.likeBean = new ElementPhotoLikeBean();
            // Marked as liked ("1") when likenumber parses to a number above 0, otherwise "0".
            cartBean.likeBean.like = NumberUtil.parseInt(result.likenumber) > 0 ? "1" : "0";
            cartBean.likeBean.like_num = String.valueOf(result.likenumber);

            cartBean.participateStudentBean = new ParticipateStudentBean();
            cartBean.participateStudentBean.user_name = result.nickname;
            cartBean.participateStudentBean.avatar = result.avatar;
            cartBean.participateStudentBean.user_level = result.user_level;
            cartBean.participateStudentBean.show_user_level = result.show_user_level;
            cartBean.participateStudentBean.user_medal = result.user_medal;
            cartBean.participateStudentBean.teacher_id = String.valueOf(result.teacher_id);
            cartBean.participateStudentBean.student_id = String.valueOf(result.student_id);
            tempList.add(cartBean);
        }
        List<ElementPhotoCartBean> list = adapter.getDataList();
        // type 1 removes entries equal to the built beans, type 2 appends them, and any other type
        // changes nothing.
        switch (holder.type) {
            case 1:
                list.removeAll(tempList);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                list.addAll(tempList);
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
