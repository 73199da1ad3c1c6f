/*
 * Holder for a comment's content, duration and praise flag, all strings.
 */
package com.melsanor.model;

public class TimeLineCommentExt {

    public String is_praise;

    public String content;

    public String duration;
}
