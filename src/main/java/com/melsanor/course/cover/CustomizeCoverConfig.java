/*
 * Serializable Gson model of a custom cover record whose config field holds a JSON string.
 * innerParse turns that string into a PositionConfig, which is the outer class's only field
 * without a SerializedName key.
 */
package com.melsanor.course.cover;

import com.google.gson.annotations.SerializedName;
import com.library.util.JsonUtil;

import java.io.Serializable;

public class CustomizeCoverConfig implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("umu_id")
    public String umuId;

    @SerializedName("obj_type")
    public String objType;

    @SerializedName("obj_id")
    public String objId;

    @SerializedName("template_type")
    public String templateType;

    @SerializedName("template_id")
    public String templateId;

    /**
     * Flags, ids and timestamps are all kept as strings.
     */
    @SerializedName("in_use")
    public String inUse;

    @SerializedName("config")
    public String config;

    @SerializedName("create_ts")
    public String createTs;

    @SerializedName("update_ts")
    public String updateTs;

    @SerializedName("delete_status")
    public String deleteStatus;

    /**
     * Stays null until innerParse is called; nothing else in the shown code sets it.
     */
    public PositionConfig positionConfig;

    /**
     * Call this after deserialization, since it reads config, and call it again if config changes,
     * because positionConfig is not updated on its own.
     */
    public void innerParse() {
        positionConfig = JsonUtil.Json2Object(config, PositionConfig.class);
    }

    @Override
    public String toString() {
        return "CustomizeCoverConfig{" +
                "id='" + id + '\'' +
                ", umuId='" + umuId + '\'' +
                ", objType='" + objType + '\'' +
                ", objId='" + objId + '\'' +
                ", templateType='" + templateType + '\'' +
                ", templateId='" + templateId + '\'' +
                ", inUse='" + inUse + '\'' +
                ", config='" + config + '\'' +
                ", createTs='" + createTs + '\'' +
                ", updateTs='" + updateTs + '\'' +
                ", deleteStatus='" + deleteStatus + '\'' +
                ", positionConfig=" + positionConfig +
                '}';
    }

    /**
     * Parsed from the config string; if m_title_position is absent, Gson leaves position at 0.
     */
    public static class PositionConfig implements Serializable {

        @SerializedName("m_title_position")
        public int position;

        @Override
        public String toString() {
            return "PositionConfig{" +
                    "position=" + position +
                    '}';
        }
    }
}
