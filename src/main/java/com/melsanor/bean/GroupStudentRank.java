/*
 * Holds a MyIntegral, a total count and a StudentIntegral list, with no behaviour of its own.
 */
package com.melsanor.bean;

import com.melsanor.model.MyIntegral;
import com.melsanor.model.StudentIntegral;

import java.util.List;

public class GroupStudentRank {
    public MyIntegral integral;
    public int totalNum;
    public List<StudentIntegral> students;
}
