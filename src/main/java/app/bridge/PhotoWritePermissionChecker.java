package app.bridge;

/**
 * Reports whether the user may write photos.
 */
public interface PhotoWritePermissionChecker {
    boolean hasPhotoWritePermission();
}
