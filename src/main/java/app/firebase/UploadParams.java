/*
 * Mutable holder for one upload; bucket and filePath must be set before StorageUploader.upload
 * uses them.
 */
package app.firebase;

import com.melsanor.support.bos.gcs.FirebaseCredentialInfo;

public class UploadParams {
    public FirebaseCredentialInfo credential;
    public UploadCallback listener;
    public String filePath;
    public String bucket;
    public String objectPath;
}
