package app.holder;

import com.melsanor.model.PhotoResult;

import java.util.List;

/**
 * The count is stored as given and is not checked against the photos list.
 */
public class PhotoResultHolder {
    public String name;
    /** name and count under the names the receiving screens read. */
    public final String sessionId;
    public final int type;
    public int count;

    public List<PhotoResult> photos;
    /** photos, under the name ElementShowPhotoActivity reads. */
    public final List<PhotoResult> results;
    /** Posted by a bulk action, so every tab reloads rather than counting one down. */
    public boolean batch;

    public PhotoResultHolder(String name, int count, List<PhotoResult> photos) {
        this.name = name;
        this.sessionId = name;
        this.type = count;
        this.count = count;
        this.photos = photos;
        this.results = photos;
    }
}
