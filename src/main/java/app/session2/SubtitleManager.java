/*
 * Talks to the subtitle service. addTask submits a task for a session resource. getSubtitleRes,
 * also reached through queryTaskResult, fetches the stored subtitle result for one session.
 * loadSubtitleResBatch fetches results for a whole session in one request and attaches them to
 * page elements. The first two go through ApiAgent with request objects that the responses fill.
 * The batch call goes through HttpRequestData and parses the raw JSON into a map keyed by element
 * id. Callers learn outcomes only through the callbacks.
 */
package app.session2;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callbacks.ValueCallback2;
import app.net.JsonResponseCallback;
import app.subtitle.SubtitleSource;

import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.subtitle.SubtitleRes;
import com.melsanor.http.HttpRequestData;
import com.melsanor.http.api.body.subtitle.IxvaTecAddTask;
import com.melsanor.http.api.body.subtitle.IxvaTecResGet;
import com.melsanor.http.api.body.subtitle.HttpResponseConverter;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubtitleManager
{
    /**
     * onFailure receives the server's message; addTask calls neither method when the callback is
     * null.
     */
    public interface SubtitleAddCallback {
        void onSuccess();
        void onFailure(String message);
    }

    public interface SubtitleResCallback {
        void onResult(boolean success, @Nullable SubtitleRes subtitleRes, String message);
    }

    /**
     * subtitleSource must be non-null, since its resource id is read for the log line before the
     * request is built. mediaClip is sent as "1" for a media clip and "0" otherwise.
     */
    public static void addTask(String session_id, String lang, List<String> transLanguages, SubtitleSource subtitleSource, SubtitleAddCallback callback) {
        UMULog.e("IxvaTecManager", "addTask : " + session_id + " *** " + subtitleSource.getResourceId());
        IxvaTecAddTask task = new IxvaTecAddTask();
        task.session_id = session_id;
        task.lang = lang;
        task.transLanguages = transLanguages;
        task.resource_id = subtitleSource.getResourceId();
        task.mediaClip = subtitleSource.isMediaClip() ? "1" : "0";
        ApiAgent.request(task.buildApiObj(), new ApiCallback() {
            @Override
            public void success(String code, String msg, ApiObj obj) {
                UMULog.e("IxvaTecManager", "success : " + task.status);
                if (callback != null) callback.onSuccess();
            }
            @Override
            public void failure(String code, String msg, String result) {
                UMULog.e("IxvaTecManager", "failure");
                if (callback != null) callback.onFailure(msg);
            }
            @Override
            protected void start() {}
            @Override
            public void end() {}
        });
    }

    public static void queryTaskResult(String sessionId, @NonNull SubtitleResCallback callback) {
        getSubtitleRes(sessionId, callback);
    }

    /**
     * Only the first returned result is used even though the request carries a list. A missing or
     * empty list still reports success, with a null result and an empty message.
     */
    public static void getSubtitleRes(String sessionId, @NonNull SubtitleResCallback callback) {
        IxvaTecResGet resGet = new IxvaTecResGet();
        // The API takes a list of ids, so the single session id is wrapped in a one-element list.
        ArrayList<String> session_ids = new ArrayList<>();
        session_ids.add(sessionId);
        resGet.session_ids = session_ids;
        ApiAgent.request(resGet.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {}

            @Override
            public void success(String code, String msg, ApiObj obj) {
                ArrayList<SubtitleRes> subtitleResList;
                if ((subtitleResList = resGet.subtitleRes) == null || subtitleResList.isEmpty()) {
                    callback.onResult(true, null, "");
                    return;
                }
                callback.onResult(true, subtitleResList.get(0), "");
            }

            @Override
            public void failure(String code, String msg, String result) {
                callback.onResult(false, null, msg);
            }

            @Override
            public void end() {}
        });
    }

    public static void loadSubtitleResBatch(String sessionId, List<ElementDataBean> pageDataArray, @NonNull ValueCallback2<Boolean> callback) {
        // An empty session id or a null page list reports true without sending any request, the
        // same as a successful load.
        if (TextUtils.isEmpty(sessionId) || pageDataArray == null) {
            if (callback != null) callback.callback(true);
            return;
        }
        HttpRequestData.getIxvaTecResBatch(sessionId, new JsonResponseCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
            }

            @Override
            public void sendSuccess(boolean earlier, String requestJson, String json) {
                // 处理字幕数据
                HashMap<String, SubtitleRes> hashMap = HttpResponseConverter.analysisResponse(json);
                for (ElementDataBean pageDataBean : pageDataArray) {
                    // Null entries in the page list are skipped.
                    if (pageDataBean == null) continue;
                    // Only elements of type 7 or 11 receive subtitles. When the map has no entry
                    // for an element's id, its subtitleRes is set to null, replacing any earlier
                    // value.
                    if (pageDataBean.type == 7 ||
                            pageDataBean.type == 11
                    ) {
                        pageDataBean.subtitleRes = hashMap.get(pageDataBean.elementId);
                    }
                }
                if (callback != null) callback.callback(true);
            }

            @Override
            public void sendFailure(boolean earlier, String requestJson, String msg, String json) {
                // Failure leaves the page elements untouched and reports false.
                if (callback != null) callback.callback(false);
            }
        });
    }
}
