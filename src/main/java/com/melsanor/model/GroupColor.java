/*
 * Maps groups to theme color indexes 0–7. It turns an index into an activity theme, a toolbar
 * color, a hex RGB string or a displayable GroupColor entry. A process-wide static map stores each
 * group id's index. refreshGroupColor updates that map from a group's setup and posts a
 * StringIntHolderN event on the default EventBus when the index changes. installGroupTheme applies
 * the matching style to an activity, and the switch-based lookups treat index 0 and unknown
 * indexes as the plain default.
 */
package com.melsanor.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.library.util.ColorUtil;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.util.WindowUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import app.resource.LanguageResources;

import app.holder.StringIntHolderN;

/**
 * 课程组主题颜色
 */
public class GroupColor {

    /**
     * 课程标签颜色map
     * <p>当标签被GroupSetup.themeColor改变时, 提供颜色索引查找
     */
    private static final HashMap<String, Integer> groupColorIndexs = new HashMap<>();

    /**
     * Writes straight into the shared map and overwrites any earlier index for the tag. Unlike
     * refreshGroupColor, it posts no change event.
     */
    public static void putGroupColorIndex(String tagId, int colorId) {
        groupColorIndexs.put(tagId, colorId);
    }

    //index
    //0:一般课程组---空白(不用显示颜色)
    //1:问卷---绿色
    //2:提问---黄色
    //3:讨论---红色
    //4:碎片---蓝色
    //5:游戏---粉色
    //6:签到---青色
    //7:考试---紫色
    private static final int GROUP_TYPE_NORMAL = 0;
    private static final int GROUP_TYPE_QUESTIONNAIRE = 1;
    private static final int GROUP_TYPE_QUESTION = 2;
    private static final int GROUP_TYPE_TALK = 3;
    private static final int GROUP_TYPE_TINY = 4;
    private static final int GROUP_TYPE_GAME = 5;
    private static final int GROUP_TYPE_SIGN_IN = 6;
    private static final int GROUP_TYPE_EXAM = 7;

    public int index;
    public String name; // 组名
    public int color_2; // 前背景色
    public int drawable_2; // 前背景

    /**
     * Stores the display name, resolved color int, drawable resource and index as given; getColor
     * builds instances from these values.
     */
    public GroupColor(String name, int color2, int icon, int index) {
        this.name = name;
        this.color_2 = color2;
        this.drawable_2 = icon;
        this.index = index;
    }

    /**
     * Delegates to the GroupInfo overload; a null group does nothing.
     */
    public static void refreshGroupColor(GroupData group) {
        if (group != null) {
            refreshGroupColor(group.groupInfo);
        }
    }

    /** 刷新本地课程组标签主题色*/
    public static void refreshGroupColor(GroupInfo group) {
        if (group != null) {
            // groupId is preferred, and group_id is used when groupId is null or empty; when
            // neither is set, nothing is stored.
            String groupId = group.groupId;
            if(TextUtils.isEmpty(groupId)){
                groupId = group.group_id;
            }
            if(!TextUtils.isEmpty(groupId)){
                GroupSetup groupSetup = group.setup;
                if (groupSetup != null) {
                    // themeColor is parsed with NumberUtil. For example, with stored index 2, a
                    // themeColor of "3" stores 3 and posts (groupId, 3), while a themeColor of "2"
                    // changes nothing and posts no event.
                    int colorIndex = NumberUtil.parseInt(groupSetup.themeColor);
                    if (colorIndex != getGroupColorIndex(groupId)) {
                        putGroupColorIndex(groupId, colorIndex);
                        //发送主题色变更事件
                        EventBus.getDefault().post(new StringIntHolderN(groupId, colorIndex));
                    }
                }
            }
        }
    }

    public static void installGroupTheme(Activity context) {
        // Reads the group id from the activity's "group_id" intent extra.
        installGroupTheme(context, context.getIntent().getStringExtra("group_id"));
    }

