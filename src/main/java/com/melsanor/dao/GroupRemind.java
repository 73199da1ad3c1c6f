/*
 * Cache row holding a version number, a group id and text content.
 */
package com.melsanor.dao;

/**
 * 课程提醒文案的本地缓存，每个版本一条
 */
public class GroupRemind {

    public Long id;
    public Integer versionType;
    public String groupId;
    public String content;
}
