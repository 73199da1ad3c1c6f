/*
 * Draws a two-state toggle as a pill-shaped track with a round thumb, and animates between on and
 * off by stepping two progress values down on each frame. onSizeChanged works out all geometry and
 * the track path from the padded bounds and the aspect ratio. onDraw uses transitionProgress for
 * the track fill and pressProgress for the thumb, and keeps redrawing until both reach zero. A tap
 * in a settled state moves to a turning state through setState and then calls the state listener;
 * the default listener calls animateOpened to reach the final state. The pair state/previousState
 * picks the thumb's start and end positions.
 */
package com.melsanor.support.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 自定义Switch
 */
public class SwitchView extends View {

    /**
     * The order matters: state minus previousState, from -3 to 3, names a transition in
     * computeThumbTranslation. For example, OFF (1) to ON (4) gives 3.
     */
    private static final int STATE_ON = 4, STATE_TURNING_OFF = 3, STATE_TURNING_ON = 2, STATE_OFF = 1;
    /**
     * With factor 2 this maps progress p to p to the fourth power, so 0.5 becomes 0.0625. Motion
     * starts fast and settles slowly as progress falls from 1 to 0.
     */
    private final AccelerateInterpolator interpolator = new AccelerateInterpolator(2);
    private final Paint paint = new Paint();
    private final Path trackPath = new Path();
    private final Path thumbPath = new Path();
    private final RectF arcRect = new RectF();

    /**
     * Set to 1 when the track colour flips, then lowered by animStep each frame down to 0. It
     * drives the scale of the background fill.
     */
    private float transitionProgress;
    /**
     * Set to 1 on every tap or animateOpened call, then lowered like transitionProgress. It drives
     * the thumb's movement and stretch.
     */
    private float pressProgress;
    /**
     * Built in onSizeChanged. onDraw only reaches it after sizeValid is true.
     */
    private RadialGradient shadowGradient;
    private OnClickListener clickListener;

    private float centerX;
    private float centerY;
    private float shadowOffsetY;
    private float thumbSize;
    private float trackRight;
    private float thumbLeft;
    private float thumbRight;
    private float borderWidth;
    /**
     * onX is the thumb's left x when fully on, and onEdgeX is that x pulled left by arcOffset.
     * offX and offEdgeX are the same pair for the off side.
     */
    private float onX;
    private float onEdgeX;
    private float offX;
    private float offEdgeX;
    /**
     * Ratio of the inner background fill to the track, which leaves a border of track colour. 1 -
     * borderWidth / thumbSize works out to 0.9.
     */
    private float thumbScale;
    /**
     * How far the thumb's right half-circle can slide right when the thumb stretches.
     */
    private float arcOffset;
    private float thumbRadius;

    /**
     * Height divided by width for both measuring and fitting the track.
     */
    protected float aspectRatio = 0.68f;
    protected int primaryColor;
    protected int primaryColorDark;
    protected int offColor;
    protected int offColorDark;
    protected int offColorBackground;
    protected int shadowColor;
    /**
     * Amount taken off each progress per frame, so 0.1 gives an animation of about ten frames.
     */
    protected float animStep = 0.1f;

    protected boolean hasShadow;
    protected boolean opened;
    private int state; // 状态
    private int previousState; // 上一个状态

    private boolean sizeValid = false;

