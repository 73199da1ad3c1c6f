package uploadproxy;

import app.upload3.UploadCallback;

/**
 * An upload service (a storage vendor) as UploadHelper drives it.
 */
public interface UploadProxy extends UploadCallback {
}
