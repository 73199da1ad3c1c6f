/*
 * MVP view contract a presenter drives for a group screen: toasts, dialogs, loading and list
 * state, keyboard, title access and display of group data, with showFragment and showDialog taking
 * a VoidCallback.
 */
package app.group4;

import com.melsanor.model.GroupData;

import app.callbacks.VoidCallback;
import mvp.BaseView;

public interface GroupScreen extends BaseView {

    void showToast(String message);

    void dismissDialog();

    void showEmpty();

    void finish();

    void hideLoading();

    void scrollToTop();

    void reloadData();

    String getTitle();

    void setGroupTitle(String title);

    void refreshList();

    void hideKeyboard();

    void showFragment(VoidCallback callback);

    void showDialog(VoidCallback callback);

    void showGroupData(GroupData data);
}
