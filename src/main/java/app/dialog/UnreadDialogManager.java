package app.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.library.util.HostUtil;
import com.melsanor.R;
import com.melsanor.util.dialog.launch.base.DialogReadType;
import com.melsanor.util.dialog.launch.base.DialogUnRead;
import com.melsanor.util.dialog.launch.base.DialogLaunchable;
import com.melsanor.util.FeedbackHelper;
import com.melsanor.util.AppPreferences;
import com.melsanor.util.CourseNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.rxjava3.core.Flowable;

import app.net.ApiClient;
import app.net.NetworkRxHelper;
import com.melsanor.util.dialog.launch.base.DialogReadApi;

import app.logging2.LogEntry;
import app.logging2.RemoteLogger;
import app.callbacks.VoidCallback;
import preferences.GuideUserStore;

/**
 * Static queue of unread dialogs shared by every activity; pendingDialogs stays null until the
 * first fetch succeeds, and clearState resets it so the next call fetches again.
 */
public class UnreadDialogManager {

    private static List<DialogUnRead> pendingDialogs;
    /**
     * Keyed by Activity.toString(); a true entry stops a second dialog from opening on the same
     * activity until the current one is cancelled.
     */
    private static Map<String, Boolean> shownByActivity;

    /**
     * Removes the entry from the queue and reports it read only when the dialog says it can show.
     */
    private static void onDialogClosed(@NonNull DialogUnRead dialogUnRead, @NonNull DialogLaunchable dialog) {
        if (pendingDialogs != null && !pendingDialogs.isEmpty()) {
            pendingDialogs.remove(dialogUnRead);
        }
        if (dialog.canShow()) {
            reportRead(dialogUnRead, dialog);
        }
    }

    private static Flowable<ResponseBody> requestUnreadList() {
        return NetworkRxHelper.applyDefaultSchedulers(
                ApiClient.getInstance(HostUtil.HOST_API).createService(DialogReadApi.class).fetchUnreadDialogs()
                        .subscribeOn(Schedulers.io())
        );
    }

    public static void postRead(String type, String id) {
        NetworkRxHelper.applyDefaultSchedulers(
                ApiClient.getInstance(HostUtil.HOST_API).createService(DialogReadApi.class)
                        .markDialogRead(type, id)
                        .subscribeOn(Schedulers.io())
        ).subscribe();
    }

    private static void reportRead(@NonNull DialogUnRead dialogUnRead, @NonNull DialogLaunchable dialog) {
        // Entries without data are not reported.
        if (dialogUnRead.data != null) {
            postRead(dialogUnRead.type, dialog.getId());
        }
    }


    public static void clearState() {
        if (pendingDialogs != null) {
            pendingDialogs.clear();
            pendingDialogs = null;
        }
        if (shownByActivity != null) {
            shownByActivity.clear();
            shownByActivity = null;
        }
    }


    /**
     * Order: queued unread dialogs first, then the one-time home guide, then GroupView; each call
     * shows at most one.
     */
    private static void showNextDialog(Activity currentActivity) {
        // A finishing or destroyed activity cannot host a dialog, and the chain stops here.
        if (currentActivity.isFinishing() || currentActivity.isDestroyed()) {
            return;
        }

        // show dialog if left
        if (pendingDialogs != null && !pendingDialogs.isEmpty()) {
            showDialog(currentActivity, pendingDialogs.get(0));
            return;
        }

        if (GuideUserStore.forCurrentUser().isGuideHome()) {
            // The flag is cleared before showing, so the guide appears at most once even if the
            // dialog is never acted on.
            GuideUserStore.forCurrentUser().setGuideHome(false);
            HomepageGuideDialog guideDialog = new HomepageGuideDialog(currentActivity);
            guideDialog.setListener(new HomepageGuideDialog.GuideActionListener() {
                @Override
                public void onAction() {
                    CourseNavigator.openCreateCourse(currentActivity);
                }
            });
            guideDialog.show();
            return;
        }

        FeedbackHelper.showEncourageDialog(currentActivity);

    }

    public static void showHomeDialogs(Activity activity) {
        // The flag is cleared at once so the register-success dialog shows only once; the unread
        // chain starts after it is dismissed.
        if (AppPreferences.getInstance().getBoolean("showRegisterSuccessDialog", false)) {
            AppPreferences.getInstance().put("showRegisterSuccessDialog", false);
            showRegisterSuccessDialog(activity, () -> fetchAndShowUnread(activity));
        } else {
            fetchAndShowUnread(activity);
        }
    }

