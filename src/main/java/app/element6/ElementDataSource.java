package app.element6;

import com.melsanor.bean.ElementDataBean;
import com.melsanor.support.framework.Destroyable;

import callback.DataCallback;

public interface ElementDataSource extends Destroyable {
    /**
     * 保存模块
     *
     * @param elementBean        模块数据
     * @param bindResourceId     现在绑定的资源ID
     * @param unbindResourceId   现在取消绑定的资源ID
     * @param dataCallback       任务保存结果
     */
    void saveElement(String elementId, ElementDataBean elementBean, String bindResourceId, String unbindResourceId, DataCallback<String> dataCallback);

    /**
     * When isShowResource is false, the resource info is neither requested nor filled in the
     * result.
     */
    void loadElement(String elementId, boolean isShowResource, DataCallback<NetworkElementDataSource.ElementLoadResult> dataCallback);
}
