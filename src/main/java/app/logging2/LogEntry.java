/*
 * Holds one log record for remote upload and flattens it into a string map. Entries are created
 * only through Builder. Its build call invokes the private constructor, which stamps platform,
 * device id, time, version, user id and the top activity's class name at that moment; build then
 * copies in level and message. toMap adds the user agent and network class at call time and drops
 * every empty value.
 */
package app.logging2;

import android.app.Activity;
import android.content.ComponentName;
import android.text.TextUtils;

import app.bridge.LabelProvider;
import app.bridge.UserInfoProvider;
import app.net.UserAgent;
import locator.ServiceLocator;

import com.library.base.XApplication;
import com.library.util.DeviceInfo;
import com.library.util.NetworkUtil;

import java.util.HashMap;

public class LogEntry {
    private String level;
    private String platform;
    private String deviceId;
    private String timestamp;
    private String version;
    private String userId;
    private String message;
    private String activityName;
    private String referrer;
    private String route;
    private String stack;
    private String offline;
    private String detail;

    /**
     * Only its toString reaches the map, under the ext key; nothing shown here assigns it.
     */
    private Object extra;

    /**
     * Converts the log entry to a map.
     * Skips any empty values.
     */
    public HashMap<String, String> toMap() {
        // Example: a null message and an empty referrer both leave out msg and refer, so the map
        // holds only keys that have text.
        HashMap<String, String> map = new HashMap<>();

        putIfNotEmpty(map, "level", level);
        putIfNotEmpty(map, "platform", platform);
        putIfNotEmpty(map, "id", deviceId);
        // User agent and network class are read when toMap runs, not when the entry is built.
        putIfNotEmpty(map, "ua", UserAgent.getUserAgent());
        putIfNotEmpty(map, "network", NetworkUtil.getNetworkClass());
        putIfNotEmpty(map, "time", timestamp);
        putIfNotEmpty(map, "ver", version);
        putIfNotEmpty(map, "uid", userId);
        putIfNotEmpty(map, "msg", message);
        putIfNotEmpty(map, "module", activityName);
        putIfNotEmpty(map, "refer", referrer);
        putIfNotEmpty(map, "route", route);
        putIfNotEmpty(map, "stack", stack);
        putIfNotEmpty(map, "isOffLine", offline);
        putIfNotEmpty(map, "stack", stack);
        putIfNotEmpty(map, "detail", detail);

        // ext is optional
        if (extra != null) {
            putIfNotEmpty(map, "ext", extra.toString());
        }

        return map;
    }

    /**
     * Puts key-value pair only if both key and value are not empty.
     */
    private void putIfNotEmpty(HashMap<String, String> map, String key, String val) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val)) {
            map.put(key, val);
        }
    }

    /**
     * Creates an instance and collects default device and user info.
     */
    private LogEntry() {
        collectDeviceInfo();
    }

    /**
     * Fills in device and user-related fields automatically.
     */
    private void collectDeviceInfo() {
        this.platform = "android";
        this.deviceId = DeviceInfo.getUUID();
        // Milliseconds since the epoch as a decimal string, fixed when build runs rather than when
        // the entry is sent.
        this.timestamp = String.valueOf(System.currentTimeMillis());
        this.version = ServiceLocator.get(LabelProvider.class).getTitle();
        // The uid field is filled from getUmuId().
        this.userId = ServiceLocator.get(UserInfoProvider.class).getUmuId();

        // With no top activity, or one without a component name, activityName stays null and
        // module is omitted from the map.
        Activity current = XApplication.getInstance().getTopActivity();
        if (current != null) {
            ComponentName component = current.getComponentName();
            if (component != null) {
                this.activityName = component.getClassName();
            }
        }
    }

    /**
     * Builder class for constructing {@link LogEntry}.
     */
    public static class Builder {

        /**
         * Defaults to verbose if setLevel is never called; setLevel(null) leaves level null, and
         * it is then omitted from the map.
         */
        private String level = "verbose";
        private String message;

        public LogEntry build() {
            LogEntry entry = new LogEntry();
            entry.level = this.level;
            entry.message = this.message;
            return entry;
        }

        public Builder setLevel(String level) {
            this.level = level;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }
    }
}
