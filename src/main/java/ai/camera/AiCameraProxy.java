/*
 * Wraps a StreamLiveCameraView that the constructor builds and configures, and passes camera,
 * preview and recording controls on to that view. The constructor gives the view a full-size
 * layout, a stream config with preview enabled and, optionally, the builder's detection listener.
 * It then sets a GroupFilter, built from a fixed filter list, on the view as its hardware video
 * filter. If the activity passed in is null, the view and filter stay null, and most methods check
 * the view first and do nothing. Recording and cleanup calls also log an info event through
 * SentryReporter that includes the view's string form.
 */
package ai.camera;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import app.gpu.filter2.FilterChain;
import app.gpu.filter2.GroupFilter;
import app.gpu.filter2.MaskModelFilter;
import app.gpu.filter2.ModelInputFilter;
import app.gpu.filter2.SecondaryFilterChain;
import app.render.filter.GaussianBlurFilter;
import app.render.filter.LutFilter;
import app.render.filter.MaskFilter;
import app.render.filter.MixFilter;
import facedetect.DetectionListener;
import logging2.SentryReporter;
import app.callbacks.RecordCallback;
import rx.BaseFilter;
import basefilter.BeautyFilterModel;
import ux.FilterItemWrapper;
import camerastream.CameraStreamConfig;

import com.melsanor.support.media.UMULog;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

import me.lake.librestreaming.ws.StreamLiveCameraView;

public class AiCameraProxy {


    /**
     * Fluent holder for the detection listener, where build() returns the same instance rather
     * than a new one.
     */
    public static class AiCameraProxyBuilder {

        private DetectionListener config;

        /**
         * This flag is false by default, and while it is false the constructor passes null instead
         * of config, whatever setConfig received.
         */
        private boolean enabled;

        private boolean enabledByDefault = true;

        public AiCameraProxyBuilder build() {
            return this;
        }

        public AiCameraProxyBuilder setConfig(DetectionListener config) {
            this.config = config;
            return this;
        }

        public AiCameraProxyBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
    }

    /**
     * Held weakly, so the proxy does not by itself keep the activity reachable.
     */
    private final WeakReference<Activity> activityRef;
    private StreamLiveCameraView cameraView;
    /**
     * Built once in the constructor and never replaced, and null when the activity was null.
     */
    private GroupFilter filterManager;

    public AiCameraProxy(Activity activity, @Nullable AiCameraProxyBuilder builder, boolean needVertical) {
        this.activityRef = new WeakReference<>(activity);
        // The activity parameter still holds a strong reference here, so get() returns null only
        // when null was passed in, and both fields then stay null.
        if (activityRef.get() == null) {
            return;
        }
        this.cameraView = new StreamLiveCameraView(activityRef.get());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        this.cameraView.setLayoutParams(layoutParams);
        CameraStreamConfig cameraStreamConfig = new CameraStreamConfig();
        cameraStreamConfig.previewEnabled = true;
        // The detection listener is forwarded only when a builder is given and its enabled flag is
        // true; otherwise null is passed.
        this.cameraView.m(activityRef.get(), cameraStreamConfig,
                builder != null && builder.enabled ? builder.config : null, needVertical);

        Context baseContext = activity.getBaseContext();
        // The outer list receives, in order, a mask model filter, a two-pass blur chain, a
        // secondary chain and a mix filter, and GroupFilter receives the list in that order.
        LinkedList<BaseFilter> baseFilters = new LinkedList<>();
        LinkedList<BaseFilter> blurFilters = new LinkedList<>();
        LinkedList<BaseFilter> lutFilters = new LinkedList<>();

        baseFilters.add(new MaskModelFilter(new BeautyFilterModel()));
        // The two blur passes share their first three arguments and differ only in which of the
        // last two arguments holds 3.0f.
        blurFilters.add(new FilterItemWrapper(new GaussianBlurFilter(baseContext, 2, 17, 3.0f, 0)));
        blurFilters.add(new FilterItemWrapper(new GaussianBlurFilter(baseContext, 2, 17, 0, 3.0f)));
        baseFilters.add(new FilterChain(blurFilters));

        // The secondary chain holds a mask, a lighter blur pair that uses 5 and 2.0f where the
        // first pair uses 17 and 3.0f, and a LUT filter, in that order.
        lutFilters.add(new FilterItemWrapper(new MaskFilter(activity.getBaseContext())));
        lutFilters.add(new FilterItemWrapper(new GaussianBlurFilter(baseContext, 2, 5, 2.0f, 0)));
        lutFilters.add(new FilterItemWrapper(new GaussianBlurFilter(baseContext, 2, 5, 0, 2.0f)));
        lutFilters.add(new FilterItemWrapper(new LutFilter(activity.getBaseContext())));
        baseFilters.add(new SecondaryFilterChain(lutFilters));
        baseFilters.add(new ModelInputFilter(new MixFilter(activity.getBaseContext())));
        this.filterManager = new GroupFilter(baseFilters, baseContext);
        this.cameraView.setHardVideoFilter(this.filterManager);
    }

