/*
 * Declares one listener method that is handed an ApiResourceGet value.
 */
package com.melsanor.view.player;

import com.melsanor.http.api.body.resource.ApiResourceGet;

public interface ResourceCallback {
    void onResourceLoaded(ApiResourceGet vo);
}
