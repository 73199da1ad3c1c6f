/*
 * Picks the dialog class. For admins with VersionTypeHelper.isRawCn() true, style 1 gives
 * TextShareDialog and style 2 gives BitmapShareDialog. Every other case gets NormalShareDialog, so
 * the result is never null.
 */
package app.share2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.library.util.VersionTypeHelper;

public class ShareDialogFactory {

    @NonNull
    public static ShareDialog create(Context context, int shareStyle, boolean isAdmin) {
        if (isAdmin && VersionTypeHelper.isRawCn()) {
            if (shareStyle == 1) {
                return new TextShareDialog(context);
            }
            if (shareStyle == 2) {
                return new BitmapShareDialog(context);
            }
        }
        return new NormalShareDialog(context);
    }
}
