/*
 * Keeps activity routes in a map keyed by scheme, host and path, and runs a NavigationRequest
 * through the matching route. getInstance builds the one table lazily and lets each
 * ActivityRegistry returned by ServiceLocator fill it. register wraps an activity class or class
 * name in ActivityStarter. dispatch looks up the key from keyOf, then proceed walks the route's
 * interceptors in order before reaching its handler. A Chain at each step ends the request with a
 * result code. ActivityStarter turns the request's fields, extra bundle, flags and request code
 * into an Intent and maps the launch outcome to 200, 404 or 403.
 */
package router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import app.cache3.CacheKeys;
import locator.ServiceLocator;
import logging.Logger;
import paths.PathResolver;
import routing.NavigationRequest;
import routing.Interceptor;
import routing.BaseRouteHandler;
import routing.RouteStepCallback;
import routing.RouteChain;
import uri.UriChain;

/**
 * Activity routes by scheme, host and path. An empty scheme or host stands for "umu". A route
 * leads to an activity (class or class name) or to a handler, after its interceptors in order.
 * Filled once by every registered ActivityRegistry.
 */
public class ActivityRouteTable {
    /**
     * These are request field keys the router reads itself: a Bundle merged into the intent,
     * intent flags, and a request code. toBundle leaves them out of the extras the page gets.
     */
    public static final String INTENT_EXTRA = "com.sankuai.waimai.router.activity.intent_extra";
    public static final String FLAGS = "com.sankuai.waimai.router.activity.flags";
    public static final String REQUEST_CODE = "com.sankuai.waimai.router.activity.request_code";
    private static final String DEFAULT_SCHEME = "umu";
    private static final String DEFAULT_HOST = "umu";

    /**
     * The first getInstance call creates this. Registries run after it is assigned, so a registry
     * that calls getInstance on the same thread gets the partly filled table.
     */
    private static ActivityRouteTable instance;

    /**
     * Keyed by keyOf. Registering the same scheme, host and path again replaces the earlier route.
     */
    private final Map<String, Route> routes = new HashMap<>();

    public static synchronized ActivityRouteTable getInstance() {
        if (instance == null) {
            instance = new ActivityRouteTable();
            for (ActivityRegistry registry : ServiceLocator.getAll(ActivityRegistry.class)) {
                registry.registerActivities(instance);
            }
        }
        return instance;
    }

    /**
     * @param handler an Activity class, an activity class name or a BaseRouteHandler
     * @param exported kept for the route's declaration; every route here is reachable in-app
     */
    public void register(String scheme, String host, String path, Object handler, boolean exported,
                         Interceptor... interceptors) {
        // A BaseRouteHandler is used as given and a Class or String is wrapped in ActivityStarter.
        // Any other handler, including null, is logged and nothing is registered.
        BaseRouteHandler task;
        if (handler instanceof BaseRouteHandler) {
            task = (BaseRouteHandler) handler;
        } else if (handler instanceof Class || handler instanceof String) {
            task = new ActivityStarter(handler);
        } else {
            Logger.warn("route handler not supported: " + handler);
            return;
        }
        // The interceptors array is stored as passed. Route turns an explicit null into an empty
        // array.
        routes.put(keyOf(scheme, host, path), new Route(task, interceptors));
    }

    /**
     * Registration, dispatch and activityClassOf all build keys here, so they match only through
     * this same normalization. A null or empty scheme or host falls back to the default, and a
     * null path becomes empty before PathResolver and CacheKeys.normalize run. For example,
     * register(null, "", "/a", …) and a uri with the default scheme and host and path "/a" produce
     * the same key.
     */
    private static String keyOf(String scheme, String host, String path) {
        return CacheKeys.buildKey(TextUtils.isEmpty(scheme) ? DEFAULT_SCHEME : scheme,
                TextUtils.isEmpty(host) ? DEFAULT_HOST : host)
                + CacheKeys.normalize(PathResolver.resolve(CacheKeys.nullToEmpty(path)));
    }

    /**
     * Runs the request through its route; a uri without a route ends with 404.
     */
    public void dispatch(@NonNull NavigationRequest request) {
        Uri uri = request.getUri();
        Route route = routes.get(keyOf(uri.getScheme(), uri.getHost(), uri.getPath()));
        // With no route, no interceptor or handler runs and the request ends with 404.
        if (route == null) {
            request.complete(404);
            return;
        }
        // Starts at the first interceptor. A route without interceptors goes straight to its
        // handler.
        proceed(request, route, 0);
    }

    /** The activity class routed for the url (a container page registered for a Flutter url), or null. */
    public Class<?> activityClassOf(@NonNull String url) {
        Uri uri = Uri.parse(url);
        Route route = routes.get(keyOf(uri.getScheme(), uri.getHost(), uri.getPath()));
        // Only routes registered with an Activity class return it. Routes registered by class name
        // or with a handler return null.
        if (route == null || !(route.handler instanceof ActivityStarter)
                || !(((ActivityStarter) route.handler).target instanceof Class)) {
            return null;
        }
        return (Class<?>) ((ActivityStarter) route.handler).target;
    }

