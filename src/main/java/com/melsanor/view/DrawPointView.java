/*
 * Overlay view that draws two pose skeletons: a reference key frame and the live pose. updateFrame
 * runs each valid PoseResult's points through PointListParser and PhotoPointMapper into view
 * coordinates. When setKeyFrame has supplied coordinates, updateFrame also aligns the key frame to
 * the live points with UnifyHelper and maps it the same way; invalid frames empty both lists.
 * onDraw paints the key frame first and the live pose over it, recoloring one shared fill paint
 * and one shared stroke paint before each pass. setSourceSize should be called after layout, since
 * it reads the measured size.
 */
package com.melsanor.view;

import gesture.sampling.PointListParser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.melsanor.gesture.practice.analyzer.UnifyHelper;
import com.melsanor.support.ui.R;

import pose.KeyPoint;
import pose.PoseResult;

import java.util.List;

import app.density.DensityUtil;

/**
 * 体感动作人体姿态点绘制
 */
public class DrawPointView extends View {
    /**
     * Receives the sizes given to setSourceSize and maps every point list drawn here.
     */
    private PhotoPointMapper pointScaler = new PhotoPointMapper();
    private PointListParser poseConverter = new PointListParser();
    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint strokePaint = new Paint();

    /**
     * 参考关键帧坐标
     */
    private List<PointF> keyFramePoints;
    /**
     * 参考关键帧经过缩放的点数组
     */
    private List<KeyPoint> keyFrameScaledPoints;
    /**
     * 当前帧经过缩放的点数组
     */
    private List<KeyPoint> currentPoints;
    /**
     * 是否显示点
     */
    private boolean showCycle;

    /**
     * Dot radius in pixels, set to 8dp in initPaints.
     */
    private int pointRadius;

    /**
     * 当前原始动作绘制的颜色
     */
    @ColorInt
    private int actualPaintColor;
    /**
     * 关键帧绘制颜色
     */
    @ColorInt
    private int keyFramePaintColor;

    public DrawPointView(Context context) {
        super(context);
        initPaints();
    }

    public DrawPointView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public DrawPointView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * render avatar
     */
    @UiThread
    public void updateFrame(@NonNull PoseResult pose) {
        if (pose.valid) {
            // Both lists are mapped with the fixed pair 192, 192. The key frame is rebuilt from
            // the current raw points on every valid frame, so it only updates while a key frame is
            // set.
            currentPoints = pointScaler.mapPoints(poseConverter.parsePoints(pose.points), 192, 192);
            if (null != keyFramePoints) {
                keyFrameScaledPoints = pointScaler.mapPoints(UnifyHelper.unifyPath(pose.points, keyFramePoints), 192, 192);
            }
        } else {
            // 无效帧时清空点阵
            if (null != currentPoints) {
                currentPoints.clear();
            }
            if (null != keyFrameScaledPoints) {
                keyFrameScaledPoints.clear();
            }
        }
        // postInvalidate only schedules a redraw, so onDraw sees the lists as they are left here.
        postInvalidate();
    }

