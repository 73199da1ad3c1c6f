/*
 * Callback contract for a changed follow state of a content id, and for removing a content id.
 */
package app.mitaren;

public interface FollowListener {

    void onFollowChanged(boolean follow, String contentId);

    void remove(String contentId);
}
