package com.melsanor.activity.session.normal.edit.enroll.api.bean;

/**
 * Detail of one enroll form (v1/enroll/{enrollId}); no caller reads a field of it yet.
 */
public class EnrollDetail {
}
