/*
 * Extends UserInfo with teacher statistics and follow state. The follow flags are ints and the
 * counts are strings.
 */
package com.component.homepage.fragment.bean.module;

import com.google.gson.annotations.SerializedName;

public class TeacherInfo extends UserInfo {

    @SerializedName(value = "affect_student_num")
    public String affectStudentNum; //被影响数量

    @SerializedName(value = "group_num")
    public String groupNum; //课程数量

    @SerializedName(value = "circle_num")
    public String circleNum; //圈子数量

    @SerializedName(value = "is_show_follow_btn") //是否显示关注按钮，0不显示，1 显示
    public int isShowFollowBtn;

    /**
     * An int flag that reads 0 when is_followed is absent.
     */
    @SerializedName(value = "is_followed") //是否已经关注
    public int followed;

    @SerializedName(value = "teacher_id")
    public String teacher_id; //lst的teacher_id和UserInfo的id一样，存放老师ID
}
