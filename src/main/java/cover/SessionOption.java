package cover;

/**
 * One selectable cover: its id, image URL and thumbnail URL. The value of an option is its URL.
 */
public class SessionOption {
    private String id;
    private String url;
    private String thumb;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getValue() {
        return url;
    }
}
