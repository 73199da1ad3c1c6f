/*
 * Returns an Observable for a GET on v1/enterprise/info with the enterprise id taken from
 * TeacherConfig at call time; building it sends nothing until it is subscribed.
 */
package app.enterprise.api;

import com.library.util.HostUtil;
import com.melsanor.constants.TeacherConfig;

import app.net.ApiClient;
import app.theme.EnterpriseInfo;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The signed-in user's enterprise info (its theme among others), delivered on the main thread.
 */
public class EnterpriseInfoRepository {

    private interface EnterpriseInfoApi {
        @GET("v1/enterprise/info")
        Observable<EnterpriseInfo> getEnterpriseInfo(@Query("eid") String eid);
    }

    public static Observable<EnterpriseInfo> fetchEnterpriseInfo() {
        // observeOn moves the result and any error to the main thread; the thread the request runs
        // on is left to the client's setup.
        return ApiClient.getInstance(HostUtil.HOST_API)
                .createService(EnterpriseInfoApi.class)
                .getEnterpriseInfo(TeacherConfig.getEnterpriseId())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
