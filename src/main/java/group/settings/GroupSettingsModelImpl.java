/*
 * Holds one group's GroupInfo and edits its setup in place. syncSetup takes a snapshot of the
 * setup as originalSetup, the setters write 1/0 flags or values into the live setup, hasChanges
 * compares the two, and saveGroup posts the live setup. fetchGroup replaces the GroupInfo and
 * syncs again, which resets the snapshot. The setters do nothing while no GroupInfo is loaded.
 */
package group.settings;

import com.library.util.NumberUtil;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.http.HttpRequestData;
import com.melsanor.http.api.body.ApiGroupGetWrap;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.GroupSetup;

import app.net.NetworkCallback;
import mvp.RequestCallback;

public class GroupSettingsModelImpl implements GroupSettingsModel {

    @Override
    public void onDestroy() {
    }

    private final String groupId;
    private GroupInfo groupInfo;
    /**
     * Deep copy of setup taken at the last syncSetup. It is the baseline for hasChanges and
     * certificateChanged, and saveGroup does not refresh it.
     */
    private GroupSetup originalSetup;
    /**
     * The same object as groupInfo.setup, so every setter edits groupInfo directly.
     */
    private GroupSetup setup;
    /**
     * Set only in saveGroup's success callback.
     */
    private boolean certificateChanged;
    /**
     * Kept apart from setup.vltMax so the chosen limit survives while the limit is switched off;
     * see applyVltMax.
     */
    private int vltMax;
    private boolean vltEnabled;

    public GroupSettingsModelImpl(String groupId, GroupInfo groupInfo) {
        // A null groupId is replaced by the id inside groupInfo; it stays null only when both are
        // null.
        this.groupId = groupId == null && groupInfo != null
                ? groupInfo.groupId : groupId;
        this.groupInfo = groupInfo;
        syncSetup();
    }

    private void syncSetup() {
        // With no GroupInfo, setup and originalSetup stay null, so the setters do nothing and
        // hasChanges returns false.
        if (groupInfo == null) { return; }
        if (groupInfo.setup == null) {
            // An empty GroupSetup is created before the snapshot, so a group that has no setup
            // still gets a baseline to compare against.
            groupInfo.setup = new GroupSetup();
        }
        setup = groupInfo.setup;
        vltMax = NumberUtil.parseInt(setup.vltMax);
        // For example, a stored vltMax of 5 gives vltEnabled true, and 0 gives false.
        vltEnabled = vltMax > 0;
        originalSetup = TeacherConfig.deepCopy(setup);
    }

    private void applyVltMax() {
        if (null == setup)
            return;

        // For example, vltMax 10 with the switch off writes 0. Turning it back on writes 10 again,
        // because the field kept 10.
        setup.vltMax = vltEnabled ? vltMax : 0;
    }

    @Override
    public boolean hasChanges() {
        // Values are compared with the snapshot rather than tracked per call, so turning a setting
        // off and back on counts as no change. Every field the setters write is checked here.
        return !(groupInfo == null || originalSetup == null || setup == null)
                && (TeacherConfig.isIntegerDifferent(originalSetup.isEmigrated, setup.isEmigrated) || TeacherConfig.isIntegerDifferent(originalSetup.hideSessionNav, setup.hideSessionNav) || TeacherConfig.isIntegerDifferent(originalSetup.allowReward, setup.allowReward) || TeacherConfig.isIntegerDifferent(originalSetup.openCertificate, setup.openCertificate) || TeacherConfig.isIntegerDifferent(originalSetup.continuousPlay, setup.continuousPlay)
                || TeacherConfig.isIntegerDifferent(originalSetup.autoShowReviewCard, setup.autoShowReviewCard)
                || TeacherConfig.isIntegerDifferent(originalSetup.vltMax, setup.vltMax)
                || originalSetup.isShowFinishTrainees() != setup.isShowFinishTrainees()
                || originalSetup.unlockConditionType != setup.unlockConditionType
                || originalSetup.showElementIndex() != setup.showElementIndex());
    }

