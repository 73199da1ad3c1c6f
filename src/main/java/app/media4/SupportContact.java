package app.media4;

import com.library.util.HostUtil;
import com.library.util.VersionTypeHelper;

/**
 * Where users are sent for help: the support mailbox of the service's own domain. No phone line
 * is configured, so the hotline falls back to the mailbox.
 */
public class SupportContact {

    public static String getSupportEmail() {
        return "support@" + HostUtil.getHostFeatureString();
    }

    public static String getSupportHotline() {
        return getSupportEmail();
    }

    /** The hotline for mainland-China builds, the mailbox elsewhere. */
    public static String getSupportContact() {
        return VersionTypeHelper.isCn() ? getSupportHotline() : getSupportEmail();
    }
}