    /**
     * The default listener finishes a tap by animating to the final state. A listener that does
     * not call animateOpened leaves the switch in a turning state. onTouchEvent ignores taps until
     * the state is ON or OFF again.
     */
    private StateListener stateListener = new StateListener() {
        @Override
        public void onTurnedOff(SwitchView t) {
            animateOpened(false);
        }

        @Override
        public void onTurnedOn(SwitchView t) {
            animateOpened(true);
        }
    };

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public SwitchView(Context context) {
        this(context, null);
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs   参数
     */
    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Each attribute falls back to the literal default shown when it is absent from the
        // layout.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchView);
        primaryColor = a.getColor(R.styleable.SwitchView_primaryColor, 0xff4bd763);
        primaryColorDark = a.getColor(R.styleable.SwitchView_primaryColorDark, 0xff3ac652);
        offColor = a.getColor(R.styleable.SwitchView_offColor, 0xffe3e3e3);
        offColorDark = a.getColor(R.styleable.SwitchView_offColorDark, 0xffbfbfbf);
        offColorBackground = a.getColor(R.styleable.SwitchView_offColorBackground, 0xffffffff);
        shadowColor = a.getColor(R.styleable.SwitchView_shadowColor, 0xff333333);
        aspectRatio = a.getFloat(R.styleable.SwitchView_ratioAspect, 0.68f);
        hasShadow = a.getBoolean(R.styleable.SwitchView_hasShadow, true);
        opened = a.getBoolean(R.styleable.SwitchView_isOpened, false);
        // Both states start equal, so computeThumbTranslation takes its default, settled branch.
        state = previousState = opened ? STATE_ON : STATE_OFF;
        a.recycle();
        // The theme's colorPrimary and colorPrimaryDark replace the colours only when both still
        // equal their defaults. A value equal to the default that was set explicitly is replaced
        // too. A resolved value of 0, or any exception, keeps the default.
        if(primaryColor == 0xff4bd763 && primaryColorDark == 0xff3ac652) {
            try {
                TypedValue value = new TypedValue();
                context.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true);
                if(value.data != 0) {
                    primaryColor = value.data;
                }
                value = new TypedValue();
                context.getTheme().resolveAttribute(android.R.attr.colorPrimaryDark, value, true);
                if(value.data != 0) {
                    primaryColorDark = value.data;
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Builds the thumb as a left half-circle joined to a right half-circle moved right by interval
     * * arcOffset. Interval 0 gives a circle and interval 1 gives the most stretched pill. Only
     * left and right of arcRect are set here; top and bottom come from onSizeChanged, so that
     * method must have run first.
     */
    private void buildThumbPath(float interval) {
        thumbPath.reset();
        arcRect.left = thumbLeft + borderWidth / 2;
        arcRect.right = thumbRight - borderWidth / 2;
        thumbPath.arcTo(arcRect, 90, 180);
        arcRect.left = thumbLeft + interval * arcOffset + borderWidth / 2;
        arcRect.right = thumbRight + interval * arcOffset - borderWidth / 2;
        thumbPath.arcTo(arcRect, 270, 180);
        thumbPath.close();
    }

    /**
     * Returns the thumb's x shift relative to offX. interpolated falls from 1 to 0 during an
     * animation, so each formula starts at the old position and ends at the new one. For example,
     * in case 3 a value of 1 gives offX and 0 gives onX.
     */
    private float computeThumbTranslation(float interpolated) {
        float result = 0;
        switch (state - previousState) {
            case 3: {// off -> on
                result = onX - (onX - offX) * interpolated;
                break;
            }
            // A difference of 2 is either TURNING_ON (2) to ON (4) or OFF (1) to TURNING_OFF (3).
            case 2: {
                if(state == STATE_ON) {// turning on -> on
                    result = onX - (onX - offX) * interpolated;
                } else if(state == STATE_TURNING_OFF) {// off -> turning off
                    result = onEdgeX - (onEdgeX - offX) * interpolated;
                }
                break;
            }
            // A difference of 1 is OFF to TURNING_ON or TURNING_OFF to ON.
            case 1: {
                if(state == STATE_TURNING_ON) {// off -> turning on
                    result = offX;
                } else if(state == STATE_ON) {// turning off -> on
                    result = onX - (onX - onEdgeX) * interpolated;
                }
                break;
            }
            // A difference of -1 is ON to TURNING_OFF or TURNING_ON to OFF.
            case -1: {
                if(state == STATE_TURNING_OFF) {// on -> turning off
                    result = onEdgeX + (onX - onEdgeX) * interpolated;
                } else if(state == STATE_OFF) {// turning on -> off
                    result = offX;
                }
                break;
            }
            // A difference of -2 is TURNING_OFF to OFF or ON to TURNING_ON.
            case -2: {
                if(state == STATE_OFF) {// turning off -> off
                    result = offX + (onEdgeX - offX) * interpolated;
                } else if(state == STATE_TURNING_ON) {// on -> turning on
                    result = offEdgeX + (onX - offEdgeX) * interpolated;
                }
                break;
            }
            case -3: {// on -> off
                result = offX + (onX - offX) * interpolated;
                break;
            }
            default:// state unchanged
                if(state == STATE_OFF) {
                    result = offX;
                } else if(state == STATE_ON) {
                    result = onX;
                }
                break;
        }
        // The thumb path is built at thumbLeft, which equals offX, so the result is an offset from
        // that rest position.
        return result - offX;
    }

    /**
     * opened changes only when a final state is reached; turning states leave it as it was. The
     * old state goes into previousState before being overwritten, so onDraw can tell which
     * transition it is in. postInvalidate lets this run off the UI thread.
     */
    private void setState(int state) {
        if(!opened && state == STATE_ON) {
            opened = true;
        } else if(opened && state == STATE_OFF) {
            opened = false;
        }
        previousState = this.state;
        this.state = state;
        postInvalidate();
    }

    /**
     * 是否打开
     *
     * @return true 打开
     */
    public boolean isOpened() {
        return opened;
    }

    /**
     * 打开
     *
     * @param isOpened true 打开
     */
    public void animateOpened(boolean isOpened) {
        int targetState = isOpened ? STATE_ON : STATE_OFF;
        if(targetState == state) {
            return;
        }

        // transitionProgress restarts only when the track colour flag of onDraw flips. TURNING_OFF
        // still counts as on and TURNING_ON as off, so TURNING_OFF to ON and TURNING_ON to OFF
        // change no colour.
        if((targetState == STATE_ON && (state == STATE_OFF || state == STATE_TURNING_ON))
               || (targetState == STATE_OFF && (state == STATE_ON || state == STATE_TURNING_OFF))) {
            transitionProgress = 1f;
        }
        // The thumb always animates, even when the track colour does not change.
        pressProgress = 1f;

        setState(targetState);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // Until onSizeChanged gets a usable content area, there are no paths or gradient to draw.
        if(!sizeValid) {
            return;
        }

        // Set on every frame because paint.reset() at the end of onDraw clears it.
        paint.setAntiAlias(true);

        int curState = state;
        // TURNING_OFF keeps the primary colour, so the track only turns grey when the state
        // reaches OFF.
        boolean isOn = curState == STATE_ON || curState == STATE_TURNING_OFF;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isOn ? primaryColor : offColor);
        canvas.drawPath(trackPath, paint);

        // Each frame takes one step, clamped at 0 so the interpolator never gets a negative value.
        transitionProgress = transitionProgress - animStep > 0 ? transitionProgress - animStep : 0;
        pressProgress = pressProgress - animStep > 0 ? pressProgress - animStep : 0;

        float interpolated = interpolator.getInterpolation(transitionProgress);
        float pressInterpolated = interpolator.getInterpolation(pressProgress);
        // The background fill shrinks from thumbScale to 0 when turning on, uncovering the primary
        // colour. It grows from 0 to thumbScale when turning off. Settled off (interpolated 0)
        // shows it at thumbScale, so only a thin offColor border is visible.
        float trackScale = thumbScale * (isOn ? interpolated : (1 - interpolated));
        // The scale pivot slides from the centre towards the right end while turning on, and back
        // towards the centre while turning off.
        float fillCenterXOffset = (trackRight - centerX - thumbRadius) * (isOn ? (1 - interpolated) : interpolated);
        canvas.save();
        canvas.scale(trackScale, trackScale, centerX + fillCenterXOffset, centerY);
        paint.setColor(offColorBackground);
        canvas.drawPath(trackPath, paint);
        canvas.restore();

        canvas.save();
        // The shadow is drawn shifted down by shadowOffsetY. The shift uses the progress before
        // the inversion below.
        canvas.translate(computeThumbTranslation(pressInterpolated), shadowOffsetY);
        // In turning states the stretch is inverted, so the thumb ends stretched as progress
        // reaches 0. Settled states end as a circle.
        if(curState == STATE_TURNING_OFF || curState == STATE_TURNING_ON) {
            pressInterpolated = 1 - pressInterpolated;
        }
        buildThumbPath(pressInterpolated);
        if(hasShadow) {
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(shadowGradient);
            canvas.drawPath(thumbPath, paint);
            paint.setShader(null);
        }
        // Removes the shadow offset so the white thumb sits on the track, then shrinks it by 2
        // percent.
        canvas.translate(0, -shadowOffsetY);
        canvas.scale(0.98f, 0.98f, thumbSize / 2f, thumbSize / 2f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawPath(thumbPath, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth * 0.5f);
        paint.setColor(isOn ? primaryColorDark : offColorDark);
        canvas.drawPath(thumbPath, paint);
        canvas.restore();

        // Clears the stroke style, width, colour and shader before the next frame.
        paint.reset();
        // Asks for another frame until both progresses reach 0, which is what drives the
        // animation.
        if(transitionProgress > 0 || pressProgress > 0) {
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        int wmode = MeasureSpec.getMode(widthMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        if(wmode != MeasureSpec.EXACTLY) {
            width = (int)(56 * getResources().getDisplayMetrics().density + 0.5f) + getPaddingStart() + getPaddingEnd();
            if(wmode == MeasureSpec.AT_MOST) {
                width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
            }
        }
        int hmode = MeasureSpec.getMode(heightMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        if(hmode != MeasureSpec.EXACTLY) {
            height = (int)(width * aspectRatio) + getPaddingTop() + getPaddingBottom();
            if(hmode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    /**
     * 恢复状态
     *
     * @param state 保存的状态
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only a settled state is restored, picked from the saved opened flag; previousState is
        // left as it was.
        SavedState savedState = (SavedState)state;
        super.onRestoreInstanceState(savedState.getSuperState());
        opened = savedState.isOpened;
        this.state = opened ? STATE_ON : STATE_OFF;
        invalidate();
    }

    /**
     * 保存状态
     *
     * @return 保存的状态
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState state = new SavedState(superState);
        // Only opened is saved; turning states and progress are not.
        state.isOpened = opened;
        return state;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Geometry is computed only when the content area is positive in both directions.
        sizeValid = w > getPaddingStart() + getPaddingEnd() && h > getPaddingTop() + getPaddingBottom();
        if(!sizeValid) {
            return;
        }

        int localW = w - getPaddingStart() - getPaddingEnd();
        int localH = h - getPaddingTop() - getPaddingBottom();

        int left, top, right, bottom;
        // Fits the largest track of aspectRatio into the content area and centres it along the
        // spare axis. For example, content 200 by 100 at 0.68: 136 is not below 100, so offsetH =
        // (int)(200 - 147.06) = 52 and each side loses 26.
        if(localW * aspectRatio < localH) {
            left = getPaddingStart();
            right = w - getPaddingEnd();
            int offsetV = (int)(localH - localW * aspectRatio);
            top = getPaddingTop() + offsetV / 2;
            bottom = getHeight() - getPaddingBottom() - offsetV / 2;
        } else {
            int offsetH = (int)(localW - localH / aspectRatio);
            left = getPaddingStart() + offsetH / 2;
            right = getWidth() - getPaddingEnd() - offsetH / 2;
            top = getPaddingTop();
            bottom = getHeight() - getPaddingBottom();
        }

        int finalH = bottom - top;
        // Keeps 7 percent of the fitted height above and below for the shadow. A fitted height of
        // 100 gives 7, leaving a track 86 high.
        shadowOffsetY = (int)(finalH * 0.07f);
        top += shadowOffsetY;
        bottom -= shadowOffsetY;

        float cy = (top + bottom) / 2f;
        trackRight = right;
        float trackLeft = left;
        float trackHeight = bottom - top;
        float cx = (trackLeft + trackRight) / 2;
        centerX = cx;
        centerY = cy;

        // The thumb is a circle as tall as the track, starting at its left end. For thumbSize 86:
        // radius 40.85, arcOffset 8.17, borderWidth 8.6 (always a tenth of thumbSize), thumbScale
        // 0.9.
        thumbLeft = trackLeft;
        thumbSize = trackHeight;
        thumbRight = trackLeft + trackHeight;
        float thumbOffset = thumbSize / 2f;
        thumbRadius = thumbOffset * 0.95f;
        arcOffset = thumbRadius * 0.2f;
        borderWidth = (thumbOffset - thumbRadius) * 4;
        onX = trackRight - thumbSize;
        onEdgeX = onX - arcOffset;
        offX = trackLeft;
        offEdgeX = offX + arcOffset;
        thumbScale = 1f - borderWidth / thumbSize;

        // Two half-circles as tall as the track, joined at each end, make the pill shape.
        trackPath.reset();
        RectF rect = new RectF();
        rect.top = top;
        rect.bottom = bottom;
        rect.left = trackLeft;
        rect.right = trackLeft + trackHeight;
        trackPath.arcTo(rect, 90, 180);
        rect.left = trackRight - trackHeight;
        rect.right = trackRight;
        trackPath.arcTo(rect, 270, 180);
        trackPath.close();

        // This sets the top and bottom of arcRect, which buildThumbPath reuses on every frame.
        arcRect.left = thumbLeft;
        arcRect.right = thumbRight;
        arcRect.top = top + borderWidth / 2;
        arcRect.bottom = bottom - borderWidth / 2;
        // Keeps the RGB of shadowColor and replaces its alpha with 200 at the centre, fading to 25
        // at thumbRadius.
        int red = shadowColor >> 16 & 0xFF;
        int green = shadowColor >> 8 & 0xFF;
        int blue = shadowColor & 0xFF;
        // Centred on the thumb at its rest position; the canvas translation in onDraw moves the
        // gradient with the thumb.
        shadowGradient = new RadialGradient((arcRect.right + arcRect.left) / 2, centerY, thumbRadius, Color.argb(200, red, green, blue), Color.argb(25, red, green, blue), Shader.TileMode.CLAMP);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Taps count only in a settled state and when at least one progress is 0. DOWN is consumed
        // so that UP is delivered.
        if((state == STATE_ON || state == STATE_OFF) && transitionProgress * pressProgress == 0f) {
            int actionMasked = event.getAction();
            if(actionMasked == MotionEvent.ACTION_DOWN) {
                return true;
            } else if(actionMasked == MotionEvent.ACTION_UP) {
                previousState = state;
                // The thumb animation starts before the listener runs. The default listener then
                // calls animateOpened, which moves the state on to ON or OFF within this same
                // call.
                pressProgress = 1f;

                if(state == STATE_OFF) {
                    setState(STATE_TURNING_ON);
                    if(stateListener != null) {
                        stateListener.onTurnedOn(this);
                    }
                } else if(state == STATE_ON) {
                    setState(STATE_TURNING_OFF);
                    if(stateListener != null) {
                        stateListener.onTurnedOff(this);
                    }
                }
                // Runs after the state listener, so the click handler already sees the new state.
                if(clickListener != null) {
                    clickListener.onClick(this);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 点击事件监听
     *
     * @param l 监听
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        // Kept locally as well, so onTouchEvent can call it directly on ACTION_UP.
        super.setOnClickListener(l);
        clickListener = l;
    }

    /**
     * 状态改变事件监听
     *
     * @param listener 监听
     */
    public void setOnStateChangedListener(@Nullable StateListener listener) {
        // Passing null turns off both callbacks. A tap then stays in its turning state, because
        // nothing calls animateOpened.
        stateListener = listener;
    }

    /**
     * 是否打开
     *
     * @param isOpened true 打开
     */
    public void setOpened(boolean isOpened) {
        // Goes to the target state without restarting either progress, so no new colour or press
        // animation starts.
        int targetState = isOpened ? STATE_ON : STATE_OFF;
        if(targetState == state) {
            return;
        }
        setState(targetState);
    }

    /**
     * 是否带阴影
     *
     * @param hasShadows true 带阴影
     */
    public void setShadow(boolean hasShadows) {
        hasShadow = hasShadows;
        invalidate();
    }

    /**
     * 状态保存
     */
    private static final class SavedState extends BaseSavedState {

        /**
         * Written as 1 or 0 after the superclass fields; the Parcel constructor reads them back in
         * the same order.
         */
        private boolean isOpened;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(isOpened ? 1 : 0);
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            isOpened = 1 == in.readInt();
        }

        /**
         * Parcelable requires this to rebuild SavedState from a Parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * Called from onTouchEvent with the direction of the tap, while the view is in a turning
     * state.
     */
    public interface StateListener {

        void onTurnedOn(SwitchView t);

        void onTurnedOff(SwitchView t);
    }
}
