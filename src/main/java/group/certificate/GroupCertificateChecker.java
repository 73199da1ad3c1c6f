package group.certificate;

import com.melsanor.model.GroupInfo;
import com.melsanor.model.certificate.EnterpriseCertificateStatus;

import conversion.FlagConverter;

/**
 * Whether a course may be assigned: a repeatable course with an enabled enterprise certificate
 * may not, because learning it again gives no new certificate.
 */
public class GroupCertificateChecker {
    public static final int ASSIGNABLE = 0;
    public static final int BLOCKED_BY_CERTIFICATE = 1;
    public static final int UNKNOWN = -1;

    public static int resolveCertificateStatus(GroupInfo groupInfo) {
        if (groupInfo == null) {
            return UNKNOWN;
        }
        if (FlagConverter.isOne(groupInfo.isRepetitiveMode) && groupInfo.enterpriseCertificate != null
                && groupInfo.enterpriseCertificate.status == EnterpriseCertificateStatus.Status.ENABLED) {
            return BLOCKED_BY_CERTIFICATE;
        }
        return ASSIGNABLE;
    }
}
