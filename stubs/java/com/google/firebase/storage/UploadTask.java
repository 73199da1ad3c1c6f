// Stand-in for Firebase Storage's UploadTask (not served): the storage service cannot be reached,
// so the upload fails; failure listeners hear it on the main thread, others never fire.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public class UploadTask {
    public interface OnProgressListener<T> {
        void onProgress(T snapshot);
    }

    public class TaskSnapshot {
        public long getBytesTransferred() {
            return 0;
        }

        public long getTotalByteCount() {
            return -1;
        }
    }

    private final String target;

    UploadTask(String target) {
        this.target = target;
    }

    public UploadTask addOnFailureListener(OnFailureListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onFailure(new StorageException("Firebase Storage is not available: " + target)));
        return this;
    }

    public UploadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        return this;
    }

    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        return this;
    }

    static class StorageException extends Exception {
        StorageException(String message) {
            super(message);
        }
    }
}
