package evaluation;

import com.melsanor.dao.Teacher;

/**
 * Learning evaluation data (the profile's entry) is shown to accounts with the assessment permission.
 */
public class EvaluationConfig {

    public static boolean isEnabled() {
        Teacher teacher = Teacher.newInstance();
        return teacher != null && teacher.hasAssessmentPermission();
    }
}
