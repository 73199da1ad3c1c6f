package exam;

import com.library.util.SharePreferenceUtil;

/**
 * Knowledge points of exam questions, switched on per enterprise (enterprise info
 * "isEnableKnowledgePoint", kept when the profile arrives).
 */
public class ExamFeature {

    private static final String KEY_KNOWLEDGE_POINT = "enterprise_knowledge_point_enabled";

    public static void setEnabled(boolean enabled) {
        new SharePreferenceUtil().addParameter(KEY_KNOWLEDGE_POINT, enabled);
    }

    public static boolean isEnabled() {
        return new SharePreferenceUtil().getParameterBoolean(KEY_KNOWLEDGE_POINT, false);
    }

    public static boolean isKnowledgePointsEnabled() {
        return isEnabled();
    }
}
