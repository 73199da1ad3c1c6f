/*
 * Implements the element repository with three loaders and a multi-step save. Each loader wraps a
 * single request and forwards the parsed result. Saving first uploads local images through
 * uploadImages, whose result goes to a SaveElementCallback; that object sends the resource save
 * and the element save. Their reply handlers store the resource list and the element into the
 * shared fields here, then call bindResources. bindResources sends the final bind/unbind request
 * and reports the element id through notifySuccess, while any failed step reports through
 * notifyFailure.
 */
package app.element3;

import android.text.TextUtils;

import app.source.auth.SourceServiceFactory;
import app.upload.callback.ProgressUploadListener;
import app.callbacks.ValueCallback2;

import com.library.base.BaseActivity;
import com.melsanor.bean.ElementBean;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ElementSetupBean;
import com.melsanor.bean.ResourceDataListV2;
import com.melsanor.bean.ResourceIdsV2;
import com.melsanor.business.common.resource.ResourceBaseBean;
import com.melsanor.business.common.resource.ResourceImageBean;
import com.melsanor.business.source.upload.FileTypeUploadObj;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.http.api.body.ApiElementGet;
import com.melsanor.http.api.body.resource.ApiResourceBindUpdV2;
import com.melsanor.http.api.body.resource.ApiResourceListGetV2;
import com.melsanor.http.api.body.template.ApiElementTemplateGet;
import com.melsanor.model.SessionMouldData;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.support.upload.util.bucket.ResourceObj;
import com.melsanor.support.upload.util.bucket.UploadObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.DataCallback;

public class ElementServiceImpl implements ElementRepository {

    @Override
    public void onDestroy() {
    }

    /**
     * Saved element. ElementSaveCallback sets it after a successful element save, and
     * bindResources and notifySuccess read the element id from it.
     */
    ElementBean element;    // 页面保存后更新
    /**
     * Current resource list used for binding. ResourceSaveCallback or SaveElementCallback sets it,
     * and bindResources does nothing while it is null.
     */
    List<ResourceBaseBean> resources;
    /**
     * Resources the element had before editing. SaveElementCallback sets this before any request,
     * and their image ids are sent as unbind ids.
     */
    List<ResourceBaseBean> oldResources;

