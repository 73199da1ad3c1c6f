/*
 * Gson-mapped data for one dialog button: its label, link, a per-platform link pair, page params
 * and a status that Dialog.parse filters on.
 */
package app.dialog5;

import com.google.gson.annotations.SerializedName;

public class DialogButtonData {

    @SerializedName("label")
    public String content;

    @SerializedName("link")
    public String link;

    @SerializedName("type")
    public PlatformLink type;

    @SerializedName("params")
    public PageType params;

    @SerializedName("status")
    public int status;

    public static class PlatformLink {
        @SerializedName("pc")
        public String pc;

        @SerializedName("app")
        public String app;
    }
}
