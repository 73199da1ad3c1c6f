/*
 * Groups the timer, template, video, image, message-style and live settings objects; each field is
 * null until set.
 */
package com.melsanor.business.common.model;

public class BDMediaInfo {
    public TimerInfo timer;
    public PptTemplateInfo pptTemplate;
    public BDVideoInfo video;
    public BDImageInfo image;
    public IMStyleInfo imStyle;
    public BDLiveInfo live;

}
