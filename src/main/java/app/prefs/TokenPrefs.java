/*
 * Stores config data in its own preferences file, keyed by the commit id itself, so each commit id
 * has at most one entry. An unknown id reads as "".
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.library.base.XApplication;

/**
 * The remote config data saved per commit id.
 */
public class TokenPrefs {

    private static SharedPreferences prefs() {
        return XApplication.getInstance().getSharedPreferences("config_tokens", Context.MODE_PRIVATE);
    }

    public static String getToken(String commitId) {
        return prefs().getString(commitId, "");
    }

    public static void saveToken(String commitId, String data) {
        prefs().edit().putString(commitId, data).apply();
    }

    /**
     * Removes every saved entry at once; like the writes, apply commits to disk in the background.
     */
    public static void clearTokens() {
        prefs().edit().clear().apply();
    }
}
