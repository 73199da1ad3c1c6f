/*
 * Plain holder of integer live settings, each defaulting to 0, with no validation.
 */
package com.melsanor.business.common.model;

public class BDLiveInfo {
    public int form;
    public int profile;
    public int coverTime;
    public int showContent;
    public int showOnlineCount;
    public int orientation;
    public int allowStudentSpeak;
}
