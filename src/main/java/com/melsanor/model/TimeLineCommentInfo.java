/*
 * Holder for a comment's type, id, payload, operation, permission and time point.
 */
package com.melsanor.model;

public class TimeLineCommentInfo {

    public String comment_type;

    public String id;

    public TimeLineCommentExt data;

    public String operation;

    public String permission;

    public String time_point;
}
