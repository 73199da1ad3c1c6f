/*
 * Response body holding the integer status returned after changing trial settings.
 */
package app.trial;

import com.google.gson.annotations.SerializedName;

/**
 * 生成试听修改响应
 */
public class TrialStatusResponse {

    @SuppressWarnings("unused")
    @SerializedName("status")
    private int status;
}
