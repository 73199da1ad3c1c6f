/*
 * Adapts a Retrofit callback so that each completed call first reaches the subclass, through
 * response() or the failure toast, and then onEnd(). Only after that is a failure or a non-2xx
 * status uploaded as a warn-level log entry. Callers invoke request() before enqueueing so that
 * onStart() fires ahead of any result. onStart, onEnd, onToast and errorIntercept are inherited
 * from RequestCallback.
 */
package app.net;

import com.melsanor.support.networklib.RequestCallback;

import java.io.IOException;

import app.logging2.LogEntry;
import app.logging2.RemoteLogger;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public abstract class BaseNetworkCallback<T> extends RequestCallback<T> {

    private void log(String errMsg) {
        RemoteLogger.uploadKibanaLog(new LogEntry.Builder().setMessage(errMsg).setLevel("warn").build());
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Transport failures carry no HTTP status, so the toast always gets code 0 here.
        int code = 0;
        String message = errorIntercept(t);
        onToast(code, message);
        onEnd();
        // The log entry is built only when both the call and the throwable exist. It holds the
        // request URL, a blank line, then the throwable's message.
        if (t != null && call != null) {
            String url = call.request().url().toString();
            StringBuilder errMsg = new StringBuilder();
            errMsg.append(url);
            errMsg.append("\n\n");
            errMsg.append(t.getMessage());
            log(errMsg.toString());
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Subclasses see every response, error statuses included, before onEnd and before any
        // logging.
        response(response);
        onEnd();
        int code = response.code();
        // Only statuses outside 200..299 are logged. For example, a 404 yields the URL, a
        // "responseCode: 404" line and, if present, the error body text.
        if (code < 200 || code >= 300) {
            if (call != null) {
                try {
                    String url = call.request().url().toString();
                    StringBuilder errMsg = new StringBuilder();
                    errMsg.append(url);
                    errMsg.append("\nresponseCode: ").append(code);
                    ResponseBody body = response.errorBody();
                    if (body != null) {
                        String errorBody = body.string();
                        errMsg.append("\n\n");
                        errMsg.append(errorBody);
                    }
                    log(errMsg.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * RetrofitHelper.enqueueWithCallback calls this before the connectivity check, so onStart runs
     * even when the call is never sent.
     */
    public void request() {
        onStart();
    }

    public abstract void response(Response<T> response);
}