    /**
     * 设置原始目标size,会拿这个size 去做点阵坐标映射
     *
     * @param width  目标宽
     * @param height 目标高
     */
    @UiThread
    public void setSourceSize(int width, int height) {
        // getMeasuredWidth and getMeasuredHeight return 0 until the view has been measured, so
        // this should run after layout.
        pointScaler.setScreenSizes(width, height, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // draw key frame pose
        fillPaint.setColor(keyFramePaintColor);
        strokePaint.setColor(keyFramePaintColor);
        // Drawn before the live pose so the live skeleton is painted over it. Both passes share
        // the two paints, which is why each pass sets its color first.
        drawSkeleton(keyFrameScaledPoints, canvas, fillPaint, strokePaint, pointRadius);

        fillPaint.setColor(actualPaintColor);
        strokePaint.setColor(actualPaintColor);
        drawSkeleton(currentPoints, canvas, fillPaint, strokePaint, pointRadius);
    }

    /**
     * 骨骼连线关系
     */
    private static int[][] connections = new int[][]{
            {0, 17},
            {17, 6}, {6, 8}, {8, 10}, {17, 5}, {5, 7}, {7, 9},
            {17, 12}, {12, 14}, {14, 16}, {17, 11}, {11, 13}, {13, 15},
    };

    /**
     * 略过索引 1-4 的点
     */
    private boolean isDrawableIndex(int index) {
        // Example: index 0 is drawn, indices 1 to 4 are skipped, and 5 onward are drawn. Only dots
        // are filtered this way, not lines.
        return index > 4 || index == 0;
    }

    /**
     * 可用性判断，排除没有识别项
     */
    private boolean isConfident(@NonNull KeyPoint point) {
        // A point counts only when z is strictly above 0.3, so a z of exactly 0.3 is hidden. Both
        // dots and line ends use this test.
        return point.z > 0.3f;
    }

    /**
     * draw keypoints
     *
     * @param points      传入人体关键点坐标点阵
     * @param canvas      画布
     * @param fillPaint   点的画笔
     * @param strokePaint 连线画笔
     * @param pointRadius 点半径
     */
    private void drawSkeleton(List<KeyPoint> points, Canvas canvas,
                              Paint fillPaint, Paint strokePaint,
                              int pointRadius) {
        // Null or empty lists draw nothing. The connection table reads indices up to 17, so any
        // non-empty list must hold at least 18 points.
        if (null == points || points.size() <= 0) {
            return;
        }
        // 图形坐标
        for (int i = 0; i < points.size(); i++) {
            KeyPoint p = points.get(i);
            if (isConfident(p) && isDrawableIndex(i)) {
                canvas.drawCircle(p.x, p.y, pointRadius, fillPaint);
            }
        }

        // 绘制点点关系线
        for (int i = 0; i < connections.length; i++) {
            int[] connection = connections[i];
            KeyPoint startPoint = points.get(connection[0]);
            KeyPoint endPoint = points.get(connection[1]);
            // A line needs both end points above the threshold. Index filtering does not apply
            // here, and no pair in the table touches indices 1 to 4 anyway.
            if (isConfident(startPoint) && isConfident(endPoint)) {
                canvas.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, strokePaint);
            }
        }
    }

    /**
     * 初始化画笔
     */
    private void initPaints() {
        actualPaintColor = getContext().getResources().getColor(R.color.BrandNormal);
        keyFramePaintColor = getContext().getResources().getColor(R.color.White);

        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(DensityUtil.dpToPx(getContext(), 4));
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        // Dashes are drawn 18 px on and 8 px off, starting 1 px into the pattern.
        DashPathEffect effect = new DashPathEffect(new float[]{18f, 8f}, 1);
        strokePaint.setPathEffect(effect);

        pointRadius = DensityUtil.dpToPx(getContext(), 8);
    }

    /**
     * 关键帧设置
     */
    @UiThread
    public void setKeyFrame(@NonNull List<PointF> points) {
        // Stored by reference. It takes effect from the next valid updateFrame, which rebuilds
        // keyFrameScaledPoints from it.
        keyFramePoints = points;
    }

    /**
     * 实时动作跟随帧数据颜色
     */
    @UiThread
    public void setActualPaintColor(@ColorInt int paintColor) {
        actualPaintColor = paintColor;
    }

    @UiThread
    public void setKeyFramePaintColor(@ColorInt int paintColor) {
        this.keyFramePaintColor = paintColor;
    }

    /**
     * 是否show绘制
     *
     * @param showCycle show
     */
    @UiThread
    public void setShowCycle(boolean showCycle) {
        // Hides the view at once; it becomes visible again only through setVisible(true), and only
        // while showCycle is true.
        this.showCycle = showCycle;
        // hide first
        setVisibility(View.INVISIBLE);
    }

    @UiThread
    public void setVisible(boolean visible) {
        if (!visible) {
            setVisibility(View.INVISIBLE);
        } else {
            // While showCycle is false, setVisible(true) is ignored and the current visibility
            // stays as it is.
            if (showCycle) {
                setVisibility(View.VISIBLE);
            }
        }
    }
}
