/*
 * Pairs the total comment count with the Comment items chosen for display.
 */
package com.melsanor.model;

import java.io.Serializable;
import java.util.List;

public class WeikeComment implements Serializable {

    //总评论个数
    public int total;

    //需要显示的评论
    public List<Comment> list;

}
