/*
 * Holds two string resource IDs in public static fields that setStringResIds sets together; both
 * read 0 until it is called.
 */
package app.resource3;

import androidx.annotation.StringRes;

public class ResourceIdState {

    @StringRes
    public static int secondaryStringRes;

    @StringRes
    public static int primaryStringRes;

    public static void setStringResIds(@StringRes int primaryStringRes, @StringRes int secondaryStringRes) {
        ResourceIdState.secondaryStringRes = secondaryStringRes;
        ResourceIdState.primaryStringRes = primaryStringRes;
    }

}
