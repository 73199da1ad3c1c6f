/*
 * Supplies the Flutter side with native host services and with snapshots of the app environment
 * and user. registerChannel gives FlutterBoostInitializer an anonymous FlutterHost. Its callbacks
 * route navigation, image sizing, HTTP error reactions, language-module loading, error logging,
 * token updates and data requests back into native services. buildAppEnv and buildUserInfo build
 * the maps that Flutter pulls through getAppEnv and getUserInfo, and the same maps are pushed as
 * onEnvChange and onUserChange events through FlutterChannelManager. registerChannel also
 * subscribes to language changes so the environment is re-sent whenever the interface language
 * changes.
 */
package flutter.bridge;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import app.bridge.SessionManager;
import app.bridge.PrivacyConsent;

import app.source.auth.AuthCookieManager;

import app.dralefen.DraleFenManager;

import app.dispatch2.RouteNavigator;

import app.density.ScreenUtil;

import app.image3.ImageUrlHelper;

import app.flutter.FlutterChannelManager;
import app.flutter.FlutterHost;

import channel.FlutterResponse;

import app.router3.FlutterBoostInitializer;

import locator.ServiceLocator;


import app.theme.ThemeColors;

import com.library.base.XApplication;
import com.library.util.HostUtil;
import com.library.util.JsonUtil;
import com.library.util.LanguageUtil;
import com.library.util.OS;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.business.dynamic.config.config.watermark.WaterMarkConfigProvider;
import com.melsanor.business.language.data.FlutterLanguageManager;
import com.melsanor.flutter.channel.model.EventMsgData;
import com.melsanor.support.framework.util.FontSizeManager;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.DeviceIds;
import com.melsanor.util.AnalyticsUtil;

import logging2.SentryReporter;

