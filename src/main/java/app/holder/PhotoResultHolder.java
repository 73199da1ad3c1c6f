package app.holder;

import com.melsanor.model.PhotoResult;

import java.util.List;

/**
 * The count is stored as given and is not checked against the photos list.
 */
public class PhotoResultHolder {
    public String name;
    public int count;

    public List<PhotoResult> photos;

    public PhotoResultHolder(String name, int count, List<PhotoResult> photos) {
        this.name = name;
        this.count = count;
        this.photos = photos;
    }
}
