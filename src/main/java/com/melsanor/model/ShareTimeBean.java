/*
 * Holds a start and an end moment both as whole "date time" strings (starTime, endTime) and as
 * separate date and time-of-day parts. Setting a whole string splits it on a space into its date
 * and time parts. Setting an hour or a minute rebuilds the time part as "hour:minute". settleData
 * goes the other way and joins the parts back into the whole strings, so call it after editing
 * parts and before reading starTime or endTime.
 */
package com.melsanor.model;

import com.library.util.StringUtil;

import java.io.Serializable;
import java.util.Date;

import app.media4.DateTimeUtil;

public class ShareTimeBean implements Serializable {
    private String endMinute;
    private String startMinute;
    public String endHour;
    public String startDate;
    public String startHour;

    public String endDate;
    public String endMinutes;
    public String endTime;
    public String starTime;
    public String startMinutes;

    /**
     * Token 0 of starTime becomes startDate and token 1 becomes startMinutes, so "day 09:30" gives
     * "day" and "09:30". With only one token, startMinutes keeps its old value. A null starTime
     * leaves both parts as they were.
     */
    private void initStart() {
        if (starTime != null) {
            String[] split = StringUtil.getStringSplits(starTime, " ");
            if (split != null) {
                if (split.length > 0) {
                    startDate = split[0];
                }
                if (split.length > 1) {
                    startMinutes = split[1];
                }
            }
        }

    }

    public ShareTimeBean() {
    }

    /**
     * Splits both whole strings right away, so the date and time parts can be used without a
     * separate call.
     */
    public ShareTimeBean(String starTime, String endTime) {
        this.endTime = endTime;
        this.starTime = starTime;
        initStart();
        initEnd();
    }

    /**
     * Returns the hour of the time parsed by DateTimeUtil.parseTime, padded to two digits, so hour
     * 9 gives "09"; getMinute pads the minute the same way.
     */
    public String getHour(String time) {
        Date date = DateTimeUtil.parseTime(time);
        return String.format("%02d", date.getHours());
    }

    public String getMinute(String time) {
        Date date = DateTimeUtil.parseTime(time);
        return String.format("%02d", date.getMinutes());
    }

    public void initEnd() {
        if(endTime !=null)
        {
            String[] split = StringUtil.getStringSplits(endTime, " ");
            if (split != null) {
                if (split.length > 0) {
                    endDate = split[0];
                }
                if (split.length > 1) {
                    endMinutes = split[1];
                }
            }
        }
    }

    /**
     * Rebuilds endMinutes from the new hour and the minute set last, so hour "10" with minute "05"
     * gives "10:05"; the three other hour and minute setters work the same way.
     */
    public void setEndHour(String endHour) {
        this.endHour = endHour;
        endMinutes = this.endHour + ":" + endMinute;
    }

    public void setEndMinute(String endMinute) {
        this.endMinute = endMinute;
        endMinutes = endHour + ":" + this.endMinute;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
        initEnd();
    }

    public void setStarTime(String starTime) {
        this.starTime = starTime;
        initStart();
    }

    public void setStartHour(String startHour) {
        this.startHour = startHour;
        startMinutes = this.startHour + ":" + startMinute;
    }

    public void setStartMinute(String startMinute) {
        this.startMinute = startMinute;
        startMinutes = startHour + ":" + this.startMinute;
    }

    /**
     * Joins each date and time part with one space, which reverses the split done by initStart and
     * initEnd.
     */
    public void settleData() {
        starTime = startDate + " " + startMinutes;
        endTime = endDate + " " + endMinutes;
    }
}
