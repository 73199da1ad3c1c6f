/*
 * Returns null for every share type passed in.
 */
package app.share3;

public class ShareActionFallback {
    public static ShareAction create(int shareType) {
        return null;
    }
}
