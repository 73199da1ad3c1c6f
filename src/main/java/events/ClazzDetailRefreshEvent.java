package events;

/**
 * The class with this id changed, so its detail page reloads.
 */
public class ClazzDetailRefreshEvent {
    public final String clazzId;

    public ClazzDetailRefreshEvent(String clazzId) {
        this.clazzId = clazzId;
    }
}
