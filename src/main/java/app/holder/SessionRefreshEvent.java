package app.holder;

/**
 * This carries no data; the type itself is the signal.
 */
public class SessionRefreshEvent {
    /** Set for a refresh of one session; TinySessionShowListFragment acts only when both match. */
    public String sessionId;
    public String groupId;
}
