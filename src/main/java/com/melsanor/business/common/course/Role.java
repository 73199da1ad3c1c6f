/*
 * Models a role that can hold child roles in role_list, so roles form a tree. A role travels
 * either by Java serialization or as a Parcel, and equality and hashing depend on role_id alone.
 * getTestRoles builds a fixed sample tree of twelve roles: seven at the top level and five nested
 * below them.
 */
package com.melsanor.business.common.course;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The type Role.
 */
public class Role implements Serializable, Parcelable {

    /**
     * 角色id
     */
    public int role_id;

    /**
     * 角色名
     */
    public String role_name;

    /**
     * 角色等级
     */
    public int level;

    /**
     * 角色list
     */
    public ArrayList<Role> role_list;

    /**
     * 是否被选中
     */
    public boolean isSelected;

    /**
     * Instantiates a new Role.
     */
    public Role() {
    }

    /**
     * Gets test roles.
     *
     * @return the test roles
     */
    public static ArrayList<Role> getTestRoles() {
        // Only level-1 roles go into the returned list; deeper roles are reachable only through a
        // parent's role_list.
        ArrayList<Role> roles = new ArrayList<>();

        Role role0 = new Role();
        role0.role_name = "教师";
        role0.role_id = 1;
        role0.level = 1;
        role0.role_list = new ArrayList<>();

        roles.add(role0);

        Role role1 = new Role();
        role1.role_name = "学生";
        role1.role_id = 2;
        role1.level = 1;
        role1.role_list = new ArrayList<>();

        roles.add(role1);

        Role role2 = new Role();
        role2.role_name = "教学管理";
        role2.role_id = 3;
        role2.level = 2;
        role2.role_list = new ArrayList<>();

        // role2 becomes a child of role0 instead of a top-level entry; role4 is later nested under
        // role2, giving a branch three levels deep.
        role0.role_list.add(role2);

        Role role3 = new Role();
        role3.role_name = "培训师";
        role3.role_id = 4;
        role3.level = 1;
        role3.role_list = new ArrayList<>();

        roles.add(role3);

        Role role4 = new Role();
        role4.role_name = "企业员工";
        role4.role_id = 5;
        role4.level = 3;
        role4.role_list = new ArrayList<>();

        role2.role_list.add(role4);

        Role role5 = new Role();
        role5.role_name = "企业管理人员";
        role5.role_id = 6;
        role5.level = 1;
        role5.role_list = new ArrayList<>();

        roles.add(role5);

        Role role6 = new Role();
        role6.role_name = "人力资源";
        role6.role_id = 7;
        role6.level = 1;
        role6.role_list = new ArrayList<>();

        roles.add(role6);

        Role role7 = new Role();
        role7.role_name = "演讲者";
        role7.role_id = 8;
        role7.level = 1;
        role7.role_list = new ArrayList<>();

        roles.add(role7);

        Role role8 = new Role();
        role8.role_name = "事业单位工作者";
        role8.role_id = 9;
        role8.level = 2;
        role8.role_list = new ArrayList<>();

        // role8, role9 and role10 all hang under role7, each at level 2.
        role7.role_list.add(role8);

        Role role9 = new Role();
        role9.role_name = "政府机构工作者";
        role9.role_id = 10;
        role9.level = 2;
        role9.role_list = new ArrayList<>();

        role7.role_list.add(role9);

        Role role10 = new Role();
        role10.role_name = "培训机构员工";
        role10.role_id = 11;
        role10.level = 2;
        role10.role_list = new ArrayList<>();

        role7.role_list.add(role10);

        Role role11 = new Role();
        role11.role_name = "其它";
        role11.role_id = 12;
        role11.level = 1;
        role11.role_list = new ArrayList<>();

        roles.add(role11);

        return roles;
    }

    /**
     * Roles with the same id are equal whatever their names, levels, children or selection state;
     * for example, two roles with id 3 but different names compare equal. The getClass check makes
     * a subclass never equal a Role.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Role role = (Role) o;
        return role_id == role.role_id;
    }

    /**
     * The id itself is the hash, consistent with equals comparing only ids.
     */
    @Override
    public int hashCode() {
        return role_id;
    }

    /**
     * Nothing written contains file descriptors, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is role_id, role_name, level, children, selection; the Parcel constructor must
     * read in exactly this order. Children go through writeTypedList, so each one is written by
     * this same method recursively.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.role_id);
        dest.writeString(this.role_name);
        dest.writeInt(this.level);
        dest.writeTypedList(this.role_list);
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them; children are rebuilt through
     * CREATOR, so a tree of any depth round-trips.
     */
    protected Role(Parcel in) {
        this.role_id = in.readInt();
        this.role_name = in.readString();
        this.level = in.readInt();
        this.role_list = in.createTypedArrayList(CREATOR);
        // The selection flag travels as one byte, and any non-zero byte reads back as selected.
        this.isSelected = in.readByte() != 0;
    }

    /**
     * Parcelable factory, used by Android and by the Parcel constructor to rebuild child lists.
     */
    public static final Parcelable.Creator<Role> CREATOR = new Parcelable.Creator<Role>() {
        @Override
        public Role createFromParcel(Parcel source) {
            return new Role(source);
        }

        @Override
        public Role[] newArray(int size) {
            return new Role[size];
        }
    };
}
