/*
 * Decides how a link from a web page is opened: passed back to the caller's web view, launched as
 * an app or scheme, sent to the system browser, or offered through a choice dialog. All public
 * handle overloads go through the private handle, which routes intent links and other non-http
 * schemes through a confirmation dialog and hands http links to openHttp. openHttp reads the
 * static config that init fetches and publishes after copying, so before the first successful
 * fetch no per-enterprise rules or choice dialog apply. A true return means the link was taken
 * over; false tells the caller to load it normally.
 */
package com.melsanor.hybrid.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import app.bridge.AccountInfo;
import app.bridge.ActivityDispatcher;

import com.afollestad.materialdialogs.MaterialDialog;
import com.library.base.XApplication;
import com.library.util.AppInfo;
import com.library.util.HostUtil;
import com.library.util.JsonUtil;
import com.library.util.OS;
import com.library.util.ToastUtil;
import com.library.util.VersionTypeHelper;
import com.melsanor.i18n.R;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import app.hybrid.StringResConfig;

import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONObject;

import app.net.ApiClient;
import app.net.ConfigApi;

import app.network2.ResponseBodyWrapper;

import app.error.AbstractErrorConsumer;
import app.error.FailureConsumer;
import app.error.NoOpConsumer;

import app.resource.LanguageResources;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import locator.ServiceLocator;

/**
 * 外部链接打开方式规则：<br>
 * 1、scheme协议交给系统处理<br>
 * 2、http 链接按配置决定在 app 内部打开、系统浏览器打开或弹窗选择打开方式<br>
 * 3、打开第三方应用失败提示
 */
public class ExternalLinksOpenUtil {

    /**
     * Key of the config currently held, built from version type and enterprise id; init compares
     * it to drop a config that belongs to another user or build.
     */
    private static String configId;
    /**
     * Parsed open-method config, null until a fetch succeeds or after init clears it; volatile so
     * a config assigned on another thread becomes visible to openHttp.
     */
    private static volatile OpenUrlMethodConfig config;

