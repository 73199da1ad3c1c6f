/*
 * Glide transcoder that renders a parsed SVG onto an ARGB_8888 bitmap at the document's own size
 * and wraps it as a BitmapDrawable. The requested target size and options are not used.
 */
package svg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

public class SvgDrawableTranscoder implements ResourceTranscoder<SVG, BitmapDrawable> {

    @Nullable
    @Override
    public Resource<BitmapDrawable> transcode(@NonNull Resource<SVG> toTranscode, @NonNull Options options) {
        SVG svg = toTranscode.get();
        float width = svg.getDocumentWidth();
        float height = svg.getDocumentHeight();
        RectF viewBox = svg.getDocumentViewBox();
        // Falls back to the viewBox when either declared dimension is not positive. For example,
        // an SVG with only a 0 0 24 24 viewBox renders at 24x24.
        if ((width <= 0 || height <= 0) && viewBox != null) {
            width = viewBox.width();
            height = viewBox.height();
        }
        // The float sizes are truncated, so 23.7 becomes 23. createBitmap needs both to be at
        // least 1.
        Bitmap bitmap = Bitmap.createBitmap((int) width,
                (int) height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        svg.renderToCanvas(canvas);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        return new SimpleResource<BitmapDrawable>(bitmapDrawable);
    }
}
