/*
 * Keeps two watermark overlays on one container, a normal one and a dark one. Each overlay is a
 * full-size View that draws rotated, tiled text. The update methods store the configuration and
 * restyle a layer that already exists. The apply methods create the layer on first use, style it,
 * attach it if it is detached and bring it to the front. remove detaches both layers but keeps
 * them for reuse. Missing or non-numeric style values fall back to defaults.
 */
package watermark;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.melsanor.business.dynamic.config.config.watermark.WaterMarkConfig;

/**
 * The watermark layers over one container: a normal and a dark layer, each a view that tiles
 * the watermark text as its style says (color, transparency, size, rotation, spacing, rows
 * parallel or shifted). Layers are built by update*, put on screen by apply* and taken off by
 * remove.
 */
public class WaterMarkManager {
    private final ViewGroup container;
    private WaterMarkConfig.WaterMark watermark;
    private WaterMarkConfig.WaterMark darkWatermark;
    private Layer layer;
    private Layer darkLayer;

    public WaterMarkManager(ViewGroup container) {
        this.container = container;
    }

    public void updateWatermark(WaterMarkConfig config) {
        // Stored even when no layer exists yet, so a later apply uses it.
        watermark = config.fullSiteWatermark;
        if (layer != null) {
            // Passing null resets the text to the configured text, dropping any override an
            // earlier apply set.
            layer.setWatermark(watermark, null);
        }
    }

    public void updateDarkWatermark(WaterMarkConfig config) {
        darkWatermark = config.fullSiteDarkWatermark;
        if (darkLayer != null) {
            darkLayer.setWatermark(darkWatermark, null);
        }
    }

    /**
     * @param text shown instead of the configured text when not null
     */
    public void applyWatermark(Activity activity, @Nullable String text) {
        layer = show(activity, layer, watermark, text);
    }

    public void applyDarkWatermark(Activity activity, @Nullable String text) {
        darkLayer = show(activity, darkLayer, darkWatermark, text);
    }

    private Layer show(Activity activity, Layer current, WaterMarkConfig.WaterMark mark, String text) {
        // Without a container or a configured mark, nothing changes and the current layer,
        // possibly null, is kept.
        if (container == null || mark == null) {
            return current;
        }
        Layer target = current != null ? current : new Layer(activity);
        target.setWatermark(mark, text);
        // Attaches only a detached layer, so repeated applies never add it twice.
        if (target.getParent() == null) {
            container.addView(target, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Keeps the layer above views added after it.
        target.bringToFront();
        return target;
    }

    /**
     * The fields still hold the layers, so the next apply reattaches and reuses them.
     */
    public void remove() {
        if (container == null) {
            return;
        }
        if (layer != null) {
            container.removeView(layer);
        }
        if (darkLayer != null) {
            container.removeView(darkLayer);
        }
    }

    /**
     * Takes the layers off the activity's screen; the next apply puts them back with the current
     * configuration.
     */
    public void refresh(Activity activity) {
        remove();
    }

    private static final class Layer extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private String text;
        private float rotate;
        private float gapX;
        private float gapY;
        private float rowShift;

        Layer(Context context) {
            super(context);
            // Kept out of clicks, focus and accessibility so it only overlays the content.
            setClickable(false);
            setFocusable(false);
            setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        }

        void setWatermark(WaterMarkConfig.WaterMark mark, @Nullable String override) {
            WaterMarkConfig.WaterMarkStyle style = mark.style != null ? mark.style : new WaterMarkConfig.WaterMarkStyle();
            text = override != null ? override : mark.text;
            int color = Color.GRAY;
            try {
                // The color is expected without '#'. A null or unparsable value throws and leaves
                // gray.
                color = Color.parseColor("#" + style.color);
            } catch (RuntimeException ignored) {
            }
            float alpha = parse(style.trasparency, 0.2f);
            paint.setColor(color);
            // Transparency is clamped to 0..1 and scaled to 0..255: the default 0.2 gives 51.
            paint.setAlpha(Math.round(Math.max(0f, Math.min(1f, alpha)) * 255));
            paint.setTextSize(parse(style.size, 36f));
            rotate = parse(style.rotate, 30f);
            gapX = parse(style.offsetX, 300f);
            gapY = parse(style.offsetY, 240f);
            // Only the staggered row layout shifts odd rows; any other layout keeps rows aligned.
            rowShift = WaterMarkConfig.WaterMarkStyle.ROW_LAYOUT_MALPOSITION.equals(style.row_layout)
                    ? parse(style.mal_offset, 0f) : 0f;
            invalidate();
        }

        private static float parse(String value, float fallback) {
            try {
                // A null or non-numeric string gives the fallback.
                return value == null ? fallback : Float.parseFloat(value);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (text == null || text.isEmpty()) {
                return;
            }
            int width = getWidth();
            int height = getHeight();
            // A 200 px text with the default 300 px gap repeats every 500 px.
            float stepX = paint.measureText(text) + gapX;
            float stepY = paint.getTextSize() + gapY;
            // Rotated about the centre, the tiles must cover the view's diagonal in every direction.
            float reach = (float) Math.hypot(width, height);
            canvas.save();
            // Turns the canvas by the negative angle about the centre, so the default 30 tilts the
            // text counterclockwise.
            canvas.rotate(-rotate, width / 2f, height / 2f);
            int row = 0;
            // For a 1080×1920 view the reach is about 2203, so y runs from about -1243 to 3163; at
            // the default 36 + 240 step that makes 16 rows.
            for (float y = height / 2f - reach; y < height / 2f + reach; y += stepY, row++) {
                // Odd rows start rowShift further along, which staggers the tiles.
                float shift = (row % 2 == 1) ? rowShift : 0f;
                for (float x = width / 2f - reach + shift; x < width / 2f + reach; x += stepX) {
                    canvas.drawText(text, x, y, paint);
                }
            }
            // Undoes the rotation for later drawing.
            canvas.restore();
        }
    }
}
