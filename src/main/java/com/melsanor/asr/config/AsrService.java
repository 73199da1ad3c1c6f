/*
 * Retrofit endpoint that GETs napi/asr/config with the scene code as a query parameter and emits
 * the parsed AsrConfig.
 */
package com.melsanor.asr.config;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.rxjava3.core.Flowable;

public interface AsrService {

    @GET("napi/asr/config")
    Flowable<AsrConfig> requestAsr(@Query("scene") int scene);
}
