/*
 * Turns an RxJava error into an ErrorInfo, offers it to an overridable hook, and, unless the hook
 * claims it, routes it to UI callbacks. Routing depends first on network connectivity and then on
 * the ResponseException category. The callbacks come from two static listeners, DeviceIds.listener
 * and NetworkRxHelper.getListener(), and each is skipped when it is null. Subclasses change
 * behaviour by overriding onInterceptHandleException.
 */
package app.error;

import androidx.annotation.NonNull;

import app.net.NetworkRxHelper;
import com.library.base.XApplication;
import com.library.util.NetworkUtil;
import com.melsanor.business.network.exception.ResponseException;
import com.melsanor.support.networklib.DeviceIds;
import com.melsanor.support.networklib.NetworkEventListener;
import com.melsanor.support.retrofit.error.ApiException;

import java.io.IOException;

import retrofit2.HttpException;

import io.reactivex.rxjava3.functions.Consumer;

public class FailureConsumer implements Consumer<Throwable> {

    private static final String TAG = "FailureConsumer";

    /**
     * Flattens a throwable into a code string and a message string; rawJson is only set on the
     * ApiException path and stays null otherwise.
     */
    public static class ErrorInfo {
        String errorCode;
        String errorMessage;
        Throwable throwable;

        String rawJson;

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public Throwable getThrowable() {
            return throwable;
        }

        public ErrorInfo(Throwable throwable) {
            this.throwable = throwable;
            if (throwable instanceof HttpException) {
                // HTTP errors use the status code as text, e.g. a 404 response gives errorCode
                // "404".
                this.errorCode = String.valueOf(((HttpException) throwable).code());
                this.errorMessage = throwable.getMessage();
            } else if (throwable instanceof IOException) {
                // I/O failures and the final fallback get an empty code, so callers cannot assume
                // errorCode is numeric.
                this.errorCode = "";
                this.errorMessage = throwable.getMessage();
            } else if (throwable instanceof ApiException) {
                // ApiException errors are read as ResponseException to copy the server's code,
                // message and raw JSON.
                ResponseException error = (ResponseException) throwable;
                this.errorCode = error.errorCode;
                this.errorMessage = error.errorMessage;
                this.rawJson = error.rawJson;

            } else {
                this.errorCode = "";
                this.errorMessage = throwable.getMessage();
            }
        }

        @Override
        public String toString() {
            return "ErrorInfoBean{" +
                    "errorCode='" + errorCode + '\'' +
                    ", errorMessage='" + errorMessage + '\'' +
                    ", throwable=" + throwable +
                    ", rawJson='" + rawJson + '\'' +
                    '}';
        }
    }

    /**
     * 拦截处理异常
     *
     * @param info
     * @return true：已拦截，false：不拦截
     */
    public boolean onInterceptHandleException(@NonNull ErrorInfo info) {
        // The default hook only logs and returns false, so the shared handling runs; a subclass
        // returns true to take over handling of that error.
        info.throwable.printStackTrace();
        return false;
    }

    @Override
    public void accept(Throwable throwable) {
        ErrorInfo info = new ErrorInfo(throwable);
        // 拦截处理异常
        if (onInterceptHandleException(info)) {
            return;
        }
        handleException(info);
    }

    private void handleException(ErrorInfo info) {
        // Connectivity is checked first: when the connected type is -1, the network-error display
        // is shown whatever the error was, and nothing else runs.
        int netType = NetworkUtil.getConnectedType(XApplication.getInstance());
        if (netType == -1) {
            NetworkEventListener listener = DeviceIds.listener;
            if (listener != null) {
                listener.showNetError();
            }
            return;
        }
        // Only ResponseException errors reach the category dispatch below; while connected, HTTP,
        // I/O and other errors end here with no UI reaction.
        if (!(info.throwable instanceof ResponseException)) {
            return;
        }
        ResponseException throwable = (ResponseException) info.throwable;
        // The checks run in this order and the first match wins, so an error matching several
        // categories gets only the earliest handler.
        if (throwable.isErrorStateOtherFailure()) {
            // This branch reports through NetworkRxHelper's listener with the message; every other
            // branch uses the DeviceIds listener.
            if (NetworkRxHelper.getListener() != null) {
                NetworkRxHelper.getListener().onError(info.errorMessage);
            }
        } else if (throwable.isLoginOutDate()) {
            NetworkEventListener listener = DeviceIds.listener;
            if (listener == null) {
                return;
            }
            listener.showNetInterceptDialog(throwable.errorNo);
        } else if (throwable.isStreamLimit()) {
            NetworkEventListener listener = DeviceIds.listener;
            if (listener == null) {
                return;
            }
            listener.showLimitFlowActivity();
        } else if (throwable.isIPLimit()) {
            NetworkEventListener listener = DeviceIds.listener;
            if (listener == null) {
                return;
            }
            listener.showNetInterceptDialog(throwable.errorNo);
        } else if (throwable.isErrorIntercept()) {
            NetworkEventListener listener = DeviceIds.listener;
            if (listener == null) {
                return;
            }
            listener.jumpErrorWebView(throwable.errorNo);
        } else if (throwable.isCooperatePermissionRefuse()) {
            NetworkEventListener listener = DeviceIds.listener;
            if (listener == null) {
                return;
            }
            listener.cooperatePermissionRefuse(throwable.errorMessage);
        } else if (throwable.isDialogTip()) {
            NetworkEventListener listener = DeviceIds.listener;
            if (listener == null) {
                return;
            }
            listener.otherDialog(throwable.errorNo, throwable.errorMessage);
        }
    }
}
