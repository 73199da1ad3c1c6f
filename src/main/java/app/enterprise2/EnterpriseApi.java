/*
 * Sends enterprise GET requests asynchronously: each method builds an EnterpriseService for one
 * HostUtil host through LegacyServiceFactory and enqueues the call, so the callback gets the raw
 * response body.
 */
package app.enterprise2;

import com.library.util.HostUtil;

import okhttp3.ResponseBody;

import retrofit2.Callback;

import app.net.LegacyServiceFactory;

public class EnterpriseApi {

    public static void requestTapp(String path, Callback<ResponseBody> callback) {
        EnterpriseService service = LegacyServiceFactory.createService(EnterpriseService.class,
                HostUtil.HOST_TAPP, 0, null);
        service.fetchByPath(path).enqueue(callback);
    }

    public static void requestApi(String type, String id, Callback<ResponseBody> callback) {
        EnterpriseService service = LegacyServiceFactory.createService(EnterpriseService.class,
                HostUtil.HOST_API_NEW, 0, null);
        // type and id become the obj_type and obj_id query parameters.
        service.getCreatorEnterprise(type, id).enqueue(callback);
    }

}
