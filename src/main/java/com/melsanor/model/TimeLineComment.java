/*
 * Holder pairing a commenter's id, name and teacher flag with comment details.
 */
package com.melsanor.model;

public class TimeLineComment {

    public int is_teacher;

    public String student_id;

    public String user_name;

    public TimeLineCommentInfo comment;
}
