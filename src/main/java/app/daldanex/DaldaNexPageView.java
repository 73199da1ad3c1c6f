/*
 * View contract for the slide editing page in the MVP setup. It lets the presenter show or hide
 * progress, refresh, show messages and set the title. It can also ask about unsaved edits,
 * playback and duration, and register a resource listener.
 */
package app.daldanex;

import android.app.Activity;

import androidx.annotation.Nullable;

import mvp.BaseView;

import app.callbacks.VoidCallback;

/**
 * 幻灯片编辑页面的view
 */
public interface DaldaNexPageView extends BaseView {


    void hideProgressBar();

    void refreshPage();

    /**
     * 是否编辑过
     *
     * @return true： 编辑过    false：没有编辑过
     */
    boolean hasUnsavedChanges();

    /**
     * 幻灯片 是否正在播放
     *
     * @return true 正在播放
     */
    boolean isPlaying();

    long getDurationMillis();

    void setResourceListener(VoidCallback callback);

    void showMessage(String message);

    void setTitleText(String text);

    /**
     * May return null, so callers must check before using it.
     */
    @Override
    @Nullable
    Activity getActivity();

    void showProgressBar();
}