    /**
     * No-op for a null entry, an unknown type, a type with no dialog, or an activity that already
     * has one showing. Needs shownByActivity set by a completed fetch, or the lookup throws.
     */
    public static void showDialog(Activity activity, DialogUnRead dialogUnRead) {
        if (dialogUnRead == null) {
            return;
        }
        DialogReadType dialogReadType = DialogReadType.of(dialogUnRead.type);
        if (dialogReadType == null) {
            return;
        }
        DialogLaunchable dialogLaunchable = dialogReadType.toDialog(activity);
        String activityString = activity.toString();
        if (dialogLaunchable == null
                || Boolean.TRUE.equals(shownByActivity.get(activityString))) {
            return;
        }
        // On cancel the activity is freed and the next queued dialog is shown, chaining the queue
        // one by one.
        dialogLaunchable.setOnCancelListener(dialog -> {
            shownByActivity.put(activityString, false);
            showNextDialog(activity);
        });

        dialogLaunchable.bindUnReadData(dialogUnRead);
        shownByActivity.put(activityString, true);
        // The entry leaves the queue here, when it is bound, not when the user closes it.
        onDialogClosed(dialogUnRead, dialogLaunchable);
    }

    private static void showRegisterSuccessDialog(Activity context, VoidCallback dismissCallback) {
        View viewRoot = LayoutInflater.from(context).inflate(R.layout.dialog_register_success, null);
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(viewRoot, false)
                .cancelable(false)
                .build();
        // Both buttons only dismiss; the dismiss listener then continues the chain.
        viewRoot.findViewById(R.id.iv_close).setOnClickListener((v) -> {
            dialog.dismiss();
        });
        viewRoot.findViewById(R.id.bt_submit).setOnClickListener((v) -> {
            dialog.dismiss();
        });
        dialog.setOnDismissListener(i -> dismissCallback.callback());
        dialog.show();
    }

    public static void fetchAndShowUnread(Activity activity) {
        // show straight when already loaded
        if (pendingDialogs != null) {
            showNextDialog(activity);
            return;
        }

        // or else fetch then show
        requestUnreadList()
                .subscribe(responseBody -> {
                    // A finishing activity drops the response and leaves the state null, so a
                    // later call fetches again.
                    if (activity.isFinishing()) {
                        return;
                    }
                    String xml = responseBody.string();
                    // Both collections are created before parsing, so even a blank or bad body
                    // counts as loaded.
                    pendingDialogs = new ArrayList<>();
                    shownByActivity = new HashMap<>();
                    if (!TextUtils.isEmpty(xml)) {
                        try {
                            JSONObject jsonObject = new JSONObject(xml);
                            JSONArray jsonArray = jsonObject.optJSONArray("data");
                            if (jsonArray == null) {
                                // Without a "data" array this returns before showNextDialog, so
                                // nothing is shown on this call.
                                return;
                            }
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jo = jsonArray.getJSONObject(i);

                                    // get dialog type
                                    String type = jo.optString("template_type");
                                    // "template_type" wins; "type" is the fallback when it is
                                    // missing or empty.
                                    if (TextUtils.isEmpty(type)) {
                                        type = jo.optString("type");
                                    }

                                    // foreach all dialog type
                                    for (DialogReadType dt : DialogReadType.values()) {
                                        // if dialog type is matched
                                        if (dt.value.equals(type)) {
                                            JSONArray ja = jo.optJSONArray("data");
                                            if (ja == null) {
                                                // A single "data" object is wrapped into a one-item
                                                // array so both shapes go through the same loop.
                                                ja = new JSONArray();
                                                ja.put(jo.optJSONObject("data"));
                                            }
                                            if (ja.length() > 0) {
                                                // iterate dialogs unread
                                                for (int j = 0; j < ja.length(); j++) {
                                                    JSONObject jot = ja.optJSONObject(j);
                                                    if (jot != null) {
                                                        DialogUnRead dialogUnRead = new DialogUnRead();
                                                        dialogUnRead.type = type;
                                                        JSONObject jotd = jot.optJSONObject("data");
                                                        // An item's nested "data" object is stored in place
                                                        // of the item itself when present.
                                                        if (jotd != null) {
                                                            jot = jotd;
                                                        }
                                                        dialogUnRead.data = jot.toString();
                                                        pendingDialogs.add(dialogUnRead);
                                                    }
                                                }
                                            }
                                            // Only the first matching type is used for each item.
                                            break;
                                        }
                                    }
                                }
                            }
                        } catch (JSONException jsonException) {
                            // A parse error keeps the entries added so far and still shows them
                            // below.
                            jsonException.printStackTrace();
                        }
                    }
                    showNextDialog(activity);
                }, throwable -> {
                    // Failures are only logged; the state stays null so a later call retries.
                    RemoteLogger.uploadKibanaLog(new LogEntry.Builder()
                            .setMessage(throwable.getMessage())
                            .build());

                });
    }
}
