/*
 * Represents one assignable member, which can be a user, a group, a department or a class,
 * together with its contact and account details. Identity rests on identityKey, which equals and
 * hashCode share, while getId picks the id that matches account_type. setUpdate and setDelete mark
 * the member by writing a code into type.
 */
package com.melsanor.model;

import android.text.TextUtils;

import com.melsanor.dao.Teacher;

import java.io.Serializable;

import app.image3.ImageUrlHelper;

public class AssignMember extends UserAchievement implements Serializable {

    public String id;
    public String umu_id;
    public String email;
    public String phone;
    public String account;
    public String login_name;
    public String avatar;
    public String department_id;
    public String class_id;
    public String user_group_id;
    public String name;
    public String is_exist;
    public String account_type;
    public String user_num;
    public String type;

    public AssignMember() {

    }

    /**
     * 用来判断两个数据是否相同
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AssignMember that = (AssignMember) o;

        // Two members are equal when their first non-empty id (user, group, department, class) matches
        // in both kind and value; hashCode is derived from the same key.
        String key = identityKey();
        return key != null && key.equals(that.identityKey());
    }

    @Override
    public int hashCode() {
        String key = identityKey();
        // A member with no id at all falls back to identity hashing; equals treats such a member
        // as unequal to every other instance.
        return key == null ? System.identityHashCode(this) : key.hashCode();
    }

    /**
     * The prefix keeps ids of different kinds apart, e.g. a umu_id of "7" gives "u:7" while a
     * class_id of "7" gives "c:7"; when several ids are set, the earlier field wins.
     */
    private String identityKey() {
        if (!TextUtils.isEmpty(umu_id)) return "u:" + umu_id;
        if (!TextUtils.isEmpty(user_group_id)) return "g:" + user_group_id;
        if (!TextUtils.isEmpty(department_id)) return "d:" + department_id;
        if (!TextUtils.isEmpty(class_id)) return "c:" + class_id;
        return null;
    }

    public String getAccount() {
        // login_name takes precedence over account whenever it is non-empty.
        if (!TextUtils.isEmpty(this.login_name)) {
            return this.login_name;
        }
        return account;
    }

    public String getId() {
        // Unlike identityKey, this choice follows account_type, e.g. "department" returns
        // department_id even when umu_id is set; an unknown or empty type gives null.
        if (!TextUtils.isEmpty(account_type)) {
            switch (account_type) {
                case "class":
                    return class_id;
                case "department":
                    return department_id;
                case "group":
                    return user_group_id;
                case "user":
                    return umu_id;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Avatar URL with a sizing parameter added by ImageUrlHelper.
     */
    public String getImageUrl() {
        return ImageUrlHelper.appendSizedWidth(avatar, true);
    }

    public String getName() {
        return name;
    }


    public boolean isExist() {
        // Only the string "1" counts as existing.
        return "1".equals(this.is_exist);
    }

    public boolean isOperatorSelf() {
        // Compares against the current Teacher's id, which must be non-null here; a null umu_id
        // gives false.
        Teacher teacher = Teacher.newInstance();
        return teacher != null && teacher.teacherId.equals(this.umu_id);
    }

    public void setUpdate() {
        // type is set to "1" here and to "2" in setDelete; these are the only values this class
        // assigns.
        type = "1";
    }

    public void setDelete() {
        type = "2";
    }
}
