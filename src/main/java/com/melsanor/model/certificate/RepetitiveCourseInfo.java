/*
 * Gson model for a copy count and the time of the next copy, read from copy_times and
 * next_copy_time.
 */
package com.melsanor.model.certificate;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RepetitiveCourseInfo implements Serializable {
    @SerializedName("copy_times")
    public int copyTimes;
    @SerializedName("next_copy_time")
    public long nextCopyTime;
}
