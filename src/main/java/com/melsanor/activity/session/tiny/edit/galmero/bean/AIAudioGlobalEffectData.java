/*
 * Holds one generated result: a duration, a list of audio URLs, a list of captions and a video
 * URL, each with plain accessors. Being Serializable, it can travel whole through Java
 * serialization, provided the caption elements and list instances are serializable too.
 */
package com.melsanor.activity.session.tiny.edit.galmero.bean;

import exo.bean.CaptionsBean;

import java.io.Serializable;
import java.util.List;

public class AIAudioGlobalEffectData implements Serializable {
    private long duration;
    private List<String> audio_urls;

    private List<CaptionsBean> captions;
    private String video_url;


    public List<String> getAudio_urls() {
        return audio_urls;
    }

    public List<CaptionsBean> getCaptions() {
        return captions;
    }

    public long getDuration() {
        return duration;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setAudio_urls(List<String> audio_urls) {
        this.audio_urls = audio_urls;
    }

    public void setCaptions(List<CaptionsBean> captions) {
        this.captions = captions;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
