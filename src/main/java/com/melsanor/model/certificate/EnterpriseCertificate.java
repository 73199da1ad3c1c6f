/*
 * Gson model holding one integer status read from the "status" key, limited at lint time to the
 * Status codes.
 */
package com.melsanor.model.certificate;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EnterpriseCertificate implements Serializable {
    @SerializedName("status")
    @EnterpriseCertificateStatus.Status
    public int status;

    @Override
    public String toString() {
        return "EnterpriseCertificate{" +
                "status=" + status +
                '}';
    }
}
