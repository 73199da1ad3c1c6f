/*
 * Gson-mapped holder of an id and a share URL; clone returns a shallow field copy from
 * Object.clone, which works because the class implements Cloneable.
 */
package com.melsanor.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AiPromptPlayground implements Serializable, Cloneable {
    @SerializedName("id")
    public String id;

    @SerializedName("share_url")
    public String shareUrl;

    @NonNull
    @Override
    protected AiPromptPlayground clone() throws CloneNotSupportedException {
        return (AiPromptPlayground)super.clone();
    }
}
