// Stand-in for Firebase Storage's StorageMetadata (not served): object metadata, defaults only.
package com.google.firebase.storage;

public class StorageMetadata {
    private StorageMetadata() {
    }

    public static class Builder {
        public StorageMetadata build() {
            return new StorageMetadata();
        }
    }
}
