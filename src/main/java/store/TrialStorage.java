package store;

import com.library.util.SharePreferenceUtil;

/**
 * Persistent use counters, one per key, scope and user (e.g. how often a user saw a trial tip).
 */
public class TrialStorage {
    private static final String FILE = "TrialStorage";

    public static long getCount(String key, String scope, String userId) {
        return new SharePreferenceUtil(FILE).getParameterLong(nameOf(key, scope, userId));
    }

    public static void record(String key, String scope, String userId) {
        String name = nameOf(key, scope, userId);
        SharePreferenceUtil preferences = new SharePreferenceUtil(FILE);
        preferences.addParameter(name, preferences.getParameterLong(name) + 1);
    }

    private static String nameOf(String key, String scope, String userId) {
        return key + "_" + scope + "_" + userId;
    }
}
