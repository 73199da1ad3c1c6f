/*
 * Base layer that paints a single attitude marker: drawMarker maps a type code to one of four icon
 * bitmaps and draws it centred on the given point. Each bitmap is loaded from resources on first
 * use and then reused. When highlighting is requested, a stroked ring is drawn over the icon with
 * the paint built in the constructor. Subclasses decide where markers go and call drawMarker from
 * their own draw implementations.
 */
package app.timeline.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.melsanor.R;
import com.melsanor.dao.Attitude;
import com.melsanor.view.timeline.BaseTimeline;

import app.density.DensityUtil;

/**
 * 态度评论绘制层
 */
public abstract class AttitudeLayer extends TimelineLayer {
    /**
     * 点赞标记
     */
    private Bitmap upvoteIcon;
    /**
     * 反对标记
     */
    private Bitmap downvoteIcon;
    /**
     * 文字评论标记
     */
    private Bitmap textCommentIcon;
    /**
     * 语音评论标记
     */
    private Bitmap voiceCommentIcon;
    /**
     * 高亮样式的画笔，用来绘制高亮态度评论的光圈
     */
    private final Paint markerPaint;

    /**
     * The ring paint is created once here so drawMarker allocates no paint per call; its stroke
     * style makes the highlight an outline 2 dp wide rather than a filled disc.
     */
    public AttitudeLayer(@NonNull BaseTimeline timeline) {
        super(timeline);

        final Context context = timeline.getContext();
        markerPaint = new Paint();
        markerPaint.setColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.yellow));
        markerPaint.setStrokeWidth(DensityUtil.dp2px(context, 2));
        markerPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * 绘制态度标记
     *
     * @param canvas          画布
     * @param type            评论类型：1 点赞，2 反对，3 文字评论，4 语音评论
     * @param x               标记的x坐标
     * @param y               标记的y坐标
     * @param withHighlightRo 是否绘制高亮框
     */
    protected void drawMarker(Canvas canvas, @Attitude.Type int type, float x, float y, boolean withHighlightRo) {
        final Context context = timeline.getContext();
        // icon stays null for any type outside 1 to 4, and also when no drawable was returned, in
        // which case nothing at all is drawn.
        Bitmap icon = null;
        switch (type) {
            case 1: {
                if (upvoteIcon == null) {
                    // The resource must resolve to a BitmapDrawable for this cast to succeed; the
                    // bitmap is kept in the field, so the resource lookup happens once per layer
                    // instance.
                    BitmapDrawable drawable = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.ic_timeline_graph_upvote);
                    if (drawable != null) {
                        upvoteIcon = drawable.getBitmap();
                    }
                }
                icon = upvoteIcon;
                break;
            }
            case 2: {
                if (downvoteIcon == null) {
                    BitmapDrawable drawable = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.ic_timeline_graph_downvote);
                    if (drawable != null) {
                        downvoteIcon = drawable.getBitmap();
                    }
                }
                icon = downvoteIcon;
                break;
            }
            case 3: {
                if (textCommentIcon == null) {
                    BitmapDrawable drawable = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.ic_timeline_graph_comment_text);
                    if (drawable != null) {
                        textCommentIcon = drawable.getBitmap();
                    }
                }
                icon = textCommentIcon;
                break;
            }
            case 4: {
                if (voiceCommentIcon == null) {
                    BitmapDrawable drawable = (BitmapDrawable) ContextCompat.getDrawable(context, R.drawable.ic_timeline_graph_comment_voice);
                    if (drawable != null) {
                        voiceCommentIcon = drawable.getBitmap();
                    }
                }
                icon = voiceCommentIcon;
                break;
            }
        }
        if (icon != null) {
            // Subtracting half the bitmap size centres the icon on (x, y); for example, a 40 px
            // wide icon at x = 100 is drawn from left edge 80.
            canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight() / 2f, null);
            if (withHighlightRo) {
                // The ring radius is half the larger icon side minus 2 dp; for a 40 px icon at a
                // density where 2 dp is 4 px, the radius is 16 px, so the ring sits just inside
                // the icon edge.
                canvas.drawCircle(x, y, Math.max(icon.getWidth(), icon.getHeight()) / 2f - DensityUtil.dp2px(context, 2), markerPaint);
            }
        }
    }
}
