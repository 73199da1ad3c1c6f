/*
 * Serializable bundle of a session's recorded actions and image list, with an image URL, an audio
 * URL and an audio duration.
 */
package com.melsanor.model;

import java.io.Serializable;
import java.util.List;

public class TinyRecordImgActionWrap implements Serializable {

    public String session_id;

    public List<TinyRecordAction> actArr;

    public List<TinyMessageImg> imgArr;

    public String imageUrl;

    public String audioUrl;

    public String audioDuration;

}
