/*
 * Keeps an in-memory list of groups keyed by their id and falls back to the network API when a
 * group is not cached. cacheGroup stores entries and findGroup scans them. loadGroup answers from
 * the cache or fetches through ApiGroupGetWrap.getGroup.
 */
package com.melsanor.util;

import android.text.TextUtils;

import app.callbacks.ValueCallback2;
import app.net.NetworkCallback;
import com.melsanor.http.api.body.ApiGroupGetWrap;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 群缓存
 */
public class GroupCache {

    /**
     * Holds at most one entry per group id, since cacheGroup removes any old entry first.
     */
    private static final List<GroupData> groupCache = new ArrayList<>();

    public static void clearCache() {
        groupCache.clear();
    }

    public static void fetchGroup(String groupId) {
        // Fetches with no callback, so the result is neither returned to the caller nor stored in
        // this cache.
        loadGroup(groupId, false, null);
    }

    /**
     * 查找对应的群信息, 在缓存里面查找
     * {@link #cacheGroup(GroupData) 缓存时右key}
     */
    public static GroupData findGroup(String groupId) {
        if(TextUtils.isEmpty(groupId)) {
            return null;
        }

        // Linear scan; ids come from getGroupId, so entries that carry only group_id still match.
        for (GroupData item : groupCache) {
            if (groupId.equals(getGroupId(item))) {
                return item;
            }
        }
        return null;
    }

    /**
     * 获取详细的群信息
     * 先从缓存中获取,如果没有缓存,会尝试调用详细接口
     */
    public static void loadGroup(String groupId, boolean forceRefresh, ValueCallback2<GroupData> cb) {
        // A cached hit returns at once unless forceRefresh is true, which skips the cache and
        // requests the group from the network.
        GroupData g = forceRefresh ? null : findGroup(groupId);
        if (g != null) {
            if(cb != null) {
                cb.callback(g);
            }
        } else {
            ApiGroupGetWrap.getGroup(groupId, false, false, forceRefresh, new NetworkCallback<GroupData>() {
                @Override
                public void onSuccess(boolean fromCache, GroupData data) {
                    // The fetched group goes to cb as is, and loadGroup does not put it into the
                    // cache. A failure reports null.
                    if (cb != null){
                        cb.callback(data);
                    }
                }

                @Override
                public void onFailure(String errCode, String errMsg) {
                    if (cb != null) {
                        cb.callback(null);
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
     * 获取群id
     */
    private static String getGroupId(GroupData item) {
        if (item == null || item.groupInfo == null) return null;
        // groupId wins; group_id is read only when groupId is null or empty.
        String groupId = item.groupInfo.groupId;
        if (TextUtils.isEmpty(groupId)) {
            groupId = item.groupInfo.group_id;
        }
        return groupId;
    }

    /**
     * 缓存群数据, 以防每次从网络获取
     */
    public static void cacheGroup(GroupData data) {
        String groupId = getGroupId(data);
        if (TextUtils.isEmpty(groupId)) return;
        GroupData g = findGroup(groupId);
        if (g != null) {
            groupCache.remove(g);
        }

        // The stored object is GroupData.simple(data), not data itself, and it is appended at the
        // end of the list.
        groupCache.add(GroupData.simple(data));
    }
}
