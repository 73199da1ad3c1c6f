/*
 * Holds two string resource ids as mutable static fields, and setResIds overwrites both of them at
 * once.
 */
package app.hybrid;

import androidx.annotation.StringRes;

public class StringResConfig {
    @StringRes
    public static int labelRes;
    @StringRes
    public static int hintRes;

    public static void setResIds(@StringRes int labelRes, @StringRes int hintRes) {
        StringResConfig.labelRes = labelRes;
        StringResConfig.hintRes = hintRes;
    }
}
