/*
 * Sends a periodic heartbeat so the server can count online users and time spent in a group or
 * session. start or startHeartbeat posts heartbeatTask on a main-looper Handler. Each run calls
 * tryReport, which builds a stat URL from the params map plus an optional enterprise id and sends
 * it through BizLogApi, then reposts itself after the configured length in seconds while tryReport
 * returns true. stop removes the pending task, drops the handler and sends one last report. The
 * setters fill params with the p, gid and sid values before starting.
 */
package com.melsanor.util.log;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.bridge.AccountInfo;
import app.bridge.ConfigStore;
import app.density.DensityManager;
import app.error.AbstractErrorConsumer;
import app.error.FailureConsumer;
import app.error.NoOpConsumer;
import app.net.ApiClient;
import locator.ServiceLocator;
import app.session.SessionManager;

import com.library.util.HostUtil;
import com.melsanor.http.HttpUtil;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import io.reactivex.rxjava3.core.Flowable;

/**
 * 用于统计在线人数、在线时长等
 */
public class BizLogPoint {

    /**
     * The loop repeats only while tryReport returns true and a handler exists. A false result ends
     * it until startHeartbeat runs again. Example: a length of 60 reposts after 60 * 1000 = 60000
     * ms.
     */
    private final Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            if (tryReport()) {
                if (handler != null) {
                    handler.postDelayed(this, ServiceLocator.get(ConfigStore.class).getLength() * 1000L);
                }
            }
        }
    };

    /**
     * When true, low-performance devices skip sending in tryReport but keep the heartbeat loop
     * alive.
     */
    private boolean forceLog;

    /**
     * Wall-clock time of the last report sent, used to drop reports that come less than one second
     * apart.
     */
    private long lastReportTime;

    /**
     * Query values appended to every report URL. The constructor fixes f to "4", and the setters
     * add p, gid and sid.
     */
    private final Map<String, Object> params = new HashMap<>();

    /**
     * Non-null while a heartbeat is scheduled. isRunning and stop test it.
     */
    private Handler handler;

    public BizLogPoint() {
        params.put("f", "4");
    }

    /**
     * Independent of any instance, this sends a one-off openCount request carrying the current
     * time. The callbacks do nothing with the response.
     */
    public static void reportOpen() {
        Flowable<ResponseBody> observable =
                ApiClient.getInstance(HostUtil.HOST_TAPP).createService(BizLogApi.class)
                        .reportOpenCount(System.currentTimeMillis());
        observable.subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NoOpConsumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody result) throws Exception {
                        super.accept(result);
                    }
                }, new FailureConsumer() {
                    @Override
                    public boolean onInterceptHandleException(@NonNull ErrorInfo error) {
                        return false;
                    }
                }, new AbstractErrorConsumer() {

                    @Override
                    public void run() {
                    }
                });
    }

    /**
     * Returns false when the loop should stop: no cookie name, a length of zero or less, or an
     * empty user id or token. Returns true otherwise, even when nothing was sent because of
     * forceLog on a low-performance device or a report under one second ago. Example: a call 400
     * ms after the last report returns true without sending.
     */
    private boolean tryReport() {
        String label = SessionManager.getCachedCookieName();
        if (TextUtils.isEmpty(label)) {
            return false;
        }
        ConfigStore configStore = ServiceLocator.get(ConfigStore.class);
        int length = configStore.getLength();
        if (length <= 0) { //不上传在线时长
            return false;
        }
        String userId = configStore.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        String userToken = configStore.getUserToken();
        if (TextUtils.isEmpty(userToken)) {
            return false;
        }
        if (forceLog && DensityManager.getInstance().isLowPerformance()) {
            return true;
        }
        long current = System.currentTimeMillis();
        if (current - lastReportTime < 1000) {
            return true;
        }

        // The URL takes the shape HOST_STAT + "hm.gif?timestamp=<now>" + "&" + the params rendered
        // by HttpUtil, with "&eid=<id>" added when an enterprise id exists.
        StringBuilder builder = new StringBuilder();
        builder.append(HostUtil.HOST_STAT).append("hm.gif");
        builder.append("?timestamp=").append(System.currentTimeMillis());

        String params = HttpUtil.getUrlParamsByMap(this.params);
        builder.append("&").append(params);

        String enterpriseId = ServiceLocator.get(AccountInfo.class).getEnterpriseId();
        if (!TextUtils.isEmpty(enterpriseId)) {
            // Uri.encode escapes the enterprise id so that characters such as & or = cannot split
            // the query.
            builder.append("&").append("eid=").append(Uri.encode(enterpriseId));
        }
        String url = builder.toString();

        // Retrofit uses a full address passed through @Url in place of the base URL, so the stat
        // host in url is what gets requested even on the HOST_PASSPORT client. The user id travels
        // in the uid header.
        Flowable<ResponseBody> observable =
                ApiClient.getInstance(HostUtil.HOST_PASSPORT).createService(BizLogApi.class)
                        .reportLog(userId, url);
        observable.subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NoOpConsumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody result) throws Exception {
                        super.accept(result);
                    }
                }, new FailureConsumer() {
                    @Override
                    public boolean onInterceptHandleException(@NonNull ErrorInfo error) {
                        return true;
                    }
                }, new AbstractErrorConsumer() {

                    @Override
                    public void run() {
                    }
                });

        // This is set right after subscribing, not on success, so a failed request still counts
        // toward the one-second gap.
        lastReportTime = System.currentTimeMillis();
        return true;
    }

    /**
     * Reads back the code stored by setType. Returns null when no type was set or the code matches
     * no constant.
     */
    public Type getType() {
        Object value = params.get("p");
        if (!(value instanceof Integer)) {
            return null;
        }
        return Type.valueOf((Integer) value);
    }

    public synchronized boolean isRunning() {
        return handler != null;
    }

    public void resetLastReportTime() {
        lastReportTime = 0;
    }

    public void setForceLog(boolean forceLog) {
        this.forceLog = forceLog;
    }

    void setGroupId(String groupId) {
        params.put("gid", groupId);
    }

    void setSessionId(String sessionId) {
        params.put("sid", sessionId);
    }

    /**
     * Stores the numeric code. For example, GROUP puts 2 under "p".
     */
    public void setType(Type type) {
        params.put("p", type.value);
    }

    public synchronized void start() {
        startHeartbeat(true);
    }

    /**
     * With canLowDensity true, a low-performance device does not start at all, while false starts
     * it anyway. Any earlier schedule is removed before a new handler is made, so a restart leaves
     * only one loop, and the first report is posted at once.
     */
    public synchronized void startHeartbeat(boolean canLowDensity) {
        if (canLowDensity && DensityManager.getInstance().isLowPerformance()) {
            return;
        }

        if (handler != null) {
            handler.removeCallbacks(heartbeatTask);
        }
        handler = new Handler(Looper.getMainLooper());
        handler.post(heartbeatTask);
    }

    /**
     * Does nothing when the heartbeat is not running. Otherwise it ends the loop and attempts one
     * last report, which still passes through every check in tryReport, including the one-second
     * gap.
     */
    public synchronized void stop() {
        if (handler != null) {
            handler.removeCallbacks(heartbeatTask);
            handler = null;
            tryReport();
        }
    }

    /**
     * Numeric codes sent as p. valueOf maps a code back to its constant and returns null for codes
     * not listed, such as 3.
     */
    public enum Type {

        SESSION(1),
        GROUP(2),
        UMU_HOMEPAGE(5),
        PARTICIPATED_COURSES(6),
        USE_HOMEPAGE(16);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        static Type valueOf(int value) {
            for (Type type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }
}
