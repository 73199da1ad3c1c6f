/*
 * Limits trial tips to three per teacher id, with the count kept in TrialStorage under the
 * TrialTips key.
 */
package app.trial2;

import com.melsanor.constants.TeacherConfig;

import store.TrialStorage;

public class TrialTipsGate {
    
    private static final String KEY_TRIAL_TIPS = "TrialTips";
    
    public static boolean canShowTrialTips() {
        String teacherId = TeacherConfig.getTeacherId();
        long count = TrialStorage.getCount(KEY_TRIAL_TIPS, "", teacherId);
        return count < 3;
    }
    
    /**
     * Records a showing only while under the limit, so no record is added once the count reaches
     * 3.
     */
    public static void recordTrialTip() {
        if (canShowTrialTips()) {
            String teacherId = TeacherConfig.getTeacherId();
            TrialStorage.record(KEY_TRIAL_TIPS, "", teacherId);
        }
    }
}
