/*
 * Asks the server for a share key for objectKey, wraps it in a message for homework, meetings or
 * live sessions, shows the message in a dialog and copies it to the clipboard. Subclasses supply
 * the dialog's title, content and button listeners. The progress bar is shown in onStart and
 * hidden in onEnd when the activity is a BaseActivity.
 */
package app.share3;

import android.content.DialogInterface;
import android.text.TextUtils;

import app.dialog3.DialogHelper;
import app.net.JsonResponseCallback;
import app.product.PlaceholderUtil;
import app.resource.LanguageResources;

import com.library.base.BaseActivity;
import com.library.util.OS;
import com.melsanor.R;
import com.melsanor.http.HttpRequestData;
import com.melsanor.util.ActivityUtil;

import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 分享班课口令
 * </pre>
 */

public abstract class ShareCodewordAction extends ShareAction {
    /**
     * Holds the raw key from the response at first. For object types 16, 17 and 18 it is then
     * replaced by the full formatted message that is shown and copied.
     */
    protected String skey;

    @Override
    public void share() {
        HttpRequestData.getObjSKey(objectKey, "session", new JsonResponseCallback() {
            @Override
            public void onEnd() {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).hideProgressBar();
                }
            }

            @Override
            public void onStart() {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showProgressBar();
                }
            }

            @Override
            public void sendFailure(boolean isCache, String code, String message, String origin) {

            }

            @Override
            public void sendSuccess(boolean isCache, String code, String data) {
                // 获取口令成功
                try {
                    JSONObject object = new JSONObject(data);
                    skey = object.optString("skey");
                    // An empty or missing skey in the response shows nothing and copies nothing.
                    if (!TextUtils.isEmpty(skey)) {
                        // Fills in a default name when none is set. The change is written to the
                        // shared field, so it persists for later calls.
                        if (TextUtils.isEmpty(homeworkName)) {
                            homeworkName = LanguageResources.getString(R.string.homework_unnamed);
                        }
                        // Names longer than 40 characters keep their first 40 plus "...". For
                        // example, a 50-character name becomes 43 characters.
                        if (homeworkName.length() > 40) {
                            homeworkName = homeworkName.substring(0, 40) + "...";
                        }
                        // Any other objType leaves skey as the raw key, which is then shown and
                        // copied as it is.
                        switch (objType) {
                            case 16:
                                skey = PlaceholderUtil.replaceAppName(activity, LanguageResources.getFormattedString(R.string.homework_codeword_content, homeworkName, skey));
                                break;
                            case 17:
                                skey = PlaceholderUtil.replaceAppName(activity, LanguageResources.getFormattedString(R.string.meeting_codeword_content, homeworkName, skey));
                                break;
                            case 18:
                                skey = PlaceholderUtil.replaceAppName(activity, LanguageResources.getFormattedString(R.string.live_codeword_content, homeworkName, skey));
                                break;
                        }
                        CharSequence title = getTitle();
                        CharSequence content = getContent();
                        DialogHelper.showSimpleDialog(activity, LanguageResources.getString(R.string.codeword_copy_success), skey, title, content, getPositiveListener(), getNegativeListener());
                        // The clipboard copy runs 600 ms after the dialog appears and reads the
                        // skey field at that moment.
                        OS.delayRun(new Runnable() {
                            @Override
                            public void run() {
                                ActivityUtil.copyToClipboard(activity, skey);
                            }
                        }, 600);
                    }
                } catch (Exception e) {
                    // A malformed response is only logged; the user sees nothing.
                    e.printStackTrace();
                }
            }
        });
    }

    protected abstract DialogInterface.OnClickListener getPositiveListener();

    protected abstract DialogInterface.OnClickListener getNegativeListener();

    protected abstract CharSequence getContent();

    protected abstract CharSequence getTitle();
}
