/*
 * Shows a toast naming the enterprise the user just joined.
 */
package invite;

import android.app.Activity;

import com.library.util.ToastUtil;
import com.melsanor.R;

import app.resource.LanguageResources;

/**
 * Feedback after an enterprise invitation was accepted.
 */
public class EnterpriseJoinHelper {

    public static void showJoinedTip(Activity activity, String enterpriseName) {
        // Shows nothing once the activity is gone or closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ToastUtil.showText(LanguageResources.getFormattedString(
                R.string.message_card_content_planet_student_enroll_success, enterpriseName));
    }
}
