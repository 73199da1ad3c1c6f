/*
 * Backs LiveDataSource with network requests. Each load method fills a request body, sends
 * body.buildApiObj() through ApiAgent.request, and on success reads the answer from fields of that
 * same body, which is why each body is captured as a final local. Each ApiCallback event is
 * relayed only when the DataCallback is non-null, so passing null still sends the request but
 * drops the outcome. The repository keeps no state between calls.
 */
package live.show;

import com.melsanor.bean.LiveShowBean;
import com.melsanor.bean.LiveSummary;
import com.melsanor.bean.ResourceInfoBean;
import com.melsanor.http.api.body.ApiElementGet;
import com.melsanor.http.api.body.ApiLiveStudentList;
import com.melsanor.http.api.body.ApiLiveSummary;
import com.melsanor.http.api.body.resource.ApiResourceGet;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import callback.DataCallback;

public class LiveRepository implements LiveDataSource {

    /**
     * Holds no fields, so there is nothing here to release.
     */
    @Override
    public void onDestroy() {
    }

    @Override
    public void loadStudents(String elementId, final boolean replay, final DataCallback<ApiLiveStudentList> callback) {
        final ApiLiveStudentList body = new ApiLiveStudentList();
        body.isReplay = replay;
        body.elementId = elementId;
        ApiAgent.request(body.buildApiObj(), new ApiCallback() {
            // The start event is not relayed; the DataCallback only hears success, failure and
            // end.
            @Override
            protected void start() {

            }

            @Override
            public void success(String message, String extra, ApiObj apiObj) {
                // The result handed on is the body object itself; LivePresenter reads its totalNum
                // and liveStudents.
                if (callback != null) {
                    callback.success(body);
                }
            }

            @Override
            public void failure(String errorCode, String message, String errorNo) {
                // errorNo from the network layer is dropped, and only errorCode and message are
                // passed on.
                if (callback != null) {
                    callback.failure(errorCode, message);
                }
            }

            @Override
            public void end() {
                // end is relayed separately from success or failure;
                // LivePresenter.loadResourceInfo hides its loading view there.
                if (callback != null) {
                    callback.end();
                }
            }
        });
    }

    @Override
    public void loadSummary(String elementId, final DataCallback<LiveSummary> callback) {
        final ApiLiveSummary body = new ApiLiveSummary();
        body.elementId = elementId;
        ApiAgent.request(body.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            public void success(String message, String extra, ApiObj apiObj) {
                if (callback != null) {
                    // Only the body's summary field is passed on, and LivePresenter treats a null
                    // summary as a load error.
                    callback.success(body.summary);
                }
            }

            @Override
            public void failure(String errorCode, String message, String errorNo) {
                if (callback != null) {
                    callback.failure(errorCode, message);
                }
            }

            @Override
            public void end() {
                if (callback != null) {
                    callback.end();
                }
            }
        });
    }

    @Override
    public void loadLiveShow(String elementId, final DataCallback<LiveShowBean> callback) {
        final ApiElementGet body = new ApiElementGet();
        // The id goes on the nested element object, not on the body itself.
        body.element.elementId = elementId;
        ApiAgent.request(body.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
            }

            @Override
            public void success(String message, String extra, ApiObj apiObj) {
                if (callback != null) {
                    // Delivers dataResult when it is a LiveShowBean; another result type is
                    // reported as a failure.
                    if (body.dataResult instanceof LiveShowBean) {
                        callback.success((LiveShowBean) body.dataResult);
                    } else {
                        // A null dataResult also fails the instanceof check and lands here, with a
                        // null code and a null message.
                        callback.failure(null, null);
                    }
                }
            }

            @Override
            public void failure(String errorCode, String message, String errorNo) {
                if (callback != null) {
                    callback.failure(errorCode, message);
                }
            }

            @Override
            public void end() {
                if (callback != null) {
                    callback.end();
                }
            }
        });
    }

    @Override
    public void loadResource(String resourceId, final DataCallback<ResourceInfoBean> callback) {
        final ApiResourceGet body = new ApiResourceGet();
        // resource_type is sent as the string form of 3 for every resource fetched through this
        // method.
        body.resource_type = String.valueOf(3);
        body.resource_id = resourceId;
        ApiAgent.request(body.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            public void success(String message, String extra, ApiObj apiObj) {
                if (callback != null) {
                    // Hands on body.resourceInfo; LivePresenter drops a null one.
                    callback.success(body.resourceInfo);
                }
            }

            @Override
            public void failure(String errorCode, String message, String errorNo) {
                if (callback != null) {
                    callback.failure(errorCode, message);
                }
            }

            @Override
            public void end() {
                if (callback != null) {
                    callback.end();
                }
            }
        });
    }
}
