/*
 * Plain serializable holder of overall answer counts and rates, all kept as strings with no
 * parsing or logic.
 */
package com.melsanor.model;

import java.io.Serializable;

public class UserCount implements Serializable {

    //总人数
    public String totalUserCount;

    //准确率
    public String correct_rate;

    //优秀率
    public String good_rate;

    public String excellent;
    public String good;
    public String failure;
    public String right_user_count;


}
