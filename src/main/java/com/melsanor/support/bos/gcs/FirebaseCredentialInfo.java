/*
 * Gson model of Firebase credential JSON: each field is filled from its snake_case key through
 * SerializedName, and Keep stops code shrinking from removing or renaming fields that Gson finds
 * by reflection.
 */
package com.melsanor.support.bos.gcs;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class FirebaseCredentialInfo {

    @SerializedName("api_key")
    public String apiKey;             // key

    @SerializedName("gcm_sender_id")
    public String gcmSenderId;        // 谷歌应用gcm发送者ID

    @SerializedName("google_app_id")
    public String googleAppId;        // 谷歌应用ID

    @SerializedName("project_id")
    public String projectId;          // 谷歌应用的项目ID

    @SerializedName("storage_bucket")
    public String storageBucket;      // google storage bucket

    /**
     * The session_token key fills a field named token, not sessionToken.
     */
    @SerializedName("session_token")
    public String token;

    @SerializedName("app_name")
    public String appName;            // app名称

}
