/*
 * Draws the attitude markers of an edit-mode timeline by turning each attitude's timestamp into an
 * x position with the timeline's widthPS scale and its start-time offset, mirrored in
 * right-to-left layout. draw paints every visible marker except the highlighted one. drawAttitude
 * paints a single attitude with the highlight ring, so a caller can draw the highlighted attitude
 * on top of the rest. Both methods cast the timeline to EditTimeline, so this layer works only
 * with that subclass.
 */
package app.timeline.layer;

import android.graphics.Canvas;

import androidx.annotation.NonNull;

import com.melsanor.dao.Attitude;
import com.melsanor.view.timeline.BaseTimeline;
import com.melsanor.view.timeline.EditTimeline;

import java.util.List;

/**
 * 编辑模式的态度评论绘制层
 */
public class EditAttitudeLayer extends AttitudeLayer {

    public EditAttitudeLayer(@NonNull BaseTimeline timeline) {
        super(timeline);
    }

    @Override
    public void draw(Canvas canvas) {
        final EditTimeline editTimeline = (EditTimeline) this.timeline;
        final List<Attitude> attitudes = editTimeline.getData();
        // Null data means there is nothing to draw; an empty list falls through and the loop draws
        // nothing.
        if (attitudes == null) {
            //noinspection UnnecessaryReturnStatement
            return;
        } else {
            final boolean rightToLeft = editTimeline.isRightToLeft();
            final float widthPS = editTimeline.getWidthPS();
            // Without a positive scale no marker position is computed, so nothing is drawn.
            if (widthPS <= 0) {
                //noinspection UnnecessaryReturnStatement
                return;
            }
            final int width = editTimeline.getMeasuredWidth();
            // bgXOffset is the scroll distance in pixels: the start time multiplied by the scale.
            final float bgXOffset = editTimeline.getStartTime() * widthPS;
            final float markerRadius = editTimeline.getAttitudeRadius();
            for (Attitude attitude : attitudes) {
                final float markerCenterX;
                if (rightToLeft) {
                    // Example: with scale 10, start time 5 and timestamp 12, left-to-right gives x
                    // = 120 - 50 = 70; right-to-left with width 400 gives 400 + 50 - 120 = 330,
                    // the mirror of 70.
                    markerCenterX = width + bgXOffset - widthPS * attitude.timestamp;
                } else {
                    markerCenterX = attitude.timestamp * widthPS - bgXOffset;
                }
                final float markerLeft = markerCenterX - markerRadius;
                final float markerRight = markerCenterX + markerRadius;
                // The list must be in ascending timestamp order for the breaks to hold.
                // Left-to-right, x grows with time, so the first marker past the right edge ends
                // the loop. Right-to-left, x falls with time, so the first marker past the left
                // edge ends it. Markers off the other edge are skipped.
                if (rightToLeft) {
                    if (markerRight < 0) {
                        break;
                    }
                    if (markerLeft > width) {
                        continue;
                    }
                } else {
                    if (markerRight < 0) {
                        continue;
                    }
                    if (markerLeft > width) {
                        break;
                    }
                }
                if (attitude.equals(editTimeline.getHighlight())) {
                    // 跳过当前高亮的态度
                    continue;
                }
                // Ordinary markers are drawn without the ring, each at the y the timeline gives
                // for that attitude.
                drawMarker(canvas, attitude.type, markerCenterX, editTimeline.getAttitudeY(attitude), false);
            }
        }
    }

    /**
     * 绘制高亮态度
     *
     * @param canvas   画布
     * @param attitude 要绘制的态度
     */
    public void drawAttitude(@NonNull Canvas canvas, Attitude attitude) {
        final EditTimeline editTimeline = (EditTimeline) this.timeline;
        final boolean rightToLeft = editTimeline.isRightToLeft();
        final float widthPS = editTimeline.getWidthPS();
        final int width = editTimeline.getMeasuredWidth();
        final float bgXOffset = editTimeline.getStartTime() * widthPS;
        final float markerRadius = editTimeline.getAttitudeRadius();
        final float markerCenterX;
        if (rightToLeft) {
            markerCenterX = width + bgXOffset - widthPS * attitude.timestamp;
        } else {
            markerCenterX = attitude.timestamp * widthPS - bgXOffset;
        }
        // The same edge test as in draw skips a marker that lies wholly outside 0..width.
        if (markerCenterX + markerRadius < 0) {
            return;
        }
        if (markerCenterX - markerRadius > width) {
            return;
        }
        // Passing true draws the highlight ring around this marker.
        drawMarker(canvas, attitude.type, markerCenterX, editTimeline.getAttitudeY(attitude), true);
    }
}
