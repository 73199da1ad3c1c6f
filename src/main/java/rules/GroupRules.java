package rules;

import android.text.TextUtils;

import com.melsanor.constants.TeacherConfig;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;

public class GroupRules {

    public static boolean isCreator(GroupInfo groupInfo) {
        return groupInfo != null && !TextUtils.isEmpty(groupInfo.teacherId)
                && groupInfo.teacherId.equals(TeacherConfig.getTeacherId());
    }

    /**
     * A course of the signed-in enterprise: its knowledge points come from that enterprise.
     */
    public static boolean isRestricted(GroupData groupData) {
        return groupData != null && group.GroupRules.isOwnEnterprise(groupData.getOwnerEnterpriseId());
    }

    public static boolean canEditKnowledgePoints(GroupInfo groupInfo) {
        return groupInfo != null && group.GroupRules.isOwnEnterprise(groupInfo.owner_enterprise_id);
    }

    /**
     * A course someone else created in the signed-in enterprise, which its admins work on with
     * the creator.
     */
    public static boolean isCollaboratingWithAdmin(GroupInfo groupInfo) {
        return !isCreator(groupInfo) && canEditKnowledgePoints(groupInfo);
    }
}
