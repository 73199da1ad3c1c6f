/*
 * Opens the camera screen for a result after a click throttle and a runtime permission check.
 * launchCamera drops calls the throttle rejects, then requests storage and camera permissions
 * together. Only when the callback reports them granted does it write an empty camera_image
 * preference and start CameraSystemActivity.
 */
package app.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import app.bridge.PhotoWritePermissionChecker;

import com.library.util.SharePreferenceUtil;
import com.melsanor.support.media.camera.system.CameraSystemActivity;

import locator.ServiceLocator;

import app.dialog3.ClickThrottle;

import app.permission.PermissionRequester;
import app.permission.StoragePermissions;

public class CameraLauncher {

    public static void launchCamera(Activity activity, int threadNumber, int requestCode) {
        // When ClickThrottle.allowOnceWithin rejects this class with 1000, the method returns
        // before any permission prompt or launch.
        if (!ClickThrottle.allowOnceWithin(CameraLauncher.class, 1000)) {
            return;
        }

        PermissionRequester.request(activity, new String[]{StoragePermissions.getStoragePermission(), Manifest.permission.CAMERA}, granted -> {
            if (granted) {
                new SharePreferenceUtil().addParameter("camera_image", "");
                Intent i = new Intent(activity, CameraSystemActivity.class);
                // The extra carries whatever hasPhotoWritePermission() returns for the service found under
                // "/GET_USER_RELATIVE_ACTION".
                i.putExtra("hasWritePhotoPermission", ServiceLocator.getService(PhotoWritePermissionChecker.class, "/GET_USER_RELATIVE_ACTION").hasPhotoWritePermission());
                // The result comes back to the given activity under requestCode. A denied
                // permission skips this block, so no result arrives.
                activity.startActivityForResult(i, requestCode);
            }
        });
    }
}
