/*
 * Gson-mapped model of a course lecturer that adds avatar, ids, contact and follow data to
 * UserAchievement. The is_creator and is_followed fields are read through Bin2BooleanAdapter, and
 * @Keep stops code shrinking from removing or renaming the class.
 */
package com.melsanor.course.common;

import androidx.annotation.Keep;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.melsanor.json.adapter.Bin2BooleanAdapter;
import com.melsanor.model.UserAchievement;

@Keep
public class Lecturer extends UserAchievement {

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("teacher_id")
    public String teacherId;

    @SerializedName("email")
    private String email;

    @SerializedName("umu_id")
    private String umuId;

    @SerializedName("user_name")
    private String userName;

    /**
     * Both flags go through Bin2BooleanAdapter instead of Gson's default boolean reading; the Java
     * name isFollowing maps to the key is_followed.
     */
    @JsonAdapter(Bin2BooleanAdapter.class)
    @SerializedName("is_creator")
    public boolean isCreator;

    @JsonAdapter(Bin2BooleanAdapter.class)
    @SerializedName("is_followed")
    public boolean isFollowing;

    @SerializedName("teacher_remark")
    public String teacherRemark;

    public Lecturer() {
    }

    /**
     * Sets only umuId; every other field keeps its default of null or false.
     */
    public Lecturer(String umuId) {
        this.umuId = umuId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEmail() {
        return email;
    }

    public String getUmuId() {
        return umuId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setUmuId(String umuId) {
        this.umuId = umuId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
