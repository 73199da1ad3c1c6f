package app.bridge;

/**
 * Reports whether the user may write photos.
 */
public interface Checkable {
    boolean hasPhotoWritePermission();
}
