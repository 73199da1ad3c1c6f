package home.category;

import com.component.homepage.fragment.bean.module.HomeModules;
import com.melsanor.support.framework.Destroyable;

import java.util.HashMap;

import callback.DataCallback;

/**
 * 获取分类页模块信息
 */
public interface HomeModuleSource extends Destroyable {

    /**
     * 获取热点模块信息
     *
     * @param params 请求参数
     * @param callback 数据回调
     */
    void fetchHotModules(HashMap<String, String> params, DataCallback<HomeModules> callback);

    /**
     * 发送pv日志
     *
     * @param map 请求参数
     * @param callback 结果回调
     */
    void sendPvLog(HashMap<String, String> map, DataCallback<String> callback);

}
