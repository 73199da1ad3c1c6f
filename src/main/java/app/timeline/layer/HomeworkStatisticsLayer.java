/*
 * Draws a preview of homework comment statistics as attitude icons scattered within time slices.
 * The icons are recorded once into a Picture on a background thread, and that Picture is replayed
 * on each draw. draw starts a render whenever the timeline returns a different statistics instance
 * from the cached one. renderPicture walks the slices, reseeds the shared SeededRandom from each
 * slice's seeds so the scatter repeats, places points with scatterMarkers and nextFreeSlot, and
 * draws them with drawMarker. Rendering holds the generator's lock, and the finished Picture is
 * published through a volatile field, so draw replays either the old or the new complete
 * recording.
 */
package app.timeline.layer;

import android.graphics.Canvas;
import android.graphics.Picture;

import androidx.annotation.NonNull;

import com.melsanor.model.HomeworkCommentItem;
import com.melsanor.model.HomeworkCommentStatistics;
import com.melsanor.view.timeline.BaseTimeline;
import com.melsanor.view.timeline.PreviewTimeline;

import java.util.ArrayList;
import java.util.List;

import app.density.DensityUtil;
import marker.MarkerPoint;
import marker.SeededRandom;

/**
 * 作业统计绘制层，使用了Picture绘制缓存
 */
public class HomeworkStatisticsLayer extends AttitudeLayer {
    /**
     * 绘制好的图片缓存
     */
    private volatile Picture picture;
    /**
     * 数据缓存，如果新的数据和当前的一致，不需要再次绘制图片
     */
    private HomeworkCommentStatistics statistics;
    /**
     * 随机数生成器
     */
    private final SeededRandom random = new SeededRandom();

    public HomeworkStatisticsLayer(@NonNull BaseTimeline timeline) {
        super(timeline);
    }


