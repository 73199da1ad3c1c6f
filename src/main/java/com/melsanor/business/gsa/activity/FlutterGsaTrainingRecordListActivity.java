/*
 * Flutter-hosted list of failed training records. The gsaGetFailedTrainList request reads
 * template_id and training_mode, queries GsaTrainCache for playable entries, and answers with a
 * list of plain maps under the key "list". An EventBus subscriber is created in onCreate and
 * unregistered in onDestroy. It forwards each TrainDataUpdateEvent to the activity, which sends
 * gsaTrainUploadSuccess to Flutter when both the training id and the cache id are present. The
 * subscriber is a separate nested object that holds a reference to the activity.
 */
package com.melsanor.business.gsa.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.melsanor.business.common.activity.FlutterDefaultLifeRecycleProxyActivity;
import com.melsanor.business.gsa.bean.ParamHolder;
import com.melsanor.business.gsa.gsadao.GsaTrainData;
import com.melsanor.flutter.channel.model.RequestData;
import com.melsanor.support.media.UMULog;

import channel.FlutterResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import events.TrainDataUpdateEvent;

import app.evbeto.GsaTrainCache;

import app.media4.DateTimeUtil;

public class FlutterGsaTrainingRecordListActivity extends FlutterDefaultLifeRecycleProxyActivity {

    public final static int defaultValue = 0;

    /**
     * It is created in onCreate and must be unregistered in onDestroy, because its constructor
     * registers it on the default bus.
     */
    private EventBusSubscriber eventSubscriber;

    @Override
    public boolean handleRequest(RequestData requestData, FlutterResponse flutterResponse) {
        // Requests the base class consumes never reach the method check below.
        if (super.handleRequest(requestData, flutterResponse)){
            return true;
        }
        if ("gsaGetFailedTrainList".equals(requestData.method))  {
            ParamHolder params = new ParamHolder();
            List<Map<String, Object>> params2List = new ArrayList<>();
            Map<String, Object> args = requestData.args;
            // Both values are cast to String, so a missing key gives null and a non-String value
            // would fail the cast.
            String templateId = (String) args.get("template_id");
            String training_mode = (String) args.get("training_mode");
            UMULog.d("templateId: " + templateId);
            UMULog.d("train_mode: " + training_mode);
            // An empty or null template id skips the query and still answers with an empty list.
            if (!TextUtils.isEmpty(templateId)){// 需要检查模板id不为空
                List<GsaTrainData> lst = GsaTrainCache.getInstance(this).queryPlayable(templateId, training_mode);
                // A null result from the cache is treated as no entries.
                if (lst != null) {
                    for(GsaTrainData data: lst){
                        Map<String, Object> simpleData = new HashMap<>();
                        simpleData.put("id", data.training_id);
                        simpleData.put("cache_id", data.cache_id);
                        // The stored duration is converted with microsToSeconds before it is sent.
                        simpleData.put("duration", DateTimeUtil.microsToSeconds(data.duration));
                        simpleData.put("time", data.time);
                        // An empty mode becomes 1, and any other mode is parsed, so "2" gives 2
                        // and a non-numeric string throws NumberFormatException.
                        simpleData.put("train_mode", TextUtils.isEmpty(data.training_mode) ? 1 : Integer.parseInt(data.training_mode));
                        // A non-empty coverUrl is used first. If coverUrl is "", the cover field
                        // is sent instead.
                        simpleData.put("cover", !TextUtils.isEmpty(data.coverUrl) ? data.coverUrl : data.cover);
                        params2List.add(simpleData);
                    }
                }
            }
            // The list is always put under "list", even when it is empty, and then success is
            // sent.
            params.params.put("list", params2List);
            flutterResponse.success(params);
            return true;
        } else {
            return false;
        }
    }

    /**
     * event-bus通知机制
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventSubscriber = new EventBusSubscriber(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventSubscriber.unregister();
    }

    private static class EventBusSubscriber {

        private final FlutterGsaTrainingRecordListActivity activity;

        /**
         * Registration happens inside the constructor, so each instance is live on the bus until
         * unregister is called.
         */
        public EventBusSubscriber(FlutterGsaTrainingRecordListActivity activity) {
            this.activity = activity;
            EventBus.getDefault().register(this);
        }

        public void unregister() {
            EventBus.getDefault().unregister(this);
        }

        /**
         * MAIN thread mode delivers events on the Android main thread, and each one is handed
         * straight to the activity.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(@NonNull TrainDataUpdateEvent event) {
            activity.onEventMainThread(event);
        }
    }

    /**
     * EventBusSubscriber calls this on the main thread for each TrainDataUpdateEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TrainDataUpdateEvent event) {
        String trainingId = event.trainingId;
        String cacheId = event.cacheId;

        // Events missing either id are ignored. For example, a training id with an empty cache id
        // sends nothing.
        if (!TextUtils.isEmpty(trainingId) && !TextUtils.isEmpty(cacheId)) {
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("training_id", trainingId);
            dataMap.put("cache_id", cacheId);
            // Both ids are sent to Flutter under the gsaTrainUploadSuccess name, with null as the
            // third argument.
            sendEventToFlutter("gsaTrainUploadSuccess", dataMap, null);
        }

    }
}
