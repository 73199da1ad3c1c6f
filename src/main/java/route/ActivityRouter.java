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
 * caller names its own or the route has its own container below), with the params as the page's
 * url params and extras under "map".
 */
public class ActivityRouter {

    /**
     * Routes whose page answers its own channel calls in its own container: the pairs the code
     * names together (a container's start or a navigator naming both), and the containers whose
     * calls answer what the route's opener waits for. Callers naming only the url, and routes that
     * Dart opens through the app's route dispatch, get the same container.
     */
    private static final Map<String, Class<? extends Activity>> CONTAINERS = new HashMap<>();

    static {
        CONTAINERS.put("umu://course/detail/student", com.melsanor.biz.group.detail.GroupDetailStudentSkinActivity.class);
        CONTAINERS.put("umu://course/skin/select", com.melsanor.biz.group.detail.GroupSkinSelectActivity.class);
        CONTAINERS.put("umu://register/email/verify", com.melsanor.account.verifycode.EmailRegisterVerifyActivity.class);
        CONTAINERS.put("umu://login/mfa", com.melsanor.account.mfa.MultiFactorAuthenticationActivity.class);
        CONTAINERS.put("umu://homework/imgtxt/feedback", com.melsanor.flutter.activity.feedback.ImgtxtFeedbackEditActivity.class);
        CONTAINERS.put("umu://video/clip", com.melsanor.flutter.activity.VideoClipActivity.class);
        CONTAINERS.put("umu://exam/grade-book", com.melsanor.element.exam.ExaminationGradeBookActivity.class);
        // the leaderboard's display settings wait for RESULT_OK when the hidden members changed
        CONTAINERS.put("umu://setting/group/rank-hide-member", com.melsanor.component.rank.RankSettingContainerActivity.class);
        // the homework editor waits for the associated practice as an ElementPayload
        CONTAINERS.put("umu://sales-enablement/practice/associated/channel/list", com.melsanor.main.use.relation_channel.RelationChannelActivity.class);
        // the course search answers the home search box's placeholder
        CONTAINERS.put("umu://search/course", com.melsanor.homepage.HomePageSearchActivity.class);
        // the email binding page answers the MFA sign-in result (MFAManager's analytics settings)
        CONTAINERS.put("umu://profile/email/bindstate", com.melsanor.account.verifycode.EmailBindVerifyActivity.class);
    }

    /** The route's own container, else UmuFlutterActivity. */
    private static Class<? extends Activity> containerOf(String url) {
        Class<? extends Activity> container = CONTAINERS.get(UrlRouter.toBaseUrl(url));
        return container == null ? UmuFlutterActivity.class : container;
    }

    public static void open(@NonNull Context context, @NonNull Class<? extends Activity> container, @NonNull String url,
                            @Nullable Map<String, ?> params, int requestCode, @Nullable Bundle extras,
                            @Nullable ResultCallback callback) {
        HashMap<String, Object> urlParams = new HashMap<>();
        if (params != null) {
            urlParams.putAll(params);
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends FlutterBoostActivity> page = (Class<? extends FlutterBoostActivity>) container;
            Intent intent = new FlutterBoostActivity.CachedEngineIntentBuilder(page)
                    .destroyEngineWithActivity(false)
                    .url(url)
                    .urlParams(urlParams)
                    .build(context);
            if (extras != null) {
                intent.putExtra("map", extras);
            }
            if (context instanceof Activity) {
                if (requestCode > 0) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            } else {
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
        open(context, container, url, params, requestCode, null, callback);
    }

    public static void open(@NonNull Context context, @NonNull String url, @Nullable Map<String, ?> params,
                            int requestCode, @Nullable ResultCallback callback) {
        open(context, containerOf(url), url, params, requestCode, null, callback);
    }

    public static void open(@NonNull Context context, @NonNull String url, @Nullable Map<String, ?> params) {
        open(context, url, params, 0, null);
    }

    public static void open(@NonNull Context context, @NonNull String url) {
        open(context, url, null, 0, null);
    }

    public static void openForResult(@NonNull Context context, @NonNull String url, @Nullable Map<String, ?> params,
                                     int requestCode, @Nullable ResultCallback callback) {
        open(context, url, params, requestCode, callback);
    }

    public static void openRoute(@NonNull Context context, @NonNull String url, @Nullable Map<String, ?> params) {
        open(context, url, params, 0, null);
    }

    public static void openRoute(@NonNull Context context, @NonNull Class<? extends Activity> container, @NonNull String url,
                                 @Nullable Map<String, ?> params, int requestCode, @Nullable Bundle extras,
                                 @Nullable ResultCallback callback) {
        open(context, container, url, params, requestCode, extras, callback);
    }

    public static void openRouteForResult(@NonNull Context context, @NonNull Class<? extends Activity> container,
                                          @NonNull String url, @Nullable Map<String, ?> params, int requestCode,
                                          @Nullable ResultCallback callback) {
        open(context, container, url, params, requestCode, null, callback);
    }

    public static void navigate(@NonNull Context context, @NonNull String url, @Nullable Map<String, ?> params) {
        open(context, url, params, 0, null);
    }

    public static void navigate(@NonNull Context context, @NonNull String url, @Nullable Map<String, ?> params,
                                int requestCode, @Nullable ResultCallback callback) {
        open(context, url, params, requestCode, callback);
    }

    public static void navigate(@NonNull Context context, @NonNull Class<? extends Activity> container, @NonNull String url,
                                @Nullable Map<String, ?> params, int requestCode, @Nullable Bundle extras,
                                @Nullable ResultCallback callback) {
        open(context, container, url, params, requestCode, extras, callback);
    }

    public static void route(@NonNull Context context, @NonNull Class<? extends Activity> container, @NonNull String url,
                             @Nullable Map<String, ?> params, int requestCode, @Nullable Bundle extras,
                             @Nullable ResultCallback callback) {
        open(context, container, url, params, requestCode, extras, callback);
    }

    public static void routeSimple(@NonNull Context context, @NonNull Class<? extends Activity> container, @NonNull String url,
                                   @Nullable Map<String, ?> params, int requestCode, @Nullable ResultCallback callback) {
        open(context, container, url, params, requestCode, null, callback);
    }

    public static void openUrl(@NonNull Context context, @NonNull String url) {
        open(context, url, null, 0, null);
    }

    public static void openUrlWithParams(@NonNull Context context, @NonNull String url, @Nullable Map<String, ?> params) {
        open(context, url, params, 0, null);
    }
}
