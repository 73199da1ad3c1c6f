/*
 * Reports business log messages to two sinks: an asynchronous remote log upload through
 * RemoteLogger, and Sentry through SentryLogger. The static initialized flag, set by init, gates
 * only the Sentry side. Reports made before init, or in a process other than the activity process,
 * still reach the remote log but not Sentry. Tags and extras lose entries with null keys or values
 * before they reach Sentry. reportFlutter decodes a Flutter argument map and passes it on to
 * reportWithParams.
 */
package logging2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.library.util.JsonUtil;
import com.library.util.ProcessUtil;
import com.library.util.VersionTypeHelper;
import com.melsanor.business.logger.entity.BizMsgEntity;
import com.melsanor.business.network.helper.JsonMapConverter;
import com.melsanor.sentry.SentryLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.logging.BizLogFactory;
import collection.CollectionUtil2;
import app.logging2.LogEntry;
import app.logging2.RemoteLogger;

public class SentryReporter {
    /**
     * Written only by init and read before each Sentry capture.
     */
    static private boolean initialized = false;

    /**
     * Null or empty maps to INFO, as does any unknown name, such as "fatal" or "WARN", since the
     * match is case-sensitive; "warn" maps to WARNING.
     */
    private static SentryLogger.Level toSentryLevel(String level) {
        if (TextUtils.isEmpty(level)) {
            return SentryLogger.Level.INFO;
        }
        switch (level) {
            case "debug":
                return SentryLogger.Level.DEBUG;
            case "info":
                return SentryLogger.Level.INFO;
            case "warn":
                return SentryLogger.Level.WARNING;
            case "error":
                return SentryLogger.Level.ERROR;
            default:
                return SentryLogger.Level.INFO;
        }

    }

    // Picks the Sentry DSN by version type
    private static String getDsn() {
        // Version type 1 selects the second endpoint; every other value selects the first.
        String dsn;
        int versionType = VersionTypeHelper.getVersionType();
        if (versionType != 1) {
            dsn = "https://SENTRY_KEY_PLACEHOLDER@sentry-intl.example/10";
        } else {
            dsn = "https://SENTRY_KEY_PLACEHOLDER@sentry-cn.example/2";
        }
        return dsn;
    }

    public static void init(@NonNull Context context) {
        // Cleared first, so a repeated init from a non-activity process leaves Sentry capture off.
        initialized = false;

        if (ProcessUtil.isActivityProcess(context)) {
            SentryLogger.initSentry(context, getDsn());
            initialized = true;
        }
    }

    public static void reportError(@NonNull String category, @NonNull String key, @NonNull String msg, String level) {
        reportWithParams(category, key, msg, null, null, null, level);
    }

    public static void reportWithParams(@NonNull String category, @NonNull String key, @NonNull String msg, @Nullable List<String> params, @Nullable Map<String, String> tags, @Nullable Map<String, Object> extras, String level) {
        // Both entities become raw maps; basicParams seeds the Sentry tags and, merged with
        // msgEntity, forms the remote log body.
        Map basicParams = JsonMapConverter.toMap(BizLogFactory.createBasicMsgEntity());
        Map msgEntity = JsonMapConverter.toMap(BizLogFactory.createBizMsgEntity(category, key, msg));

        // Caller tags are added after the basic fields, so a caller tag with the same key replaces
        // the basic value.
        Map<String, String> reportTags = new HashMap<>(basicParams);
        if (tags != null) {
            reportTags.putAll(Maps.filterEntries(
                    tags,
                    entry -> entry != null && entry.getKey() != null && entry.getValue() != null) // 过滤条件谓词
            );
        }

        // Runs on every call, whether or not Sentry is initialized; ImmutableMap.Builder.build
        // throws on a duplicate key, so basicParams and msgEntity must not share one.
        com.library.util.OS.async(() -> {
            RemoteLogger.uploadKibanaLog(new LogEntry.Builder().setMessage(JsonUtil.object2Json(new ImmutableMap.Builder<String, Object>().putAll(basicParams).putAll(msgEntity).build())).setLevel(level).build());
        });

        Map<String, Object> reportExtras = null;
        if (extras != null) {
            // Maps.filterEntries returns a filtered view of the caller's map, not a copy.
            reportExtras = Maps.filterEntries(
                    extras,
                    entry -> entry != null && entry.getKey() != null && entry.getValue() != null // 过滤条件谓词
            );
        }
        if (initialized) {
            // Sentry receives the message entity as JSON, with params passed through unchanged as
            // message parameters.
            SentryLogger.captureMessage(JsonUtil.object2Json(msgEntity), // msg
                    params, // msgParams
                    reportTags, // tags
                    reportExtras, // extras
                    toSentryLevel(level) // level
            );
        }
    }

    public static void reportEvent(@NonNull String category, @NonNull String key, @Nullable List<String> params, @Nullable Map<String, String> tags, @Nullable Map<String, Object> extras, String level) {
        Map basicParams = JsonMapConverter.toMap(BizLogFactory.createBasicMsgEntity());

        Map msgEntity;
        // The remote log is written only when params has entries, and their newline join becomes
        // the log text, e.g. ["a", "b"] gives "a\nb".
        if (CollectionUtil2.isNotEmpty(params)) {
            msgEntity = JsonMapConverter.toMap(BizLogFactory.createBizMsgEntity(category, key, String.join("\n", params)));
            com.library.util.OS.async(() -> {
                RemoteLogger.uploadKibanaLog(new LogEntry.Builder().setMessage(JsonUtil.object2Json(new ImmutableMap.Builder<String, Object>().putAll(basicParams).putAll(msgEntity).build())).setLevel(level).build());
            });
        }

        Map<String, String> reportTags = new HashMap<>(basicParams);
        if (tags != null) {
            reportTags.putAll(Maps.filterEntries(
                    tags,
                    entry -> entry != null && entry.getKey() != null && entry.getValue() != null) // 过滤条件谓词
            );
        }

        Map<String, Object> reportExtras = null;
        if (extras != null) {
            reportExtras = Maps.filterEntries(
                    extras,
                    entry -> entry != null && entry.getKey() != null && entry.getValue() != null // 过滤条件谓词
            );
        }
        if (initialized) {
            // Sentry gets an entity with an empty log string; the params carry the detail instead.
            SentryLogger.captureMessage(JsonUtil.object2Json(BizLogFactory.createBizMsgEntity(category, key, "")), // msg
                    params, // msgParams
                    reportTags, // tags
                    reportExtras, // extras
                    toSentryLevel(level) // level
            );
        }
    }

    public static void reportFlutter(Map<String, Object> args) {
        // Unchecked casts: a value of the wrong type throws ClassCastException, and a missing key
        // gives null.
        var msg = (String) args.get("msg");
        var msgParams = (List<String>) args.get("messageParams");
        var tags = (Map<String, String>) args.get("tags");
        var extras = (Map<String, Object>) args.get("extras");
        var level = (String) args.get("level");

        Log.d("reportFlutter", msg + " " + msgParams + " " + tags + " " + extras + " " + level);

        // msg must be a BizMsgEntity in JSON; when it decodes to null, nothing is reported to
        // either sink.
        var msg0 = JsonUtil.Json2Object(msg, BizMsgEntity.class);

        if (msg0 == null) {
            return;
        }
        // The entity's category, bizName and log become the category, key and msg of the report.
        reportWithParams(msg0.getCategory(), msg0.getBizName(), msg0.getLog(), msgParams, tags, extras, level);
    }
}
