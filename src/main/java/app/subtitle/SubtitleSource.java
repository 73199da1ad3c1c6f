package app.subtitle;

/**
 * The media resource a subtitle task is made for; mediaClip marks a clip of a longer media.
 */
public class SubtitleSource {
    private final String resourceId;
    private final boolean mediaClip;

    public SubtitleSource(String resourceId) {
        this(resourceId, false);
    }

    public SubtitleSource(String resourceId, boolean mediaClip) {
        this.resourceId = resourceId;
        this.mediaClip = mediaClip;
    }

    public String getResourceId() {
        return resourceId;
    }

    public boolean isMediaClip() {
        return mediaClip;
    }
}
