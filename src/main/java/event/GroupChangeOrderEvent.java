package event;

/**
 * A group's position in the list changed (pinned or unpinned).
 */
public class GroupChangeOrderEvent {
    public final String groupId;

    public GroupChangeOrderEvent(String groupId) {
        this.groupId = groupId;
    }
}
