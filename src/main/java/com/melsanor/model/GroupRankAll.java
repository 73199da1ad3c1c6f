/*
 * Holds one row of a class leaderboard, read straight from public fields and shown through getters
 * that substitute fallbacks for missing data. The type field picks which of the four per-category
 * rank strings getPoint returns. is_empty and show_first_student are nullable flags that count as
 * true only when equal to 1.
 */
package com.melsanor.model;

import android.content.Context;
import android.text.TextUtils;

import com.melsanor.R;

import java.text.NumberFormat;
import java.util.Locale;

import app.resource.LanguageResources;

/**
 * 课堂排行数据(全班)
 */
public class GroupRankAll extends UserAchievement {
    public String name;// 用户昵称
    public String avatar;// 用户头像
    public String rank;// 排名
    public String diff_points;// 昨日差分
    public String student_id;// 学生id
    public String total_points_rank;// 总积分
    public String excellent_rank;// 卓越评价
    public String basic_all_reach_rank;// 基础全达成
    public String positive_rank;// 积极参与
    public float complete_rate;// 学习进度
    public Integer is_empty; // 是否空数据用于展示 1 是，0 不是
    public Integer show_first_student; // 是否显示第一名学生 1 是，0 不是

    /**
     * Set through the int constructor; 0 or any value outside 1 to 4 makes getPoint fall back to
     * "1".
     */
    public int type;// 排行类型：1:总积分 2:基础全达成 3:卓越评价 4:积极参与
    public boolean isShow;

    public GroupRankAll() {
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * 学习进度
     */
    public float getCompleteRate() {
        // Treats complete_rate as a fraction: 0.456 gives 45.6, and anything outside 0 to 1 gives
        // 0.
        float rate = complete_rate;
        if (rate >= 0 && rate <= 1) {
            return complete_rate * 100;
        }
        return 0;
    }

    public String getCompleteRateStr() {
        // The English locale keeps the decimal separator a dot; 0.3333 becomes 33.33 and then
        // "33.33%", while 0.5 becomes "50%".
        NumberFormat nt = NumberFormat.getNumberInstance(Locale.ENGLISH);
        nt.setMaximumFractionDigits(2);
        return nt.format(getCompleteRate()) + "%";
    }

    public String getDiffPoints() {
        // A null or empty difference reads as "1".
        if (TextUtils.isEmpty(diff_points)) return "1";
        return diff_points;
    }

    public String getName(Context context) {
        if (!TextUtils.isEmpty(name)) return name;
        return LanguageResources.getString(R.string.tiny_anonymous);
    }

    public String getPoint() {
        String result = null;
        switch (type) {
            case 0:// 空数据展示使用
                break;
            case 1:
                result = total_points_rank;
                break;
            case 2:
                result = basic_all_reach_rank;
                break;
            case 3:
                result = excellent_rank;
                break;
            case 4:
                result = positive_rank;
                break;
        }
        // Both the placeholder type 0 and an empty category value fall back to "1".
        if (TextUtils.isEmpty(result)) return "1";
        return result;
    }

    public String getRank() {
        if (TextUtils.isEmpty(rank)) return "1";
        return rank;
    }

    public boolean isEmpty() {
        return is_empty != null && is_empty == 1;
    }

    public boolean isMyFirstRank() {
        // Checks the raw field, so a missing rank gives false here even though getRank reports
        // "1".
        return rank != null && "1".equals(rank);
    }

    public boolean isShowFirst() {
        return show_first_student != null && show_first_student == 1;
    }

    public GroupRankAll(boolean defaultEmpty) {
        isShow = defaultEmpty;
    }

    public GroupRankAll(int type) {
        this.type = type;
    }

}
