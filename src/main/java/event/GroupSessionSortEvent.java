package event;

/**
 * The session sort order of a group changed.
 */
public class GroupSessionSortEvent {
    public final String groupId;
    public final int sort;

    public GroupSessionSortEvent(String groupId, int sort) {
        this.groupId = groupId;
        this.sort = sort;
    }
}
