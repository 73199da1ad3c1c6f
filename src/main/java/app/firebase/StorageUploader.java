/*
 * Uploads a local file to a Firebase Storage bucket after signing in through FirebaseAuthHelper.
 * upload asks the auth helper to sign in with the params' credential; on success uploadFile builds
 * the storage reference and starts the upload, and on failure the listener gets an error string.
 * Progress, success and failure of the upload task are forwarded to the UploadCallback in
 * UploadParams.
 */
package app.firebase;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseApp;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;

public class StorageUploader {

    private final FirebaseAuthHelper authHelper;

    private void uploadFile(FirebaseApp app, @NonNull UploadParams params) {
        final UploadCallback listener = params.listener;
        // With no listener nothing is uploaded at all, because the method returns before creating
        // the task.
        if (listener == null) {
            return;
        }

        listener.onStart();
        String bucket = params.bucket;
        if (!bucket.startsWith("gs://")) {
            bucket = "gs://" + bucket;
        }
        final FirebaseStorage gcs = FirebaseStorage.getInstance(app, bucket);
        final StorageReference reference = gcs.getReference();
        final Uri fileUri = Uri.fromFile(new File(params.filePath));

        // Empty metadata, so the stored object carries no custom metadata fields.
        StorageMetadata metadata = new StorageMetadata.Builder().build();
        final UploadTask task = reference.child(params.objectPath)
                .putFile(fileUri, metadata);

        // Progress reports bytes sent so far and the total, e.g. onProgress(512, 2048) when a
        // quarter of a 2048-byte file is sent.
        task.addOnFailureListener(e -> listener.onError(e.getMessage()))
                .addOnProgressListener(s -> listener.onProgress(s.getBytesTransferred(), s.getTotalByteCount()))
                .addOnSuccessListener(s -> listener.onSuccess());
    }

    public static StorageUploader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void upload(@NonNull Context context, @NonNull final UploadParams params) {
        authHelper.signIn(context, params.credential, new FirebaseAuthHelper.AuthCallback() {
            @Override
            public void onSignedIn(FirebaseApp app) {
                uploadFile(app, params);
            }

            @Override
            public void onFailure() {
                // The listener is checked here too, since auth can fail before uploadFile's own
                // null check is reached.
                final UploadCallback listener = params.listener;
                if (listener == null) {
                    return;
                }
                listener.onError("gcp upload, auth failure");
            }
        });
    }

    private StorageUploader() {
        this.authHelper = FirebaseAuthHelper.getInstance();
    }

    private static final class InstanceHolder {
        static final StorageUploader INSTANCE = new StorageUploader();
    }

}
