/*
 * Plain data holder whose public fields Gson fills from the snake_case JSON keys given in each
 * SerializedName annotation, with a toString that prints every field for logging.
 */
package app.codeword;

import com.google.gson.annotations.SerializedName;

public class CodewordCommonData {

    @SerializedName("icon")
    public String icon;
    /**
     * Kept as an int rather than a boolean, so a missing "hide_close" key leaves it at 0.
     */
    @SerializedName("hide_close")
    public int hideClose;
    @SerializedName("type_title")
    public String typeTitle;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("qr_code")
    public String qrCode;
    @SerializedName("btn_title")
    public String btnTitle;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null field prints as 'null'.
        return "CodewordCommonData{" +
                "icon='" + icon + '\'' +
                ", hideClose=" + hideClose +
                ", typeTitle='" + typeTitle + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", qrCode='" + qrCode + '\'' +
                ", btnTitle='" + btnTitle + '\'' +
                '}';
    }
}
