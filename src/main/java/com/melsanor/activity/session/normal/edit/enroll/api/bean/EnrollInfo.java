package com.melsanor.activity.session.normal.edit.enroll.api.bean;

/**
 * Enroll information of a course (v1/course/enroll-info); no caller reads a field of it yet.
 */
public class EnrollInfo {
}
