// Stand-in for ViewfinderView of jenly1314's viewfinderview (com.github.jenly1314:viewfinderview, not served): draws the scan frame
// over the camera preview, or the points of the decoded codes, and reports which point was tapped.
package com.king.view.viewfinderview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ViewfinderView extends View {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float pointRadius;
    private List<Point> resultPoints = new ArrayList<>();
    private boolean showPoints;
    private OnItemClickListener onItemClickListener;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Layout attributes reach only View here, so the frame colour and the point size are fixed
        // in code. The library's ViewfinderView reads its frame, laser and point styles from those
        // attributes.
        pointRadius = 15 * getResources().getDisplayMetrics().density;
    }

    public boolean isShowPoints() {
        return showPoints;
    }

    public void showScanner() {
        showPoints = false;
        invalidate();
    }

    public void showResultPoints(List<Point> points) {
        resultPoints = points;
        showPoints = true;
        invalidate();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.parseColor("#1FA3FF"));
        if (showPoints) {
            canvas.drawColor(0x66000000);
            paint.setStyle(Paint.Style.FILL);
            for (Point point : resultPoints) {
                canvas.drawCircle(point.x, point.y, pointRadius, paint);
            }
        } else {
            // A centred square frame, 70% of the shorter side.
            int size = Math.min(getWidth(), getHeight()) * 7 / 10;
            float left = (getWidth() - size) / 2f;
            float top = (getHeight() - size) / 2f;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(pointRadius / 5);
            canvas.drawRect(left, top, left + size, top + size, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!showPoints) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP && onItemClickListener != null) {
            for (int i = 0; i < resultPoints.size(); i++) {
                Point point = resultPoints.get(i);
                if (Math.hypot(point.x - event.getX(), point.y - event.getY()) <= pointRadius * 2) {
                    onItemClickListener.onItemClick(i);
                    break;
                }
            }
        }
        return true;
    }
}
