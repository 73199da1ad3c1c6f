/*
 * Cache row holding a whole GroupColorList together with an update time and two integer type tags;
 * GroupCoverDao stores the list as JSON. The setters take primitives, so nulls can only come
 * through direct field writes.
 */
package com.melsanor.dao;

/**
 * 课程封面库的本地缓存，按版本和封面类型各一条，updateTime 为缓存时间
 */
public class GroupCover {

    public Long id;
    public GroupColorList list;
    public Long updateTime;
    public Integer versionType;
    public Integer coverType;

    public GroupColorList getList() {
        return list;
    }

    public void setList(GroupColorList list) {
        this.list = list;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVersionType(int versionType) {
        this.versionType = versionType;
    }

    public void setCoverType(int coverType) {
        this.coverType = coverType;
    }
}
