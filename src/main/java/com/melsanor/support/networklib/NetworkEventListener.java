package com.melsanor.support.networklib;

/**
 * The UI reactions to network errors and limits; DeviceIds.listener holds the instance passed to
 * init.
 */
public interface NetworkEventListener {
    void showNetError();

    void showNetInterceptDialog(int status);

    void jumpErrorWebView(int errorCode);

    void otherDialog(int status, String message);

    void showLimitFlowActivity();

    void cooperatePermissionRefuse(String message);
}
