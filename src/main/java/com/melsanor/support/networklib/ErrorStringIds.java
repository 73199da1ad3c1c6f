/*
 * Holds the two string resource IDs that errorIntercept resolves; both stay 0 until
 * setErrorStrings is called.
 */
package com.melsanor.support.networklib;

import androidx.annotation.StringRes;

public class ErrorStringIds {

    @StringRes
    public static int networkErrorStringRes;

    @StringRes
    public static int interceptStringRes;

    public static void setErrorStrings(@StringRes int networkErrorStringRes, @StringRes int interceptStringRes) {
        ErrorStringIds.networkErrorStringRes = networkErrorStringRes;
        ErrorStringIds.interceptStringRes = interceptStringRes;
    }
}
