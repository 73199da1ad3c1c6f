/*
 * Immutable pair of a name and a SessionData reference fixed by the constructor.
 */
package app.holder;

import com.melsanor.model.SessionData;

public class StringSessionHolder {
    public final String name;
    public final SessionData session;

    public StringSessionHolder(String name, SessionData session) {
        this.name = name;
        this.session = session;
    }
}
