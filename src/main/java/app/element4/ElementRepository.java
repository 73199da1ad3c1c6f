/*
 * Data-access contract for an element: load its data, fetch one resource image url and save it,
 * each reporting through a DataCallback; implementations are also Destroyable.
 */
package app.element4;

import com.melsanor.bean.ElementDataBean;
import com.melsanor.support.framework.Destroyable;

import callback.DataCallback;

public interface ElementRepository extends Destroyable {

    /**
     * 获取元素配置信息
     */
    void loadElementData(String elementId, DataCallback<ElementDataBean> callback);

    /**
     * 获取资源图片
     * @param callback 成功回调url，失败回调failure
     */
    void fetchResourceImage(String elementId, String resourceId, DataCallback<String> callback);

    /**
     * 保存元素配置信息
     */
    void saveElement(String parentId, String elementId, ElementDataBean due, DataCallback<String> callback);
}