import ui.settings.item.MapItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CalraTro {

    /**
     * 设置配置
     */
    private static String buildAuthConfig() {
        // With no CDN cookie, the locally stored config string is returned as is. Otherwise every
        // top-level key of that JSON is copied into a map, cdnAuthCookie is added last (replacing
        // any key of that name), and the map is serialised again. For example, {"a":1} with cookie
        // "k=v" becomes an object with a=1 and cdnAuthCookie="k=v"; key order may differ because a
        // HashMap is used.
        String authConfig = DraleFenManager.getLocalContent();
        String cdnAuthCookie = AuthCookieManager.getInstance().getCookieHeader();
        if (cdnAuthCookie.isEmpty()) {
            return authConfig;
        }
        try {
            Map<String, Object> authObj = new HashMap<>();
            JSONObject originalAuthConfig = new JSONObject(authConfig);
            Iterator<String> keys = originalAuthConfig.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                authObj.put(key, originalAuthConfig.get(key));
            }
            authObj.put("cdnAuthCookie", cdnAuthCookie);
            JSONObject newAuthConfig = new JSONObject(authObj);
            return newAuthConfig.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return authConfig;
        }
    }

    /**
     * A new map is built on every call, so each pull or onEnvChange event carries the headers,
     * proxy, privacy consent, text scale, platform and theme as they are at that moment.
     */
    public static HashMap<String, Object> buildAppEnv() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("headers", DeviceIds.getHeaders());
        map.put("system", DeviceIds.getSystemInfo());
        map.put("isCustom", false);
        map.put("host", HostUtil.getFlutterHosts());
        map.put("proxy", DeviceIds.getProxy());
        // authConfig is placed as a JSON string, not as a nested map.
        map.put("authConfig", buildAuthConfig());
        map.put("waterMarkConfig", WaterMarkConfigProvider.getInstance().getRawConfig());
        boolean hasAgreePrivacy = ServiceLocator.getService(PrivacyConsent.class).hasAgreedPrivacy();
        map.put("hasAgreePrivacy", hasAgreePrivacy);
        map.put("textScale", FontSizeManager.getTextScale());
        // 2 marks the USE platform and 1 the UMU platform.
        int bizPlatform = ServiceLocator.getService(SessionManager.class).isOnUSE() ? 2 : 1;
        map.put("bizPlatform", bizPlatform);
        // theme
        map.put("theme", ThemeColors.INSTANCE.getGlobalColorMap(XApplication.getInstance()));
        return map;
    }

    /**
     * The session user goes under teacherInfo in an inner map, and the result of
     * JsonUtil.object2Json for that inner map is stored under user.
     */
    public static HashMap<String, Object> buildUserInfo() {
        HashMap<String, Object> map = new HashMap<>();
        Object userInfo = ServiceLocator.getService(SessionManager.class).getUser();
        Map<String, Object> user = new HashMap<>();
        user.put("teacherInfo", userInfo);
        map.put("user", JsonUtil.object2Json(user));
        // The watermark entry is sent only when non-empty, unlike buildAppEnv which always puts it.
        if (!TextUtils.isEmpty(WaterMarkConfigProvider.getInstance().getRawConfig())) {
            map.put("waterMarkConfig", WaterMarkConfigProvider.getInstance().getRawConfig());
        }
        return map;
    }

    /**
     * Any exception from registration is swallowed here. If it carries a message, that message is
     * logged as an Android_Log_Error_Flutter analytics event under label; an exception without a
     * message leaves no trace.
     */
    public static void init(Application application) {
        try {
            registerChannel(application);
        } catch (Exception e) {
            String msg = e.getMessage();
            if (!TextUtils.isEmpty(msg)) {
                final HashMap<String, String> map = new HashMap<>();
                map.put("label", msg);
                AnalyticsUtil.logEventWithParams("Android_Log_Error_Flutter", map, System.currentTimeMillis());
            }
        }
    }

    private static void registerChannel(Application application) {
        FlutterBoostInitializer.setup(application, new FlutterHost() {
            @Override
            public boolean navigate(String url, Map<String, Object> map, String loadingCover, int requestCode) {
                if (map == null) {
                    map = new HashMap<>();
                }
                if (!TextUtils.isEmpty(loadingCover)) {
                    map.put("uniqueId", loadingCover);
                }

                // The current top activity is the launch context for both kinds of navigation.
                Activity activity = XApplication.getInstance().getTopActivity();
                if (url.startsWith("http")) {
                    new UmuWebActivity.Builder(activity, url).start();
                } else if (url.startsWith("umu")) {
                    RouteNavigator.openWithExtrasForResult(activity, url, new MapItem().addAll(map), requestCode);
                }
                return true;
            }

            @Override
            public String transformImageUrl(String url, String widthStr) {
                int width;
                if (TextUtils.isEmpty(widthStr)) {
                    width = ScreenUtil.getScreenWidth();
                } else {
                    width = Integer.parseInt(widthStr);
                }
                return ImageUrlHelper.appendWidth(url, width);
            }

            @Override
            public void reportHttpError(int errorCode) {
                switch (errorCode) {
                    case 20000: {
                        if (DeviceIds.listener != null) {
                            UMULog.e("ErrorState", "ChannelHandlerUtil : 20000");
                            DeviceIds.listener.showNetInterceptDialog(20000);
                        }
                        break;
                    }
                    case 20200: {
                        if (DeviceIds.listener != null) {
                            UMULog.e("ErrorState", "ChannelHandlerUtil : 20200");
                            DeviceIds.listener.showNetInterceptDialog(20200);
                        }
                        break;
                    }
                    case 90000: {
                        if (DeviceIds.listener != null) {
                            DeviceIds.listener.showLimitFlowActivity();
                        }
                        break;
                    }
                    default:
                        break;
                }
                // This check runs after the switch and is separate from it. Any code from 900001
                // through 999999 also opens the error web view, while 900000 and 1000000
                // themselves do not.
                if (errorCode > 900000 && errorCode < 1000000) {
                    if (DeviceIds.listener != null) {
                        DeviceIds.listener.jumpErrorWebView(errorCode);
                    }
                }
            }

            @Override
            public void onModulesLoaded(Object modules) {
                Object jsonArray = modules;
                if (jsonArray != null) {
                    final String json = JsonUtil.object2Json(jsonArray);
                    UMULog.d("ChannelHandlerUtil", "FLUTTER_TRIGGERED_LANGUAGES_LOAD jsonArray: " + json);
                    if (!TextUtils.isEmpty(json)) {
                        OS.async(() ->
                                FlutterLanguageManager.getInstance().commitFromJson(json));
                    }
                }
            }

            @Override
            public void logError(String errorMessage) {
                try {
                    if (!TextUtils.isEmpty(errorMessage)) {
                        final HashMap<String, String> map = new HashMap<>();
                        map.put("error", errorMessage);
                        AnalyticsUtil.logEventWithParams("Android_Log_Error_Flutter", map, System.currentTimeMillis());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenChanged(String token) {
                app.session.SessionManager.updateCookieName(token);
            }

            @Override
            public void logReport(Map<String, Object> errorMap) {
                OS.async(() -> SentryReporter.reportFlutter(errorMap));
            }

            @Override
            public Map<String, Object> getAppEnv() {
                return CalraTro.buildAppEnv();
            }

            @Override
            public Map<String, Object> getUserInfo() {
                return CalraTro.buildUserInfo();
            }

            @Override
            public void updateUser(FlutterResponse response) {
                ServiceLocator.getService(SessionManager.class)
                        .runOnLogin(response::success);
            }

            @Override
            public Map<String, Object> getLangName(String code) {
                HashMap<String, Object> map = new HashMap<>();
                LanguageUtil.Language language = LanguageUtil.Language.valueOf4LocaleName(code);
                map.put("langName", language.getName());
                return map;
            }
        });

        //界面语言发生变化
        EventBus.getDefault().register(new Object() {
            // Priority -100 makes this subscriber run after higher-priority subscribers to the
            // same event on the main thread. Each call to registerChannel registers one more
            // anonymous subscriber.
            @Subscribe(priority = -100, threadMode = ThreadMode.MAIN)
            public void onLanguageChange(LanguageUtil.LanguageChangeEvent event) {
                notifyEnvChange();
            }
        });

    }

    /**
     * Sends a freshly built environment map as an onEnvChange event. The language subscriber calls
     * this, and other callers can use it too.
     */
    public static void notifyEnvChange() {
        EventMsgData eventBean = new EventMsgData("onEnvChange", CalraTro.buildAppEnv());
        FlutterChannelManager.sendEvent(eventBean.resultMap());
    }

    /**
     * Same as notifyEnvChange, but sends buildUserInfo as an onUserChange event.
     */
    public static void notifyUserChange() {
        EventMsgData eventBean = new EventMsgData("onUserChange", CalraTro.buildUserInfo());
        FlutterChannelManager.sendEvent(eventBean.resultMap());
    }

}
