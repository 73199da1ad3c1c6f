/*
 * Holds one question's answer statistics as strings and derives how many users answered wrongly.
 */
package com.melsanor.model;

import com.library.util.NumberUtil;

import java.io.Serializable;

public class UserAnswerAnalysis implements Serializable, Cloneable {
    public String correct_rate;
    public String excellent;
    public String failure;
    public String good;
    public String good_rate;
    public String num;
    public String partial_right_user_count;
    public String right_user_count;
    public String totalCount;

    /**
     * Subtracts fully right and partly right users from the total, each parsed by
     * NumberUtil.parseInt. For example, total "30", right "20" and partial "4" give "6".
     */
    public String getErrorUserCount() {
        return String.valueOf(
                NumberUtil.parseInt(totalCount) - NumberUtil.parseInt(right_user_count) - NumberUtil.parseInt(partial_right_user_count));
    }
}
