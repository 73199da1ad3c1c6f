/*
 * Payload of the URL change event; Gson writes the url field under the key "url".
 */
package lifecycle2;

import com.google.gson.annotations.SerializedName;

public class UrlChangeData {
    @SerializedName("url")
    public final String url;

    public UrlChangeData(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "UrlChangeData{" +
                "url='" + url + '\'' +
                '}';
    }
}
