/*
 * Plain holder of four public string fields, with no behavior.
 */
package com.melsanor.model;

public class SearchUser {

    public String umu_id;
    public String avatar;
    public String user_name;
    public String user_name_letter;

}
