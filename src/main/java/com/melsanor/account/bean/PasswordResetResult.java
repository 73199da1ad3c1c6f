package com.melsanor.account.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The answer code of the password reset (0 = done).
 */
public class PasswordResetResult {
    @SerializedName("code")
    private int code;

    public int getCode() {
        return code;
    }
}
