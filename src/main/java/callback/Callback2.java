/*
 * A single-method generic callback that delivers one value of type T.
 */
package callback;

public interface Callback2<T> {
    /**
     * 数据返回回调接口
     */
    void callback(T t);
}
