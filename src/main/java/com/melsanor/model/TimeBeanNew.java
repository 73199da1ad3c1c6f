/*
 * Flat copy of a TimeBean's start time, day, end time and timestamp, serialized by Gson under
 * snake_case keys.
 */
package com.melsanor.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class TimeBeanNew {

    @SerializedName("start_time")
    public String startTime;

    @SerializedName("group_day")
    private String groupDay;

    @SerializedName("end_time")
    private String endTime;

    @SerializedName("unix_time")
    public String unixTime;

    @NonNull
    public TimeBeanNew fromTimeBean(@Nullable TimeBean timeBean) {
        // A null source leaves this object unchanged. In either case the method returns this, so
        // it can be chained right after construction.
        if (null == timeBean) {
            return this;
        }
        this.startTime = timeBean.startTime;
        this.groupDay = timeBean.groupDay;
        this.endTime = timeBean.endTime;
        this.unixTime = timeBean.unixTime;
        return this;
    }

    @Override
    public String toString() {
        return "TimeBeanNew{" +
                "startTime='" + startTime + '\'' +
                ", groupDay='" + groupDay + '\'' +
                ", endTime='" + endTime + '\'' +
                ", unixTime='" + unixTime + '\'' +
                '}';
    }
}
