/*
 * Hands route requests to the activity route table and looks up registered services.
 * navigateForResult first checks the route table for a page class under the URI's key and path,
 * and falls back to normal navigation only when none is found.
 */
package navigation;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.Map;

import app.cache3.CacheKeys;
import logging.Logger;
import router.ActivityRouteTable;
import router.RouteTable;
import routing.NavigationRequest;
import routing.RouteCallback;

/**
 * Starts route requests and hands out registered services.
 */
public class Navigator {
    /**
     * Extra key under which navigateForResult stores the created fragment on the completed
     * request.
     */
    public static final String FRAGMENT = "CUSTOM_FRAGMENT_OBJ";

    public static void navigate(@NonNull NavigationRequest request) {
        ActivityRouteTable.getInstance().dispatch(request);
    }

    /**
     * A fragment route is answered with a new fragment of its page under CUSTOM_FRAGMENT_OBJ,
     * the request's fields as its arguments; any other url is navigated to.
     */
    public static void navigateForResult(@NonNull Context context, @NonNull String url,
                                         Map<String, ?> params, RouteCallback callback) {
        NavigationRequest request = new NavigationRequest(context, url).putParams(params);
        if (callback != null) {
            request.setCallback(callback);
        }
        Uri uri = request.getUri();
        // The lookup key joins CacheKeys.keyOf(uri) with the path, a null path counting as empty.
        Class<?> page = RouteTable.getInstance().find(CacheKeys.keyOf(uri) + CacheKeys.nullToEmpty(uri.getPath()));
        if (page == null) {
            navigate(request);
            return;
        }
        try {
            // A page class without an accessible no-argument constructor, or one that is not a
            // Fragment, throws here and the request completes with 500.
            Fragment fragment = (Fragment) page.newInstance();
            fragment.setArguments(ActivityRouteTable.toBundle(request.getFields()));
            request.putExtra(FRAGMENT, fragment);
            request.complete(200);
        } catch (Exception e) {
            Logger.error(e);
            request.complete(500);
        }
    }

    public static <T> T getService(Class<T> contract, String key) {
        return locator.ServiceLocator.getService(contract, key);
    }
}
