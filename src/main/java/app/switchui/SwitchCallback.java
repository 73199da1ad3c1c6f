/*
 * Callback contract for a switch-based view: lifecycle hooks from load to close, switch binding
 * and state changes, view clicks, and confirm, cancel and reset actions, all abstract.
 */
package app.switchui;

import android.view.View;

import com.melsanor.support.ui.SwitchView;

public interface SwitchCallback {

    void onSwitchBound(SwitchView view);

    void onLoad();

    void onResume();

    void onVisibilityChanged(boolean visible);

    void onPause();

    void onStart();

    void onRefresh();

    void onStop();

    void onClose();

    void onSwitchChanged(SwitchView view);

    void onViewClick(View view);

    void onClickView(View view);

    void onSwitchEnabled(SwitchView view);

    void onSwitchDisabled(SwitchView view);

    void onConfirm();

    void onCancel();

    void onReset();
}
