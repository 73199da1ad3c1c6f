package event;

/**
 * A photo of a session was edited: its new local path and/or title (either may be null).
 */
public class PhotoEditEvent {
    public final String photoId;
    public final String path;
    public final String title;

    public PhotoEditEvent(String photoId, String path, String title) {
        this.photoId = photoId;
        this.path = path;
        this.title = title;
    }
}
