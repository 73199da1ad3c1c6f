/*
 * Plain cover record with a rowid key and three string fields.
 */
package com.melsanor.dao;

/**
 * 一张课程封面：id、原图与缩略图地址
 */
public class GroupColorUrl {

    public Long dbId;
    public String id;
    public String url;
    public String thumb;
}
