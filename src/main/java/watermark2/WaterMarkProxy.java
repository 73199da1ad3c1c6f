package watermark2;

import android.view.ViewGroup;

import app.watermark.FullWaterMarkerManager;

/**
 * The app's one full-site watermark manager, for views outside an activity's content (popups).
 */
public class WaterMarkProxy {
    private static final WaterMarkProxy INSTANCE = new WaterMarkProxy();

    private final FullWaterMarkerManager manager = new FullWaterMarkerManager();

    public static WaterMarkProxy getInstance() {
        return INSTANCE;
    }

    public void addWatermarkToView(ViewGroup group) {
        manager.showWaterMarkOnView(group);
    }
}
