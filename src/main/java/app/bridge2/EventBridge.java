package app.bridge2;

import android.content.Context;

import androidx.annotation.NonNull;

import app.callbacks.ValueCallback2;

import java.util.HashSet;
import java.util.Map;

/**
 * 事件桥接
 */
public interface EventBridge {

    /**
     * 注册事件
     * @param context                   context
     * @param eventRegistration         注册的event
     */
    void register(final Context context,
                  final HashSet<EventRegistration> eventRegistration);

    /**
     * 托管的事件是否存在
     * @param event         事件
     * @return              true 存在
     */
    boolean isRegistered(String event);

    /** A feature is allowed when its event is registered. */
    default boolean hasPermission(String event) {
        return isRegistered(event);
    }

    default boolean isEnabled(String event) {
        return isRegistered(event);
    }

    default boolean isRouteAvailable(String event) {
        return isRegistered(event);
    }

    /** The feature's state for these arguments (e.g. a homework type); see tryHandle. */
    default boolean isSupported(String event, Map<String, Object> data) {
        return tryHandle(event, data);
    }

    /**
     * 处理tag
     * @param tag   tag
     * @return      true 已处理
     */
    boolean tryHandle(String tag, Map<String, Object> data);

    /**
     * 系统的事件执行
     * @param event         事件
     * @param data          参数
     */
    void invoke(String event, Map<String, Object> data,
                @NonNull
                ValueCallback2<Boolean> callback);

    /**
     * 向 web 发送事件
     * @param event                 事件
     * @param data                  参数
     * @param requiredRegistration  是否需要被注册
     */
    void send(String event, Map<String, Object> data, boolean requiredRegistration);
}
