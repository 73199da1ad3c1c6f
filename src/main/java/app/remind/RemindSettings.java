/*
 * Gson-mapped reminder settings whose JSON keys match the field names; create() returns an
 * instance with null lists and zero ints until they are filled in or deserialized.
 */
package app.remind;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 提醒配置
 */
public class RemindSettings {

    @SerializedName("enterpriseIds")
    public List<String> enterpriseIds;//企业ID列表

    @SerializedName("versionCodes")
    public List<Integer> versionCodes;//app版本号

    @SerializedName("remindWay")
    public int remindWay;

    @SerializedName("remindFrequency")
    public int remindFrequency;

    @SerializedName("remindCount")
    public int remindCount;

    public static RemindSettings create() {
        return new RemindSettings();
    }
}
