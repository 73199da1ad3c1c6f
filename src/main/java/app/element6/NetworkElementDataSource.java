/*
 * Turns element saves and loads into batches of API objects sent together through
 * ApiAgent.requestList, and relays the batch's end, success and failure to the caller's
 * DataCallback when one is given. Saving copies selected fields of the bean into fresh request
 * beans rather than sending it as is; loading reads its results back from the request objects
 * after success. onDestroy is empty.
 */
package app.element6;

import android.text.TextUtils;

import com.melsanor.bean.ElementBean;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ElementSetupBean;
import com.melsanor.bean.LiveEditBean;
import com.melsanor.bean.LiveShowBean;
import com.melsanor.bean.ResourceInfoBean;
import com.melsanor.business.common.http.resource.ApiResourceBindUpd;
import com.melsanor.http.api.body.ApiElementGet;
import com.melsanor.http.api.body.ApiElementSave;
import com.melsanor.http.api.body.ApiElementSetupSave;
import com.melsanor.http.api.body.resource.ApiResourceGet;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.ArrayList;
import java.util.List;

import callback.DataCallback;

/**
 * 模块数据源
 */
public class NetworkElementDataSource implements ElementDataSource {

    @Override
    public void onDestroy() {
    }
    @Override
    public void saveElement(String elementId, ElementDataBean elementBean, String bindResourceId, String unbindResourceId, DataCallback<String> dataCallback) {
        // elementBean must be non-null, since its fields are read directly.
        ApiElementSave apiElementSave = new ApiElementSave();
        ElementBean element = new ElementBean();
        // The element request carries the parent ID, the fixed parent type "1" and the given
        // element ID.
        element.parentId = elementBean.parentId;
        element.parentType = "1";
        element.elementId = elementId;
        //模块
        ArrayList<ApiObj> apiObjs = new ArrayList<>();
        // Only title, description, index, required flag and access permission are copied into a
        // new LiveEditBean; other fields of the input are not sent here.
        ElementDataBean dataBean = new LiveEditBean();
        dataBean.title = elementBean.title;
        dataBean.desc = elementBean.desc;
        dataBean.index = elementBean.index;
        dataBean.isRequire = elementBean.isRequire;
        dataBean.accessPermission = elementBean.accessPermission;
        element.elementData = dataBean;
        apiElementSave.setElement(element);
        apiObjs.add(apiElementSave.buildApiObj());
        //模块配置
        ApiElementSetupSave apiElementSetupSave = new ApiElementSetupSave();
        // The setup request reuses the same element but carries only a type name, with parent type
        // "4".
        apiElementSetupSave.setElement(element);
        apiElementSetupSave.parent_type = "4";
        ElementSetupBean elementSetupBean = new ElementSetupBean();
        elementSetupBean.type_name = elementBean.getTypeName();
        apiElementSetupSave.elementSetup = elementSetupBean;
        apiObjs.add(apiElementSetupSave.buildApiObj());
        //同时切换绑定
        if (!TextUtils.isEmpty(bindResourceId) && !TextUtils.isEmpty(unbindResourceId)) {
            ApiResourceBindUpd apiResourceBindUpd = new ApiResourceBindUpd();
            apiResourceBindUpd.parent_id = elementId;
            apiResourceBindUpd.parent_type = "4";
            apiResourceBindUpd.resource_type = 3;
            apiResourceBindUpd.bind_resource_ids = new ArrayList<>();
            apiResourceBindUpd.bind_resource_ids.add(bindResourceId);//新绑定
            apiResourceBindUpd.unbind_resource_ids = new ArrayList<>();
            apiResourceBindUpd.unbind_resource_ids.add(unbindResourceId);//旧解绑
            apiObjs.add(apiResourceBindUpd.buildApiObj());
        }
        //执行操作
        ApiAgent.requestList(apiObjs, new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            public void end() {
                // end is forwarded on its own, separately from success or failure.
                if (dataCallback != null) {
                    dataCallback.end();
                }
            }

            @Override
            public void success(String service, String requestId, ApiObj apiObj) {
                if (dataCallback != null) {
                    // Success carries no payload; the caller gets null.
                    dataCallback.success(null);
                }
            }

            @Override
            public void failure(String code, String message, String result) {
                if (dataCallback != null) {
                    // Only code and message are passed on; the raw result string is dropped.
                    dataCallback.failure(code, message);
                }
            }
        });
    }

    @Override
    public void loadElement(String elementId, boolean isShowResource, DataCallback<ElementLoadResult> dataCallback) {
        List<ApiObj> apiObjs = new ArrayList<>();
        //模块信息获取
        ApiElementGet apiElementGet = new ApiElementGet();
        // The element get is always first in the batch.
        apiElementGet.element.elementId = elementId;
        apiObjs.add(apiElementGet.buildApiObj());
        //资源信息获取
        ApiResourceGet apiResourceGet = new ApiResourceGet();
        apiResourceGet.element_id = elementId;
        apiResourceGet.resource_type = String.valueOf(3);
        if (isShowResource) {
            apiObjs.add(apiResourceGet.buildApiObj());
        }
        //执行操作
        ApiAgent.requestList(apiObjs, new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            public void end() {
                if (dataCallback != null) {
                    dataCallback.end();
                }
            }

            @Override
            public void success(String service, String requestId, ApiObj apiObj) {
                if (dataCallback != null) {
                    ElementLoadResult result = new ElementLoadResult();
                    // Results are read from fields of the request objects built above rather than
                    // from the callback's arguments; the element data is cast to LiveShowBean.
                    result.liveShow = (LiveShowBean) apiElementGet.dataResult;
                    // resourceInfo stays null when resources were not requested.
                    if (isShowResource) {
                        result.resourceInfo = apiResourceGet.resourceInfo;
                    }
                    dataCallback.success(result);
                }
            }

            @Override
            public void failure(String code, String message, String result) {
                if (dataCallback != null) {
                    dataCallback.failure(code, message);
                }
            }
        });

    }

    /**
     * Pairs the loaded live show with its resource info; resourceInfo is null unless resources
     * were requested.
     */
    public static class ElementLoadResult {
        public LiveShowBean liveShow;
        public ResourceInfoBean resourceInfo;
    }
}