    public void resumeCamera() {
        if (cameraView != null) {
            cameraView.g();
        }
    }

    public void cleanCamera() {
        if (cameraView != null) {
            cameraView.h();
        }
        // This is logged even when there is no view, in which case the message ends with null.
        SentryReporter.reportError("Homework_Video_LOG", "record_brace",
                "AICameraProxy cleanCamera " + cameraView, "info");
    }

    public void clearCamera() {
        if (cameraView != null) {
            cameraView.k();
        }
        SentryReporter.reportError("Homework_Video_LOG", "record_brace",
                "AICameraProxy clearCamera " + cameraView, "info");
    }

    public ViewGroup.MarginLayoutParams getLayoutParams() {
        // The cast holds for the FrameLayout params set in the constructor, since they extend
        // MarginLayoutParams; without a view, a fresh WRAP_CONTENT instance is returned that is
        // not attached to any view.
        return (ViewGroup.MarginLayoutParams) (cameraView != null ? cameraView.getLayoutParams() : new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public boolean isCameraReady() {
        // Returns false without calling the view when no view exists.
        return cameraView != null && cameraView.o();
    }

    @Nullable
    public ViewGroup getCameraView() {
        return cameraView;
    }

    public void setPreviewVisible(boolean isShow) {
        if (cameraView != null) {
            cameraView.q(isShow);
        }
    }

    public void setMaskEnabled(boolean enabled) {
        // Goes to the GroupFilter built in the constructor rather than to the camera view.
        this.filterManager.setMaskEnabled(enabled);
    }

    public void setLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        if (cameraView != null) {
            cameraView.setLayoutParams(marginLayoutParams);
        }
    }

    public void setShowRect(boolean isShow) {
        UMULog.d("AICameraProxy", "setShowRect: " + isShow);
        if (cameraView != null) {
            cameraView.setShowRect(isShow);
        }
    }

    public void pauseCamera() {
        if (cameraView != null) {
            cameraView.r();
        }
    }

    public void startRecord(String requestId, String sessionId, boolean needOriginAudio, RecordCallback callback) {
        if (cameraView != null) {
            // The fourth argument is fixed to true by this proxy, and the callback is handed to
            // the view unchanged.
            cameraView.s(requestId, sessionId, needOriginAudio, true, callback);
        }
        SentryReporter.reportError("Homework_Video_LOG", "record_brace",
                "AICameraProxy startRecord " + cameraView, "info");
    }


    public void stopRecognizeFace() {
        if (cameraView != null) {
            UMULog.d("AICameraProxy", "stopRecognizeFace");
            cameraView.u();
        }
    }

    public String stopRecord() {
        // The event is logged before the view is asked to stop, so it is sent even with no view;
        // without a view the result is an empty string.
        SentryReporter.reportError("Homework_Video_LOG", "record_brace",
                "AICameraProxy stopRecord " + cameraView, "info");
        return cameraView == null ? "" : cameraView.v();
    }

    public void switchCamera() {
        if (cameraView != null) {
            cameraView.w();
        }
    }
}
