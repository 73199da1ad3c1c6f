package mvp;

import java.util.HashMap;
import java.util.List;

import callback.DataCallback;

/**
 * Loads one page of items for the given request params.
 */
public interface BaseRepository<T> {
    void fetchList(HashMap<String, String> params, DataCallback<List<T>> callback);
}
