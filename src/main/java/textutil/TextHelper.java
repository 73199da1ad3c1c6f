package textutil;

import android.text.TextUtils;

public class TextHelper {

    /**
     * A value worth storing: not null, not empty and not only spaces.
     */
    public static boolean isValid(String text) {
        return !TextUtils.isEmpty(text) && !text.trim().isEmpty();
    }
}
