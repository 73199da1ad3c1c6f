package app.holder;

/**
 * The access window chosen on the Flutter result page for one session or element.
 */
public class ResultChannelEvent {
    public final String sessionId;
    public final int permission;
    /** The same value as permission; 0 means private. */
    public final int shareState;
    public final int openTime;
    public final int closeTime;

    public ResultChannelEvent(String sessionId, int permission, int openTime, int closeTime) {
        this.sessionId = sessionId;
        this.permission = permission;
        this.shareState = permission;
        this.openTime = openTime;
        this.closeTime = closeTime;
    }
}
