/*
 * Retrofit user endpoint that records privacy-policy consent by POST, observed through RxJava.
 */
package user;

import app.network2.ResponseBodyWrapper;
import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.POST;

public interface UserApi {

    /**
     * 记录当前（临时）用户已同意隐私政策
     */
    @POST("v1/user/approve-privacy-policy")
    Observable<ResponseBodyWrapper> approvePrivacyPolicy();
}
