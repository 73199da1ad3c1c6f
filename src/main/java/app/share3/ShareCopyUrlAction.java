/*
 * Copies url to the clipboard through the given activity and shows a success toast only when the
 * copy reports success. Nothing is shown when it fails.
 */
package app.share3;

import android.app.Activity;

import app.resource.LanguageResources;

import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.util.ActivityUtil;

public class ShareCopyUrlAction extends ShareAction {
    public static void copyUrl(Activity activity, String url) {
        if (ActivityUtil.copyToClipboard(activity, url)) {
            ToastUtil.showText(LanguageResources.getString(R.string.share_copy_url_succeed));
        }
    }

    @Override
    public void share() {
        copyUrl(activity, url);
    }
}
