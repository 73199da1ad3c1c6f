/*
 * Keeps one server-fetched recognition config in a static cache that expires according to its
 * vendor. requestAsr only returns the request and does not store the result. cacheConfig stamps
 * and stores a config, null clears the cache, and getAsrConfig returns null once the cached config
 * is stale.
 */
package com.melsanor.asr.config;

import com.library.util.HostUtil;

import io.reactivex.rxjava3.core.Flowable;

import app.net.NetworkRxHelper;
import app.net.ApiClient;

public class AsrModel {

    public static final int AMI = 7;
    public static final int AZURE = 6;
    public static final int TENCENT = 5;
    public static final int TW = 8;

    /**
     * Lifetimes in milliseconds: 9 h is 32,400,000, 55 min is 3,300,000 and 7 min is 420,000. TW
     * has no lifetime, so a cached TW config never expires.
     */
    private static final long AMI_OVER_TIME = 9 * 3600 * 1000;
    private static final long TENCENT_OVER_TIME = 55 * 60 * 1000;
    private static final long AZURE_OVER_TIME = 7 * 60 * 1000;

    private static AsrConfig asrConfig;

    public static void cacheConfig(AsrConfig asrConfig) {
        if (asrConfig != null) {
            asrConfig.time = System.currentTimeMillis();
        }
        AsrModel.asrConfig = asrConfig;
    }

    public static AsrConfig getAsrConfig() {
        if (AsrModel.asrConfig == null) {
            return null;
        }
        if (isOverdue()) {
            return null;
        }
        return asrConfig;
    }

    /**
     * Age is the current time minus the stamp. For example, a TENCENT config cached 3,400,000 ms
     * ago exceeds 3,300,000 and is overdue, while any vendor id without a lifetime returns false.
     */
    private static boolean isOverdue() {
        if (asrConfig == null) {
            return true;
        }
        int asrVendorId = asrConfig.asrVendorId;
        long diff = System.currentTimeMillis() - asrConfig.time;
        if (asrVendorId == AMI) {
            return diff > AMI_OVER_TIME;
        } else if (asrVendorId == TENCENT) {
            return diff > TENCENT_OVER_TIME;
        } else if (asrVendorId == AZURE) {
            return diff > AZURE_OVER_TIME;
        } else {
            return false;
        }
    }

    public static Flowable<AsrConfig> requestAsr(@AsrSceneType int sceneType) {
        AsrService service = ApiClient.getInstance(HostUtil.HOST_M).createService(AsrService.class);
        return NetworkRxHelper.applyDefaultSchedulers(service.requestAsr(sceneType));
    }

    /**
     * Replaces the cache only when a cache exists and the new config is non-null, has uasrEnabled
     * false and has the same vendor id; the replacement gets a fresh timestamp.
     */
    public static void update(AsrConfig config) {
        if (asrConfig == null) {
            return;
        }
        if (config == null) {
            return;
        }
        if (config.uasrEnabled) {
            return;
        }
        if (asrConfig.asrVendorId == config.asrVendorId) {
            cacheConfig(config);
        }
    }
}
