/*
 * Fetches helper cards from the server, adjusts image layout fields on some of them, and keeps
 * them in a static map grouped by view_type for views to read. load is the entry point: for the CN
 * version and non-admin roles only, it passes the parsed response to cacheCards, updates
 * callCycleMs, then runs the caller's callback on success and failure alike. getCardsByViewType
 * and removeFromCache work on the same stored lists, so a removal shows in later lookups until a
 * load with a non-empty card list replaces the map.
 */
package com.melsanor.view.rth;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.library.util.JsonUtil;
import com.library.util.NumberUtil;
import com.library.util.VersionTypeHelper;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.http.HttpRequestData;
import com.melsanor.view.rth.bean.RthBean;
import com.melsanor.view.rth.bean.RthData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callbacks.VoidCallback;
import app.net.JsonResponseCallback;
import app.net.NetworkCallback;

public class RthDataManager {
    /**
     * Null until the first non-empty card list is cached; each list keeps the input order of the
     * beans sharing a view_type.
     */
    private static Map<String, List<RthBean>> cardsByViewType;

    /**
     * Polling interval in milliseconds, 0 until a load reports a positive call_cycle_time.
     */
    public static long callCycleMs;

    /**
     * Builds a fresh map on each call, so beans from an earlier load are dropped. A null or empty
     * list leaves the old map in place. Null beans and beans with no view_type are skipped.
     */
    private static void cacheCards(List<RthBean> beans) {
        if(beans == null || beans.isEmpty()){
            return;
        }
        cardsByViewType = new HashMap<>();
        for (RthBean bean : beans) {
            if (bean == null || TextUtils.isEmpty(bean.view_type)) {
                continue;
            }
            List<RthBean> rths = cardsByViewType.get(bean.view_type);
            if (rths == null) {
                rths = new ArrayList<>();
                rths.add(bean);
                cardsByViewType.put(bean.view_type, rths);
            } else {
                rths.add(bean);
            }
        }
    }

    /**
     * Empties the map but keeps it non-null, so later lookups return null through map.get rather
     * than through the null-map branch.
     */
    public static void clearCache() {
        if (cardsByViewType != null) {
            cardsByViewType.clear();
        }
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that changes it changes the
     * cache; null when nothing is stored for viewType.
     */
    public static List<RthBean> getCardsByViewType(String viewType) {
        if(cardsByViewType == null){
            return null;
        }
        return cardsByViewType.get(viewType);
    }

    private static void fetchCards(@NonNull NetworkCallback<RthData> callback) {
        HttpRequestData.helperCardList(new JsonResponseCallback(){
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {

            }

            @Override
            protected void onToast(int httpStatus, String message) {

            }

            @Override
            public void setTokenValue(String token) {

            }

            @Override
            public void sendSuccess(boolean isCache, String type, String entity) {
                // An empty body still reports success, with isCache false and no data, so callers
                // must handle a null entity.
                if(TextUtils.isEmpty(entity)){
                    callback.onSuccess(false, null);
                    return;
                }
                RthData data = null;
                if(!TextUtils.isEmpty(entity)){
                    data = JsonUtil.Json2Object(entity, new TypeToken<RthData>() {});
                }
                // Margins set here are in dp; RthView converts them with dp2px and divides the
                // remaining width by img_aspect_ratio to get the image height. Cards with the two
                // listed target ids get fixed values; other type "2" cards with img_pos "2" only
                // get margins.
                if (data != null && data.card_list != null && !data.card_list.isEmpty()) {
                    for (RthBean bean : data.card_list) {
                        String targetId = bean.target_id;
                        if ("01610001".equals(targetId)){
                            bean.img_aspect_ratio = "0.90257";
                            bean.img_margin_left = 20f;
                            bean.img_margin_right = 20f;
                            bean.img_margin_top = 30f;
                            bean.img_margin_bottom = 30f;
                        } else if ("0510001".equals(targetId)){
                            bean.img_aspect_ratio = "0.83125";
                            bean.img_margin_left = 54f;
                            bean.img_margin_right = 54f;
                            bean.img_margin_top = 20f;
                            bean.img_margin_bottom = 20f;
                        } else if ("2".equals(bean.card_type) && "2".equals(bean.img_pos)) {
                            bean.img_margin_left = 20f;
                            bean.img_margin_right = 20f;
                            bean.img_margin_top = 30f;
                            bean.img_margin_bottom = 30f;
                        }
                    }
                }

                // Reached even when parsing yields null, so success does not guarantee data.
                callback.onSuccess(true, data);
            }

            @Override
            public void sendFailure(boolean isCache, String code, String header, String status) {
                // Error details are dropped; load handles every failure the same way.
                callback.onFailure(null, null);
            }
        });
    }

    /**
     * 加载rthList数据
     */
    public static void load(final VoidCallback callback) {
        // Outside this condition no request is made and callback is never invoked.
        if (VersionTypeHelper.isCn() && !TeacherConfig.isAdminRole()) {
            RthDataManager.fetchCards(new NetworkCallback<RthData>(){
                @Override
                public void onSuccess(boolean isCache, RthData entity) {
                    if (entity != null) {
                        // The server value is in seconds, so "30" becomes 30000 ms. A zero or
                        // negative result keeps the previous interval.
                        long cycleTime = NumberUtil.parseLong(entity.call_cycle_time);
                        if(cycleTime > 0){
                            callCycleMs = cycleTime * 1000L;
                        }
                        RthDataManager.cacheCards(entity.card_list);
                    }

                    if (callback != null) {
                        callback.callback();
                    }
                }

                @Override
                public void onFailure(String code, String desc) {
                    if (callback != null) {
                        callback.callback();
                    }
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onStart() {

                }
            });
        }
    }

    /**
     * Removes the bean by equals from the list for its view_type; a null bean is ignored.
     */
    public static void removeFromCache(RthBean bean) {
        if (bean == null) {
            return;
        }
        List<RthBean> beans = cardsByViewType.get(bean.view_type);
        if (beans != null) {
            beans.remove(bean);
        }
    }
}
