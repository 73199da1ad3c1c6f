package com.melsanor.flutter.activity;

import android.app.Activity;
import android.os.Bundle;

import com.library.util.Res;
import com.melsanor.bean.routing.RoutingBundle;
import com.melsanor.business.common.activity.FlutterDefaultLifeRecycleProxyActivity;

import java.util.HashMap;
import java.util.Map;

import route.ActivityRouter;

/**
 * Flutter page that trims a video. Opened through {@link VideoClipBuilder}: the video url, the
 * module it is clipped for (Res.VideoClipModuleType) and, for a clip saved on the server (mode 1),
 * the resource and element it belongs to; a routing bundle says where to go with the result.
 */
public class VideoClipActivity extends FlutterDefaultLifeRecycleProxyActivity {
    public static final String URL = "umu://video/clip";

    public static final class VideoClipBuilder {
        private final Activity activity;
        private final Map<String, Object> params = new HashMap<>();
        private RoutingBundle routingBundle;

        public VideoClipBuilder(Activity activity, String videoUrl, @Res.VideoClipModuleType int moduleType) {
            this.activity = activity;
            params.put("videoUrl", videoUrl);
            params.put("moduleType", moduleType);
        }

        public VideoClipBuilder setResourceId(String resourceId) {
            params.put("resourceId", resourceId);
            return this;
        }

        /** 1: the clip is saved on the server as a new resource. */
        public VideoClipBuilder setMode(int mode) {
            params.put("mode", mode);
            return this;
        }

        public VideoClipBuilder setElementId(String elementId) {
            params.put("elementId", elementId);
            return this;
        }

        /** Parent type of the element, "4" for a session. */
        public VideoClipBuilder setType(String type) {
            params.put("type", type);
            return this;
        }

        public VideoClipBuilder setSessionType(String sessionType) {
            params.put("sessionType", sessionType);
            return this;
        }

        public VideoClipBuilder setRoutingBundle(RoutingBundle routingBundle) {
            this.routingBundle = routingBundle;
            return this;
        }

        public void start() {
            Bundle extras = null;
            if (routingBundle != null) {
                extras = new Bundle();
                extras.putSerializable("routingBundle", routingBundle);
            }
            ActivityRouter.open(activity, VideoClipActivity.class, URL, params, 0, extras, null);
        }
    }
}
