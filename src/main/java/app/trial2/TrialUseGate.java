/*
 * Limits trial use to three per teacher id, with the count kept in TrialStorage under the TrialUse
 * key.
 */
package app.trial2;

import com.melsanor.constants.TeacherConfig;

import store.TrialStorage;

public class TrialUseGate {
    
    private static final String KEY_TRIAL_USE = "TrialUse";
    
    public static boolean canUseTrial() {
        String teacherId = TeacherConfig.getTeacherId();
        long count = TrialStorage.getCount(KEY_TRIAL_USE, "", teacherId);
        return count < 3;  
    }
    
    /**
     * Records a use only while under the limit, so no record is added once the count reaches 3.
     */
    public static void recordTrialUse() {
        if (canUseTrial()) {
            String teacherId = TeacherConfig.getTeacherId();
            TrialStorage.record(KEY_TRIAL_USE, "", teacherId);
        }
    }
}
