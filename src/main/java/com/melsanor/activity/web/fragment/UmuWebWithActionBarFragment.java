/*
 * Hosts a child web fragment under a toolbar whose menu is rebuilt from the fragment's current
 * state flags. Options packed by newInstance are read back in onCreate, and then onViewCreated
 * finds the views, builds the menu and adds the child web fragment. Runtime setters change the
 * share, create-class, more-menu and report/block state, then rebuild the menu either at once or
 * after a 200 ms delay. Event-bus events are routed to reloads or content blocking in the web
 * fragment. bindHybridContainer wires a hybrid delegator's fullscreen, navigation and render
 * callbacks back into this fragment; menu rebuilds are suppressed while a render is in progress.
 */
package com.melsanor.activity.web.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.library.base.BaseActivity;
import com.library.base.BaseFragment;
import com.library.util.OS;
import com.melsanor.R;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.activity.web.hybrid.HybridContainerActivity;
import com.melsanor.activity.web.hybrid.HybridContainerFragment;
import com.melsanor.business.common.ugc.block.BlockEvent;
import com.melsanor.business.common.ugc.block.BlockParams;
import com.melsanor.business.common.ugc.block.UGCBlockHelper;
import com.melsanor.business.common.ugc.report.bean.ReportRequest;
import com.melsanor.foundation.framework.DisplaySize;
import com.melsanor.hybrid.modules.container.model.OrientationData;
import com.melsanor.support.ui.popup.PopupItemMenu;
import com.melsanor.util.CourseNavigator;
import com.melsanor.widget.iconfont.UmuIconFont;

import ui.share.ClazzPopupMenu;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import events.ClazzDetailRefreshEvent;
import events.HomeworkScoreChangedEvent;
import app.holder.HomeworkScoreEvent;
import app.hybrid.container.FullscreenCallback;
import app.hybrid.HybridClientDelegator;
import app.resource.LanguageResources;
import app.menu.BaseMenuItem;
import app.menu.NavigationBarBuilder;
import app.menu.UmuIconFontItem;
import app.hybrid.navigation.NavigationActions;
import app.hybrid.navigation.RenderStateListener;
import report.ContentReporter;
import app.dialog3.ClickThrottle;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 带标题栏的网页容器
 */
public class UmuWebWithActionBarFragment extends BaseFragment {

    /**
     * Both guaranteed flags default to true when absent from the arguments and are only passed on
     * unchanged to the delegator's loader in bindHybridContainer.
     */
    private boolean guaranteedBack;
    private boolean guaranteedClose;
    private UmuWebFragment webFragment;

    private String url;
    private boolean canGoBack;
    private boolean fixTitle;
    private boolean showTitle;
    /**
     * Cleared by the first updateToolbarTitle call that gets past the fixTitle and toolbar checks;
     * that first call keeps any title the toolbar already shows.
     */
    private boolean firstTitleUpdate = true;
    /** 是否禁用在全屏播放时显示系统状态栏 */
    private boolean disableFullScreen;

    private boolean addHeader;
    private boolean showBackAndClose;

    private ViewGroup webBodyContainer;
    private Toolbar toolbar;
    private View appBarLayout;
    /**
     * Last title given to setCurrentTitle, so that a repeated non-empty title leaves the more menu
     * alone.
     */
    private String lastNavTitle;

    /**
     * When either of these is non-null, rebuildMenu adds a report/block overflow item that offers
     * only the options that are set.
     */
    private BlockParams blockBean;
    private ReportRequest reportBean;

    /**
     * A non-empty value shows the "more" item; the same value is given to the popup as its class
     * id and compared with class ids from refresh events.
     */
    private String moreUrl;
    private boolean showCreateClazz;
    private View headerHelpView;
    private View dividerLine;
    /**
     * Created on the first "more" tap and reused after that until clearMoreMenu drops it.
     */
    private ClazzPopupMenu moreMenu;

    private String title;
    private boolean canShare;
    private String extraUserAgent;
    private boolean shareEnabled;
    private boolean alwaysEnableRefresh;
    private boolean openUrlWithNewPage;

