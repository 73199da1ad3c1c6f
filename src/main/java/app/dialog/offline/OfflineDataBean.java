/*
 * Gson model whose single field is read from the JSON key offline_date.
 */
package app.dialog.offline;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"SpellCheckingInspection"})
public class OfflineDataBean {

    @SerializedName("offline_date")
    public String offlineData;
}
