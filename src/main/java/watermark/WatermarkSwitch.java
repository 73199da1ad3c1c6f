package watermark;

import com.melsanor.business.dynamic.config.config.watermark.WaterMarkConfigProvider;

/**
 * Whether the enterprise has a content watermark configured.
 */
public class WatermarkSwitch {

    public static boolean isEnabled() {
        return WaterMarkConfigProvider.getInstance().hasWatermark();
    }
}
