/*
 * Keeps the single app-wide watermark configuration. applyConfig stores the raw JSON, parses it
 * with Gson, then turns each usable watermark's style into final values, partly pixel-converted
 * and partly scaled. The has* checks decide which watermarks are usable and gate that step.
 * getConfig and getRawConfig return the result, and clearCache drops both values and tells
 * registered listeners to reset. applyConfig, clearCache and the has* checks synchronize on the
 * instance.
 */
package com.melsanor.business.dynamic.config.config.watermark;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.library.base.XApplication;
import com.melsanor.support.media.UMULog;

import app.density.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: [水印配置对象]
 */
public class WaterMarkConfigProvider {

    /**
     * Listeners are notified only from clearCache; addListener refuses duplicates by equals.
     */
    private final List<ConfigListener> listeners = new ArrayList<>();
    /**
     * The holder class delays creating the instance until getInstance first loads it, and class
     * initialization ensures it is built only once.
     */
    private static class SingletonHolder {
        private static final WaterMarkConfigProvider instance = new WaterMarkConfigProvider();
    }

    /**
     * Volatile, so a getConfig call made without the lock sees the latest reference written by
     * applyConfig or clearCache.
     */
    private volatile WaterMarkConfig config;
    /**
     * Holds exactly the string passed to applyConfig, even when it failed to parse; clearCache
     * sets it to an empty string, not null.
     */
    private volatile String rawConfig;

    private WaterMarkConfigProvider() {

    }

    public static WaterMarkConfigProvider getInstance() {
        return WaterMarkConfigProvider.SingletonHolder.instance;
    }

