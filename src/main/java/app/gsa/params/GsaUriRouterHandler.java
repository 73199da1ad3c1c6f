/*
 * Route handler for GSA pages: it reads the target url from the request's dispatch_url_key field,
 * opens the record or upload page with the remaining fields as extras, and forwards the outcome to
 * the request's own completion listener. A url not starting with "umu", or any url other than the
 * two listed, ends in onError with code 500. A page result counts as success only with result code
 * 200.
 */
package app.gsa.params;

import androidx.annotation.NonNull;

import com.melsanor.support.media.UMULog;

import navigation.PageRequest;
import routing.NavigationRequest;
import routing.BaseRouteHandler;
import routing.OnCompleteListener;
import routing.RouteStepCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the GSA record and upload pages, forwarding the caller's fields as page extras.
 */
public class GsaUriRouterHandler extends BaseRouteHandler {
    @Override
    protected void handleInternal(@NonNull NavigationRequest request, @NonNull RouteStepCallback listener) {
        String url = request.getStringField("dispatch_url_key");
        if (!url.startsWith("umu")) {
            request.getOnCompleteListener().onError(request, 500);
            return;
        }
        UMULog.d("GsaUriRouterHandler url: " + url);
        switch (url) {
            case "umu://umu/gsa/jump_to_gsa_record":
            case "umu://gsa/upload":
                openPage(request, url, request.getFields());
                break;
            default:
                request.getOnCompleteListener().onError(request, 500);
                break;
        }
    }

    @Override
    protected boolean shouldHandle(@NonNull NavigationRequest request) {
        // Accepts every request, so the url checks in handleInternal are what reject unknown
        // targets.
        return true;
    }

    /**
     * The record page reads "max_period" as a long and "train_mode" as an int, whatever number
     * type the caller (often Flutter) put in.
     */
    private void openPage(NavigationRequest request, String url, HashMap<String, Object> fromMap) {
        PageRequest page = new PageRequest(request.getContext(), url)
                .setRequestCode(request.getIntField("request_code", 0));
        for (Map.Entry<String, Object> field : fromMap.entrySet()) {
            String key = field.getKey();
            Object value = field.getValue();
            // Routing keys and null values are dropped, so only payload fields reach the page.
            if (key.equals("dispatch_url_key") || key.equals("request_code") || value == null) {
                continue;
            }
            // A max_period of 60.0 as a Double becomes 60L; a train_mode of 2.7 becomes 2, since
            // intValue truncates. Values that are not numbers pass unchanged.
            if (key.equals("max_period") && value instanceof Number) {
                value = ((Number) value).longValue();
            } else if (key.equals("train_mode") && value instanceof Number) {
                value = ((Number) value).intValue();
            }
            page.putExtra(key, value);
        }
        page.setOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onError(@NonNull NavigationRequest subRequest, int result) {
                // Any error from the opened page is reported as 500, whatever code it carried.
                request.getOnCompleteListener().onError(subRequest, 500);
            }

            @Override
            public void onSuccess(@NonNull NavigationRequest subRequest) {
                // Any result code other than 200 is turned into an error for the caller.
                if (subRequest.getResultCode() == 200) {
                    request.getOnCompleteListener().onSuccess(subRequest);
                } else {
                    request.getOnCompleteListener().onError(subRequest, 500);
                }
            }
        }).start();
    }
}
