package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.library.base.XApplication;

/**
 * The commit id of the remote config data stored on this device ("" when none).
 */
public class CommitIdPrefs {

    private static final String KEY = "commit_id";

    static SharedPreferences prefs() {
        return XApplication.getInstance().getSharedPreferences("config_commit", Context.MODE_PRIVATE);
    }

    public static String getTokenFlag() {
        return prefs().getString(KEY, "");
    }

    public static void saveTokenFlag(String commitId) {
        prefs().edit().putString(KEY, commitId).apply();
    }

    public static void clearCommitId() {
        prefs().edit().remove(KEY).apply();
    }
}