    /**
     * Recursion over the interceptors. An interceptor's onFailure moves to index + 1, while its
     * onSuccess or onComplete ends the request there. For example, with two interceptors that both
     * call onFailure, the calls go proceed(0), proceed(1), proceed(2), and then the handler runs.
     */
    private void proceed(final NavigationRequest request, final Route route, final int index) {
        if (index < route.interceptors.length) {
            route.interceptors[index].intercept(request, new Chain(request) {
                @Override
                public void onFailure() {
                    proceed(request, route, index + 1);
                }
            });
        } else {
            // A handler that declines the request calls onFailure through BaseRouteHandler.handle,
            // and nothing follows the handler, so the request ends with 404.
            route.handler.handle(request, new Chain(request) {
                @Override
                public void onFailure() {
                    request.complete(404);
                }
            });
        }
    }

    private static final class Route {
        final BaseRouteHandler handler;
        final Interceptor[] interceptors;

        Route(BaseRouteHandler handler, Interceptor[] interceptors) {
            this.handler = handler;
            // Null becomes an empty array so the length check in proceed holds.
            this.interceptors = interceptors == null ? new Interceptor[0] : interceptors;
        }
    }

    /**
     * Implements RouteChain so RouteHandler's cast of its callback succeeds. Success and
     * completion both end the request with the code given, and each use site defines what
     * onFailure does.
     */
    private abstract static class Chain implements RouteChain, UriChain {
        private final NavigationRequest request;

        Chain(NavigationRequest request) {
            this.request = request;
        }

        @Override
        public void onSuccess(int resultCode) {
            request.complete(resultCode);
        }

        @Override
        public void onComplete(int resultCode) {
            request.complete(resultCode);
        }
    }

    /**
     * Opens the route's activity with every field of the request as an intent extra.
     */
    private static final class ActivityStarter extends BaseRouteHandler {
        /**
         * Either an Activity Class or a class name String, as accepted by register.
         */
        private final Object target;

        ActivityStarter(Object target) {
            this.target = target;
        }

        @Override
        protected boolean shouldHandle(@NonNull NavigationRequest request) {
            // Takes every request its route receives, so a failed launch is reported through the
            // result code instead of onFailure.
            return true;
        }

        @Override
        protected void handleInternal(@NonNull NavigationRequest request, @NonNull RouteStepCallback callback) {
            // The launch result becomes the completion code, so the request ends with 200, 404 or
            // 403.
            callback.onComplete(startActivity(request));
        }

        private int startActivity(NavigationRequest request) {
            Context context = request.getContext();
            Intent intent = new Intent();
            if (target instanceof Class) {
                intent.setClass(context, (Class<?>) target);
            } else {
                // Passing a Context resolves the class name within that context's package.
                intent.setClassName(context, (String) target);
            }
            intent.setData(request.getUri());
            // Fields go in first and the INTENT_EXTRA bundle is merged on top, so its keys
            // override same-named fields.
            Bundle extras = toBundle(request.getFields());
            Bundle intentExtra = request.getObject(Bundle.class, INTENT_EXTRA);
            if (intentExtra != null) {
                extras.putAll(intentExtra);
            }
            intent.putExtras(extras);
            Integer flags = request.getObject(Integer.class, FLAGS);
            if (flags != null) {
                intent.addFlags(flags);
            }
            Integer requestCode = request.getObject(Integer.class, REQUEST_CODE);
            try {
                // An Activity context can return a result, so a request code leads to
                // startActivityForResult. Any other context has no task to launch into, so it
                // needs FLAG_ACTIVITY_NEW_TASK, and the request code is ignored.
                if (context instanceof Activity) {
                    if (requestCode != null) {
                        ((Activity) context).startActivityForResult(intent, requestCode);
                    } else {
                        context.startActivity(intent);
                    }
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                // Reaching this line means the launch call returned without throwing. No matching
                // activity gives 404, and a SecurityException gives 403.
                return 200;
            } catch (ActivityNotFoundException e) {
                Logger.error(e);
                return 404;
            } catch (SecurityException e) {
                Logger.error(e);
                return 403;
            }
        }

    }

    /**
     * The fields a target page gets as extras or arguments: those of a type a Bundle holds,
     * without the router's own keys.
     */
    public static Bundle toBundle(Map<String, Object> fields) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            String key = field.getKey();
            // Skips the router's own keys so they don't reach the target page.
            if (!key.equals(INTENT_EXTRA) && !key.equals(FLAGS) && !key.equals(REQUEST_CODE)) {
                putValue(bundle, key, field.getValue());
            }
        }
        return bundle;
    }

    /**
     * The checks run in order. Bundle comes before Parcelable because a Bundle is Parcelable, and
     * Parcelable comes before Serializable for objects that are both. A value of another
     * Serializable type, such as a Short, goes in as Serializable. Null and any non-Serializable
     * value are dropped silently.
     */
    private static void putValue(Bundle bundle, String key, Object value) {
        if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Double) {
            bundle.putDouble(key, (Double) value);
        } else if (value instanceof Float) {
            bundle.putFloat(key, (Float) value);
        } else if (value instanceof Bundle) {
            bundle.putBundle(key, (Bundle) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable) value);
        }
    }
}
