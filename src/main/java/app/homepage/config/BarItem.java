/*
 * Gson-mapped bar button entry holding an id, a type string and its BarItemConfig; only type and
 * config have getters.
 */
package app.homepage.config;

import com.google.gson.annotations.SerializedName;

public class BarItem {


    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private String type;

    @SerializedName("config")
    private BarItemConfig config;


    public BarItemConfig getConfig() {
        return config;
    }

    public String getType() {
        return type;
    }


}
