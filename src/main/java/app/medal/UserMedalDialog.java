/*
 * Shows a plain alert about a newly earned medal, parsed as a UserMedal from the JSON in the bound
 * unread data. Whether it may show and its id are left to DialogHelper.
 */
package app.medal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.library.util.JsonUtil;
import com.melsanor.model.UserMedal;
import com.melsanor.util.dialog.launch.base.DialogHelper;
import com.melsanor.util.dialog.launch.base.DialogLaunchable;
import com.melsanor.util.dialog.launch.base.DialogUnRead;

/**
 * Tells the user about a medal just earned; the unread data is the medal.
 */
public class UserMedalDialog implements DialogLaunchable {

    private final Activity activity;
    /**
     * Read when bindUnReadData builds the dialog, so it must be set before that call to take
     * effect.
     */
    private DialogInterface.OnCancelListener cancelListener;

    public UserMedalDialog(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canShow() {
        return DialogHelper.canShow(this);
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
    }

    @Override
    public void bindUnReadData(DialogUnRead unRead) {
        // Empty data, or JSON that parses to null, shows nothing, so the cancel listener never
        // fires either.
        if (unRead == null || TextUtils.isEmpty(unRead.data)) {
            return;
        }
        UserMedal medal = JsonUtil.getGsonInstance().fromJson(unRead.data, UserMedal.class);
        if (medal == null) {
            return;
        }
        // The OK button has no listener of its own and only dismisses.
        new AlertDialog.Builder(activity)
                .setMessage(UserMedal.getSpannableString(activity, medal, false))
                .setPositiveButton(android.R.string.ok, null)
                .setOnCancelListener(cancelListener)
                .show();
    }

    @Override
    public String getId() {
        return DialogHelper.getId(this);
    }
}
