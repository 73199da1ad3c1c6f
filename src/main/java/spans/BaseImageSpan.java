/*
 * An abstract ImageSpan that also implements SpanClickListener, so every subclass must supply
 * onClick and can be found by SpanTouchListener through getSpans. Each constructor forwards its
 * arguments unchanged to the matching ImageSpan constructor, covering a Bitmap, a Drawable with or
 * without a source string, a Uri and a resource id, each with an optional vertical alignment. No
 * drawing or sizing is changed here; that stays with ImageSpan unless a subclass overrides it.
 */
package spans;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * 可响应点击的 ImageSpan 基类
 */
public abstract class BaseImageSpan extends ImageSpan implements SpanClickListener {

    public BaseImageSpan(@NonNull Context context, @NonNull Bitmap b) {
        super(context, b);
    }

    public BaseImageSpan(@NonNull Context context, @NonNull Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }

    public BaseImageSpan(@NonNull Drawable d) {
        super(d);
    }

    public BaseImageSpan(@NonNull Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }

    public BaseImageSpan(@NonNull Drawable d, @NonNull String source) {
        super(d, source);
    }

    public BaseImageSpan(@NonNull Drawable d, @NonNull String source, int verticalAlignment) {
        super(d, source, verticalAlignment);
    }

    public BaseImageSpan(@NonNull Context context, @NonNull Uri uri) {
        super(context, uri);
    }

    public BaseImageSpan(@NonNull Context context, @NonNull Uri uri, int verticalAlignment) {
        super(context, uri, verticalAlignment);
    }

    public BaseImageSpan(@NonNull Context context, int resourceId) {
        super(context, resourceId);
    }

    public BaseImageSpan(@NonNull Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }
}