    /**
     * Decodes with UTF-8 so config fragments and tested URLs are compared in the same decoded
     * form; a malformed escape such as a lone "%" makes decoding throw, and the input comes back
     * unchanged.
     */
    private static String decode(String url) {
        try {
            return URLDecoder.decode(url, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }

    /**
     * Returns the enterprise id, or null when no AccountInfo is registered. A non-empty value
     * marks the user as an enterprise user.
     */
    @Nullable
    private static String getEnterpriseId() {
        AccountInfo accountInfo = ServiceLocator.get(AccountInfo.class);
        if (accountInfo == null) {
            return null;
        }
        return accountInfo.getEnterpriseId();
    }

    /**
     * Entry point with no parent page and no forced browser, so only the scheme, host and config
     * rules decide.
     */
    public static boolean handle(@NonNull Context mContext, String url, @NonNull Consumer<String> inAppLoadUrl) {
        return handle(mContext, url, null, false, inAppLoadUrl);
    }

    public static void init() {
        // A null enterprise id becomes the text "null" in this key, so a missing account service
        // and an account with a null id share one key.
        String id = VersionTypeHelper.getVersionType() + "_" + getEnterpriseId();
        // Clearing here makes openHttp stop applying the old rules at once, before the new fetch
        // finishes.
        if (configId == null || !configId.equals(id)) {
            // 配置标识有变动，清空旧配置
            configId = null;
            config = null;
        }
        // The fetch runs on every call, even when the key is unchanged, so the same user still
        // gets refreshed rules.
        ApiClient.getInstance(HostUtil.HOST_M)
                .createService(ConfigApi.class)
                .fetchConfigCenter("app_open_url_method_config", System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoOpConsumer<ResponseBodyWrapper>() {
                    @Override
                    public void accept(final ResponseBodyWrapper response) throws Exception {
                        super.accept(response);
                        OS.async(() -> {
                            try {
                                // Any parse failure, including a null URL list inside an item, is
                                // caught below and leaves config and configId as they were before
                                // parsing.
                                JSONObject jsonObject = new JSONObject(response.body);
                                OpenUrlMethodConfig originalConfig = JsonUtil.json2Object(jsonObject, OpenUrlMethodConfig.class);
                                // The new config is filled locally and becomes visible only
                                // once it is complete.
                                final OpenUrlMethodConfig currentConfig = new OpenUrlMethodConfig();
                                List<OpenUrlMethodConfig.OpenUrlMethodConfigItem> originalConfigItems = originalConfig.configItems;

                                // When the payload has no item list, the published config keeps
                                // both flags at 0 and a null item list, so openHttp never shows
                                // the dialog.
                                if (originalConfigItems != null) {
                                    currentConfig.isOpen2B = originalConfig.isOpen2B;
                                    currentConfig.isOpen2C = originalConfig.isOpen2C;
                                    currentConfig.configItems = new ArrayList<>();
                                    for (OpenUrlMethodConfig.OpenUrlMethodConfigItem configItem : originalConfigItems) {
                                        OpenUrlMethodConfig.OpenUrlMethodConfigItem item = new OpenUrlMethodConfig.OpenUrlMethodConfigItem();
                                        item.isOpen = configItem.isOpen;
                                        item.enterpriseId = configItem.enterpriseId;
                                        List<String> openInAppUrls = configItem.openInAppUrls;
                                        item.openInAppUrls = new ArrayList<>();
                                        // Each fragment is stored decoded, matching the decode
                                        // that openHttp applies to the tested URL.
                                        for (String openInAppUrl : openInAppUrls) {
                                            item.openInAppUrls.add(decode(openInAppUrl));
                                        }
                                        List<String> openInSystemBrowserUrls = configItem.openInSystemBrowserUrls;
                                        item.openInSystemBrowserUrls = new ArrayList<>();
                                        for (String openInSystemBrowserUrl : openInSystemBrowserUrls) {
                                            item.openInSystemBrowserUrls.add(decode(openInSystemBrowserUrl));
                                        }
                                        currentConfig.configItems.add(item);
                                    }
                                }
                                config = currentConfig;
                                // configId is set only after config, so a key is recorded only
                                // together with the config it describes.
                                configId = id;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });

                    }
                }, new FailureConsumer() {
                    @Override
                    public boolean onInterceptHandleException(@NonNull ErrorInfo errorInfo) {
                        return false;
                    }
                }, new AbstractErrorConsumer() {
                    @Override
                    public void run() {
                    }
                });
    }

    /**
     * 打开 http 页面，如果配置中有，就用系统浏览器打开
     *
     * @param context                页面上下文
     * @param url                    打开地址
     * @param originalUrl            父级页面地址
     * @param openInSystemBrowser    是否直接在系统浏览器打开
     * @param openInAppConsumer 在 webview 内部打开的回调
     * @return 是否已经处理
     */
    private static boolean openHttp(Context context, String url, @Nullable String originalUrl, boolean openInSystemBrowser,
                                    @NonNull Consumer<String> openInAppConsumer) {
        if (url == null || url.trim().isEmpty()) {
            return false;
        }
        // A forced browser request skips every config rule and the parent-page check.
        if (openInSystemBrowser) {
            return openWithSystemBrowser(context, url);
        }
        if (originalUrl != null && originalUrl.equals(url)) {
            // 页面为当前 url，不要阻止了
            return false;
        }
        Boolean open = null;
        Set<String> appUrlSet = null;
        Set<String> browserUrlSet = null;
        // Without a config, open stays null and the method returns false, so the caller's web view
        // loads the link.
        if (config != null) {
            String enterpriseId = getEnterpriseId();
            boolean isEnterprise = !TextUtils.isEmpty(enterpriseId);
            // Per-enterprise rules apply only to users with a non-empty enterprise id; the first
            // item whose id equals it wins, and later duplicates are ignored.
            if (config.configItems != null && isEnterprise) {
                // 找到打开方式
                for (OpenUrlMethodConfig.OpenUrlMethodConfigItem configItem : config.configItems) {
                    if (enterpriseId.equals(configItem.enterpriseId)) {
                        open = configItem.isOpen == 1;
                        appUrlSet = new HashSet<>(configItem.openInAppUrls);
                        browserUrlSet = new HashSet<>(configItem.openInSystemBrowserUrls);
                        break;
                    }
                }

                // Matching is a plain substring test on the decoded URL, and the in-app list is
                // checked first, so a URL matching both lists stays in the app. Example: with
                // "/report" in the in-app list, a URL containing "/report?id=1" returns false at
                // once.
                String decode = decode(url);
                if (appUrlSet != null) {
                    for (String u : appUrlSet) {
                        if (decode.contains(u)) {
                            // app 内部打开
                            return false;
                        }
                    }
                }
                if (browserUrlSet != null) {
                    for (String u : browserUrlSet) {
                        if (decode.contains(u)) {
                            // 系统浏览器中打开
                            return openWithSystemBrowser(context, url);
                        }
                    }
                }
            }
            // Reached when no item matched or the user has no enterprise id. Example: isOpen2B = 1
            // and isOpen2C = 0 gives the dialog to an enterprise user without an item, but not to
            // a user without an enterprise id.
            if (open == null) {
                // 查 2b/2c 的打开方式
                open = config.isOpen2B == 1;
                if (!isEnterprise) {
                    open = config.isOpen2C == 1;
                }
            }
        }
        // A matched item whose isOpen is not 1 sets open to false and skips the global flags, so
        // the link is returned to the web view.
        if (open != null && open) {
            // 弹窗选择打开方式
            Activity curAct = context instanceof Activity ? (Activity) context : XApplication.getInstance().getTopActivity();
            new MaterialDialog.Builder(curAct)
                    .title(LanguageResources.getString(R.string.choose_opening_method))
                    .content(LanguageResources.getString(R.string.choose_url_opening_method_hint))
                    .positiveText(LanguageResources.getString(R.string.open_in_app))
                    .negativeText(LanguageResources.getString(R.string.open_in_system_browser))
                    .onPositive((dialog, which) -> openHttpInApp(url, openInAppConsumer))
                    .onNegative((dialog, which) -> {
                        // If no app accepts the browser intent, the link loads in the app instead,
                        // so the user's choice is not left unopened.
                        if (!openWithSystemBrowser(context, url)) {
                            openHttpInApp(url, openInAppConsumer);
                        }
                    })
                    .show();
            // True is returned while the dialog is still open; one of the button handlers loads
            // the link later, and dismissing the dialog without a button loads nothing.
            return true;
        }

        return false;
    }

    private static void openHttpInApp(String url, @NonNull Consumer<String> inAppLoadUrl) {
        inAppLoadUrl.accept(url);
    }

    /**
     * Asks the user before launching a scheme or app intent; the result callback runs only after
     * Allow, so cancelling calls nothing and no failure toast appears.
     */
    private static void openScheme(@NonNull Context context, @NonNull Intent intent,
                                   @NonNull Consumer<Boolean> boolConsumer) {
        new MaterialDialog.Builder(context)
                .title(LanguageResources.getFormattedString(StringResConfig.hintRes, AppInfo.getAppName()))
                .positiveText(LanguageResources.getString(R.string.allow))
                .negativeText(LanguageResources.getString(com.library.base.R.string.Cancel))
                .onPositive((dialog, which) -> {
                    Boolean bool = startActivity(context, intent);
                    boolConsumer.accept(bool);
                })
                .show();
    }

    /**
     * Returns false when the URL cannot be parsed or no activity starts; the http prefix is not
     * checked here.
     */
    private static boolean openWithSystemBrowser(Context context, String url) {
        Uri uri = uriParse(url);
        if (uri == null) {
            return false;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        return startActivity(context, intent);
    }

    private static void showOpenThirdAppFailToast() {
        ToastUtil.showText(LanguageResources.getString(StringResConfig.labelRes));
    }

    /**
     * Returns whether the launch call succeeded; a missing handler such as
     * ActivityNotFoundException is caught and becomes false. The new-task flag is added to the
     * passed intent itself.
     */
    private static boolean startActivity(Context mActivity, @NonNull Intent intent) {
        if (!(mActivity instanceof Activity)) {
            // 非 activity context，启动页面要加 new task flag
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            mActivity.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Returns null when parsing throws, letting callers return false instead of failing.
     */
    @Nullable
    private static Uri uriParse(String url) {
        try {
            return Uri.parse(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 处理普通的 web url，用于处理拦截事件
     */
    public static boolean handle(@NonNull Context context, String url, boolean openInSystemBrowser, @NonNull Consumer<String> consumer) {
        return handle(context, url, null, openInSystemBrowser, consumer);
    }

    /**
     * 处理普通的 web url，用于处理拦截事件
     */
    public static boolean handle(@NonNull Context context, String url, @Nullable String originalUrl, @NonNull Consumer<String> consumer) {
        return handle(context, url, originalUrl, false, consumer);
    }

    private static boolean handle(@NonNull Context mContext, String url, @Nullable String originalUrl, boolean openInSystemBrowser,
                                  @NonNull Consumer<String> inAppLoadUrl) {
        if (url == null || url.trim().isEmpty()) {
            return false;
        }
        ActivityDispatcher activityDispatcher = ServiceLocator.get(ActivityDispatcher.class);
        // activityDispatcher is used without a null check, so an ActivityDispatcher must be
        // registered in ServiceLocator before this runs.
        if (openInSystemBrowser || !activityDispatcher.isSupported(url)) {
            // 强制系统浏览器打开，或不是本地支持的协议
            if (url.startsWith("yy://")) {
                // 不要拦截
                return false;
            }

            // An https URL whose host part contains this fixed domain goes to the system browser
            // regardless of config; the launch result is not checked and true is returned.
            if (Pattern.compile("^https://[^/]*\\.successfactors\\.com").matcher(url).find()) {
                // 放到系统浏览器中打开
                openWithSystemBrowser(mContext, url);
                return true;
            }

            if (url.startsWith("intent:")) {
                try {
                    // 跳转第三方 app 的协议，尝试打开 app，失败时打开 browser_fallback_url 或提示
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    if (intent != null) {
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        openScheme(mContext, intent, aBoolean -> {
                            if (!aBoolean) {
                                // Runs only after the user allowed the launch and it failed; an
                                // http(s) fallback goes through openHttp with the same parent and
                                // forced-browser flag, and anything else shows the failure toast.
                                String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                                if (fallbackUrl != null && fallbackUrl.startsWith("http")) {
                                    openHttp(mContext, fallbackUrl, originalUrl, openInSystemBrowser, inAppLoadUrl);
                                } else {
                                    showOpenThirdAppFailToast();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // True is returned even when parsing throws, so a malformed intent link is neither
                // loaded by the web view nor opened.
                return true;
            }
            // The "http" prefix test also covers https.
            if (!url.startsWith("http")) {
                // 其他 scheme 协议，交给系统处理
                Uri uri = uriParse(url);
                if (uri == null) {
                    return false;
                }
                openScheme(mContext, new Intent(Intent.ACTION_VIEW, uri), aBoolean -> {
                    if (!aBoolean) {
                        showOpenThirdAppFailToast();
                    }
                });
                return true;
            }

            // An empty or null parent skips both checks below.
            if (!TextUtils.isEmpty(originalUrl)) {
                if (!activityDispatcher.isSupported(originalUrl)) {
                    // 非本地协议
                    return false;
                }
                if (originalUrl.startsWith(HostUtil.HOST_PASSPORT)) {
                    // 不处理passport页面跳转
                    return false;
                }
            }
            return openHttp(mContext, url, originalUrl, openInSystemBrowser, inAppLoadUrl);
        } else {
            // 本地支持的链接

            if (url.contains("chatbot#/pages/")) {
                // chatbot 内嵌页
                Activity curAct = mContext instanceof Activity ? (Activity) mContext : XApplication.getInstance().getTopActivity();
                // A non-Activity context again falls back to the top activity, and the dispatcher
                // launches the page with no callback.
                ServiceLocator.get(ActivityDispatcher.class).launchWithCallback(curAct, url, null);
                return true;
            }
            // Other locally supported links return false and are left to the caller's web view.
            return false;
        }
    }
}
