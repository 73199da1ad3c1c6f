/*
 * Pairs a total count with a StudentIntegral list, storing both exactly as passed in, without
 * copying or checking them.
 */
package com.melsanor.bean;

import com.melsanor.model.StudentIntegral;

import java.util.List;

public class GroupStudentRankListWrap {
    public int totalNum;
    public List<StudentIntegral> students;

    public GroupStudentRankListWrap(int totalNum, List<StudentIntegral> students) {
        this.totalNum = totalNum;
        this.students = students;
    }
}
