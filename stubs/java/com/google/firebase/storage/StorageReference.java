// Stand-in for Firebase Storage's StorageReference (not served): a path inside a bucket.
package com.google.firebase.storage;

import android.net.Uri;

public class StorageReference {
    private final String bucket;
    private final String path;

    StorageReference(String bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(bucket, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public UploadTask putFile(Uri uri, StorageMetadata metadata) {
        return new UploadTask("gs://" + bucket + "/" + path);
    }
}
