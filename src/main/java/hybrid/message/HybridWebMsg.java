/*
 * Message received from the web side; Gson fills the fields, and data stays a raw JsonObject for
 * each handler to read according to the method.
 */
package hybrid.message;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * @ClassName HybridWebMsg
 * @Description WebSdk的Message字段，它动态的接收不同数据对象
 */
public class HybridWebMsg {

    @SerializedName("namespace") public String namespace;

    @SerializedName("method") public String method;

    @SerializedName("requestId") public String requestId;

    @SerializedName("data") public JsonObject data;

    @Override
    public String toString() {
        return "HybridWebMsg{" +
                "namespace='" + namespace + '\'' +
                ", method='" + method + '\'' +
                ", requestId='" + requestId + '\'' +
                ", data=" + data +
                '}';
    }
}
