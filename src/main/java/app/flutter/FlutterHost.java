/*
 * Callbacks FlutterChannelManager uses to answer Flutter method calls with app data and actions.
 */
package app.flutter;

import channel.FlutterResponse;

import java.util.Map;

public interface FlutterHost {
    void updateUser(FlutterResponse response);
    /**
     * The channel manager calls this with null params and from, and behavior 0.
     */
    boolean navigate(String url, Map<String, Object> params, String from, int behavior);

    void onModulesLoaded(Object data);

    void onTokenChanged(String token);

    String transformImageUrl(String url, String size);

    Map<String, Object> getAppEnv();

    Map<String, Object> getLangName(String key);

    Map<String, Object> getUserInfo();

    void logReport(Map<String, Object> data);

    void reportHttpError(int errorCode);

    void logError(String error);
}
