/*
 * On click, requests a resource by id and type through ApiAgent and reports back through
 * ResourceClickCallback. start() is forwarded when the request begins. onResourceLoaded receives
 * request.resourceInfo from end(), not from success(); success and failure do nothing themselves.
 * The callback may be null, and the request still runs.
 */
package app.resource2;

import android.view.View;

import com.melsanor.bean.ResourceInfoBean;
import com.melsanor.http.api.body.resource.ApiResourceGet;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

public class ResourceClickListener implements View.OnClickListener {
    public String resourceId;
    public String resourceType;
    private ResourceClickCallback callback;

    public interface ResourceClickCallback {
        void start();

        void onResourceLoaded(ResourceInfoBean item);
    }

    public ResourceClickListener(String id, String type, ResourceClickCallback callback) {
        this.resourceId = id;
        this.resourceType = type;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Declared final so the anonymous callback can read resourceInfo from this same request
        // object in end().
        final ApiResourceGet request = new ApiResourceGet();
        request.resource_id = resourceId;
        request.resource_type = resourceType;
        ApiAgent.request(request.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
                if (callback != null)
                    callback.start();
            }

            @Override
            public void failure(String errorCode, String errorDesc, String rawData) {
            }

            @Override
            public void success(String json, String rawData, ApiObj obj) {
            }

            @Override
            public void end() {
                if (callback != null)
                    callback.onResourceLoaded(request.resourceInfo);
            }
        });
    }
}