    public static void installGroupTheme(Activity context, String groupId) {
        // Only group ids that parse to a non-zero number are themed. setTheme affects only views
        // inflated afterwards, so this must run before the activity sets its layout.
        if (NumberUtil.parseInt(groupId) != 0) {
            int appTheme = getAppTheme(groupId);
            // The base style needs no change, so only colored themes are applied, and each is
            // followed by WindowUtil.makeStatusBarsDark on the activity's window.
            if (appTheme != com.melsanor.support.ui.R.style.UmuAppTheme) {
                context.setTheme(appTheme);
                WindowUtil.makeStatusBarsDark(context.getWindow());
            }
        }
    }

    /** 颜色索引为0时为白色主题*/
    public static boolean isWhiteTheme(Activity context) {
        // Uses the intent's group_id extra, like installGroupTheme(Activity).
        return getGroupColorIndex(context.getIntent().getStringExtra("group_id")) == GROUP_TYPE_NORMAL;
    }

    public static boolean isWhiteTheme(String groupId) {
        return isWhiteTheme(getGroupColorIndex(groupId));
    }

    public static boolean isWhiteTheme(int groupColorId) {
        return groupColorId == GROUP_TYPE_NORMAL;
    }

    public static int getAppTheme(String groupId) {
        return getAppTheme(getGroupColorIndex(groupId));
    }

    /**
     * Indexes 1–7 pick the matching GroupColor style; 0 and any other value, such as 8 or -1, fall
     * back to the base app theme.
     */
    public static int getAppTheme(int groupColorId) {
        int appTheme;
        switch (groupColorId) {
            case GROUP_TYPE_QUESTIONNAIRE:
                appTheme = R.style.UmuAppTheme_GroupColor_Questionnaire;
                break;
            case GROUP_TYPE_QUESTION:
                appTheme = R.style.UmuAppTheme_GroupColor_Question;
                break;
            case GROUP_TYPE_TALK:
                appTheme = R.style.UmuAppTheme_GroupColor_Talk;
                break;
            case GROUP_TYPE_TINY:
                appTheme = R.style.UmuAppTheme_GroupColor_Tiny;
                break;
            case GROUP_TYPE_GAME:
                appTheme = R.style.UmuAppTheme_GroupColor_Game;
                break;
            case GROUP_TYPE_SIGN_IN:
                appTheme = R.style.UmuAppTheme_GroupColor_In;
                break;
            case GROUP_TYPE_EXAM:
                appTheme = R.style.UmuAppTheme_GroupColor_Exam;
                break;
            case GROUP_TYPE_NORMAL:
            default:
                appTheme = com.melsanor.support.ui.R.style.UmuAppTheme;
                break;
        }

        return appTheme;
    }

    /**
     * Uses the same index mapping as getAppTheme but returns color resources; unknown indexes get
     * the default toolbar color.
     */
    public static int getToolbarColorResId(int groupColorId) {
        int resId;
        switch (groupColorId) {
            case GROUP_TYPE_QUESTIONNAIRE:
                resId = R.color.session_questionnaire;
                break;
            case GROUP_TYPE_QUESTION:
                resId = R.color.session_question;
                break;
            case GROUP_TYPE_TALK:
                resId = R.color.session_talk;
                break;
            case GROUP_TYPE_TINY:
                resId = R.color.session_tiny;
                break;
            case GROUP_TYPE_GAME:
                resId = R.color.session_game;
                break;
            case GROUP_TYPE_SIGN_IN:
                resId = R.color.session_in;
                break;
            case GROUP_TYPE_EXAM:
                resId = R.color.session_exam;
                break;
            case GROUP_TYPE_NORMAL:
            default:
                resId = com.melsanor.support.ui.R.color.toolbar;
                break;
        }

        return resId;
    }

