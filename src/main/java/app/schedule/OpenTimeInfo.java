/*
 * Gson maps open and close times and an access-permission int through @SerializedName names; clone
 * uses Object.clone, which copies all three primitive fields.
 */
package app.schedule;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class OpenTimeInfo implements Cloneable {
    @SerializedName("open_time")
    public long openTime;// 开课时间

    @SerializedName("close_time")
    public long closeTime;// 结课时间

    @SerializedName("open_access_permission")
    public int openAccessPermission;  // 开放访问权限

    /**
     * Implementing Cloneable means super.clone does not throw here, despite the declared
     * exception.
     */
    @Override
    public @NonNull OpenTimeInfo clone() throws CloneNotSupportedException {
        return (OpenTimeInfo) super.clone();
    }
}
