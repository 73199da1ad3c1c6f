package app.logging2;

import android.util.Log;

import com.library.util.HostUtil;

import io.reactivex.rxjava3.internal.functions.Functions;

import app.bridge2.EventBridge;
import app.net.ApiClient;
import app.net.NetworkRxHelper;
import app.network2.ResponseBodyWrapper;
import locator.ServiceLocator;
import io.reactivex.rxjava3.core.Flowable;

/**
 * Remote logging service: Kibana tracking pixel and server action log.
 */
public class RemoteLogger {

    // ===========================================
    // Kibana-based Remote Logging
    // ===========================================

    /**
     * Sends log entry to Kibana via tracking pixel.
     * Only sends if Kibana is registered in event bridge.
     *
     * @param entry Log metadata object
     */
    public static synchronized void uploadKibanaLog(LogEntry entry) {
        if (entry == null) {
            return;
        }

        // The pixel is sent only when "kibana" is registered in the event bridge.
        if (!ServiceLocator.get(EventBridge.class).isRegistered("kibana")) {
            return;
        }

        Flowable<ResponseBodyWrapper> observable = ApiClient
                .getInstance(HostUtil.HOST_LOG)
                .createService(TrackingPixelApi.class)
                .sendPixel(entry.toMap());

        observable = NetworkRxHelper.applyDefaultSchedulers(observable);
        // Fire and forget: both the response and any error are swallowed.
        observable.subscribe(Functions.emptyConsumer(), Functions.emptyConsumer()); // Result and errors are ignored
    }

    // ===========================================
    // Action log API
    // ===========================================

    /**
     * Logs an action to the server.
     * Also writes an error-level log with tag "ghost".
     *
     * @param pageType   Identifier for the page or module
     * @param actionType Action type or event name
     */
    public static void log(LogEntry entry) {
        uploadKibanaLog(entry);
    }

    public static void logToApi(String pageType, String actionType) {
        // Logs at error level so the line shows under default log filters.
        Log.e("ghost", pageType + " - " + actionType);

        ActionLogApi actionLogApi = ApiClient.getInstance(HostUtil.HOST_API_NEW).createService(ActionLogApi.class);

        // Subscribes without the default schedulers, so the request runs on whatever thread the
        // observable uses.
        actionLogApi.uploadAction(pageType, actionType)
                .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
    }
}
