/*
 * Receives the upload result and drives the rest of the save. A failed upload ends the save;
 * otherwise it records the old resources and sends a resource save for local images that exist on
 * disk. It then sends the element save whichever resource branch ran. The two reply chains,
 * ResourceSaveCallback and ElementSaveCallback, each fill one service field and call
 * bindResources, which proceeds only once both are set.
 */
package app.element3;

import android.text.TextUtils;

import com.melsanor.bean.ElementBean;
import com.melsanor.bean.ElementSetupBean;
import com.melsanor.business.common.resource.ResourceBaseBean;
import com.melsanor.business.common.resource.ResourceImageBean;
import com.melsanor.http.api.body.ApiElementSave;
import com.melsanor.http.api.body.resource.ApiResourceSave;
import com.melsanor.support.networklib.api.ApiAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.callbacks.ValueCallback2;
import callback.DataCallback;

class SaveElementCallback implements ValueCallback2<Boolean> {
    final ElementServiceImpl service;
    final DataCallback callback;
    final List oldResources;
    final List resources;
    final ElementBean element;
    final ElementSetupBean setup;

    SaveElementCallback(
            ElementServiceImpl service,
            DataCallback callback,
            List oldResources,
            List resources,
            ElementBean element,
            ElementSetupBean setup) {
        this.service = service;
        this.callback = callback;
        this.oldResources = oldResources;
        this.resources = resources;
        this.element = element;
        this.setup = setup;
    }

    @Override
    public void callback(Boolean success) {
        // A null result is treated like false, and the failure notice carries no status code or
        // message.
        if (success == null || !success) {
            service.notifyFailure(null, null, callback);
            return;
        }
        // 重置图片
        service.oldResources = oldResources;
        // 1 上传资源
        ApiResourceSave r = new ApiResourceSave();
        // Only images with a local path whose file still exists go into the resource save, each
        // stamped with its current file size in bytes and type 8; e.g. an image whose file was
        // deleted is silently left out.
        if (resources != null && !resources.isEmpty()) {
            r.resourceItems = new ArrayList<>();
            for (ResourceBaseBean bean : (List<ResourceBaseBean>) resources) {
                // 只处理图片
                if (!(bean instanceof ResourceImageBean)) {
                    continue;
                }
                ResourceImageBean itemBean = (ResourceImageBean) bean;
                String localPath = itemBean.localPath;
                // 跳过无本地路径的图片
                if (TextUtils.isEmpty(localPath)) {
                    continue;
                }

                // 文件大小
                File f = new File(localPath);
                if (!f.exists()) {
                    continue;
                }
                itemBean.file_size = String.valueOf(f.length());
                bean.resource_type = 8;
                r.resourceItems.add(bean);
            }
        }
        List<ResourceBaseBean> li = r.resourceItems;
        // With nothing to save, the resource list (or an empty list if null) is stored directly,
        // so bindResources is not left waiting for it.
        if (li == null || li.isEmpty()) {
            // 无资源上传
            service.resources = resources;
            if (service.resources == null) {
                service.resources = new ArrayList<>();
            }
            service.bindResources(callback);
        } else {
            ApiAgent.request(r.buildApiObj(), new ResourceSaveCallback(this));
        }

        // 2 保存元素
        ApiElementSave api = new ApiElementSave();
        // The element save is sent right after, without waiting for the resource branch's reply.
        api.setElement(element);

        ApiAgent.request(api.buildApiObj(), new ElementSaveCallback(this));
    }
}
