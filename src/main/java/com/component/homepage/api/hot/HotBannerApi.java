/*
 * Request for the module content list, holding ItemBannerBean items. Its setResult is inherited,
 * which only logs, so items stays null after a reply.
 */
package com.component.homepage.api.hot;

import com.component.homepage.bean.ItemBannerBean;
import com.melsanor.support.networklib.api.ApiObj;

import network.cache.CacheControlProvider;

public class HotBannerApi extends HotListApi<ItemBannerBean> {

    public HotBannerApi() {

    }

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/recommend/get-module-content-list", 1, this)
                .addCacheControl(CacheControlProvider.defaultCacheControl());
    }
}
