/*
 * Gson-mapped form of the pre-upload JSON that GcsUploadProxy parses. @SerializedName maps
 * snake_case keys to camelCase fields, and @Keep stops shrinking from renaming the fields, so the
 * mapping still matches at run time.
 */
package com.melsanor.support.upload.util.bos.gcp;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.melsanor.support.bos.gcs.FirebaseCredentialInfo;

@Keep
public class GcpPreObj {
    @SerializedName("resource_id")
    public String resourceId;
    @SerializedName("object_name")
    public String objectName;
    @SerializedName("bucket_info")
    public BucketInfo bucketInfo;
    @SerializedName("credential_info")
    public FirebaseCredentialInfo credentialInfo;

    /**
     * id, name and region carry no annotation and match JSON keys with the same names.
     */
    @Keep
    public static class BucketInfo {
        public String id;
        public String name;
        public String region;
        @SerializedName("os_type")
        public String osType;
        @SerializedName("bucket_url")
        public String bucketUrl;
    }

}