    /**
     * 根据随机数生成器在一个矩形范围内散点
     *
     * @param random  随机数生成器
     * @param markers 随机产生的散点
     * @param xStart  矩形区域左上角x坐标
     * @param xRange  矩形区域宽度
     * @param yStart  矩形区域左上角y坐标
     * @param yRange  矩形区域高度
     * @param yFixed  第一个可以是固定高度
     * @param yDesc   是否将y方向的分布反向
     * @param count   生成点的个数
     */
    private void scatterMarkers(SeededRandom random, ArrayList<MarkerPoint> markers, float xStart, float xRange, float yStart, float yRange, Float yFixed, boolean yDesc, int count) {
        // Occupied slots are added to these lists so nextFreeSlot can spread points.
        ArrayList<Long> xSlots = new ArrayList<>();
        ArrayList<Long> ySlots = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            MarkerPoint point = new MarkerPoint();
            long xSlot = random.next();
            long ySlot = random.next();
            // Each axis is split into 50 slots, and the remainder maps the generator value to a
            // slot index.
            xSlot %= 50;
            ySlot %= 50;
            xSlot = nextFreeSlot(xSlots, xSlot, xSlot);
            xSlots.add(xSlot);
            // For example, slot 10 with a 200 px range puts x at xStart + 40; every point, the
            // first included, takes an x slot.
            point.x = xStart + (xSlot * xRange) / 50;
            // When yFixed is given, the first point is pinned to that y and takes no y slot; every
            // later point takes one.
            if (yFixed == null || i != 0) {
                //noinspection ConstantConditions
                ySlot = nextFreeSlot(ySlots, ySlot, ySlot);
                ySlots.add(ySlot);
                //noinspection ConstantConditions
                float yOffset = ((float) ySlot) / 50f;
                // With yDesc the offset is measured up from the bottom of the range instead of
                // down from the top; every caller in this class passes false.
                if (yDesc) {
                    point.y = yStart + (1 - yOffset) * yRange;
                } else {
                    point.y = yStart + yOffset * yRange;
                }
            } else {
                point.y = yFixed;
            }
            markers.add(point);
        }
    }

    /**
     * 给定一个插槽可以放置这个元素
     *
     * @param slots      现有的槽，如果有则放在其后面一位
     * @param randomSeed 现在要计算放置的位置
     * @param seed       初始位置
     * @return 放置的位置
     */
    @SuppressWarnings("SameParameterValue")
    private long nextFreeSlot(List<Long> slots, long randomSeed, long seed) {
        // 插槽被占用
        while (slots.contains(randomSeed)) {
            // Stepping by 5 modulo 50 visits only the 10 slots that share the start's remainder
            // mod 5; for example, from 12 it tries 17, 22 … 47, 2, 7 and is back at 12. Once all
            // 10 are taken it returns the start, so the point shares an occupied slot.
            randomSeed = (randomSeed + 5) % 50;
            // 回到了初始值，可能会粘在一起
            if (randomSeed == seed) return seed;
        }
        return randomSeed;
    }

    /**
     * 在子线程预渲染当前statistic对应的Picture供后面绘制使用
     *
     * @param progress 统计数据的区间列表
     */
    private void renderPicture(List<HomeworkCommentItem> progress) {
        // This runs on a worker thread; the shared picture field is replaced only after recording
        // finishes.
        final Picture picture = new Picture();
        // The recording size is whatever measured size the view has when this worker thread runs.
        final Canvas canvas = picture.beginRecording(timeline.getMeasuredWidth(), timeline.getMeasuredHeight());
        // All slices share this generator, and the caller holds its lock, so concurrent renders
        // cannot interleave their seed and next sequences.
        final SeededRandom random = this.random;
        final ArrayList<MarkerPoint> originGoodPoints = new ArrayList<>();
        final ArrayList<MarkerPoint> originBadPoints = new ArrayList<>();
        final ArrayList<MarkerPoint> improveGoodPoints = new ArrayList<>();
        final ArrayList<MarkerPoint> improveBadPoints = new ArrayList<>();
        final ArrayList<MarkerPoint> commentPoints = new ArrayList<>();
        // The max levels come from the statistics field, which draw assigns before starting the
        // thread; they scale each slice's counts to pixel heights.
        final HomeworkCommentStatistics statistics = this.statistics;
        // 点赞/反对最大高度对应的人数
        final int maxLikeLevel = statistics.max_praise_level;
        // 评论标记最大高度对应的人数
        final int maxCommentLevel = statistics.max_comment_level;
        final float centerHeight = timeline.getCenterHeight();
        final float fillBarTop = timeline.getTimelineFillBarTop();
        final float fillBarBottom = timeline.getTimelineFillBarBottom();
        final float markerRadius = timeline.getAttitudeRadius();
        final int xPadding = DensityUtil.dp2px(timeline.getContext(), 2);
        // 绘制区域宽度
        final int width = timeline.getWidth();
        // 区间数
        final int sliceCount = progress.size();
        // 每个区间的宽
        final float sliceWidth = (width - markerRadius * 2) * 1f / sliceCount;
        // One marker radius of margin at each end keeps the outer icons inside the view; for
        // example, 1000 px width, radius 20 and 24 slices give 40 px slices starting at x = 20.
        for (int i = 0; i < sliceCount; i++) {
            // 清空所有缓存
            originGoodPoints.clear();
            originBadPoints.clear();
            improveGoodPoints.clear();
            improveBadPoints.clear();
            commentPoints.clear();
            final HomeworkCommentItem sliceData = progress.get(i);
            // A null slice leaves a gap, because baseX still advances with the index.
            if (sliceData == null) {
                continue;
            }
            // 区间内点的x起始位置，按照区间对齐
            final float baseX = markerRadius + i * sliceWidth;
            if (sliceData.goods_level > 0) {
                final int originGoodLevel = sliceData.goods_level;
                // 背景的y轴范围
                final float bgRangeTop = fillBarTop - markerRadius * 2 - xPadding;
                // Band height is this slice's count over the max, times the space above the bar
                // minus a marker diameter and padding; for example, 3 of a max of 6 with 100 px
                // available gives 50 px.
                final float originGoodHeight = originGoodLevel * 1f / maxLikeLevel * bgRangeTop;
                // The band ends one radius above the fill bar and extends upward by its height;
                // the first point is pinned to the band's top y.
                final float originGoodStartY = fillBarTop - originGoodHeight - markerRadius;
                // Reseeding from the slice's own seed makes the same data scatter identically on
                // every render.
                random.setSeed(sliceData.goods_random_seed);
                scatterMarkers(random, originGoodPoints, baseX, sliceWidth, originGoodStartY, originGoodHeight, originGoodStartY, false, originGoodLevel);
            }
            if (sliceData.goods_comment_level > 0) {
                final int originCommentLevel = sliceData.goods_comment_level;
                // 背景的y轴范围
                final float bgRangeTop = fillBarTop - markerRadius * 2 - xPadding;
                final float originBadHeight = originCommentLevel * 1f / maxCommentLevel * bgRangeTop;
                final float originBadStartY = fillBarTop - originBadHeight - markerRadius;
                random.setSeed(sliceData.goods_comment_random_seed);
                // These points share the band above the bar with the goods points but are scaled
                // by the comment max and drawn as type 3 icons.
                scatterMarkers(random, originBadPoints, baseX, sliceWidth, originBadStartY, originBadHeight, originBadStartY, false, originCommentLevel);
            }

            if (sliceData.normal_comment_level > 0) {
                final int commentLevel = sliceData.normal_comment_level;
                final float commentStartY = fillBarTop + markerRadius;
                // Normal comments fill the bar itself: the band starts one radius below its top
                // and spans twice the distance from there to centerHeight, so it is centred on
                // that line; no y is pinned.
                final float commentHeight = (centerHeight - fillBarTop - markerRadius) * 2;
                random.setSeed(sliceData.normal_comment_random_seed);
                scatterMarkers(random, commentPoints, baseX, sliceWidth, commentStartY, commentHeight, null, false, commentLevel);
            }
            if (sliceData.improve_comment_level > 0) {
                final int improveCommentLevel = sliceData.improve_comment_level;
                // 背景的y轴范围
                final float bgRangeTop = fillBarTop - markerRadius * 2 - xPadding;
                final float improveCommentHeight = improveCommentLevel * 1f / maxCommentLevel * bgRangeTop;
                // Below-bar bands start one radius under the fill-bar bottom and grow downward;
                // here the pinned first y is the band's far end, start plus height.
                final float improveCommentStartY = fillBarBottom + markerRadius;
                random.setSeed(sliceData.improve_comment_random_seed);
                scatterMarkers(random, improveBadPoints, baseX, sliceWidth, improveCommentStartY, improveCommentHeight, improveCommentStartY + improveCommentHeight, false, improveCommentLevel);
            }
            if (sliceData.improve_level > 0) {
                final int improveGoodLevel = sliceData.improve_level;
                // 背景的y轴范围
                final float bgRangeTop = fillBarTop - markerRadius * 2 - xPadding;
                final float improveGoodHeight = improveGoodLevel * 1f / maxLikeLevel * bgRangeTop;
                final float improveGoodStartY = fillBarBottom + markerRadius;
                random.setSeed(sliceData.improve_random_seed);
                // These points are drawn with type 2, the icon loaded from the downvote resource.
                scatterMarkers(random, improveGoodPoints, baseX, sliceWidth, improveGoodStartY, improveGoodHeight, improveGoodStartY + improveGoodHeight, false, improveGoodLevel);
            }
            // 评论
            for (MarkerPoint point : commentPoints) {
                // Comments are drawn first, so the icons drawn after them cover them where they
                // overlap.
                drawMarker(canvas, 3, point.x, point.y, false);
            }
            // 优点
            final int originGoodUsableSize = Math.min(originGoodPoints.size(), originBadPoints.size());
            for (int j = 0; j < originGoodUsableSize; j++) {
                if (!originGoodPoints.isEmpty()) {
                    MarkerPoint point = originGoodPoints.remove(0);
                    drawMarker(canvas, 1, point.x, point.y, false);
                }
                if (!originBadPoints.isEmpty()) {
                    MarkerPoint point = originBadPoints.remove(0);
                    drawMarker(canvas, 3, point.x, point.y, false);
                }
            }
            for (MarkerPoint point : originGoodPoints) {
                drawMarker(canvas, 1, point.x, point.y, false);
            }
            for (MarkerPoint point : originBadPoints) {
                drawMarker(canvas, 3, point.x, point.y, false);
            }
            // 建议
            final int improveGoodUsableSize = Math.min(improveGoodPoints.size(), improveBadPoints.size());
            for (int j = 0; j < improveGoodUsableSize; j++) {
                if (!improveGoodPoints.isEmpty()) {
                    MarkerPoint point = improveGoodPoints.remove(0);
                    drawMarker(canvas, 2, point.x, point.y, false);
                }
                if (!improveBadPoints.isEmpty()) {
                    MarkerPoint point = improveBadPoints.remove(0);
                    drawMarker(canvas, 3, point.x, point.y, false);
                }
            }
            for (MarkerPoint point : improveGoodPoints) {
                drawMarker(canvas, 2, point.x, point.y, false);
            }
            for (MarkerPoint point : improveBadPoints) {
                drawMarker(canvas, 3, point.x, point.y, false);
            }
        }
        // The field is assigned only after endRecording, so draw never replays a picture that is
        // still recording.
        picture.endRecording();
        this.picture = picture;
    }

    @Override
    public void draw(Canvas canvas) {
        // The cast means this layer works only with a PreviewTimeline.
        final PreviewTimeline timeline = (PreviewTimeline) this.timeline;
        final HomeworkCommentStatistics statistics = timeline.getData();
        if (statistics == null) {
            //noinspection UnnecessaryReturnStatement
            return;
        } else {
            final List<HomeworkCommentItem> items = statistics.list;
            if (items == null) {
                //noinspection UnnecessaryReturnStatement
                return;
            }
            // This is an identity check: a new instance triggers a render even if its contents are
            // equal, while changes made in place to the cached instance, or a size change alone,
            // do not.
            if (statistics != this.statistics) {
                this.statistics = statistics;
                // Every change starts a new thread; the lock on random makes overlapping renders
                // run one after another, and whichever finishes last sets picture.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (random) {
                            renderPicture(items);
                        }
                        // 绘制完成后发消息到主线程刷新绘制
                        timeline.post(new Runnable() {
                            @Override
                            public void run() {
                                // postInvalidate requests a redraw, so the next draw replays the
                                // new picture.
                                timeline.postInvalidate();
                            }
                        });
                    }
                }).start();
            }
            // Until the first render finishes, picture is null and nothing is drawn; after a data
            // change, the previous picture keeps showing until its replacement is ready.
            final Picture picture = this.picture;
            if (picture != null) {
                canvas.drawPicture(picture);
            }
        }
    }
}
