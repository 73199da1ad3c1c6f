/*
 * Reports an upload as successful only when its status string equals "1".
 */
package com.melsanor.business.network.log;

import androidx.annotation.Keep;

@Keep
public class UploadActionResponse {
    private String status;

    public boolean success() {
        return "1".equals(status);
    }
}
