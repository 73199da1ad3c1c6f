/*
 * Routes a request whose stored URL exactly matches one of two fixed page paths to a new page
 * request, forwarding the request code and selected extras, and reports every other case as error
 * 500. The child page's outcome is relayed to the original request's completion listener: success
 * only when its result code is 200, otherwise error 500.
 */
package app.dispatch;

import androidx.annotation.NonNull;

import navigation.PageRequest;

import routing.CompletionListener;
import routing.RouteChain;
import routing.RouteHandler;
import routing.RouteRequest;

import java.util.HashMap;

/**
 * 路由分发处理器：
 * 根据 URL 分发到不同页面处理入口。
 */
public class DispatchRouteHandler extends RouteHandler {
    /**
     * Extras key holding the target URL read at the start of handleRoute.
     */
    private static final String DISPATCH_URL_KEY = "dispatch_url_key";

    @Override
    protected boolean canHandle(@NonNull RouteRequest request) {
        // Accepts every request, so all filtering happens in handleRoute.
        return true;
    }

    @Override
    protected void handleRoute(@NonNull final RouteRequest request, @NonNull final RouteChain chain) {
        String url = request.getString(DISPATCH_URL_KEY);
        // URLs without the umu prefix fail at once with 500 and launch nothing.
        if (!url.startsWith("umu")) {
            request.getCompletionListener().onError(request, 500);
            return;
        }

        HashMap params = request.getExtras();

        // Each matching branch returns after starting the page, so the fallback error below is not
        // also reported; a missing request_code becomes 0.
        if (url.equals("umu://umu/course/course_repeat_learning_path")) {
            new PageRequest(request.getContext(), url)
                    .setRequestCode(request.getInt("request_code", 0))
                    .putExtra("current_course_id", (String) util.MapUtils.getValue(params, "current_course_id", ""))
                    .setCompletionListener(new CompletionListener() {
                        @Override
                        public void onError(@NonNull RouteRequest childRequest, int errorCode) {
                            // Child failures are reported as 500 whatever code the child gave, and
                            // carry the child request rather than the original.
                            request.getCompletionListener().onError(childRequest, 500);
                        }

                        @Override
                        public void onSuccess(@NonNull RouteRequest childRequest) {
                            // Only result code 200 counts as success; any other code is reported
                            // as 500 against the child request.
                            if (childRequest.getResultCode() == 200) {
                                request.getCompletionListener().onSuccess(childRequest);
                                return;
                            }
                            request.getCompletionListener().onError(childRequest, 500);
                        }
                    }).start();
            return;
        }

        if (url.equals("umu://umu/course/course_ai_audio_slides_create_path")) {
            new PageRequest(request.getContext(), url)
                    .setRequestCode(request.getInt("request_code", 0))
                    .putExtra("g_group_type", util.MapUtils.getValue(params, "g_group_type", ""))
                    .putExtra("parent_id", util.MapUtils.getValue(params, "parent_id", ""))
                    .putExtra("element_id", util.MapUtils.getValue(params, "element_id", ""))
                    .putExtra("draft_status", util.MapUtils.getValue(params, "draft_status", ""))
                    .setCompletionListener(new CompletionListener() {
                        @Override
                        public void onError(@NonNull RouteRequest childRequest, int errorCode) {
                            request.getCompletionListener().onError(childRequest, 500);
                        }

                        @Override
                        public void onSuccess(@NonNull RouteRequest childRequest) {
                            if (childRequest.getResultCode() == 200) {
                                request.getCompletionListener().onSuccess(childRequest);
                                return;
                            }
                            request.getCompletionListener().onError(childRequest, 500);
                        }
                    }).start();
            return;
        }

        // Reached for umu URLs that match neither path.
        request.getCompletionListener().onError(request, 500);
    }
}
