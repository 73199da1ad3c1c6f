package app.activity;

import android.app.Activity;

import androidx.annotation.Nullable;

import mvp.BaseView;

/**
 * Activity或Fragment外观
 */
public interface ActivityHost extends BaseView {
    /**
     * @return 上下文
     */
    @Override
    @Nullable
    Activity getActivity();

    /**
     * Called when the presenter dismisses its loading state.
     */
    void onLoadingDismissed();

    /**
     * Time at which the host was launched.
     */
    long getLaunchTime();
}
