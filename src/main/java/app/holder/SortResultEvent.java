package app.holder;

/**
 * A sorted list from source (the screen that asked) was applied to the session.
 */
public class SortResultEvent {
    public final int source;
    public final String sessionId;
    public final int type;

    public SortResultEvent(int source, String sessionId, int type) {
        this.source = source;
        this.sessionId = sessionId;
        this.type = type;
    }
}
