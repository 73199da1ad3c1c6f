/*
 * Holds a SessionData and a boolean flag, both public and reassignable after construction.
 */
package app.holder;

import com.melsanor.model.SessionData;

public class SessionDataHolder {
    public SessionData session;
    public boolean flag;

    public SessionDataHolder(SessionData session, boolean flag) {
        this.session = session;
        this.flag = flag;
    }
}
