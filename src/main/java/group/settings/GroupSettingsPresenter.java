/*
 * Presents the group settings screen over GroupSettingsModel. loadGroupInfo shows the GroupInfo
 * the model already holds or fetches it, and the setters pass switch changes straight to the
 * model. submitSettings either hands the save decision to the view or saves directly, depending on
 * whether the model started without GroupInfo. Each use of view is guarded because it may be null.
 */
package group.settings;

import androidx.annotation.NonNull;

import com.library.util.StableUrl;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.model.GroupInfo;

import java.util.HashMap;
import java.util.Map;

import mvp.BasePresenter;
import mvp.RequestCallback;

public class GroupSettingsPresenter extends BasePresenter<GroupSettingsView, GroupSettingsModel> {

    /**
     * True when the presenter was built with a model holding no GroupInfo, meaning this screen
     * fetched the data itself.
     */
    private final boolean wasNewGroup;

    public GroupSettingsPresenter(GroupSettingsModelImpl model) {
        super();
        // Assigned to the inherited model field and read on the next line, so a null model throws
        // here.
        this.model = model;
        wasNewGroup = model.getGroupInfo() == null;
    }

    @Override
    public void onStart() {

    }

    /**
     * 加载课程信息
     */
    public void loadGroupInfo() {
        GroupInfo groupInfo = model.getGroupInfo();
        // 信息不为空，显示信息
        if (groupInfo != null) {
            if (view != null) { view.showGroupInfo(groupInfo); }
            // 为空，去拉取班级信息
        } else {
            if (view != null) { view.showLoading(); }
            // If the fetch succeeds with no data, only end() runs: loading hides, but no info is
            // shown.
            model.fetchGroup(new RequestCallback() {
                @Override
                public void onSuccess() {
                    if (view != null) { view.showGroupInfo(model.getGroupInfo()); }
                }

                @Override
                public void end() {
                    if (view != null) { view.hideLoading(); }
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    // 这个界面你看不到了
                    if (view != null) { view.finish(); }
                }
            });
        }
    }

    @NonNull
    public String getHomepageSettingsUrl() {
        return StableUrl.getDisplayOnHomepageSettingsUrl(TeacherConfig.getHomeUrl());
    }

    /**
     * Returns an empty map when the model, its GroupInfo or its setup is missing. Otherwise
     * "value" holds vltMax as text, which is "0" while the limit is switched off.
     */
    public Map<String, Object> getSetupParams() {
        Map<String, Object> params = new HashMap<>();
        if (null == model)
            return params;

        GroupInfo info = model.getGroupInfo();
        if (null == info || null == info.setup)
             return params;

        params.put("value", String.valueOf(info.setup.vltMax));

        return params;
    }

    public int getUnlockConditionType() {
        return model.getUnlockConditionType();
    }

    public void submitSettings() {
        if (view == null) {
            return;
        }
        if (!wasNewGroup) {
            // No request is made here; the view gets the hasChanges result and the GroupInfo to
            // decide what happens next.
            view.showSaveDialog(model.hasChanges(), model.getGroupInfo());
        } else {
            // 课程信息由本页拉取时，直接保存
            if (!model.hasChanges()) {
                // There is nothing to save, so the screen closes without a request.
                view.finish();
                return;
            }
            view.showLoading();
            model.saveGroup(new RequestCallback() {
                @Override
                public void onSuccess() {
                    if (view == null) {
                        return;
                    }
                    // The model sets this flag just before calling onSuccess, so it reflects this
                    // save.
                    view.showSaveSuccess(model.isCertificateChanged(), model.getGroupInfo());
                }

                @Override
                public void end() {
                    if (null != view)
                        view.hideLoading();
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {

                }
            });
        }
    }

    public void setOpenCertificate(boolean checked) {
        model.setOpenCertificate(checked);
    }

    public void setContinuousPlay(boolean checked){
        model.setContinuousPlay(checked);
    }

    public void setAllowReward(boolean checked) {
        model.setAllowReward(checked);
    }

    public void setEmigrated(boolean checked) {
        model.setEmigrated(checked);
    }

    public void setHideSessionNav(boolean checked) {
        model.setHideSessionNav(checked);
    }


    public void setAutoShowReviewCard(boolean isChecked) {
        model.setAutoShowReviewCard(isChecked);
    }

    public void setShowElementIndex(boolean isChecked) {
        model.setShowElementIndex(isChecked);
    }

    public void setShowFinishTrainees(boolean isChecked) {
        model.setShowFinishTrainees(isChecked);
    }

    @Override
    public void onDestroy() {
    }

    public void setVltMax(int vltMax) {
        model.setVltMax(vltMax);
    }

    public void setVltEnabled(boolean checked) {
        model.setVltEnabled(checked);
    }

    public void setUnlockConditionType(int unlockConditionType) {
        model.setUnlockConditionType(unlockConditionType);
    }
}
