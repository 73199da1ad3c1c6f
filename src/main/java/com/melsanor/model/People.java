/*
 * Contract for a person shown in activity lists. It supplies avatar, name, id and time for
 * display, plus getLevel, getMedalRId and an achievement visibility flag. Some implementations
 * return null for the id and the time.
 */
package com.melsanor.model;

import android.content.Context;

/******************************************************************************************************************
 * 活动中各个列表项， 参与人基本控制
 ******************************************************************************************************************/

@SuppressWarnings("WeakerAccess")
public interface People {
    /**
     * 获取图片地址
     */
    String getAvatar(Context context);

    /**
     * 获取名称
     */
    String getName(Context context);

    /**
     * 获取学号/工号
     */
    String getStudentId();

    /**
     * 获取时间
     */
    String getTime(Context context);

    int getLevel();

    int getMedalRId();


    boolean isShowAchievement();
}
