/*
 * Implements the live calls. Each method fills an API body object, sends it through ApiAgent and
 * relays end, failure and success to the caller's DataCallback. On success it passes on a field of
 * that same body object, not the ApiObj response. A null callback makes every event a no-op, and
 * start() does nothing in any method.
 */
package live2;

import com.melsanor.bean.LiveLib;
import com.melsanor.bean.LivePermission;
import com.melsanor.bean.LiveShowBean;
import com.melsanor.bean.LiveStartBean;
import com.melsanor.bean.ResourceInfoBean;
import com.melsanor.http.api.body.ApiElementGet;
import com.melsanor.http.api.body.ApiLiveLibGet;
import com.melsanor.http.api.body.ApiLivePermission;
import com.melsanor.http.api.body.ApiLiveStart;
import com.melsanor.http.api.body.resource.ApiResourceGet;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.ArrayList;

import callback.DataCallback;

public class LiveApiImpl implements LiveApi {

    @Override
    public void onDestroy() {
    }

    /**
     * Failures forward only the call and code strings; the description is not passed on.
     */
    @Override
    public void getLivePermission(String elementId, DataCallback<LivePermission> _callback) {
        final ApiLivePermission data = new ApiLivePermission();
        data.elementId = elementId;
        ApiAgent.request(data.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            public void end() {
                if(_callback != null)_callback.end();
            }

            @Override
            public void failure(String call, String code, String description) {
                if(_callback != null)_callback.failure(call,code);
            }

            @Override
            public void success(String call, String code, ApiObj respObj) {
                // The livePermission field is passed on as it stands, without a null check, so the
                // caller must handle a null value.
                if(_callback != null) _callback.success(data.livePermission);
            }
        });
    }

    /**
     * The library list is taken from the body's liveLibs field and may be null. LivePresenter
     * replaces a null list with an empty one.
     */
    @Override
    public void getLiveLibs(String elementId, DataCallback<ArrayList<LiveLib>> _callback) {
        final ApiLiveLibGet data = new ApiLiveLibGet();
        data.elementId = elementId;
        ApiAgent.request(data.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            public void end() {
                if(_callback != null)_callback.end();
            }

            @Override
            public void failure(String call, String code, String description) {
                if(_callback != null)_callback.failure(call,code);
            }

            @Override
            public void success(String call, String code, ApiObj respObj) {
                if(_callback != null) _callback.success(data.liveLibs);
            }
        });
    }

    /**
     * Uses the generic element request: the id goes into data.element, and the result comes back
     * in the untyped dataResult field.
     */
    @Override
    public void getLiveShow(String elementId, DataCallback<LiveShowBean> _callback) {
        final ApiElementGet data = new ApiElementGet();
        data.element.elementId = elementId;
        ApiAgent.request(data.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            public void end() {
                if(_callback != null)_callback.end();
            }

            @Override
            public void failure(String call, String code, String description) {
                if(_callback != null)_callback.failure(call,code);
            }

            @Override
            public void success(String call, String code, ApiObj respObj) {
                // dataResult is checked by type. Anything that is not a LiveShowBean, null
                // included, is reported through failure using the success call and code, so the
                // caller never receives an object of the wrong type.
                if(_callback != null){
                    if(data.dataResult instanceof LiveShowBean)_callback.success((LiveShowBean)data.dataResult);
                    else _callback.failure(call,code);
                }
            }
        });
    }

    /**
     * Starts the live for the element. The caller reads live_status and enableObs from the
     * returned LiveStartBean.
     */
    @Override
    public void startLive(String elementId, DataCallback<LiveStartBean> _callback) {
        final ApiLiveStart data = new ApiLiveStart();
        data.elementId = elementId;
        ApiAgent.request(data.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            public void end() {
                if(_callback != null)_callback.end();
            }

            @Override
            public void failure(String call, String code, String description) {
                if(_callback != null)_callback.failure(call,code);
            }

            @Override
            public void success(String call, String code, ApiObj respObj) {
                if(_callback != null)_callback.success(data.liveStart);
            }
        });
    }

    /**
     * resource_type is sent as the string form of 3 on every call; only the resource id changes.
     * LivePresenter reads live_status and live_stream from the result.
     */
    @Override
    public void getResourceInfo(String resource_id, DataCallback<ResourceInfoBean> _callback) {
        final ApiResourceGet data = new ApiResourceGet();
        data.resource_type = String.valueOf(3);
        data.resource_id = resource_id;
        ApiAgent.request(data.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            public void end() {
                if(_callback != null)_callback.end();
            }

            @Override
            public void failure(String call, String code, String description) {
                if(_callback != null)_callback.failure(call,code);
            }

            @Override
            public void success(String call, String code, ApiObj respObj) {
                if(_callback != null)_callback.success(data.resourceInfo);
            }
        });
    }
}
