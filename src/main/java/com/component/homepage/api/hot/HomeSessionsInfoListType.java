/*
 * Named TypeToken subclass that captures List<HomeSessionsInfo> as a full generic type for Gson.
 */
package com.component.homepage.api.hot;

import com.component.homepage.fragment.bean.module.HomeSessionsInfo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class HomeSessionsInfoListType extends TypeToken<List<HomeSessionsInfo>> {
}
