package app.dispatch2;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.melsanor.support.media.UMULog;

import navigation.Navigator;
import routing.NavigationRequest;
import routing.Interceptor;
import routing.RouteStepCallback;
import routing.RouteCallback;
import route.UrlRouter;

public class NativePageInterceptor implements Interceptor {

    @Override
    public void intercept(@NonNull NavigationRequest request, @NonNull RouteStepCallback callback) {
        final String url = request.getString("dispatch_url_key");
        if (url.startsWith("umu")) {
            final Uri uri = Uri.parse(url);
            // A URL with no host cannot be routed, so the step fails before any path parsing.
            if (uri == null || TextUtils.isEmpty(uri.getHost())) {
                callback.onFailure();
                return;
            }
            // The first path segment selects the module handler
            String path = uri.getPath();
            String moduleName = "";
            if (path.startsWith("/")) {
                path = path.substring(1);
                int sep = path.indexOf("/");
                if (sep != -1) {
                    moduleName = path.substring(0, sep);
                }
            }
            UMULog.d("NativePageInterceptor", "moduleName: " + moduleName);
            switch (moduleName) {
                case "account":
                    dispatchToModule(request, callback, "dispatch_account_handler_path");
                    break;
                case "app":
                    // The app and debug cases build the same kind of forwarded request as
                    // dispatchToModule, with the full handler URL written out inline.
                    Navigator.navigate(
                            new NavigationRequest(request.getContext(), "umu://umu/dispatch_app_handler_path")
                            .putParams(request.getParams())
                            .setCallback(new DispatchResultCallback(callback)));
                    break;
                case "gsa":
                    dispatchToModule(request, callback, "dispatch_gsa_handler_path");
                    break;
                case "debug":
                    Navigator.navigate(
                            new NavigationRequest(request.getContext(), "umu://umu/dispatch_debug_handler_path")
                                    .putParams(request.getParams())
                                    .setCallback(new DispatchResultCallback(callback)));
                    break;
                case "course":
                    dispatchToModule(request, callback, "dispatch_course_handler_path");
                    break;
                // No module matched. Course-detail URLs go to the app handler, a host of gsa goes
                // to the gsa handler, and everything else fails the step.
                default:
                    if (UrlRouter.CourseRouter.isCourseDetail(uri.toString())) {
                        Navigator.navigate(
                                new NavigationRequest(request.getContext(), "umu://umu/dispatch_app_handler_path")
                                        .putParams(request.getParams())
                                        .setCallback(new DispatchResultCallback(callback)));
                        break;
                    }
                    final String host = uri.getHost();
                    if (!TextUtils.isEmpty(host)) {
                        switch (host) {
                            case "gsa":
                                dispatchToModule(request, callback, "dispatch_gsa_handler_path");
                                break;
                            default:
                                callback.onFailure();
                        }
                    } else {
                        callback.onFailure();
                    }
                    break;
            }
        } else {
            callback.onFailure();
        }
    }

    private static void dispatchToModule(@NonNull NavigationRequest request, @NonNull RouteStepCallback callback, String path) {
        Navigator.navigate(
                new NavigationRequest(request.getContext(), "umu://umu/" + path)
                .putParams(request.getParams())
                .setCallback(new DispatchResultCallback(callback)));
    }

    /**
     * Adapts the RouteCallback of the forwarded request back onto the interceptor's step callback.
     */
    private static class DispatchResultCallback implements RouteCallback {

        @NonNull
        private RouteStepCallback callback;

        public DispatchResultCallback(@NonNull RouteStepCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(@NonNull NavigationRequest request) {
            UMULog.d("getResultCode: " + request.getResultCode());
            // Only result code 200 counts as success. Any other code fails the step, even though
            // the forwarded route itself completed.
            if (request.getResultCode() == 200) {
                callback.onSuccess(200);
            } else {
                callback.onFailure();
            }
        }

        @Override
        public void onFailure(@NonNull NavigationRequest request, int code) {
            callback.onFailure();
        }
    }
}
