/*
 * Bundles a name, count, limit and SessionInInfo list; the list is shared with the caller, and
 * nothing checks count or limit against its size.
 */
package app.holder;

import com.melsanor.model.SessionInInfo;

import java.util.List;

public class SessionInInfoHolder {
    public String name;
    public int count;
    public int limit;

    public List<SessionInInfo> sessions;

    public SessionInInfoHolder(String name, int count, int limit, List<SessionInInfo> sessions) {
        this.name = name;
        this.count = count;
        this.limit = limit;
        this.sessions = sessions;
    }
}
