/*
 * Screen operations the settings presenter calls: loading state, showing the group, closing, and
 * reporting save outcomes.
 */
package group.settings;

import com.melsanor.model.GroupInfo;

import mvp.BaseView;

public interface GroupSettingsView extends BaseView {

    void showLoading();

    void hideLoading();

    void showGroupInfo(GroupInfo info);

    void finish();

    void showSaveDialog(boolean hasChanges, GroupInfo info);

    void showSaveSuccess(boolean changed, GroupInfo groupInfo);
}
