/*
 * Holds two permission switches, teacherDownWorkPermission and visibleToStudentPermission, as
 * booleans with getters and setters. The class is Serializable, so it can be stored or passed as a
 * whole.
 */
package com.melsanor.business.dynamic.config.bean;

import java.io.Serializable;

/**
 * 功能设置开关
 */
public class FunctionSetting implements Serializable {

    public static final String HAS_PERMISSION = "1";


    /**
     * Both flags start true, so a new instance grants both permissions until a setter turns one
     * off.
     */
    private boolean teacherDownWorkPermission = true;

    private boolean visibleToStudentPermission = true;

    public boolean isTeacherDownWorkPermission() {
        return teacherDownWorkPermission;
    }

    public boolean isVisibleToStudentPermission() {
        return visibleToStudentPermission;
    }

    public void setTeacherDownWorkPermission(boolean teacherDownWorkPermission) {
        this.teacherDownWorkPermission = teacherDownWorkPermission;
    }

    public void setVisibleToStudentPermission(boolean visibleToStudentPermission) {
        this.visibleToStudentPermission = visibleToStudentPermission;
    }

    @Override
    public String toString() {
        return "FunctionSetting{" +
                "teacherDownWorkPermission=" + teacherDownWorkPermission +
                ", visibleToStudentPermission=" + visibleToStudentPermission +
                '}';
    }

}
