/*
 * Static entry points for opening pages by URL. Most open variants funnel into dispatch, which
 * sends a request to the resolved dispatch handler path with the target URL and request code as
 * extras, so the dispatch interceptors decide how to open it. The group URL and startActivity skip
 * that step and navigate straight to the URL, using router activity extras. openFragment instead
 * asks the route for a fragment and hands it to a callback.
 */
package app.dispatch2;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import navigation.Navigator;
import routing.NavigationRequest;
import routing.RouteCallback;
import paths.PathResolver;
import app.callbacks.ValueCallback2;
import ui.settings.item.MapConvertible;

import java.util.HashMap;
import java.util.Map;

public class RouteNavigator {

    /**
     * 打开指定页面，回调获取的fragment对象，失败时回调null
     */
    public static void openFragment(@NonNull Context context, @NonNull String url, @Nullable HashMap<String, Object> params, @Nullable ValueCallback2<Fragment> callback) {
        // The fragment is read as the CUSTOM_FRAGMENT_OBJ object on the finished request. With a
        // null callback, the result is dropped on both success and failure.
        Navigator.navigateForResult(context, url, params, new RouteCallback() {

            @Override
            public void onSuccess(@NonNull NavigationRequest request) {
                if (callback != null) {
                    final Fragment fragment = request.getObject(Fragment.class, "CUSTOM_FRAGMENT_OBJ");
                    callback.callback(fragment);
                }
            }

            @Override
            public void onFailure(@NonNull NavigationRequest request, int code) {
                if (callback != null) {
                    callback.callback(null);
                }
            }
        });
    }

    private static boolean isGroupUrl(@NonNull String url) {
        // Only this exact string matches, so the same URL with a query string goes through normal
        // dispatch.
        return "umu://formal/group".equals(url);
    }

    public static void open(Context context, String url) {
        openWithExtras(context, url, null);
    }

    public static void openWithExtras(Context context, String url, MapConvertible extra) {
        // A null extra means no params; otherwise it is converted with toMap. The request code is
        // 0.
        dispatch(context, url, (extra == null ? null : extra.toMap()), 0);
    }

    public static void openWithExtrasForResult(Context context, String url, MapConvertible extra, int requestCode) {
        dispatch(context, url, (extra == null ? null : extra.toMap()), requestCode);
    }

    public static void openWithMap(Context context, String url, Map<String, Object> extra) {
        dispatch(context, url, extra, 0);
    }

    public static void dispatch(Context context, String url, Map<String, Object> extra, int requestCode) {
        if (isGroupUrl(url)) {
            startActivity(context, url, null, extra, null, requestCode);
        } else {
            // The target URL travels as the dispatch_url_key extra, which each interceptor reads.
            // The request code travels as request_code, which is read back with a default of 0.
            NavigationRequest request = new NavigationRequest(context, "umu://umu" + PathResolver.resolve("dispatch_handler_path"));
            request.putExtra("dispatch_url_key", url);
            request.putExtra("request_code", requestCode);
            request.putParams(extra);
            Navigator.navigate(request);
        }
    }

    public static void openUrl(@NonNull Context context, @NonNull String url) {
        startActivity(context, url, null, null, null, null);
    }

    /**
     * The bundle is always put, even when null, while flags and request code are added only when
     * non-null.
     */
    public static void startActivity(@NonNull Context context, @NonNull String url, Bundle bundle, Map<String, Object> extra, Integer flag, Integer requestCode) {
        NavigationRequest request = new NavigationRequest(context, url);
        request.putExtra("com.sankuai.waimai.router.activity.intent_extra", bundle);
        request.putParams(extra);
        if (flag != null) {
            request.putExtra("com.sankuai.waimai.router.activity.flags", flag);
        }
        if (requestCode != null) {
            request.putExtra("com.sankuai.waimai.router.activity.request_code", requestCode);
        }
        Navigator.navigate(request);
    }

    public static void openModulePage(@NonNull Context context, @NonNull String module, @NonNull String url) {
        openModulePageWithMap(context, module, url, null);
    }

    public static void openModulePageWithArgs(@NonNull Context context, @NonNull String module, @NonNull String url, Bundle bundle, Map<String, Object> extra, Integer flag, Integer requestCode) {
        RouteNavigator.startActivity(context, "umu://" + module + PathResolver.resolve(url), bundle, extra, flag ,requestCode);
    }

    public static void openModulePageWithMap(@NonNull Context context, @NonNull String module, @NonNull String url, Map<String, Object> extra) {
        openModulePageWithArgs(context, module, url, null, extra, null, null);
    }
}
