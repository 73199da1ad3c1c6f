/*
 * Gson holder for a single page_type string from a params object.
 */
package app.dialog5;

import com.google.gson.annotations.SerializedName;

public class PageType {

    @SerializedName("page_type")
    public String actionType;

}
