package cleanup;

import android.webkit.WebStorage;

/**
 * The learning circle is a set of web pages; what they keep in web storage belongs to the account
 * that was signed in, so it is dropped when the account changes.
 */
public class LearningCircleManager {

    public static void reset() {
        WebStorage.getInstance().deleteAllData();
    }
}
