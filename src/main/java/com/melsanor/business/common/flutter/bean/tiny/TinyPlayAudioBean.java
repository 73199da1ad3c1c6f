/*
 * Carries the audio to play: its duration, url, local path, page id, and subtitle data kept as
 * JSON strings. resultMap builds the map form and turns the subtitle strings into maps, while the
 * Parcelable members carry all six fields.
 */
package com.melsanor.business.common.flutter.bean.tiny;

import android.os.Parcel;
import android.os.Parcelable;

import com.library.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class TinyPlayAudioBean implements Parcelable {
    public int duration;
    public String url;
    public String path;
    public String subtitleUrlsJson;

    public String subtitleSetupJson;
    public String pageId;

    public TinyPlayAudioBean() {

    }

    public Map resultMap() {
        Map map = new HashMap();
        map.put("duration", duration);
        map.put("url", url);
        map.put("path", path);
        // The map keys subtitleUrl and subtitleSetup differ from the field names;
        // JsonUtil.json2Map turns each JSON string into a map.
        map.put("subtitleUrl", JsonUtil.json2Map(subtitleUrlsJson));
        map.put("subtitleSetup", JsonUtil.json2Map(subtitleSetupJson));
        map.put("pageId", pageId);
        return map;
    }

    public void parsingMap(Map map) {

    }

    /**
     * Reads the fields in the same order writeToParcel writes them: duration, url, path, the two
     * subtitle strings, then pageId.
     */
    protected TinyPlayAudioBean(Parcel in) {
        duration = in.readInt();
        url = in.readString();
        path = in.readString();
        subtitleUrlsJson = in.readString();
        subtitleSetupJson = in.readString();
        pageId = in.readString();

    }

    public static final Creator<TinyPlayAudioBean> CREATOR = new Creator<TinyPlayAudioBean>() {
        @Override
        public TinyPlayAudioBean createFromParcel(Parcel in) {
            return new TinyPlayAudioBean(in);
        }

        @Override
        public TinyPlayAudioBean[] newArray(int size) {
            return new TinyPlayAudioBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(duration);
        dest.writeString(url);
        dest.writeString(path);
        dest.writeString(subtitleUrlsJson);
        dest.writeString(subtitleSetupJson);
        dest.writeString(pageId);
    }
}
