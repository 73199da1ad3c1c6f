/*
 * Gson-mapped title entry with id, type and a LabelConfig read from "config"; only the config is
 * exposed.
 */
package app.homepage.config;

import com.google.gson.annotations.SerializedName;

public class TitleItem {

    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private String type;
    @SerializedName("config")
    private LabelConfig config;

    public LabelConfig getConfig() {
        return config;
    }





}
