/*
 * Turns a numeric share type into a new action object. Types 3, 4, 5, 8, 9 and 10 have fixed
 * subclasses, and every other value goes to ShareActionFallback. Because of that, callers must
 * handle a null result.
 */
package app.share3;

import androidx.annotation.Nullable;

public class ShareActionFactory {
    @Nullable
    public static ShareAction create(int shareType) {
        switch (shareType) {
            case 3:
                return new ShareCopyUrlAction();
            case 4:
                return new ShareQrCodeAction();
            case 5:
                return new ShareSaveBitmapAction();
            case 8:
                return new ShareCodewordBasicAction();
            case 9:
                return new ShareSubjectAction();
            case 10:
                return new ShareClazzAction();
            default:
                return ShareActionFallback.create(shareType);
        }
    }
}
