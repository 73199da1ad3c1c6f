/*
 * Defines the int codes 0, 1 and 2 allowed for a certificate status; @IntDef checks literals
 * during lint only, never at runtime.
 */
package com.melsanor.model.certificate;

import androidx.annotation.IntDef;

public class EnterpriseCertificateStatus {
    /**
     * 0未开启 1开启 2停用
     */
    @IntDef({EnterpriseCertificateStatus.Status.NOT_ENABLED, EnterpriseCertificateStatus.Status.ENABLED, EnterpriseCertificateStatus.Status.DISABLE})
    public @interface Status {
        int NOT_ENABLED = 0,
                ENABLED = 1,
                DISABLE = 2;
    }
}
