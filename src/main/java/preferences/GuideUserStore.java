/*
 * Keeps per-teacher guide flags in a stored GuideUserNewObj, using one preference table per
 * teacher id. The readers report false when no object is stored. Each setter reads the object,
 * changes one flag and writes the whole object back. A setter does nothing when no object exists,
 * so saveGuideObj must run first for setters to take effect.
 */
package preferences;

import com.library.util.SharePreferenceUtil;
import com.melsanor.bean.guide.GuideUserNewObj;
import com.melsanor.constants.TeacherConfig;

public class GuideUserStore {
    private final String tableName = "table_guide_user_new";
    private final String keyName = "guide_obj";
    private final SharePreferenceUtil preferences;

    public GuideUserStore(String teacherId) {
        // The table name is the fixed prefix followed by the id, e.g. teacher "42" uses
        // table_guide_user_new42.
        this.preferences = new SharePreferenceUtil(tableName + teacherId);
    }

    public static GuideUserStore forCurrentUser() {
        // Reads the teacher id at call time, so a store created before a user switch keeps using
        // the old teacher's table.
        return new GuideUserStore(TeacherConfig.getTeacherId());
    }

    public GuideUserNewObj getGuideObj() {
        return (GuideUserNewObj) preferences.getParameterObj(keyName);
    }

    public boolean isGuideClass() {
        GuideUserNewObj guideObj = getGuideObj();
        return guideObj != null && guideObj.isGuideClass;
    }

    public boolean isGuideHome() {
        GuideUserNewObj guideObj = getGuideObj();
        return guideObj != null && guideObj.isGuideHome;
    }

    public boolean isGuideSession() {
        GuideUserNewObj guideObj = getGuideObj();
        return guideObj != null && guideObj.isGuideSession;
    }

    public void setGuideClass(boolean isGuideClass) {
        GuideUserNewObj guideObj = getGuideObj();
        if (guideObj != null) {
            guideObj.isGuideClass = isGuideClass;
            saveGuideObj(guideObj);
        }
    }

    public void setGuideHome(boolean isGuideHome) {
        GuideUserNewObj guideObj = getGuideObj();
        if (guideObj != null) {
            guideObj.isGuideHome = isGuideHome;
            saveGuideObj(guideObj);
        }
    }

    public void saveGuideObj(GuideUserNewObj user) {
        preferences.addParameter(keyName, user);
    }

    public void setGuideSession(boolean status) {
        GuideUserNewObj user = getGuideObj();
        if (user != null) {
            user.isGuideSession = status;
            saveGuideObj(user);
        }
    }
}
