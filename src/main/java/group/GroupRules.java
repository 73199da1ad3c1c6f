package group;

import com.library.util.NumberUtil;
import com.melsanor.constants.TeacherConfig;

public class GroupRules {

    /**
     * Whether a group owned by this enterprise belongs to the signed-in teacher's enterprise; a
     * missing or zero id is no enterprise.
     */
    public static boolean isOwnEnterprise(String enterpriseId) {
        return NumberUtil.parseInt(enterpriseId) > 0 && enterpriseId.equals(TeacherConfig.getEnterpriseId());
    }
}
