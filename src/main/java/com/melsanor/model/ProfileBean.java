/*
 * Serializable bag of teacher profile fields, all public with no accessors; identity and scene are
 * string lists, and scene_other holds free text beside scene.
 */
package com.melsanor.model;

import java.io.Serializable;
import java.util.List;

public class ProfileBean implements Serializable
{
    private static final long serialVersionUID = 1L;

    public String teacherId;//老师id
    public List<String> identity;//身份
    public List<String> scene;//使用场景
    public String scene_other;
    public String teacherAddress;//老师住址
    public String company_name; //机构
    public String teacherPhone; //老师电话
    public String teacherAvatar;//老师头像
    public String teacherRemark;
}