    /**
     * Nothing here removes a listener, so each one stays registered for the provider's lifetime.
     */
    public void addListener(ConfigListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Both fields are reset before the listeners run, so a listener that calls getConfig inside
     * reset sees null.
     */
    public synchronized void clearCache() {
        UMULog.d("WaterMarkConfigProvider", "clearCache");
        config = null;
        rawConfig = "";
        for (ConfigListener listener : listeners) {
            listener.reset();
        }
    }

    public WaterMarkConfig getConfig() {
        return config;
    }

    public String getRawConfig() {
        return rawConfig;
    }

    /**
     * True only when the dark watermark has non-empty text and a style; TextUtils.isEmpty treats
     * null text and empty text alike.
     */
    public synchronized boolean hasFullSiteDarkWatermark() {
        if (config == null) {
            return false;
        } else {
            if (config.fullSiteDarkWatermark == null) {
                return false;
            } else {
                if (TextUtils.isEmpty(config.fullSiteDarkWatermark.text)) {
                    return false;
                } else if (config.fullSiteDarkWatermark.style == null) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * Same test as the dark check, applied to fullSiteWatermark; the log line runs on every call.
     */
    public synchronized boolean hasFullSiteWatermark() {
        UMULog.d("WaterMarkConfigProvider", "isFullSiteWaterMarkExist");
        if (config == null) {
           return false;
        } else {
            if (config.fullSiteWatermark == null) {
                return false;
            } else {
                if (TextUtils.isEmpty(config.fullSiteWatermark.text)) {
                    return false;
                } else if (config.fullSiteWatermark.style == null) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * Same test for the general watermark; applyConfig calls it right after parsing to decide
     * whether to process the style.
     */
    public synchronized boolean hasWatermark() {
        if (config == null) {
            return false;
        } else {
            if (config.watermark == null) {
                return false;
            } else {
                if (TextUtils.isEmpty(config.watermark.text)) {
                    return false;
                } else if (config.watermark.style == null) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    /**
     * Each of the three watermarks is processed in its own try block, so a bad value drops only
     * that watermark, while a Gson parse failure nulls the whole config. Holding the lock keeps
     * the synchronized has* checks from seeing a half-processed config.
     */
    public synchronized void applyConfig(String rawConfig) {
        UMULog.d("WaterMarkConfigProvider", "putWaterMark");
        // Stored before parsing, so getRawConfig returns the input even when parsing fails.
        this.rawConfig = rawConfig;
        try {
            Gson gson = new Gson();
            // A parse error jumps to the catch below, which clears config; empty
            // input leaves it null, so every has* check is false.
            config = gson.fromJson(rawConfig, WaterMarkConfig.class);
            if (hasWatermark()) {
                // Non-positive or empty values fall back to 112 dp; a value like "abc" throws and
                // the catch below drops this watermark.
                int offsetX = 112;
                if (!TextUtils.isEmpty(config.watermark.style.offsetX)) {
                    if (Integer.parseInt(config.watermark.style.offsetX) > 0) {
                        offsetX = Integer.parseInt(config.watermark.style.offsetX);
                    }
                }

                // Same rule as offsetX: only a positive integer replaces the 88 dp default.
                int offsetY = 88;
                if (!TextUtils.isEmpty(config.watermark.style.offsetY)) {
                    if (Integer.parseInt(config.watermark.style.offsetY) > 0) {
                        offsetY = Integer.parseInt(config.watermark.style.offsetY);
                    }
                }

                // When the JSON omits size, the style already holds its declared default, so 12 is
                // used only for an explicit empty or null value; "0" or "-3" also keeps 12, while
                // "14" becomes 14.
                int size = 12;
                if (!TextUtils.isEmpty(config.watermark.style.size)) {
                    if (Integer.parseInt(config.watermark.style.size) > 0) {
                        size = Integer.parseInt(config.watermark.style.size);
                    }
                }

                // Unlike the other numbers, zero is accepted here and only negative values fall
                // back to 0; a NaN string also passes the not-less-than test and is kept.
                float malOffset = 0F;
                if (!TextUtils.isEmpty(config.watermark.style.mal_offset)) {
                    if (!(Float.parseFloat(config.watermark.style.mal_offset) < 0F)) {
                        malOffset = Float.parseFloat(config.watermark.style.mal_offset);
                    }
                }

                // Negative angles clamp to 0 through Math.max, for example "-15" becomes 0; an
                // empty or null value keeps 10.
                int rotate = 10;
                if (!TextUtils.isEmpty(config.watermark.style.rotate)) {
                    rotate = Math.max(Integer.parseInt(config.watermark.style.rotate), 0);
                }

                // The color is copied as given, with no format check; the default applies only to
                // an empty or null value.
                String color = "999999";
                if (!TextUtils.isEmpty(config.watermark.style.color)) {
                    color = config.watermark.style.color;
                }

                String alpha = "0.5";
                if (!TextUtils.isEmpty(config.watermark.style.trasparency)) {
                    alpha = config.watermark.style.trasparency;
                }

                // Results are written back into the same style object as strings, so after this
                // call size and the offsets hold values converted by DensityUtil.dp2px rather than
                // the numbers from the JSON.
                config.watermark.style.color = color;
                config.watermark.style.trasparency = alpha;
                config.watermark.style.rotate = String.valueOf(rotate);
                config.watermark.style.size = String.valueOf(DensityUtil.dp2px(XApplication.getInstance(), size));
                config.watermark.style.offsetX = String.valueOf(DensityUtil.dp2px(XApplication.getInstance(), offsetX));
                config.watermark.style.offsetY = String.valueOf(DensityUtil.dp2px(XApplication.getInstance(), offsetY));
                config.watermark.style.mal_offset = String.valueOf(DensityUtil.dp2px(XApplication.getInstance(), malOffset));
            }
        } catch (JsonParseException e) {
            config = null;
        } catch (Exception e) {
            // Drops only the general watermark and leaves the full-site ones for the blocks below.
            if (config != null) {
                config.watermark = null;
            }
        }

        // Runs even if the first block failed; after a parse error config is null,
        // hasFullSiteWatermark returns false, and the block is skipped.
        try {
            if (hasFullSiteWatermark()) {
                // Same defaults and parsing rules as the general watermark above.
                int offsetX = 112;
                if (!TextUtils.isEmpty(config.fullSiteWatermark.style.offsetX)) {
                    if (Integer.parseInt(config.fullSiteWatermark.style.offsetX) > 0) {
                        offsetX = Integer.parseInt(config.fullSiteWatermark.style.offsetX);
                    }
                }

                int offsetY = 88;
                if (!TextUtils.isEmpty(config.fullSiteWatermark.style.offsetY)) {
                    if (Integer.parseInt(config.fullSiteWatermark.style.offsetY) > 0) {
                        offsetY = Integer.parseInt(config.fullSiteWatermark.style.offsetY);
                    }
                }

                int size = 12;
                if (!TextUtils.isEmpty(config.fullSiteWatermark.style.size)) {
                    if (Integer.parseInt(config.fullSiteWatermark.style.size) > 0) {
                        size = Integer.parseInt(config.fullSiteWatermark.style.size);
                    }
                }

                float malOffset = 0;
                if (!TextUtils.isEmpty(config.fullSiteWatermark.style.mal_offset)) {
                    if (!(Float.parseFloat(config.fullSiteWatermark.style.mal_offset) < 0F)) {
                        malOffset = Float.parseFloat(config.fullSiteWatermark.style.mal_offset);
                    }
                }

                int rotate = 10;
                if (!TextUtils.isEmpty(config.fullSiteWatermark.style.rotate)) {
                    rotate = Math.max(Integer.parseInt(config.fullSiteWatermark.style.rotate), 0);
                }

                String color = "999999";
                if (!TextUtils.isEmpty(config.fullSiteWatermark.style.color)) {
                    color = config.fullSiteWatermark.style.color;
                }

                String alpha = "0.5";
                if (!TextUtils.isEmpty(config.fullSiteWatermark.style.trasparency)) {
                    alpha = config.fullSiteWatermark.style.trasparency;
                }

                config.fullSiteWatermark.style.color = color;
                config.fullSiteWatermark.style.trasparency = alpha;
                config.fullSiteWatermark.style.rotate = String.valueOf(rotate);
                config.fullSiteWatermark.style.size = String.valueOf(DensityUtil.dp2px(XApplication.getInstance(), size));
                // Unlike the general watermark, the offsets here go through the format helpers on
                // the raw numbers instead of dp2px, so they scale by fixed factors.
                config.fullSiteWatermark.style.offsetX = formatOffsetX(offsetX);
                config.fullSiteWatermark.style.offsetY = formatOffsetY(offsetY);
                config.fullSiteWatermark.style.mal_offset = formatMalOffset(malOffset);
            }
        } catch (Exception e) {
            // config is non-null here, because the has check returned true before any step could
            // throw.
            config.fullSiteWatermark = null;
        }

        try {
            // Same processing as the full-site block, applied to the dark variant; a failure here
            // clears only fullSiteDarkWatermark.
            if (hasFullSiteDarkWatermark()) {
                int offsetX = 112;
                if (!TextUtils.isEmpty(config.fullSiteDarkWatermark.style.offsetX)) {
                    if (Integer.parseInt(config.fullSiteDarkWatermark.style.offsetX) > 0) {
                        offsetX = Integer.parseInt(config.fullSiteDarkWatermark.style.offsetX);
                    }
                }

                int offsetY = 88;
                if (!TextUtils.isEmpty(config.fullSiteDarkWatermark.style.offsetY)) {
                    if (Integer.parseInt(config.fullSiteDarkWatermark.style.offsetY) > 0) {
                        offsetY = Integer.parseInt(config.fullSiteDarkWatermark.style.offsetY);
                    }
                }

                int size = 12;
                if (!TextUtils.isEmpty(config.fullSiteDarkWatermark.style.size)) {
                    if (Integer.parseInt(config.fullSiteDarkWatermark.style.size) > 0) {
                        size = Integer.parseInt(config.fullSiteDarkWatermark.style.size);
                    }
                }

                float malOffset = 0F;
                if (!TextUtils.isEmpty(config.fullSiteDarkWatermark.style.mal_offset)) {
                    if (!(Float.parseFloat(config.fullSiteDarkWatermark.style.mal_offset) < 0F)) {
                        malOffset = Float.parseFloat(config.fullSiteDarkWatermark.style.mal_offset);
                    }
                }

                int rotate = 10;
                if (!TextUtils.isEmpty(config.fullSiteDarkWatermark.style.rotate)) {
                    rotate = Math.max(Integer.parseInt(config.fullSiteDarkWatermark.style.rotate), 0);
                }

                String color = "999999";
                if (!TextUtils.isEmpty(config.fullSiteDarkWatermark.style.color)) {
                    color = config.fullSiteDarkWatermark.style.color;
                }

                String alpha = "0.5";
                if (!TextUtils.isEmpty(config.fullSiteDarkWatermark.style.trasparency)) {
                    alpha = config.fullSiteDarkWatermark.style.trasparency;
                }

                config.fullSiteDarkWatermark.style.color = color;
                config.fullSiteDarkWatermark.style.trasparency = alpha;
                config.fullSiteDarkWatermark.style.rotate = String.valueOf(rotate);
                config.fullSiteDarkWatermark.style.size = String.valueOf(DensityUtil.dp2px(XApplication.getInstance(), size));
                config.fullSiteDarkWatermark.style.offsetX = formatOffsetX(offsetX);
                config.fullSiteDarkWatermark.style.offsetY = formatOffsetY(offsetY);
                config.fullSiteDarkWatermark.style.mal_offset = formatMalOffset(malOffset);
            }
        } catch (Exception e) {
            config.fullSiteDarkWatermark = null;
        }
    }

    // 全站水印的间隔与错位偏移按固定倍数换算
    private String formatOffsetX(int width) {
        // int arithmetic multiplies by 4 and then divides by 4, which gives width back for widths
        // up to Integer.MAX_VALUE / 4, and then doubles it: 112 becomes 224.
        return String.valueOf(width * 4 / 4 * 2);
    }

    private String formatOffsetY(int height) {
        // Multiplying before dividing means integer division truncates only once: 88 * 8 = 704,
        // and 704 / 3 = 234.
        return String.valueOf(height * 8 / 3);
    }

    private String formatMalOffset(float malOffset) {
        // 2.0 is a double, so the product is a double and prints with a decimal point: 1.5 becomes
        // "3.0" and 0 becomes "0.0".
        return String.valueOf(malOffset * 2.0);
    }

    /**
     * reset carries no data, so a listener must query the provider itself for the current state.
     */
    public interface ConfigListener {
        void reset();
    }

}
