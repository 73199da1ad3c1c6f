package app.group.limit;

import com.library.util.NumberUtil;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.dao.Teacher;

/**
 * Edition and role of the current account for the learner-limit notice, read once when built:
 * voice input = growth (basic) edition, smart reply = team edition, AI translate = enterprise
 * edition, teacher auth = administrator; tokenValue = learners joined under the account.
 */
public class FeatureFlags {
    private final boolean voiceInputEnabled;
    private final boolean smartReplyEnabled;
    private final boolean aiTranslateEnabled;
    private final boolean teacherAuthEnabled;
    private final int tokenValue;

    public FeatureFlags() {
        Teacher teacher = Teacher.newInstance();
        voiceInputEnabled = teacher != null && teacher.isBasicUser();
        smartReplyEnabled = teacher != null && teacher.isTeamUser();
        aiTranslateEnabled = teacher != null && teacher.isEnterpriseUser();
        teacherAuthEnabled = TeacherConfig.isManagerRole();
        tokenValue = teacher == null ? 0 : NumberUtil.parseInt(teacher.userCount);
    }

    public boolean isVoiceInputEnabled() {
        return voiceInputEnabled;
    }

    public boolean isSmartReplyEnabled() {
        return smartReplyEnabled;
    }

    public boolean isAiTranslateEnabled() {
        return aiTranslateEnabled;
    }

    public boolean isTeacherAuthEnabled() {
        return teacherAuthEnabled;
    }

    public int getTokenValue() {
        return tokenValue;
    }

    /** Learners joined reach the account's quota. */
    public boolean isOverQuota() {
        return tokenValue >= TeacherConfig.getQuota();
    }
}
