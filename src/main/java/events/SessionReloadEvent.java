package events;

/**
 * The session with this id must be loaded again.
 */
public class SessionReloadEvent {
    public final String value;

    public SessionReloadEvent(String sessionId) {
        this.value = sessionId;
    }
}
