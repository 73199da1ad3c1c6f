/*
 * Exposes a session object and a session id, and either one may be null.
 */
package app.cache;

import androidx.annotation.Nullable;

import com.melsanor.model.SessionData;

public interface SessionHolder {
    @Nullable
    SessionData getSession();

    @Nullable
    String getSessionId();
}
