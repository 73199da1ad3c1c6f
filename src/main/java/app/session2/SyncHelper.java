package app.session2;

import android.app.Activity;

import com.melsanor.constants.TeacherConfig;

import plan.links.PlanLinkSpans;

/**
 * Saving a template also to the enterprise library needs an enterprise account. For other users
 * the option is locked ("sync available" means the upgrade offer applies) and tapping it shows the
 * plans.
 */
public class SyncHelper {

    public boolean isSyncAvailable() {
        return !TeacherConfig.isEnterpriseUser();
    }

    public void sync(Activity activity) {
        PlanLinkSpans.openPricingPage(activity);
    }
}
