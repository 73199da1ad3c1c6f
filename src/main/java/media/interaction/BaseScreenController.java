/*
 * Base controller holding shared plumbing for screen controllers: a main-looper Handler created on
 * attach, an optional ScreenListener, progress-bar helpers and switch binding. Subclasses supply
 * onChangeLayout, and refreshLayout drives it from the activity's current orientation. Switch
 * callbacks forward to SwitchBindings together with this controller.
 */
package media.interaction;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.controller.LifecycleController;
import app.density.ScreenUtil;
import app.status.CommonStatusHub;
import app.switchui.SwitchCallback;
import app.switchui.ViewHost;
import com.library.base.BaseActivity;
import com.library.util.ScreenListener;
import com.melsanor.support.framework.PresenterLifecycle;
import com.melsanor.support.ui.SwitchView;

import app.switchui.SwitchBindings;

public abstract class BaseScreenController<T extends ViewHost<CommonStatusHub>, P extends PresenterLifecycle> extends LifecycleController<T, P> implements SwitchCallback {
    private ScreenListener screenListener;
    /**
     * View from onAttach; here only its activity's main looper is used.
     */
    private ViewHost<CommonStatusHub> viewRef;
    private MainHandler handler;

    private static class MainHandler extends Handler {
        public MainHandler(@NonNull Looper looper) {
            super(looper);
        }
    }

    /**
     * Returns null until onAttach has created the handler.
     */
    protected Handler getHandler() {
        return handler;
    }

    public void onAttach(T view, P presenter) {
        this.viewRef = view;
        // Bound to the activity's main looper, so posted work runs on the UI thread whichever
        // thread attaches.
        handler = new MainHandler(viewRef.getActivity().getMainLooper());
    }

    public void onRelease() {
    }

    public void refreshLayout(Activity activity) {
        onChangeLayout(ScreenUtil.isPortrait(activity));
    }


    public abstract void onChangeLayout(boolean isPortrait);

    @Override
    public void onCancel() {
    }

    /**
     * Only BaseActivity instances have a progress bar to show; other activities and null are
     * ignored, and hideLoading follows the same rule.
     */
    protected void showLoading(Activity activity) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressBar();
        }
    }

    protected void hideLoading(Activity activity) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideProgressBar();
        }
    }

    /**
     * A null activity leaves nothing registered. Otherwise the new listener replaces the stored
     * one, and unregisterScreenListener releases whichever one is stored.
     */
    protected void registerScreenListener(Activity activity, ScreenListener.ScreenStateListener screenStateListener) {
        if (activity == null) {
            return;
        }
        screenListener = new ScreenListener(activity);
        screenListener.begin(screenStateListener);
    }

    /**
     * Does nothing if registerScreenListener never created a listener.
     */
    protected void unregisterScreenListener() {
        if (screenListener != null) {
            screenListener.unregisterListener();
        }
    }

    @Override
    public void onSwitchChanged(SwitchView switchView) {
        SwitchBindings.bindSwitch(this, switchView);
    }

    @Override
    public void onSwitchDisabled(SwitchView switchView) {
        SwitchBindings.unbindSwitch(this, switchView);
    }
}
