/*
 * Holds one event registration: a name, a sticky flag, an optional predicate over the event data,
 * and an optional asynchronous handler that only direct field assignment can set.
 */
package app.bridge2;

import androidx.annotation.Nullable;

import app.callbacks.BiCallback;
import app.callbacks.Converter;
import app.callbacks.ValueCallback2;

import java.util.Map;
import java.util.Objects;

/**
 * 事件注册
 */
public final class EventRegistration {
    public String eventName;
    /**
     * 设置 sticky 标志.
     */
    public boolean sticky;

    /**
     * 设置表达式, 只接受满足预期的 event.
     */
    @Nullable
    public Converter<Map<String, Object>, Boolean> predicate;

    /**
     * No constructor fills this field, so it stays null unless a caller assigns it.
     */
    @Nullable
    public BiCallback<Map<String, Object>,
            ValueCallback2<Boolean>> asyncHandler;

    public EventRegistration(String eventName, boolean sticky) {
        this(eventName, sticky, null);
    }

    public EventRegistration(String eventName, @Nullable Converter<Map<String, Object>, Boolean> predicate) {
        this(eventName, false, predicate);
    }

    private EventRegistration(String eventName, boolean sticky, @Nullable Converter<Map<String, Object>, Boolean> predicate) {
        this.eventName = eventName;
        this.sticky = sticky;
        this.predicate = predicate;
    }


    /**
     * Compares only eventName. A HashSet therefore keeps a single registration per name and
     * ignores a second add with a different flag or predicate.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EventRegistration that = (EventRegistration) o;
        return Objects.equals(eventName, that.eventName);
    }

    @Override
    public int hashCode() {
        // A null name hashes to 0, which stays consistent with equals treating two null names as
        // equal.
        return eventName != null ? eventName.hashCode() : 0;
    }
}
