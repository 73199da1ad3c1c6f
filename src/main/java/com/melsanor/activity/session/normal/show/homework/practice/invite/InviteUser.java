/*
 * Gson model for one invited user in a practice: the user's profile plus score and status fields.
 * Each field is mapped from a snake_case JSON key through @SerializedName. The three flags are
 * read through Bin2BooleanAdapter instead of Gson's default boolean handling. Both classes
 * implement Serializable, and toString prints every field, including the nested profile.
 */
package com.melsanor.activity.session.normal.show.homework.practice.invite;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.melsanor.json.adapter.Bin2BooleanAdapter;

import java.io.Serializable;
import java.util.List;

public class InviteUser implements Serializable {

    /**
     * Nested profile object. It stays null when user_info is missing from the JSON.
     */
    @SerializedName("user_info")
    public UserInfoBean userInfo;

    @SerializedName("has_score")
    @JsonAdapter(Bin2BooleanAdapter.class)
    public boolean hasScore;

    /**
     * Plain int. When score is missing from the JSON it stays 0.
     */
    @SerializedName("score")
    public int score;

    @SerializedName("invite_status")
    @JsonAdapter(Bin2BooleanAdapter.class)
    public boolean inviteStatus;

    @SerializedName("is_manager")
    @JsonAdapter(Bin2BooleanAdapter.class)
    public boolean isManager;

    @Override
    public String toString() {
        return "InviteUser{" +
                "userInfo=" + userInfo +
                ", hasScore=" + hasScore +
                ", score=" + score +
                ", inviteStatus=" + inviteStatus +
                ", isManager=" + isManager +
                '}';
    }

    /**
     * Profile of the invited user. Every field is a String except the department list, and every
     * field stays null when its key is missing.
     */
    public static class UserInfoBean implements Serializable {

        @SerializedName("id")
        public String id;

        @SerializedName("umu_id")
        public String umuId;

        @SerializedName("student_id")
        public String studentId;

        @SerializedName("user_name")
        public String userName;

        @SerializedName("name")
        public String name;

        @SerializedName("login_name")
        public String loginName;

        @SerializedName("email")
        public String email;

        @SerializedName("phone")
        public String phone;

        @SerializedName("avatar")
        public String avatar;

        /**
         * Read from a JSON array of department names. It is null when the key is missing.
         */
        @SerializedName("department_names")
        public List<String> departmentNames;

        @Override
        public String toString() {
            return "UserInfoBean{" +
                    "id='" + id + '\'' +
                    ", umuId='" + umuId + '\'' +
                    ", studentId='" + studentId + '\'' +
                    ", userName='" + userName + '\'' +
                    ", name='" + name + '\'' +
                    ", loginName='" + loginName + '\'' +
                    ", email='" + email + '\'' +
                    ", phone='" + phone + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", departmentNames=" + departmentNames +
                    '}';
        }
    }
}
