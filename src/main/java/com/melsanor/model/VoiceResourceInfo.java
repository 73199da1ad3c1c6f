/*
 * Bundles an audio URL and duration string with lists of recorded actions and image URLs for one
 * voice resource.
 */
package com.melsanor.model;

import java.io.Serializable;
import java.util.ArrayList;

public class VoiceResourceInfo implements Serializable {
    public String audioUrl;
    public String audioDuration;
    public ArrayList<TinyRecordAction> act_arr;
    public ArrayList<TinyCourseImageUrl> imgArr;
}
