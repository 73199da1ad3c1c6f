/*
 * Base class for timeline drawing layers: each keeps the timeline it reads sizes and data from and
 * implements draw.
 */
package app.timeline.layer;

import android.graphics.Canvas;

import com.melsanor.view.timeline.BaseTimeline;

/**
 * 时间轴的一个绘制层，每个绘制层都有一个对应的时间轴
 */
public abstract class TimelineLayer {
    /**
     * 该图层对应的时间轴
     */
    protected final BaseTimeline timeline;

    public TimelineLayer(BaseTimeline timeline) {
        this.timeline = timeline;
    }

    public abstract void draw(Canvas canvas);
}
