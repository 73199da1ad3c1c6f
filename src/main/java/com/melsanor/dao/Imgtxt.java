/*
 * Plain data holder for one local image-text draft row; ImgtxtDao maps each public field to a
 * column and stores imgtxts and cover as JSON text.
 */
package com.melsanor.dao;

import com.melsanor.model.ImgtxtCover;
import com.melsanor.model.ImgtxtItem;

import java.util.List;

/**
 * 图文小节（或图文作业）的本地草稿
 */
public class Imgtxt {

    public Long id;
    public Integer versionType;
    public String userId;
    public String parentId;
    public String elementId;
    public boolean isHomework;
    public String title;
    public String resource_imgText_id;
    public List<ImgtxtItem> imgtxts;
    public ImgtxtCover cover;
    /**
     * 编辑时删除的条目 id，逗号分隔，保存时一并提交
     */
    public String delIds;
}
