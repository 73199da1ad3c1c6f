/*
 * Declares the asynchronous data operations the photo list screen depends on: reading and saving
 * an element's sort and show settings, fetching one page of photos, and gathering the element's
 * session details, each result arriving through a DataCallback.
 */
package db;

import com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoCartBean;
import com.melsanor.activity.session.normal.show.photo.bean.SessionLoadCounter;
import com.melsanor.support.framework.Destroyable;

import java.util.List;

import callback.DataCallback;

public interface PhotoDataSource extends Destroyable {

    void loadPhotoSettings(String elementId, DataCallback<String[]> callback);

    void savePhotoSettings(String elementId, String sortType, String showType, DataCallback<Boolean> callback);

    void loadPhotos(String elementId, String sortType, int page, int size, DataCallback<List<ElementPhotoCartBean>> callback);

    void loadPhotoDetail(String elementId, DataCallback<SessionLoadCounter> callback);
}
