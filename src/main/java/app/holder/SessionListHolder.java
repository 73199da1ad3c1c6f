/*
 * Bundles a name, count and SessionInInfo list; the list reference is shared with the caller and
 * count is not tied to its size.
 */
package app.holder;

import com.melsanor.model.SessionInInfo;

import java.util.List;

public class SessionListHolder {
    public String name;
    public int count;

    public List<SessionInInfo> sessions;

    public SessionListHolder(String name, int count, List<SessionInInfo> sessions) {
        this.name = name;
        this.count = count;
        this.sessions = sessions;
    }
}
