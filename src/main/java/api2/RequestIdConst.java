/*
 * Fills a resource-info request body from its five arguments, records the key in a static field,
 * and passes the built API object to ApiAgent together with an anonymous callback.
 */
package api2;

import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import homework.resource.ResourceInfoBody;

public class RequestIdConst {

    /**
     * Overwritten on every send before the request is issued, so it holds the most recent key
     * whatever that request's outcome.
     */
    public static String lastKey;


    public static void send(String key, String resourceTime,String resourceType,String  parentId,String  parentType) {
        ResourceInfoBody info = new ResourceInfoBody();
        info.requestId = key;
        lastKey = key;
        info.resourceTime = resourceTime;
        info.resourceType = resourceType;
        info.parentId = parentId;
        info.parentType = parentType;
        ApiAgent.request(info.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            public void success(String expectKey, String extra, ApiObj response) {

            }

            @Override
            public void failure(String expectKey, String extra, String originResult) {

            }

            @Override
            public void end() {

            }
        });
    }
}
