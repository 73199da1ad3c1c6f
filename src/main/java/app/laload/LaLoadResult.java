/*
 * Holds the outcome of a load in a mutable form: a status, a message, a resource id and a url as
 * strings, plus a payload of type T and an extra value of type R. Every field starts as null and
 * is set separately through its setter; none of them depends on another. toString prints only the
 * status.
 */
package app.laload;

public final class LaLoadResult<T, R> {
    /**
     * Status of the load; this class does not restrict it to any set of values.
     */
    private String laLoadStatus;
    /**
     * 描述信息
     */
    private String laLoadMessage;
    /**
     * 资源id
     */
    private String laLoadId;
    /**
     * resource url
     */
    private String laLoadUrl;
    /**
     * A second payload, typed by R, that is independent of data.
     */
    private R extra;
    /**
     * 加载结果
     */
    private T data;

    public String getLaLoadStatus() {
        return laLoadStatus;
    }

    public String getLaLoadMessage() {
        return laLoadMessage;
    }

    public String getLaLoadId() {
        return laLoadId;
    }

    public String getLaLoadUrl() {
        return laLoadUrl;
    }

    public R getExtra() {
        return extra;
    }

    public T getData() {
        return data;
    }

    public void setLaLoadStatus(String laLoadStatus) {
        this.laLoadStatus = laLoadStatus;
    }

    public void setLaLoadMessage(String laLoadMessage) {
        this.laLoadMessage = laLoadMessage;
    }

    public void setLaLoadId(String laLoadId) {
        this.laLoadId = laLoadId;
    }

    public void setLaLoadUrl(String laLoadUrl) {
        this.laLoadUrl = laLoadUrl;
    }

    public void setExtra(R extra) {
        this.extra = extra;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Only the status appears in the text; message, id, url, extra and data are left out.
        return "LaLoadResult{" +
                ", laLoadStatus=" + laLoadStatus +
                '}';
    }
}
