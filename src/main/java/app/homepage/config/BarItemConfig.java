/*
 * Gson-mapped settings of one bar button (text, enabled flag, action, style, icon name, image
 * URL), read-only after parsing, with alias getters and a toString that prints every field.
 */
package app.homepage.config;

import com.google.gson.annotations.SerializedName;

public class BarItemConfig {

    @SerializedName("text")
    private String text;

    @SerializedName("enable")
    private boolean enable = true;

    @SerializedName("action")
    private String action;

    @SerializedName("style")
    private String style;

    @SerializedName("icon_name")
    private String iconName;

    @SerializedName("image_url")
    private String imageUrl;

    // The names the navigation renderer reads.

    public String getLink() {
        // Pure forwarding: getTitle, getIconUrl and isEnabled below likewise return text,
        // image_url and enable, so both name sets always agree.
        return getAction();
    }

    public String getTitle() {
        return getText();
    }

    public String getIconUrl() {
        return getImageUrl();
    }

    public boolean isEnabled() {
        return isEnable();
    }

    public String getAction() {
        return action;
    }

    public String getIconName() {
        return iconName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getStyle() {
        return style;
    }

    public String getText() {
        return text;
    }

    public boolean isEnable() {
        return enable;
    }

    @Override
    public String toString() {
        return "BarItemConfig{" +
                "text='" + text + '\'' +
                ", enable=" + enable +
                ", action='" + action + '\'' +
                ", style='" + style + '\'' +
                ", iconName='" + iconName + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                '}';
    }
}
