/*
 * Static entry points for three enterprise requests. Each one asks ApiClient for an
 * EnterpriseService proxy on a chosen host, calls the matching endpoint, and returns a Flowable of
 * raw response bodies after NetworkRxHelper applies its default schedulers.
 */
package app.enterprise3;

import com.library.util.HostUtil;

import app.net.ApiClient;
import app.net.NetworkRxHelper;

import okhttp3.ResponseBody;

import io.reactivex.rxjava3.core.Flowable;

public class EnterpriseApi {

    /**
     * 激活企业
     */
    public static Flowable<ResponseBody> activateEnterprise(String enterpriseId) {
        return NetworkRxHelper.applyDefaultSchedulers(
                ApiClient.getInstance(HostUtil.HOST_API).createService(EnterpriseService.class)
                        .activateEnterprise(enterpriseId)
        );
    }

    // 拒绝加入企业
    public static Flowable<ResponseBody> rejectJoinEnterprise(String enterpriseId) {
        // This call uses HOST_API_NEW, unlike the other two calls, which use HOST_API; it pairs
        // with the v1 path declared in EnterpriseService.
        return NetworkRxHelper.applyDefaultSchedulers(
                ApiClient.getInstance(HostUtil.HOST_API_NEW).createService(EnterpriseService.class
                ).rejectJoinEnterprise(enterpriseId));
    }

    /**
     * 设置消息状态
     */
    public static Flowable<ResponseBody> setMessageStatus(String messageId, String invite_status) {
        return NetworkRxHelper.applyDefaultSchedulers(
                ApiClient.getInstance(HostUtil.HOST_API).createService(EnterpriseService.class)
                        .setMessageStatus(messageId, invite_status)
        );
    }
}