    /**
     * Appended after the built-in items on every rebuild; adding one does not trigger a rebuild by
     * itself.
     */
    private List<BaseMenuItem> extraMenuItems;
    private boolean keepNavTitle;
    /**
     * True between the delegator's render start and render end; rebuildMenu does nothing while it
     * is set.
     */
    private boolean menuHidden;
    private int savedOrientation;

    private void initMenuStub(){
    }

    /**
     * Every option is stored under a string key that onCreate reads back, so the two key lists
     * must match (showTitle, for example, is stored as "isShowTitle"). keepNavTitle and the
     * guaranteed flags only matter once bindHybridContainer runs.
     */
    public static UmuWebWithActionBarFragment newInstance(String url, String title, String extraUserAgent,
                                                          boolean canGoBack, boolean canShare, boolean fixTitle,
                                                          boolean showTitle, boolean disableFullScreen,
                                                          boolean addHeader, boolean showBackAndClose,
                                                          boolean alwaysEnableRefresh, boolean openUrlWithNewPage,
                                                          boolean keepNavTitle, boolean guaranteedBack, boolean guaranteedClose) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("extraUA", extraUserAgent);
        bundle.putBoolean("canGoBack", canGoBack);
        bundle.putBoolean("canShare", canShare);
        bundle.putBoolean("fixTitle", fixTitle);
        bundle.putBoolean("isShowTitle", showTitle);
        bundle.putBoolean("disableFullScreen", disableFullScreen);
        bundle.putBoolean("isAddHeader", addHeader);
        bundle.putBoolean("showBackAndClose", showBackAndClose);
        bundle.putBoolean("alwaysEnableRefresh", alwaysEnableRefresh);
        bundle.putBoolean("openUrlWithNewPage", openUrlWithNewPage);
        bundle.putBoolean("isGuaranteedBack", guaranteedBack);
        bundle.putBoolean("isGuaranteedClose", guaranteedClose);
        bundle.putBoolean("isKeepNavTitle", keepNavTitle);


