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
     * Second refresh callback for the host view.
     */
    void onRefresh2();

    /**
     * Time at which the host was launched.
     */
    long getLaunchTime();
}
