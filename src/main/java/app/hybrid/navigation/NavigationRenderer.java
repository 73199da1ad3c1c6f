/*
 * Renders a page's navigation bar from render messages sent over the hybrid bridge. register()
 * routes each render message to handleRender, which parses the data with RequestParser and
 * dispatches on the message method. Create and update draw the bar and store the request in a
 * RequestTracker; destroy ends rendering only if it matches the stored request. Drawing copies the
 * title, left items and right items from the parsed config into the builder from the
 * NavigationBarProvider, using the constructor's defaults where the page supplies none.
 */
package app.hybrid.navigation;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import app.viewmodel.base.ViewModelBase;

import bridge.BridgeContext;

import com.library.util.JsonUtil;
import com.melsanor.hybrid.common.CallBackFunction;
import com.melsanor.hybrid.common.JsRespondObj;
import com.melsanor.support.media.UMULog;
import com.melsanor.widget.iconfont.UmuIconFont;

import app.homepage.config.BarItem;
import app.homepage.config.NavigationBarConfig;
import app.homepage.config.PageNavigation;
import app.homepage.config.TitleItem;

import java.util.List;

import app.menu.NavigationBarBuilder;
import app.menu.UmuButtonItem;
import app.menu.UmuIconFontItem;
import app.menu.UmuTextButtonItem;

import hybrid.message.HybridWebMsg;

/**
 * 渲染
 */
public class NavigationRenderer extends ViewModelBase {

    private final Context context;
    private final NavigationBarProvider sectionProvider;
    private final LinkHandler linkHandler;
    private final NavigationActions navigationActions;
    private final RequestTracker requestTracker;
    private final RenderStateListener renderListener;
    /**
     * Used only when the page sends no label; a null or empty value leaves the builder's title
     * unchanged.
     */
    private final String fallbackTitle;
    /**
     * Decides the left side when the page sends no left items: true sets a back click handler,
     * false removes the navigation icon.
     */
    private final boolean showBack;
    /**
     * When the page sends no right items, true adds a close icon item that calls onCloseClicked.
     */
    private final boolean showClose;

    public NavigationRenderer(@NonNull Context context, @NonNull BridgeContext bridgeContext,
                              @NonNull NavigationBarProvider sectionProvider,
                              @NonNull RenderStateListener renderStateListener,
                              @NonNull LinkHandler linkHandler,
                              @NonNull NavigationActions actions,
                              @Nullable String fallbackTitle,
                              boolean showBack, boolean showClose) {
        super(bridgeContext);
        this.requestTracker = new RequestTracker();
        this.context = context;
        this.sectionProvider = sectionProvider;
        this.renderListener = renderStateListener;
        this.fallbackTitle = fallbackTitle;
        this.showBack = showBack;
        this.showClose = showClose;
        this.linkHandler = linkHandler;
        this.navigationActions = actions;
    }

