/*
 * Gson-mapped title label holding text, font size and text color, all as raw strings.
 */
package app.homepage.config;

import com.google.gson.annotations.SerializedName;

public class LabelConfig {

    @SerializedName("font_size")
    private String fontSize;

    @SerializedName("text")
    private String text;

    @SerializedName("text_color")
    private String textColor;

    /**
     * Only text has a getter; font_size and text_color are read by nothing here except toString.
     */
    public String getText() {
        return text;
    }


    @Override
    public String toString() {
        return "LabelConfig{" +
                "fontSize='" + fontSize + '\'' +
                ", text='" + text + '\'' +
                ", textColor='" + textColor + '\'' +
                '}';
    }
}
