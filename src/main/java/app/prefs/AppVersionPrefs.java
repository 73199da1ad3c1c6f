package app.prefs;

/**
 * The app version that wrote the stored config data ("" when none).
 */
public class AppVersionPrefs {

    private static final String KEY = "app_version";

    public static String getAppVersion() {
        return CommitIdPrefs.prefs().getString(KEY, "");
    }

    public static void saveAppVersion(String version) {
        CommitIdPrefs.prefs().edit().putString(KEY, version).apply();
    }

    public static void clearAppVersion() {
        CommitIdPrefs.prefs().edit().remove(KEY).apply();
    }
}
