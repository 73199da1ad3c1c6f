package com.melsanor.mitaren.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to a pin/unpin or remove of followed content; status 1 means it was applied.
 */
public class FollowingStatusResult {
    @SerializedName("status")
    public int status;

    public int getStatus() {
        return status;
    }
}
