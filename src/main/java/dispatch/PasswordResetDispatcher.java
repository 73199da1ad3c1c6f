/*
 * Routes a single password-reset URI. It accepts every request, checks that the stored URL has the
 * expected scheme prefix and exact path, copies the code, logo, token and account fields into a
 * new request with the same context and request code, and passes that request's outcome back to
 * the original callback. A mismatch, a child error or a result other than 200 reaches the caller
 * as error 500.
 */
package dispatch;

import androidx.annotation.NonNull;

import navigation.DefaultUriRequest;

import uri.UriCallback;
import uri.UriChain;
import uri.UriHandler;
import uri.UriRequest;

import java.util.HashMap;

public class PasswordResetDispatcher extends UriHandler {

    @Override
    protected boolean shouldHandle(@NonNull UriRequest request) {
        // Returning true claims every request, so filtering happens in dispatch, where an
        // unmatched URL ends in error 500.
        return true;
    }

    @Override
    protected void dispatch(@NonNull final UriRequest request, @NonNull UriChain chain) {
        String url = request.getStringField("dispatch_url_key");
        if (!url.startsWith("umu")) {
            request.getCallback().onError(request, 500);
            return;
        }

        HashMap<String, Object> params = request.getFields();

        if (url.equals("umu://umu/account/password-reset")) {
            // A link's query gives the code as text ("?code=101"), Flutter's map as a number;
            // a missing code throws, so callers must always supply it.
            int code = Integer.parseInt(String.valueOf(params.get("code")));
            String enterpriseLogo = (String) params.get("enterprise_logo");
            String token = (String) params.get("token");
            String account = (String) params.get("account");
            // The request code falls back to 0 when the incoming request carries none.
            new DefaultUriRequest(request.getContext(), url)
                    .setRequestCode(request.getIntField("request_code", 0))
                    .putInt("code", code)
                    .putString("enterprise_logo", enterpriseLogo)
                    .putString("token", token)
                    .putString("account", account)
                    .setCallback(new UriCallback() {
                        @Override
                        public void onError(@NonNull UriRequest routerRequest, int errorCode) {
                            // The child's own error code is dropped, so the caller always sees
                            // 500.
                            request.getCallback().onError(routerRequest, 500);
                        }

                        @Override
                        public void onComplete(@NonNull UriRequest routerRequest) {
                            // A completed child request still counts as a failure unless its
                            // result code is 200. For example, 404 becomes error 500.
                            if (routerRequest.getResultCode() == 200) {
                                request.getCallback().onComplete(routerRequest);
                            } else {
                                request.getCallback().onError(routerRequest, 500);
                            }
                        }
                    }).start();
        } else {
            request.getCallback().onError(request, 500);
        }
    }
}
