/*
 * Holds the text of one comment as a plain value.
 */
package com.melsanor.activity.session.normal.show.photo.bean;

public class CommentContentBean {

    public String text;//文字内容
}
