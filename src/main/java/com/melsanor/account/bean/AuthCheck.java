package com.melsanor.account.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The answer code of the auth check (20000 = passed).
 */
public class AuthCheck {
    @SerializedName("code")
    private int code;

    public int getCode() {
        return code;
    }
}
