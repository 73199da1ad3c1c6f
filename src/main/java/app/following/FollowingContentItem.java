/*
 * Holds one followed content entry, its pinned flag, content type, id and title, in final fields
 * set once by the constructor.
 */
package app.following;

import com.melsanor.mitaren.common.model.FollowingContentType;

public class FollowingContentItem {
    public final boolean pinned;
    public final FollowingContentType contentType;
    public final String contentId;
    public final String contentTitle;

    public FollowingContentItem(boolean pinned, FollowingContentType contentType, String contentId, String contentTitle) {
        this.pinned = pinned;
        this.contentType = contentType;
        this.contentId = contentId;
        this.contentTitle = contentTitle;
    }
}