    /**
     * 资源绑定
     */
    final void bindResources(DataCallback<String> callback) {
        // The element and the resource list are filled by separate reply chains (element save then
        // setup save, and resource save), so this check makes the call a no-op until both are set;
        // notifySuccess also needs element for its id.
        if (element == null || resources == null) {
            return;
        }
        // 更新资源
        List<String> bindIds = new ArrayList<>();
        // Only image resources that already carry a resource_id are bound; e.g. a new list [image
        // A with id, image B without id] gives bindIds [A].
        for (ResourceBaseBean bean : resources) {
            String id = bean.resource_id;
            if (id == null) {
                continue;
            }
            // 只处理图片
            if (bean instanceof ResourceImageBean) {
                bindIds.add(id);
            }
        }
        List<String> unbindIds = new ArrayList<>();
        // Every old image id is unbound, even one still present: old [A, C] gives unbindIds [A,
        // C], so an image kept across the edit appears in both lists.
        for (ResourceBaseBean bean : oldResources) {
            String id = bean.resource_id;
            if (id == null) {
                continue;
            }
            // 只处理图片
            if (bean instanceof ResourceImageBean) {
                unbindIds.add(id);
            }
        }

        // 是否可以不绑定
        // 可以不走绑定接口，直接返回 id
        if (bindIds.isEmpty() && unbindIds.isEmpty()) {
            // With nothing to bind or unbind, the element id is reported directly without any
            // request.
            notifySuccess(callback);
            return;
        }

        // 资源绑定
        ApiResourceBindUpdV2 api = new ApiResourceBindUpdV2();
        // One ResourceIdsV2 entry holds both lists; parent_type "4" and resource_type 8 match the
        // values used by loadResourceList and SaveElementCallback.
        api.parent_id = element.elementId;
        api.parent_type = "4";
        api.resourceDataList = new ArrayList<>();
        ResourceIdsV2 ids = new ResourceIdsV2();
        ids.resource_type = 8;
        ids.bind_resource_ids = bindIds;
        ids.unbind_resource_ids = unbindIds;
        api.resourceDataList.add(ids);
        ApiAgent.request(api.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
            }

            @Override
            public void end() {
            }

            @Override
            public void failure(String statusCode, String errorMessage, String jsonRaw) {
                // A failed bind ends the save through the caller's failure and end callbacks.
                notifyFailure(statusCode, errorMessage, callback);
            }

            @Override
            public void success(String statusCode, String errMessage, ApiObj obj) {
                // 保存成功
                notifySuccess(callback);
            }
        });
    }

    /**
     * 上传元素附件图片
     */
    private void uploadImages(
            BaseActivity activity,
            int retryNum,
            List<ResourceBaseBean> resources,
            ValueCallback2<Boolean> callback) {
        // retryNum counts passes left. Starting from 2, the first round uploads, and its
        // completion rescans with 1, which succeeds if every image now has a url. Otherwise a
        // second round runs, and its completion lands here with 0 and reports false.
        if (retryNum == 0) {
            // 重试次数
            if (callback != null) {
                callback.callback(false);
            }
            return;
        }
        // No resources means nothing to upload, which counts as success.
        if (resources == null || resources.isEmpty()) {
            if (callback != null) {
                callback.callback(true);
            }
            return;
        }

        // 本地图片上传
        // UploadObj -> ResourceItem
        List<UploadObj> uploads = new ArrayList<>();
        Map<UploadObj, ResourceBaseBean> map = new HashMap<>();
        for (ResourceBaseBean bean : resources) {
            if (bean instanceof ResourceImageBean) {
                ResourceImageBean itemBean = (ResourceImageBean) bean;
                String localPath = itemBean.localPath;
                // 未修改
                if (!TextUtils.isEmpty(itemBean.url) || TextUtils.isEmpty(localPath)) {
                    continue;
                }
                // Each upload carries sign code 1, which onSuccess checks before writing back, and
                // the map is keyed by the upload object so onSuccess can find the bean for the
                // upload it receives.
                UploadObj upload = new FileTypeUploadObj(1, localPath, TeacherConfig.getTeacherId()).callbackSignCode(1);
                // 上传对象与资源对应关系，方便上传后处理
                uploads.add(upload);
                map.put(upload, bean);
            }
        }
        // 无刷新
        if (uploads.isEmpty()) {
            // When every image already has a url, the scan reports success; this is how a
            // successful upload round ends.
            if (callback != null) {
                callback.callback(true);
            }
            return;
        }

        // A finished upload fills in url and thumb_url; onUploadComplete then runs the scan again
        // with one retry fewer, and only errors end the save from inside the listener.
        ProgressUploadListener uploadListener = new ProgressUploadListener(activity) {
            @Override
            public void onSuccess(UploadObj uploadObj, String filePath, String resourcePath, ResourceObj resourceObj) {
                // Uploads not in the map, or already handled and removed, are ignored.
                ResourceBaseBean resource = map.get(uploadObj);
                if (resource == null) {
                    return;
                }
                // 此处已经是图片，只有图片才会上传
                if (uploadObj.getSignCode() == 1 && resource instanceof ResourceImageBean) {
                    ResourceImageBean imageBean = (ResourceImageBean) resource;
                    // The url is written only while it is still empty and the finished file path
                    // matches the bean's local path, so a later callback for the same bean cannot
                    // overwrite it.
                    if (TextUtils.isEmpty(imageBean.url) && filePath.equals(imageBean.localPath)) {
                        imageBean.url = resourcePath;
                        if (resourceObj != null) {
                            imageBean.thumb_url = resourceObj.thumb;
                        }
                    }
                    // 已修改
                    map.remove(uploadObj);
                }
            }

            @Override
            public void showErrorToast(String errorMessage) {
                // 保存失败
                if (callback != null) {
                    // Any upload error fails the whole save with false.
                    callback.callback(false);
                }
            }

            @Override
            public void onUploadComplete(String resourceId) {
                // Rescans the same list; beans filled in by onSuccess are now skipped.
                uploadImages(activity, retryNum - 1, resources, callback);
            }
        };
        SourceServiceFactory.create().uploadFiles(uploads, uploadListener);
    }

    /**
     * Reports failure, then end. Failures from the upload step pass a null code and message.
     */
    final void notifyFailure(String statusCode, String errorMessage, DataCallback<String> callback) {
        if (callback != null) {
            callback.failure(statusCode, errorMessage);
        }
        if (callback != null) {
            callback.end();
        }
    }

    /**
     * Reports the element id, then end. element must be non-null here, which bindResources checks
     * before calling this.
     */
    private void notifySuccess(DataCallback<String> callback) {
        if (callback != null) {
            callback.success(element.elementId);
        }
        if (callback != null) {
            callback.end();
        }
    }

    /**
     * Starts the save with two upload passes; everything after the uploads runs in the
     * SaveElementCallback built from these arguments, and the activity is passed only to the
     * upload listener.
     */
    @Override
    public void saveElement(
            BaseActivity activity,
            ElementBean element,
            ElementSetupBean setup,
            List<ResourceBaseBean> resources,
            List<ResourceBaseBean> oldResources,
            DataCallback<String> callback) {
        // 上传图片
        uploadImages(activity, 2, resources, new SaveElementCallback(this, callback, oldResources, resources, element, setup));
    }

    @Override
    public void loadElementData(String elementId, DataCallback<ElementDataBean> callback) {
        // The element id goes into the request's element field, and on success the parsed result
        // is read back from dataResult. end is forwarded separately from success and failure.
        ApiElementGet api = new ApiElementGet();
        api.element.elementId = elementId;
        ApiAgent.request(api.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
            }

            @Override
            public void end() {
                if (callback != null) {
                    callback.end();
                }
            }

            @Override
            public void failure(String statusCode, String errorMessage, String jsonRaw) {
                if (callback != null) {
                    callback.failure(statusCode, errorMessage);
                }
            }

            @Override
            public void success(String statusCode, String errMessage, ApiObj obj) {
                if (callback != null) {
                    callback.success(api.dataResult);
                }
            }
        });
    }

    @Override
    public void loadResourceList(String element_id, DataCallback<List<ResourceDataListV2>> callback) {
        // Lists the element's resources using the same parent_type "4" and resource type 8 that
        // bindResources sends.
        ApiResourceListGetV2 api = new ApiResourceListGetV2();
        api.parent_id = element_id;
        api.parent_type = "4";
        api.resource_type = String.valueOf(8);
        ApiAgent.request(api.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
            }

            @Override
            public void end() {
                if (callback != null) {
                    callback.end();
                }
            }

            @Override
            public void failure(String statusCode, String errorMessage, String jsonRaw) {
                if (callback != null) {
                    callback.failure(statusCode, errorMessage);
                }
            }

            @Override
            public void success(String statusCode, String errMessage, ApiObj obj) {
                if (callback != null) {
                    callback.success(api.resourceDataListV2);
                }
            }
        });
    }

    @Override
    public void loadSessionMould(String templateId, DataCallback<SessionMouldData> callback) {
        // Fetches a template by id and forwards the parsed mould data on success.
        ApiElementTemplateGet api = new ApiElementTemplateGet();
        api.templateId = templateId;
        ApiAgent.request(api.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
            }

            @Override
            public void end() {
                if (callback != null) {
                    callback.end();
                }
            }

            @Override
            public void failure(String statusCode, String errorMessage, String jsonRaw) {
                if (callback != null) {
                    callback.failure(statusCode, errorMessage);
                }
            }

            @Override
            public void success(String statusCode, String errMessage, ApiObj obj) {
                if (callback != null) {
                    callback.success(api.mouldData);
                }
            }
        });
    }
}
