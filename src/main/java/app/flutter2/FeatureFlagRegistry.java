/*
 * In-memory flag store over the EventRegistration set handed to register, which must run first
 * because the set is null until then. Each operation uses the first entry whose eventName equals
 * the name. tryHandle reads a flag synchronously, invoke prefers an async handler, and send
 * overwrites the stored state.
 */
package app.flutter2;

import android.content.Context;

import androidx.annotation.NonNull;

import app.bridge2.EventBridge;
import app.bridge2.EventRegistration;
import app.callbacks.ValueCallback2;

import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class FeatureFlagRegistry implements EventBridge {
    private Set<EventRegistration> flags;

    @Override
    public void invoke(String name, Map<String, Object> data, @NonNull final ValueCallback2<Boolean> callback) {
        EventRegistration searchResult = null;
        for (EventRegistration f: flags) {
            if (Objects.equals(name, f.eventName)) {
                searchResult = f;
                break;
            }
        }

        if ((searchResult != null) && (searchResult.asyncHandler != null)) {
            // The handler delivers the answer itself through the callback, and the synchronous
            // fallback is skipped.
            searchResult.asyncHandler.onResult(data, callback::callback);
            return;
        }

        callback.callback(tryHandle(name, data));
    }

    @Override
    public void send(String name, Map<String, Object> __, boolean state) {
        EventRegistration searchResult = null;
        for (EventRegistration f: flags) {
            if (Objects.equals(name, f.eventName)) {
                searchResult = f;
                break;
            }
        }

        if (searchResult == null) { return; }
        if (searchResult.predicate != null) {
            // Replaces an existing predicate with one that ignores its argument, so after
            // send(name, _, true), tryHandle(name, anyData) returns true; entries without a
            // predicate rely on sticky alone.
            searchResult.predicate = argument -> state;
        }

        searchResult.sticky = state;
    }

    @Override
    public void register(Context __, HashSet<EventRegistration> flags) {
        this.flags = flags;
    }

    @Override
    public boolean tryHandle(String name, Map<String, Object> data) {
        EventRegistration searchResult = null;
        for (EventRegistration f: flags) {
            if (Objects.equals(name, f.eventName)) {
                searchResult = f;
                break;
            }
        }

        if (searchResult == null) { return false; }
        if (searchResult.predicate != null) {
            Boolean state = searchResult.predicate.callback(data);
            // A null predicate result falls back to sticky rather than counting as false.
            if (state != null) {
                return state;
            }
        }

        return searchResult.sticky;
    }

    @Override
    public boolean isRegistered(String name) {
        // Passes null as data, so any predicate is evaluated with a null argument.
        return tryHandle(name, null);
    }
}
