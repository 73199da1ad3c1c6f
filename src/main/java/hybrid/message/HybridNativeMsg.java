/*
 * Envelope for messages sent from native code to the web side, with a typed payload serialized by
 * Gson under the given JSON keys.
 */
package hybrid.message;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

/**
 * @ClassName HybridNativeMsg
 * @Description 统一的数据格式，动态的传递不同数据对象
 */
public class HybridNativeMsg<T> {
    @SerializedName("namespace")
    public final String namespace;

    @SerializedName("method")
    public final String method;
    @SerializedName("requestId") public final String requestId;
    @SerializedName("data")
    public final T data;

    /**
     * Each instance gets a fresh random UUID as requestId, so every message built is distinct even
     * when namespace, method and data are equal.
     */
    public HybridNativeMsg(String namespace, String method, T data) {
        this.namespace = namespace;
        this.method = method;
        this.data = data;
        requestId = UUID.randomUUID().toString();
    }

    @Override
    public String toString() {
        return "HybridNativeMsg{" +
                "namespace='" + namespace + '\'' +
                ", method='" + method + '\'' +
                ", requestId='" + requestId + '\'' +
                ", data=" + data +
                '}';
    }
}