        UmuWebWithActionBarFragment fragment = new UmuWebWithActionBarFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it; the fragment framework adds the returned
        // view to the container.
        return inflater.inflate(R.layout.fragment_web_with_actionbar, container, false);
    }

    /**
     * Runs after onCreate, so the option fields already hold the argument values when the views
     * and the child fragment are set up here.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webBodyContainer = (ViewGroup) view.findViewById(R.id.fl_web_body);
        headerHelpView = view.findViewById(R.id.v_header_help);
        dividerLine = view.findViewById(R.id.v_line);
        toolbar = view.findViewById(com.melsanor.support.ui.R.id.toolbar);
        toolbar.setTitle("");
        appBarLayout = view.findViewById(com.melsanor.support.ui.R.id.appBarLayout);

        // The menu is built before the app bar may be hidden, so its items exist if a later
        // setFullScreen(false) shows the bar again.
        rebuildMenu();

        if (!showTitle) {
            appBarLayout.setVisibility(View.GONE);
        }
        webFragment = UmuWebFragment.newInstance(url, extraUserAgent, addHeader, canGoBack,
                alwaysEnableRefresh, openUrlWithNewPage);
        // commitAllowingStateLoss avoids an exception if the host state has already been saved, at
        // the cost of losing this add in that case.
        getChildFragmentManager().beginTransaction()
                .add(R.id.fl_web_body, webFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, every option field keeps its Java default (false or null) rather than
        // the defaults given below.
        Bundle bundle = getArguments();
        if (null != bundle) {
            url = bundle.getString("url");
            title = bundle.getString("title");
            extraUserAgent = bundle.getString("extraUA");
            canGoBack = bundle.getBoolean("canGoBack", true);
            canShare = bundle.getBoolean("canShare", true);
            fixTitle = bundle.getBoolean("fixTitle", false);
            showTitle = bundle.getBoolean("isShowTitle", true);
            disableFullScreen = bundle.getBoolean("disableFullScreen", false);
            addHeader = bundle.getBoolean("isAddHeader", false);
            showBackAndClose = bundle.getBoolean("showBackAndClose", true);
            alwaysEnableRefresh = bundle.getBoolean("alwaysEnableRefresh", false);
            openUrlWithNewPage = bundle.getBoolean("openUrlWithNewPage", false);

            keepNavTitle = bundle.getBoolean("isKeepNavTitle", false);
            guaranteedBack = bundle.getBoolean("isGuaranteedBack", true);
            guaranteedClose = bundle.getBoolean("isGuaranteedClose", true);
        }

        // This registration is paired with the unregister in onDestroy, so the @Subscribe methods
        // receive events for the fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 设置更多菜单对应的地址；传入相同地址或不启用时清空更多菜单
     */
    public void setMoreUrl(boolean enable, String url) {
        // Passing the URL that is already set clears it: a first call with "a" stores it, and a
        // second call with "a" falls into the else branch and removes the more item. A false
        // enable or a null URL also clears it, and both branches rebuild after the delay.
        if (enable && !Objects.equals(url, null)
                && !url.equals(moreUrl)) {
            this.moreUrl = url;
        }
         else {
            clearMoreMenu();
        }
        rebuildMenuDelayed();
    }

    /**
     * 重建标题栏菜单
     */
    private void rebuildMenu() {
        // Returns early while a hybrid render is running or once the fragment is detached, so
        // callers may invoke it at any time.
        if(menuHidden) {
            return;
        }
        FragmentActivity activity = getActivity();
        if(activity == null) {
            return;
        }
        // Items are added in a fixed order (close, share, create class, more, report/block, then
        // extra items), and the navigation icon is set last before apply.
        NavigationBarBuilder builder = new NavigationBarBuilder(activity, toolbar)
                .setMenu(toolbar.getMenu())
                .setTitle(title);
        // The same showBackAndClose flag also decides whether the back navigation icon is shown
        // further down.
        if (showBackAndClose) {
            builder.addItem(new UmuIconFontItem(
                    LanguageResources.getString(R.string.finish), UmuIconFont.NavClose,
                    item -> {
                        getActivity().finish();
                        return true;
                    }, MenuItem.SHOW_AS_ACTION_ALWAYS));
        }
        // Share needs both the canShare argument and a runtime setShareEnabled(true); shareEnabled
        // starts as false, so share is hidden until a caller turns it on.
        if (canShare && shareEnabled) {
            builder.addItem(new UmuIconFontItem(
                    LanguageResources.getString(R.string.share), UmuIconFont.NavShare,
                    item -> {
                        shareWeb();
                        return true;
                    }, MenuItem.SHOW_AS_ACTION_ALWAYS));
        }
        if (showCreateClazz) {
            builder.addItem(new UmuIconFontItem(
                    LanguageResources.getString(R.string.create_clazz), UmuIconFont.NavCreate,
                    item -> {
                        CourseNavigator.startClazzEdit(activity);
                        return true;
                    }, MenuItem.SHOW_AS_ACTION_ALWAYS));
        }

        if (!TextUtils.isEmpty(moreUrl)) {
            builder.addItem(new UmuIconFontItem(
                    LanguageResources.getString(R.string.more), UmuIconFont.NavMore,
                    item -> {
                        // moreUrl may be cleared after this item was built; the tap then rebuilds
                        // the menu, which drops the item instead of opening an empty popup.
                        if (TextUtils.isEmpty(moreUrl)) {
                            // 当它被清空掉的时候，再回到默认的显示状态
                            rebuildMenu();
                            return true;
                        }
                        if (moreMenu == null) {
                            // The popup is anchored to the header help view and, once created, is
                            // reused with whatever moreUrl holds at tap time.
                            moreMenu = new ClazzPopupMenu((BaseActivity) activity, this, headerHelpView);
                        }
                        moreMenu.setClazzId(moreUrl);
                        moreMenu.show();
                        return true;
                    }, MenuItem.SHOW_AS_ACTION_ALWAYS));
        }

        // 举报、屏蔽菜单
        if (reportBean != null || blockBean != null) {
            builder.addItem(new UmuIconFontItem(
                    LanguageResources.getString(R.string.more), UmuIconFont.NavMore,
                    item -> {
                        PopupItemMenu popupItemMenu = new PopupItemMenu(activity, true);
                        if (reportBean != null) {
                            popupItemMenu.addFontItem(
                                    UmuIconFont.Warning, LanguageResources.getString(com.melsanor.business.common.R.string.report));
                        }
                        if (blockBean != null) {
                            popupItemMenu.addIconItem(R.drawable.ic_block, LanguageResources.getString(R.string.Block));
                        }
                        popupItemMenu.setItemClickListener((item1, mTitle) -> {
                            // When the throttle refuses, the click is ignored.
                            if(!ClickThrottle.allowOnce(UmuWebWithActionBarFragment.class)) return;
                            // The action is chosen by comparing the clicked title with the
                            // localized report string; any other title is treated as block.
                            if (LanguageResources.getString(com.melsanor.business.common.R.string.report).equals(mTitle)) {
                                reportContent();
                            } else {
                                new UGCBlockHelper().block(getActivity(), blockBean);
                            }
                        });
                        // The popup is shown only when the divider view was found in the layout.
                        if (dividerLine != null) {
                            popupItemMenu.showAnchored(dividerLine);
                        }
                        return true;
                    }, MenuItem.SHOW_AS_ACTION_ALWAYS));
        }

        if (extraMenuItems != null) {
            for (BaseMenuItem item : extraMenuItems) {
                builder.addItem(item);
            }
        }

        if (showBackAndClose) {
            builder.setNavigationIcon(UmuIconFont.AndroidBack)
                    .setNavigationClickListener(v -> handleBack(true));
        } else {
            builder.setNavigationIcon(null);
        }
        builder.apply();
    }

    /** 清空菜单状态 */
    private void clearMoreMenu() {
        // Only resets the state; callers have to rebuild the menu themselves for the change to
        // appear.
        this.moreMenu = null;
        this.moreUrl = null;
    }

    private void reportContent() {
        if(reportBean == null) return;
        new ContentReporter().report(activity, reportBean);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshClazzDetail(ClazzDetailRefreshEvent holder) {
        // A refresh happens only when the event's class id equals the current moreUrl; an empty
        // moreUrl never matches.
        String clazzId = holder.clazzId;
        if (!TextUtils.isEmpty(moreUrl) && moreUrl.equals(clazzId)) {
            refreshWebPage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUGCBlocked(BlockEvent event) {
        // Ignored before the child fragment exists; the event's type and content are passed
        // through unchanged.
        if (webFragment != null) {
            webFragment.blockContent(event.type, event.content);
        }
    }

    public void rebuildMenuDelayed() {
        // Defers the rebuild by 200 ms; rebuildMenu's own checks cover the case where the fragment
        // has been detached in the meantime.
        OS.delayRun(this::rebuildMenu, 200);
    }

    /**
     * Unlike setShareEnabled, this rebuilds immediately.
     */
    public void setCreateClazzEnabled(boolean show) {
        this.showCreateClazz = show;
        rebuildMenu();
    }

    public void setShareEnabled(boolean show){
        this.shareEnabled = show;
        rebuildMenuDelayed();
    }

    public void shareWeb() {
        // Valid only after onViewCreated has created the child fragment, as is true for reloadWeb
        // and refreshWebPage.
        webFragment.requestAppShare();
    }

    public void reloadWeb() {
        webFragment.reload();
    }

    public void refreshWebPage() {
        webFragment.refresh();
    }

    public void setJsCallback(UmuWebFragment.MessageListener webMessageListener) {
        // Calls made before the view is created are dropped, not queued.
        if (webFragment == null) {
            return;
        }
        webFragment.setListener(webMessageListener);
    }

    /**
     * Rebuilds at once, so the report option appears in the overflow popup straight away.
     */
    public void setReportBean(@NonNull ReportRequest reportBean) {
        this.reportBean = reportBean;
        rebuildMenu();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are forwarded to the child fragment when it exists, after the base handling.
        super.onActivityResult(requestCode, resultCode, data);
        if (webFragment != null) {
            webFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * umuClicked is true for the toolbar arrow and for the delegator's back action, and false for
     * HybridCallback.popBack. When page-level back is disabled or the web view has no history, the
     * whole activity finishes.
     */
    public void handleBack(boolean umuClicked) {
        if (canGoBack && webFragment.canWebGoBack()) {
            // 当前页canGoBack
            webFragment.handleBackWithNotify(umuClicked);
        } else {
            getActivity().finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHomeworkScore(HomeworkScoreEvent event) {
        // Only score events that ask for a refresh reload the page; the changed-score overload
        // below reloads on every event.
        if (!event.needRefresh) {
            return;
        }
        refreshWebPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshHomeworkScore(HomeworkScoreChangedEvent event) {
        refreshWebPage();
    }

    /**
     * Clears both beans together, so the report/block item disappears after the delayed rebuild.
     */
    public void clearReportAndBlock() {
        reportBean = null;
        blockBean = null;
        rebuildMenuDelayed();
    }

    public void updateParams(String url, String title, boolean canGoBack,
                             boolean canShare, boolean fixTitle, boolean showTitle, boolean addHeader) {
        // showTitle and addHeader are stored here without changing the app bar or the web
        // fragment.
        this.url = url;
        this.title = title;
        this.canGoBack = canGoBack;
        this.canShare = canShare;
        this.fixTitle = fixTitle;
        this.showTitle = showTitle;
        this.addHeader = addHeader;
        // An empty title leaves the current toolbar text unchanged.
        if(toolbar != null && !TextUtils.isEmpty(title)) {
            toolbar.setTitle(this.title);
        }
        if (webFragment != null) {
            webFragment.setCanGoBack(this.canGoBack);
            // The new URL is loaded only once the child fragment exists; before that, the stored
            // url is used when onViewCreated creates it.
            webFragment.loadPage(this.url);
        }
        rebuildMenuDelayed();
    }

    /**
     * 导航标题变化时清空更多菜单，相同标题不处理
     */
    public void setCurrentTitle(String title) {
        // A repeated non-empty title is ignored, but an empty or null title always clears the more
        // menu: "A" then "A" keeps it, while "" then "" clears it both times. The menu itself is
        // not rebuilt here.
        if (!TextUtils.isEmpty(title) && title.equals(lastNavTitle)) {
            return;
        }
        lastNavTitle = title;
        clearMoreMenu();
    }

    public void setBlockBean(@NonNull BlockParams blockBean) {
        this.blockBean = blockBean;
        rebuildMenu();
    }

    public void refreshMoreUrlPage(String refreshMoreUrl) {
        // The class-deleted notice goes to the page only when the given id matches the current
        // moreUrl.
        if (!TextUtils.isEmpty(moreUrl)
                && moreUrl.equals(refreshMoreUrl)
                && webFragment != null) {
            webFragment.notifyClassDeleted(refreshMoreUrl);
        }
    }

    public void setFullScreen(boolean fullScreen) {
        Activity activity = getActivity();
        // In a magic window, entering full screen (true) saves the requested orientation and
        // forces landscape, and leaving restores it. If false arrives before any true,
        // savedOrientation is still 0, which is SCREEN_ORIENTATION_LANDSCAPE.
        if (fullScreen) {
            if(DisplaySize.isInMagicWindow(activity)) {
                savedOrientation = activity.getRequestedOrientation();
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            // With disableFullScreen set, the status bar stays visible on entry; on exit the flag
            // is cleared either way.
            if(!disableFullScreen) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else {
            if(DisplaySize.isInMagicWindow(activity)) {
                activity.setRequestedOrientation(savedOrientation);
            }
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Leaving full screen makes the app bar visible even if showTitle was false.
        appBarLayout.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
    }

    public void resumeHybridPage() {
        // Ignored before the child fragment exists.
        if(webFragment!=null) {
            webFragment.resumeWebView();
        }
    }

    public void refreshHybridPage() {
        if(webFragment!=null) {
            webFragment.pauseWebView();
        }
    }

    public boolean canGoBackInWeb() {
        // Returns whatever the child fragment reports; it requires the child fragment to exist.
        return webFragment.goBackIfPossible();
    }

    public void setWebTitle(String title) {
        if(webFragment!=null) {
            webFragment.setWebTitle(title);
        }
    }

    public boolean isActionBarVisible() {
        return appBarLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 网页标题变化时更新标题栏；首次更新时若标题栏已有标题则保留
     */
    public void updateToolbarTitle(String plainUrl, String newTitle) {
        // A fixed title ignores every page title, and nothing is done before the view exists.
        if (fixTitle) {
            return;
        }
        if(toolbar == null) {
            return;
        }

        // For example, if the toolbar already shows "Course" when the first page title arrives,
        // that title is skipped and only later ones are applied.
        if(firstTitleUpdate) {
            firstTitleUpdate = false;
            if (!TextUtils.isEmpty(toolbar.getTitle())) {
                return;
            }
        }
        // A null page title never replaces the current one.
        if(firstTitleUpdate || newTitle == null) {
            return;
        }

        this.title = newTitle;
        toolbar.setTitle(this.title);
    }

    /**
     * Attaches the fullscreen bridge, the navigation handler and the loader in turn, and only then
     * hands the delegator to a hybrid container host.
     */
    public void bindHybridContainer(@NonNull HybridClientDelegator delegator) {
        initMenuStub();
        delegator.attachContainerBridge(new FullscreenCallback() {
            @Override
            public void onOrientationChanged(@NonNull OrientationData orientationData) {
                // Orientation requests take effect only when the host is a UmuWebActivity; other
                // hosts ignore them.
                final FragmentActivity activity = getActivity();
                if(activity instanceof UmuWebActivity) {
                    ((UmuWebActivity)activity).openWithOrientationGuard(orientationData);
                }
            }

            @Override
            public void onEnterFullscreen() {
                setFullScreen(true);
            }

            @Override
            public void onExitFullscreen() {
                setFullScreen(false);
            }
        });
        delegator.attachNavigationHandler(new HybridCallback(this));
        // The supplier gives the delegator a builder bound to this toolbar's menu, and the title
        // is passed only when keepNavTitle is set, otherwise null.
        delegator.attachLoader(
                () ->  new NavigationBarBuilder(getActivity(), toolbar)
                        .setMenu(toolbar.getMenu()),
                new RenderStateListener() {
                    @Override
                    public void onRenderStart() {
                        // Blocks rebuildMenu until the render ends, so the delegator's menu is not
                        // overwritten while it is rendering.
                        menuHidden = true;
                    }

                    @Override
                    public void onRenderEnd() {
                        menuHidden = false;
                        // Restores this fragment's own menu once the render finishes.
                        rebuildMenu();
                    }
                },
                new NavigationActions() {
                    @Override
                    public void onCloseClicked() {
                        getActivity().finish();
                    }

                    @Override
                    public void onBackClicked() {
                        handleBack(true);
                    }
                },
                keepNavTitle?title: null,
                guaranteedBack, guaranteedClose);

        // The host is notified last, when every handler is already attached.
        final FragmentActivity activity = getActivity();
        if(activity instanceof HybridContainerActivity) {
            ((HybridContainerActivity)activity).onWebViewReady(delegator);
        }
    }

    public void addMenuItem(BaseMenuItem item) {
        // The list is created on first use; each call appends, so adding the same item twice shows
        // it twice, and the item appears only at the next rebuild.
        if(extraMenuItems == null) {
            extraMenuItems = new ArrayList<>();
        }
        extraMenuItems.add(item);
    }
}
