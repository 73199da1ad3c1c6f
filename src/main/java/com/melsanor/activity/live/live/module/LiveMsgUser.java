/*
 * Adds the sender's name, room role, level and medal to a message, and turns the medal into an
 * icon resource id for the adapter.
 */
package com.melsanor.activity.live.live.module;

import com.library.util.NumberUtil;
import com.melsanor.constants.SessionDisplayHelper;

import app.user.model.MedalInfo;

public class LiveMsgUser extends LiveMsgBase {

    public String name;//用户名
    public int role;//在直播间中的角色，用来显示喇叭
    public boolean showUserLevel;
    public int userLevel;
    public MedalInfo userMedal;

    public int getLevel(){
        return userLevel;
    }

    /**
     * Returns showUserLevel; the adapter uses it to decide whether to draw the medal.
     */
    public boolean isShowAchievement(){
        return showUserLevel;
    }

    /**
     * Parses medalType and medalRank as numbers and asks SessionDisplayHelper for the small icon;
     * with no medal the result is -1, which the adapter treats as nothing to draw.
     */
    public int getMedalRId(){
        return null != userMedal ? SessionDisplayHelper.getSmallMedalIcon(
                NumberUtil.parseInt(userMedal.medalType),
                NumberUtil.parseInt(userMedal.medalRank)
        ) : -1;
    }
}
