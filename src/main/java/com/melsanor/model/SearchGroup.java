/*
 * Plain holder of three public string fields, with no behavior.
 */
package com.melsanor.model;

public class SearchGroup {

    public String enterprise_group_id;
    public String group_name;
    public String group_name_letter;

}
