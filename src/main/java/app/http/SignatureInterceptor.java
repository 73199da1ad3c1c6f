/*
 * Rebuilds every outgoing OkHttp request before it is sent. It runs each form value through
 * ResponseDataHelper.processParam, restores the original headers, then adds the device headers
 * from DeviceIds. Last, it computes a signature with ApiSignature and sends it in the "umu-sig"
 * header. The steps run in a fixed order: the headers are restored before the device headers are
 * added, and the signature is computed last so that it covers the rebuilt body.
 */
package app.http;

import androidx.annotation.NonNull;

import com.melsanor.support.networklib.DeviceIds;
import com.melsanor.support.networklib.ResponseDataHelper;
import com.melsanor.support.networklib.api.util.ApiSignature;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SignatureInterceptor implements Interceptor {

    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        try {
            Request oldRequest = chain.request();
            Headers header = oldRequest.headers();
            // 新的请求
            Request.Builder requestBuilder = oldRequest.newBuilder();

            // 重建URL并处理表单参数
            requestBuilder.url(oldRequest.url().newBuilder().scheme(oldRequest.url().scheme()).host(oldRequest.url().host()).build());
            RequestBody requestBody = oldRequest.body();
            if (requestBody instanceof FormBody) {
                FormBody.Builder formBuilder = new FormBody.Builder();
                FormBody formBody = (FormBody) requestBody;
                for (int paramSize = formBody.size(), i = 0; i < paramSize; i++) {
                    // Names stay in their original order and only values are transformed; for
                    // example, a form with a=1 and b=2 becomes a=processParam("1") and
                    // b=processParam("2").
                    formBuilder.add(formBody.name(i), ResponseDataHelper.processParam(formBody.value(i)));
                }
                requestBody = formBuilder.build();
            }

            String method = oldRequest.method();
            // Reapplies the original method with the possibly rebuilt body; a GET keeps its null
            // body.
            requestBuilder.method(method, requestBody);

            // 头部信息
            if (header != null && header.size() > 0) {
                // headers() replaces the whole header set, so it has to run before the device
                // headers are added, or it would wipe them out.
                requestBuilder.headers(header);
            }

            Map<String, String> headerMap = DeviceIds.getHeaders();
            if (headerMap != null && !headerMap.isEmpty()) {
                for (String key : headerMap.keySet()) {
                    // header() replaces any existing value, so a device header overrides an
                    // original header with the same name.
                    requestBuilder.header(key, headerMap.get(key));
                }
            }

            // 生成签名
            String apiSignature = ApiSignature.toSignatureStr(oldRequest, requestBody);
            requestBuilder.header("umu-sig", apiSignature);

            return chain.proceed(requestBuilder.build());
        } catch (Exception e) {
            // Any failure, runtime exceptions included, is wrapped in an IOException, which is the
            // only checked type intercept may throw.
            throw new IOException(e);
        }
    }

}
