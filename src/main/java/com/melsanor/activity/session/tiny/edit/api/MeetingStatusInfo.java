package com.melsanor.activity.session.tiny.edit.api;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * Meeting state of a session as the meeting info request returns it; status 0 means meetings are
 * not enabled for the account.
 */
public class MeetingStatusInfo {
    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }

    @NonNull
    @Override
    public String toString() {
        return "MeetingStatusInfo{status=" + status + '}';
    }
}
