package com.melsanor.activity.home.fragment;

/**
 * A tab page of the main screen, told when it becomes shown, hidden, or shown again while already
 * selected (idle).
 */
public interface GroupPageCallback {
    void onPageShown();

    void onPageHidden();

    void onPageIdle();
}