    @Override
    public void setOpenCertificate(boolean open) {
        if (setup != null) {
            setup.openCertificate = open ? 1 : 0;
        }
    }

    @Override
    public void saveGroup(final RequestCallback callback) {
        // Without loaded info, no request is sent; the callback gets empty error strings and then
        // end().
        if (groupInfo == null) {
            if (null != callback) {
                callback.onFailure("", "");
                callback.end();
            }
            return;
        }
        // Only the id, eventType, permission and live setup are sent, not the rest of GroupInfo.
        final GroupInfo save = new GroupInfo();
        save.groupId = groupId;
        save.eventType = groupInfo.eventType;
        save.permission = groupInfo.permission;
        save.setup = setup;
        HttpRequestData.httpSaveGroupInfo(save, new NetworkCallback<GroupData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(boolean code, GroupData data) {
                // groupInfo.setup is the same object as setup, so this compares the
                // openCertificate just sent with the loaded one.
                certificateChanged = originalSetup != null && groupInfo != null && groupInfo.setup != null && NumberUtil.parseInt(originalSetup.openCertificate) != NumberUtil.parseInt(groupInfo.setup.openCertificate);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(String error, String errorMsg) {
                if (callback != null) {
                    callback.onFailure(error, errorMsg);
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.end();
                }
            }
        });
    }

    @Override
    public void setVltMax(int vltMax) {
        this.vltMax = vltMax;
        applyVltMax();
    }

    @Override
    public void setEmigrated(boolean emigrated) {
        if (setup != null) {
            setup.isEmigrated = emigrated ? 1 : 0;
        }
    }

    @Override
    public int getUnlockConditionType() {
        return null == setup ? 0 : setup.unlockConditionType;
    }

    @Override
    public void fetchGroup(final RequestCallback callback) {
        ApiGroupGetWrap.getGroup(groupId, false, false, true,
                new NetworkCallback<GroupData>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(boolean flag, GroupData disc_group) {
                        // A null body skips callback.onSuccess and leaves groupInfo as it was;
                        // only end() follows, from onFinish.
                        if (disc_group != null) {
                            groupInfo = disc_group.groupInfo;
                            // Edits to the previous setup are dropped, and the fetched data
                            // becomes the new baseline.
                            syncSetup();
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String errMsg) {
                        if (callback != null) {
                            callback.onFailure(errCode, errMsg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (callback != null) {
                            callback.end();
                        }
                    }
                });
    }

    @Override
    public void setUnlockConditionType(int unlockConditionType) {
        if (null != setup) {
            setup.unlockConditionType = unlockConditionType;
        }
    }

    @Override
    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    @Override
    public void setAllowReward(boolean allowReward) {
        if (setup != null) {
            setup.allowReward = allowReward ? 1 : 0;
        }
    }

    @Override
    public void setAutoShowReviewCard(boolean isChecked) {
        if (setup != null) {
            setup.autoShowReviewCard = isChecked ? 1 : 0;
        }
    }

    @Override
    public void setHideSessionNav(boolean hideSessionNav) {
        if (setup != null) {
            setup.hideSessionNav = hideSessionNav ? 1 : 0;
        }
    }

    @Override
    public void setContinuousPlay(boolean continuousPlay) {
        if (setup != null) {
            setup.continuousPlay = continuousPlay ? 1 : 0;
        }
    }

    @Override
    public void setVltEnabled(boolean checked) {
        vltEnabled = checked;
        applyVltMax();
    }

    @Override
    public boolean isCertificateChanged() {
        return certificateChanged;
    }

    @Override
    public void setShowElementIndex(boolean isChecked) {
        if (null != setup)
            setup.setShowElementIndex(isChecked);
    }

    @Override
    public void setShowFinishTrainees(boolean showFinishTrainees) {
        if (null != setup) {
            setup.setShowFinishTrainees(showFinishTrainees);
        }
    }
}
