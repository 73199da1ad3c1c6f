/*
 * Pairs a SessionData with an index and a total; the two-argument constructor delegates with total
 * 1, so (session, 3) yields index 3, total 1.
 */
package app.holder;

import com.melsanor.model.SessionData;

public class SessionDataIntHolder {
    public SessionData session;
    public int index;
    public int total;

    public SessionDataIntHolder(SessionData session, int index) {
        this(session, index, 1);
    }

    public SessionDataIntHolder(SessionData session, int index, int total) {
        this.session = session;
        this.index = index;
        this.total = total;
    }
}
