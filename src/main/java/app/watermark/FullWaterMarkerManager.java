/*
 * Keeps one watermark overlay per activity and applies the full-site and dark full-site watermarks
 * to it as the global config dictates. createWaterMark builds the overlay on the content view and
 * updates it, and showWaterMark draws it. hideWaterMark and the config listener remove it, and
 * onActivityDestroyed drops its entry. showWaterMarkOnView builds a separate overlay on any view
 * group, which draws only if that group's activity already has an entry. The map is
 * unsynchronized, and the config listener posts its loop to the UI thread.
 */
package app.watermark;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.dialog3.ActivityResolver;
import com.library.util.OS;
import com.melsanor.business.dynamic.config.config.watermark.WaterMarkConfig;
import com.melsanor.business.dynamic.config.config.watermark.WaterMarkConfigProvider;
import com.melsanor.support.media.UMULog;

import watermark.WaterMarkManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class FullWaterMarkerManager implements WaterMarkListener {

    /**
     * Keyed by Activity.hashCode; an entry lives from createWaterMark until onActivityDestroyed.
     */
    private final Map<Integer, WaterMarkManager> activityMarkers = new HashMap<>();


    public FullWaterMarkerManager() {
        // On every config change each stored overlay is removed on the UI thread. The entries stay
        // in the map, so later calls for the same activity reuse them.
        WaterMarkConfigProvider.getInstance().addListener(() -> OS.runOnUiThread(() -> {
            for (Map.Entry<Integer, WaterMarkManager> entry : activityMarkers.entrySet()) {
                WaterMarkManager waterMarkManager = entry.getValue();
                waterMarkManager.remove();
            }
        }));
    }

    private void drawWaterMark(Activity activity, WaterMarkManager fullSiteWaterManager) {
        // The check uses the activity's stored entry, not the passed manager, so nothing is drawn
        // for an activity never registered through createWaterMark.
        if (activityMarkers.get(activity.hashCode()) == null) {
            return;
        }
        UMULog.d("FullWaterMarkerManager", "showWaterMark：" + activity.getClass().getSimpleName());
        // Each kind is applied only if the current config enables it, and both can apply to the
        // same overlay.
        if (WaterMarkConfigProvider.getInstance().hasFullSiteWatermark()) {
            fullSiteWaterManager.applyWatermark(activity, null);
        }
        if (WaterMarkConfigProvider.getInstance().hasFullSiteDarkWatermark()) {
            fullSiteWaterManager.applyDarkWatermark(activity, null);
        }
    }

    /**
     * Activity是否无效
     * @param activity
     */
    private static boolean isActivityInvalid(Activity activity) {
        return activity.isFinishing() || activity.isDestroyed();

    }

    /**
     * 全站水印创建、删除&更新
     */
    private void updateWaterMark(@Nullable WaterMarkManager fullSiteWaterManager) {
        // When a kind is enabled but the config or its section is missing, the whole overlay is
        // removed. When it is disabled, only a debug line is logged and the overlay is left as it
        // is.
        if (WaterMarkConfigProvider.getInstance().hasFullSiteWatermark()) {
            final WaterMarkConfig config = WaterMarkConfigProvider.getInstance().getConfig();
            if (config == null || config.fullSiteWatermark == null) {
                fullSiteWaterManager.remove();
                UMULog.d("FullWaterMarkerManager", "hideWaterMark" + " context.removeWaterView()");
            } else {
                fullSiteWaterManager.updateWatermark(config);
                UMULog.d("FullWaterMarkerManager", "hasDrawFullSiteWater");
            }
        } else {
            UMULog.d("FullWaterMarkerManager", "hideWaterMark"  + " context.removeWaterView()");

        }

        /*全站深色水印*/
        if (WaterMarkConfigProvider.getInstance().hasFullSiteDarkWatermark()) {
            final WaterMarkConfig config = WaterMarkConfigProvider.getInstance().getConfig();
            if (config == null || config.fullSiteDarkWatermark == null) {
                fullSiteWaterManager.remove();
                UMULog.d("FullWaterMarkerManager", "hideWaterMark" + " context.removeWaterView()");
            } else {
                fullSiteWaterManager.updateDarkWatermark(config);
                UMULog.d("FullWaterMarkerManager", "hasDrawFullDarkWater");
            }
        } else {
            UMULog.d("FullWaterMarkerManager", "hideWaterMark" + " context.removeWaterView()");
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the map entry is dropped; the overlay itself is not removed here.
        activityMarkers.remove(activity.hashCode());
    }

    @Override
    public void hideWaterMark(Activity activity) {
        // 全站水印 & 全站深色水印
        if (activityMarkers.get(activity.hashCode()) != null) {
            activityMarkers.get(activity.hashCode()).remove();
            UMULog.d("FullWaterMarkerManager", "hideWaterMark" + " context.removeWaterView()");
        }
    }

    @Override
    public void showWaterMarkOnView(ViewGroup group) {
        WaterMarkManager manager = new WaterMarkManager(group);
        updateWaterMark(manager);
        // resolve maps the group's context to its activity; the new overlay is never stored in the
        // map.
        drawWaterMark(ActivityResolver.resolve(group.getContext()), manager);
    }

    @Override
    public void removeWaterMark(Activity activity){
        // Finishing or destroyed activities are skipped, so no overlay work runs on a closing
        // screen.
        if (isActivityInvalid(activity)) {
            return;
        }
        if (activityMarkers.get(activity.hashCode()) != null) {
            activityMarkers.get(activity.hashCode()).refresh(activity);
        }
    }

    @Override
    public void showWaterMark(Activity activity) {
        if (isActivityInvalid(activity)) {
            return;
        }
        drawWaterMark(activity, activityMarkers.get(activity.hashCode()));
    }

    @Override
    public void createWaterMark(Activity activity) {
        UMULog.d("FullWaterMarkerManager", "createWaterMark: " + activity.getClass().getSimpleName());
        UMULog.d("FullWaterMarkerManager", "isFullSiteWaterMarkExist: " + WaterMarkConfigProvider.getInstance().hasFullSiteWatermark());

        // 只创建不添加
        if (!activityMarkers.containsKey(activity.hashCode())) {
            ViewGroup group = activity.findViewById(android.R.id.content);
            WaterMarkManager manager = new WaterMarkManager(group);
            this.activityMarkers.put(activity.hashCode(), manager);
        }
        updateWaterMark(activityMarkers.get(activity.hashCode()));
    }
}