    /**
     * Expects a body from RequestParser, whose config and three lists are never null and whose
     * items all have a config and, for bar items, a non-empty type.
     */
    private void renderNavigation(@NonNull PageNavigation requestBody) {
        final NavigationBarBuilder builder = sectionProvider.getNavigationBar();
        final NavigationBarConfig cfg = requestBody.getNavigationBar();
        final List<TitleItem> itemList = cfg.getLabelList();
        final List<BarItem> leftList = cfg.getLeftBarItems();
        final List<BarItem> rightList = cfg.getRightBarItems();

        // Only the first label is used; with no labels the fallback title applies, and with
        // neither the previous title stays.
        if (!itemList.isEmpty()) {
            builder.setTitle(itemList.get(0).getConfig().getText());
        } else if (!TextUtils.isEmpty(fallbackTitle)) {
            builder.setTitle(fallbackTitle);
        }

        if (leftList.isEmpty()) {
            if (showBack) {
                builder.setNavigationClickListener(view -> navigationActions.onBackClicked());
            } else {
                builder.setNavigationIcon(null);
            }
        } else {
            // Only the first left item is used: its icon is looked up by name with the Android
            // back icon passed as the default, and a tap opens its link.
            final BarItem barItem = leftList.get(0);
            final String iconFontName = barItem.getConfig().getIconName();
            UMULog.d("renderNavigation", "iconName : " + iconFontName);
            builder.setNavigationIcon(UmuIconFont.getForName(iconFontName, UmuIconFont.AndroidBack));
            builder.setNavigationClickListener(view -> linkHandler.openLink(barItem.getConfig().getLink()));
        }

        if (rightList.isEmpty()) {
            if (showClose) {
                builder.addItem(new UmuIconFontItem("", UmuIconFont.NavClose, item -> {
                    navigationActions.onCloseClicked();
                    return true;
                }, 2));
            }
        } else {
            // menu
            for (BarItem item : rightList) {
                // Items are added in list order; a type that matches none of these cases adds
                // nothing.
                switch (item.getType()) {
                    case "NavigationContainedButtonBarItem":
                    case "NavigationOutlinedButtonBarItem":
                        // The style name is looked up as a style resource in the app package;
                        // getIdentifier returns 0 when no such resource exists.
                        builder.addItem(new UmuButtonItem(item.getConfig().getText(),
                                context.getResources().getIdentifier(item.getConfig().getStyle(), "style", context.getPackageName()),
                                menuItem -> {
                                    linkHandler.openLink(item.getConfig().getLink());
                                    return true;
                                }).setEnabled(item.getConfig().isEnabled()));
                        break;
                    case "NavigationTextButtonBarItem":
                        builder.addItem(new UmuTextButtonItem(item.getConfig().getText(), menuItem -> {
                            linkHandler.openLink(item.getConfig().getLink());
                            return true;
                        }).setEnabled(item.getConfig().isEnabled()));
                        break;
                    case "NavigationIconFontBarItem":
                        final String iconFontName = item.getConfig().getIconName();
                        UMULog.d("renderNavigation", "iconName : " + iconFontName);
                        // No default icon is passed here, and the icon URL from the config is set
                        // on the item as well.
                        builder.addItem(new UmuIconFontItem(iconFontName, UmuIconFont.getForName(iconFontName, null),
                                menuItem -> {
                                    linkHandler.openLink(item.getConfig().getLink());
                                    return true;
                                }, 2).setEnabled(item.getConfig().isEnabled())
                                .setIconUrl(item.getConfig().getIconUrl()));
                        break;
                }
            }
        }
        // apply
        builder.apply();
    }

    /**
     * Handles every render message; a missing or unconvertible body is answered with code 0 and an
     * error text, and nothing is drawn.
     */
    private void handleRender(@NonNull HybridWebMsg msg, CallBackFunction callBackFunction) {
        final PageNavigation requestBody = RequestParser.parseRequest(msg.data);
        if (requestBody == null) {
            callBackFunction.onCallBack(JsonUtil.object2Json(new JsRespondObj(0, "数据error")));
        } else {
            dispatchAction(msg.method, requestBody, callBackFunction);
        }
    }

    private void dispatchAction(@NonNull String action, @NonNull PageNavigation requestBody, CallBackFunction callBackFunction) {
        final Consumer<Integer> callBack = code -> callBackFunction.onCallBack(JsonUtil.object2Json(new JsRespondObj(code, null)));
        switch (action) {
            // Both actions render the same way; the request stored here is what a later destroy
            // must match, so an update replaces the one stored by a create.
            case "create":
            case "update":
                // 渲染开始
                renderListener.onRenderStart();
                // 记录请求
                requestTracker.setRequest(requestBody);
                // 渲染内容
                renderNavigation(requestBody);
                // 响应
                callBack.accept(1);
                break;
            // A destroy ends rendering only if its body is equal by PageNavigation.equals to the
            // last create or update body, e.g. create A, update B, destroy A replies 0 without
            // calling onRenderEnd; before any create the check is false.
            case "destroy":
                // 查询是否是同一个请求
                if (requestTracker.isCurrent(requestBody)) {
                    // 渲染结束
                    renderListener.onRenderEnd();
                    // 响应
                    callBack.accept(1);
                } else {
                    callBack.accept(0);
                }
                break;
            // Any other action sends no reply to the callback.
            default:
                break;
        }
    }

    /**
     * Must be called before render messages reach this renderer; source is inherited from
     * ViewModelBase.
     */
    public void register() {
        source.registerMessageHandler("render", this::handleRender);
    }
}
