package app.core;

import com.google.gson.annotations.SerializedName;

/**
 * A link the user tapped in the native part of a web page (e.g. its navigation bar).
 */
public class CoreData {
    @SerializedName("link")
    public final String link;

    public CoreData(String link) {
        this.link = link;
    }
}
