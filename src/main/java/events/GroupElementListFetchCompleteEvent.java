package events;

/**
 * A page of a group's element list has been loaded. hasMore carries the loader's "all loaded"
 * flag: listeners show the end-of-list footer (state 3) when it is true.
 */
public class GroupElementListFetchCompleteEvent {
    public final String groupId;
    public final boolean hasMore;

    public GroupElementListFetchCompleteEvent(String groupId, boolean hasMore) {
        this.groupId = groupId;
        this.hasMore = hasMore;
    }
}
