/*
 * Plain contact record; the constructor copies all five arguments, including an int icon id, into
 * public mutable fields.
 */
package com.melsanor.model;

public class ContactsModel {
    public String name;
    public String mobile;
    public String email;
    public String qq;
    public int iconId;

    public ContactsModel(String name, String mobile, String email, String qq, int iconId) {
        this.name = name;
        this.mobile = mobile;
        this.email = email;
        this.qq = qq;
        this.iconId = iconId;
    }
}
