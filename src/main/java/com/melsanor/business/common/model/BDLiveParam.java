/*
 * Holds width, height, bitrate and fps as strings, each null until assigned.
 */
package com.melsanor.business.common.model;

public class BDLiveParam {
    public String width;
    public String height;
    public String bitrate;
    public String fps;
}
