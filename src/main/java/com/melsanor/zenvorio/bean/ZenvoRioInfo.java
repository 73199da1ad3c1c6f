/*
 * Serializable bean holding a user's access state for a feature: role flags, trial usage and
 * limit, point balance, a status code and usability flags, as public fields with no behaviour
 * beyond toString. Java serialization writes these fields by name and type, so renaming or
 * removing one changes the stored form.
 */
package com.melsanor.zenvorio.bean;

import java.io.Serializable;

public class ZenvoRioInfo implements Serializable {
    /**
     * Type codes 0 and 1; no field in this class holds them.
     */
    public static final int LIVE_TYPE = 0;
    public static final int HOMEWORK_TYPE = 1;

    /**
     * 是否是创建者
     */
    public boolean isCreator;

    /**
     * 是否未买断
     */
    public boolean notBuyout;

    /**
     * 是否为管理员
     */
    public boolean isAdmin = false;

    /**
     * 是否已经开启免费
     */
    public boolean isFree;

    /**
     * 已经使用免费试用时长
     */
    public int freeTimes;

    /**
     * 最大的免费试用时长
     */
    public int freeTimeMax;

    public boolean isLastFree;

    /**
     * 剩余点数
     */
    public int balance;

    public int status;

    /**
     * 是否可直接使用
     */
    public boolean canUse;

    /**
     * 是否可请求开启免费试用
     */
    public boolean canRequestFreeTrail;

    /**
     * 是否正在使用试用
     */
    public boolean isUsingTrail;

    /**
     * The text covers isCreator through status; canUse, canRequestFreeTrail and isUsingTrail are
     * left out.
     */
    @Override
    public String toString() {
        return "ZenvoRioInfo{" +
                "isCreator=" + isCreator +
                ", notBuyout=" + notBuyout +
                ", isAdmin=" + isAdmin +
                ", isFree=" + isFree +
                ", freeTimes=" + freeTimes +
                ", freeTimeMax=" + freeTimeMax +
                ", isLastFree=" + isLastFree +
                ", balance=" + balance +
                ", status=" + status +
                '}';
    }
}