    public static int getGroupColorIndex(String groupId) {
        // Looks the id up in the shared map filled by putGroupColorIndex and refreshGroupColor,
        // and converts the stored Integer with NumberUtil.parseInt.
        return NumberUtil.parseInt(groupColorIndexs.get(groupId));
    }

    @Nullable
    public static String getGroupColorRgb(@NonNull Context context, String groupId) {
        // Returns null for ids that parse to 0 and for groups whose index is 0. Otherwise it
        // resolves the toolbar color and formats it as hex RGB without alpha; for example, group
        // "12" stored with index 4 yields the session_tiny color.
        String hexRgb = null;
        if (NumberUtil.parseInt(groupId) != 0) {
            int colorIndex = getGroupColorIndex(groupId);
            if (colorIndex != GROUP_TYPE_NORMAL) {
                int colorId = ContextCompat.getColor(context, getToolbarColorResId(colorIndex));
                hexRgb = ColorUtil.color2HexNoAlpha(colorId);
            }
        }

        return hexRgb;
    }

    /**
     * 获取群组颜色
     * @param index {@link GroupColor#index}
     * @return 返回此类
     */
    public static GroupColor getColor(Activity mActivity, int index) {
        // color2 always comes from getToolbarColorResId. An unknown index therefore gets the
        // default toolbar color, name and drawable, but keeps the index it was given.
        int color2 = ContextCompat.getColor(mActivity, getToolbarColorResId(index));
        GroupColor mdGroupColor;
        switch (index) {
            case GROUP_TYPE_QUESTIONNAIRE:
                mdGroupColor = new GroupColor(LanguageResources.getString(R.string.color_questionnaire_green), color2, R.drawable.shape_group_color_1, index);
                break;
            case GROUP_TYPE_QUESTION:
                mdGroupColor = new GroupColor(LanguageResources.getString(R.string.color_question_yellow), color2, R.drawable.shape_group_color_2, index);
                break;
            case GROUP_TYPE_TALK:
                mdGroupColor = new GroupColor(LanguageResources.getString(R.string.color_talk_red), color2, R.drawable.shape_group_color_3, index);
                break;
            case GROUP_TYPE_TINY:
                mdGroupColor = new GroupColor(LanguageResources.getString(R.string.color_tiny_blue), color2, R.drawable.shape_group_color_4, index);
                break;
            case GROUP_TYPE_GAME:
                mdGroupColor = new GroupColor(LanguageResources.getString(R.string.color_game_pink), color2, R.drawable.shape_group_color_5, index);
                break;
            case GROUP_TYPE_SIGN_IN:
                mdGroupColor = new GroupColor(LanguageResources.getString(R.string.color_sign_in_cyan), color2, R.drawable.shape_group_color_6, index);
                break;
            case GROUP_TYPE_EXAM:
                mdGroupColor = new GroupColor(LanguageResources.getString(R.string.color_exam_purple), color2, R.drawable.shape_group_color_7, index);
                break;
            case GROUP_TYPE_NORMAL:
            default:
                mdGroupColor = new GroupColor(LanguageResources.getString(R.string.color_default), color2, R.drawable.shape_group_color_0, index);
                break;
        }
        return mdGroupColor;
    }

    /**
     * get color list
     *
     * @return 索引0-7的全部颜色
     */
    public static ArrayList<GroupColor> getColors(Activity mActivity) {
        ArrayList<GroupColor> colors = new ArrayList<>();
        // Loops over 0–7 so that each list position equals the entry's index.
        for (int colorIndex = 0; colorIndex < 8; colorIndex++) {
            GroupColor groupColor = getColor(mActivity, colorIndex);
            colors.add(groupColor);
        }

        return colors;
    }

    /**
     * 图标颜色, 一般课程组使用Grey1
     */
    public int getIconColor(Context context) {
        // Every other index, including out-of-range ones, returns the stored toolbar color.
        if (index == 0) {
            return ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Grey1);
        } else {
            return color_2;
        }
    }
}
