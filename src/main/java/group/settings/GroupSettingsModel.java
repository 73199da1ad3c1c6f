/*
 * Contract for editing one group's settings: load the GroupInfo, change its setup through the
 * setters, ask hasChanges, then call saveGroup. Network results come back through RequestCallback.
 */
package group.settings;

import com.melsanor.model.GroupInfo;
import com.melsanor.support.framework.Destroyable;

import mvp.RequestCallback;

public interface GroupSettingsModel extends Destroyable {

    /**
     * 向服务端拉取课程信息
     *
     * @param callback
     */
    void fetchGroup(RequestCallback callback);

    void saveGroup(RequestCallback callback);

    /**
     * 获取课程信息
     *
     * @return GroupInfo.
     */
    GroupInfo getGroupInfo();

    /**
     * 获取当前设置是否有修改，以确定是否调用保存接口
     *
     * @return true,有修改.
     */
    boolean hasChanges();

    /**
     * In GroupSettingsModelImpl this is set only after a successful save. It tells whether
     * openCertificate differs from the loaded value.
     */
    boolean isCertificateChanged();

    void setOpenCertificate(boolean openCertificate);

    void setContinuousPlay(boolean continuousPlay);

    void setAllowReward(boolean allowReward);

    void setEmigrated(boolean emigrated);

    void setHideSessionNav(boolean hideSessionNav);

    void setAutoShowReviewCard(boolean isChecked);

    void setShowElementIndex(boolean isChecked);

    void setShowFinishTrainees(boolean isChecked);

    void setVltMax(int vltMax);

    void setVltEnabled(boolean checked);

    void setUnlockConditionType(int unlockConditionType);

    int getUnlockConditionType();
}
