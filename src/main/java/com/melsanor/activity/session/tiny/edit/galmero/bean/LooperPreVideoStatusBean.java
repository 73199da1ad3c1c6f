/*
 * Serializable pair of a video string and an integer status with plain accessors. No meaning for
 * the status values is defined in this class.
 */
package com.melsanor.activity.session.tiny.edit.galmero.bean;

import java.io.Serializable;

public class LooperPreVideoStatusBean implements Serializable {
    private String video;
    private int status;


    public int getStatus() {
        return status;
    }

    public String getVideo() {
        return video;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
