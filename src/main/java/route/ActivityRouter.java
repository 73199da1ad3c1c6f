/*
 * Every public entry point ends in the seven-argument open, which copies the params, builds a
 * FlutterBoost cached-engine intent for the container class and starts it from the context.
 * Overloads without a container look one up in the route table by url. The optional ResultCallback
 * gets onSuccess once the start call returns, and onFailure if a RuntimeException was thrown while
 * building or starting the intent; it carries nothing of the page's own result.
 */
package route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.melsanor.flutter.container.UmuFlutterActivity;

import java.util.HashMap;
import java.util.Map;

import app.bridge.ResultCallback;
import logging.Logger;

/**
 * Opens a Flutter page by its route url in a container activity (UmuFlutterActivity unless the
 * caller or the route table names its own), with the params as the page's url params and extras under "map".
 */
public class ActivityRouter {

    public static void open(@NonNull Context context, @NonNull Class<? extends Activity> container, @NonNull String url,
                            @Nullable Map<String, ?> params, int requestCode, @Nullable Bundle extras,
                            @Nullable ResultCallback callback) {
        // A new HashMap holds the params, so a null map becomes an empty one and the caller's map
        // is not given to the builder.
        HashMap<String, Object> urlParams = new HashMap<>();
        if (params != null) {
            urlParams.putAll(params);
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends FlutterBoostActivity> page = (Class<? extends FlutterBoostActivity>) container;
            // destroyEngineWithActivity(false) keeps the shared cached engine alive after this
            // page closes, so other Flutter pages can go on using it.
            Intent intent = new FlutterBoostActivity.CachedEngineIntentBuilder(page)
                    .destroyEngineWithActivity(false)
                    .url(url)
                    .urlParams(urlParams)
                    .build(context);
            if (extras != null) {
                intent.putExtra("map", extras);
            }
            if (context instanceof Activity) {
                // Only a positive requestCode asks for a result; 0, which the convenience
                // overloads pass, or a negative code starts the page normally.
                if (requestCode > 0) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            } else {
                // A context that is not an activity has no task to start into, so the new-task
                // flag is needed.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (RuntimeException e) {
            Logger.error(e);
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static void open(@NonNull Context context, @NonNull Class<? extends Activity> container, @NonNull String url,
                            @Nullable Map<String, ?> params, int requestCode, @Nullable ResultCallback callback) {
        // This overload attaches no extras.
        open(context, container, url, params, requestCode, null, callback);
    }

    public static void open(@NonNull Context context, @NonNull String url, @Nullable Map<String, ?> params,
                            int requestCode, @Nullable ResultCallback callback) {
        // The container comes from the route table, so a route registered to its own page opens
        // there.
        open(context, containerOf(url), url, params, requestCode, null, callback);
    }

    /** The container page the route table registers for the url, else UmuFlutterActivity. */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> containerOf(@NonNull String url) {
        Class<?> page = router.ActivityRouteTable.getInstance().activityClassOf(url);
        // A registered class that is not a FlutterBoostActivity subtype is ignored, as is a null
        // lookup, and the default container is used instead.
        return page != null && FlutterBoostActivity.class.isAssignableFrom(page)
                ? (Class<? extends Activity>) page : UmuFlutterActivity.class;
    }

    public static void open(@NonNull Context context, @NonNull String url, @Nullable Map<String, ?> params) {
        // Starts with no result requested and no callback.
        open(context, url, params, 0, null);
    }

    public static void open(@NonNull Context context, @NonNull String url) {
        // No params, so the page gets an empty param map.
        open(context, url, null, 0, null);
    }

    public static void openForResult(@NonNull Context context, @NonNull String url, @Nullable Map<String, ?> params,
                                     int requestCode, @Nullable ResultCallback callback) {
        // Same path as the five-argument open; a result is requested only when requestCode is
        // above 0.
        open(context, url, params, requestCode, callback);
    }

    public static void openRoute(@NonNull Context context, @NonNull String url, @Nullable Map<String, ?> params) {
        // Starts through the route table with no result requested.
        open(context, url, params, 0, null);
    }

    public static void openRoute(@NonNull Context context, @NonNull Class<? extends Activity> container, @NonNull String url,
                                 @Nullable Map<String, ?> params, int requestCode, @Nullable Bundle extras,
                                 @Nullable ResultCallback callback) {
        // Passes every argument, extras included, straight to the full open.
        open(context, container, url, params, requestCode, extras, callback);
    }

    public static void openRouteForResult(@NonNull Context context, @NonNull Class<? extends Activity> container,
                                          @NonNull String url, @Nullable Map<String, ?> params, int requestCode,
                                          @Nullable ResultCallback callback) {
        // Like the full open, but with no extras.
        open(context, container, url, params, requestCode, null, callback);
    }

    public static void navigate(@NonNull Context context, @NonNull String url, @Nullable Map<String, ?> params) {
        // Route-table lookup, no result, no callback.
        open(context, url, params, 0, null);
    }

    public static void navigate(@NonNull Context context, @NonNull String url, @Nullable Map<String, ?> params,
                                int requestCode, @Nullable ResultCallback callback) {
        // Same as the five-argument open.
        open(context, url, params, requestCode, callback);
    }

    public static void navigate(@NonNull Context context, @NonNull Class<? extends Activity> container, @NonNull String url,
                                @Nullable Map<String, ?> params, int requestCode, @Nullable Bundle extras,
                                @Nullable ResultCallback callback) {
        // Passes every argument straight to the full open.
        open(context, container, url, params, requestCode, extras, callback);
    }

    public static void route(@NonNull Context context, @NonNull Class<? extends Activity> container, @NonNull String url,
                             @Nullable Map<String, ?> params, int requestCode, @Nullable Bundle extras,
                             @Nullable ResultCallback callback) {
        // Passes every argument straight to the full open.
        open(context, container, url, params, requestCode, extras, callback);
    }

    public static void routeSimple(@NonNull Context context, @NonNull Class<? extends Activity> container, @NonNull String url,
                                   @Nullable Map<String, ?> params, int requestCode, @Nullable ResultCallback callback) {
        // Full open without extras.
        open(context, container, url, params, requestCode, null, callback);
    }

    public static void openUrl(@NonNull Context context, @NonNull String url) {
        // No params, no result, no callback.
        open(context, url, null, 0, null);
    }

    public static void openUrlWithParams(@NonNull Context context, @NonNull String url, @Nullable Map<String, ?> params) {
        // Params only, no result, no callback.
        open(context, url, params, 0, null);
    }
}
