/*
 * Answers the photo write permission check from the teacher configuration's flag, read fresh on
 * each call.
 */
package app.service2;

import app.bridge.PhotoWritePermissionChecker;

import com.melsanor.constants.TeacherConfig;

public class PhotoWritePermissionProvider implements PhotoWritePermissionChecker {

    @Override
    public boolean hasPhotoWritePermission() {
        return TeacherConfig.hasPhotoWritePermission();
    }
}
