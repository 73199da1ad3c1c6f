/*
 * Flat cache of one home-screen entry with a rowid key and 23 string fields. Every field is String
 * and stored as TEXT, even the ones named like numbers, so "10" sorts before "9" in text order.
 */
package com.melsanor.dao;

/**
 * 首页数据的本地缓存（离线时先显示）
 */
public class HomeData {

    public Long id;
    public String languageAlias;
    public String type;
    public String programId;
    public String groupId;
    public String title;
    public String headImg;
    public String sessionNum;
    public String participateNum;
    public String shareQrc;
    public String shareUrl;
    public String icon;
    public String jump;
    public String itemType;
    public String auth;
    public String lock;
    public String accessCode;
    public String moduleNum;
    public String groupNum;
    public String openModule;
    public String showIndex;
    public String shareCardView;
    public String objId;
    public String objType;
}
