/*
 * Checks each asked permission and, if any is missing, asks the system for only the missing ones,
 * then calls the callback with true only when all were granted. A FragmentActivity gets a headless
 * RequestFragment carrying the permissions and callback in its fields. Any other activity starts
 * RequestActivity and leaves the callback in the static pending map under a new number passed in
 * the intent. Both hosts take the system's answer in onRequestPermissionsResult and reduce it with
 * granted.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.melsanor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks for runtime permissions and reports whether all of them were granted.
 */
public class PermissionRequester {

    private static final String FRAGMENT_TAG = "permission_requester";
    private static final int REQUEST_CODE = 0x5e;
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final String EXTRA_REQUEST = "request";
    /** The callbacks of the requests RequestActivity asks, by the number each was started with. */
    private static final Map<Integer, PermissionCallback> pending = new HashMap<>();
    /**
     * Starts at 0 and is incremented before use, so the first request number is 1 and 0 is never a
     * key in pending.
     */
    private static int lastRequest;

    public interface PermissionCallback {
        void onResult(boolean granted);
    }

    /** Permissions that have no effect on this Android version count as granted. */
    private static boolean isGranted(Context context, String permission) {
        // WRITE_EXTERNAL_STORAGE from Android 11 (R) on, and POST_NOTIFICATIONS below Android 13
        // (TIRAMISU), are reported granted without asking the system.
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return true;
        }
        if (Manifest.permission.POST_NOTIFICATIONS.equals(permission)
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Keeps the asked order and drops null entries; for example {null, CAMERA} with camera granted
     * yields an empty list, and the request reports true.
     */
    private static List<String> missing(Context context, String[] permissions) {
        List<String> result = new ArrayList<>();
        for (String permission : permissions) {
            if (permission != null && !isGranted(context, permission)) {
                result.add(permission);
            }
        }
        return result;
    }

    /**
     * The callback may be null, in which case the answer is not reported. Without an activity the
     * answer is false.
     */
    public static void request(Activity activity, String[] permissions, PermissionCallback callback) {
        if (activity == null) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        List<String> missing = missing(activity, permissions);
        // Nothing left to ask, so the callback runs at once on the caller's thread, before request
        // returns.
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onResult(true);
            }
            return;
        }
        // Only the missing permissions are asked; the answer covers just those, and already
        // granted ones don't show a system prompt.
        String[] asked = missing.toArray(new String[0]);
        if (activity instanceof FragmentActivity) {
            FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
            // The fields are set before the fragment is added because its onCreate reads them to
            // start the request.
            RequestFragment fragment = new RequestFragment();
            fragment.permissions = asked;
            fragment.callback = callback;
            // commitAllowingStateLoss lets the fragment be added even after the activity's state
            // has been saved.
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
        } else {
            // No fragment host (a Flutter page is a plain Activity): a see-through screen over it
            // asks and gets the system's answer.
            pending.put(++lastRequest, callback);
            // The number travels in the intent so RequestActivity can take back this request's
            // callback.
            activity.startActivity(new Intent(activity, RequestActivity.class)
                    .putExtra(EXTRA_PERMISSIONS, asked).putExtra(EXTRA_REQUEST, lastRequest));
        }
    }

    public static void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        request(activity, permissions, callback);
    }

    /**
     * No callback, so the outcome is not reported to anyone.
     */
    public static void requestPermission(Activity activity, String permission) {
        request(activity, new String[]{permission}, null);
    }

    public static void checkPermission(Activity activity, String permission, PermissionCallback callback) {
        request(activity, new String[]{permission}, callback);
    }

    /** Tells the user a denied permission must be allowed in Settings. */
    public static void showPermissionTip(Activity activity, String permission) {
        // The toast shows only while the activity is alive and the permission is still not
        // granted.
        if (activity == null || activity.isFinishing() || isGranted(activity, permission)) {
            return;
        }
        Toast.makeText(activity, R.string.permission_set_in_menu, Toast.LENGTH_LONG).show();
    }

    /** Headless fragment that receives the system's answer. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        PermissionCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Re-created after process death: the request is gone.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // Asked through the fragment, so the system's answer comes back to this fragment's
            // onRequestPermissionsResult.
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
            // The fragment removes itself before reporting, so each fragment answers once; the
            // request code is not checked.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback != null) {
                callback.onResult(granted(grantResults));
            }
        }
    }

    private static boolean granted(int[] grantResults) {
        // An empty result (an interrupted request) counts as not granted, and a single denial
        // makes it false; for example [GRANTED, DENIED] gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        return granted;
    }

    /** See-through screen that asks for the permissions over a screen without a fragment host and receives the system's answer. */
    public static class RequestActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // re-created (after a configuration change), the request is already asked
            if (savedInstanceState == null) {
                requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
            // Finishes before reporting, then takes the callback out of pending by the number in
            // the intent, so each number answers once. An unknown number, such as after the
            // process restarted with an empty map, reports nothing.
            finish();
            PermissionCallback callback = pending.remove(getIntent().getIntExtra(EXTRA_REQUEST, 0));
            if (callback != null) {
                callback.onResult(granted(grantResults));
            }
        }
    }
}
