/*
 * Fills in the favorite flag of session elements by asking FavoriteHelper in one batch, skipping
 * chapter rows and elements already sent. favoriteMap remembers every requested element id, so
 * repeated calls with the same list query only new ids until clearCache empties it. The results
 * are written onto the elements' sessions before the caller's callback runs.
 */
package app.chapter;

import com.library.base.BaseActivity;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.GroupElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import favorite.FavoriteHelper;

public class FavoriteLoader {
    BaseActivity activity;
    FavoriteHelper fetcher;
    HashMap<String, String> favoriteMap;

    public FavoriteLoader(BaseActivity activity) {
        this.activity = activity;
        this.favoriteMap = new HashMap<String, String>();
        this.fetcher = new FavoriteHelper(this.activity, 2);
    }

    public void clearCache() {
        this.favoriteMap.clear();
    }

    public void loadFavorites(List<GroupElement> groupElements, final FavoriteHelper.FavoriteMapCallback callback) {
        ArrayList<GroupElement> pending = new ArrayList<>();
        for (GroupElement elem : groupElements) {
            if (elem.isChapter) { //elem is chapter
                continue;
            }
            ElementDataBean session = elem.session;
            if (session == null || favoriteMap.containsKey(session.elementId)) {
                continue;
            }

            // Marks the id as requested before the answer arrives, so an id whose request fails is
            // not asked again until clearCache.
            favoriteMap.put(session.elementId, "1");
            pending.add(elem);
        }


        // When there is nothing new to query, no request is made and the caller's callback is not
        // invoked.
        if (pending.toArray().length == 0) {
            return;
        }

        this.fetcher.checkFavoriteList(pending, new FavoriteHelper.ObjectIdProvider() {
            @Override
            public String toId(Object object) {
                GroupElement elem = (GroupElement) object;
                return elem.session.elementId;
            }
        }, new FavoriteHelper.FavoriteMapCallback() {
            @Override
            public void onFavoriteMap(HashMap<String, String> map) {
                if (map != null) {
                    for (GroupElement elem : pending) {
                        if (elem == null) {
                            continue;
                        }

                        // Ids missing from the returned map get null, because HashMap.get returns
                        // null for an absent key.
                        elem.session.isFavorite = map.get(elem.session.elementId);
                    }
                }

                if (callback != null) {
                    callback.onFavoriteMap(map);
                }
            }
        });
    }
}
