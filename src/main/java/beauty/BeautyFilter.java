package beauty;

import android.content.Context;

import app.gpu.filter.FilterChain;
import gpu.GlFilter;
import beautyparam.BeautyParams;
import beautyparam.BeautyAdjustable;

import java.nio.FloatBuffer;

/**
 * Multi-pass beauty filter: the input is smoothed, then blurred, high-passed against the blur,
 * blended, and finally composited. The blur, high-pass and blend passes run at the reduced size
 * set by scale.
 */
public class BeautyFilter extends GlFilter implements BeautyAdjustable {
    private BlurFilter blurFilter;
    private FilterChain blendFilter;
    private CompositeFilter compositeFilter;
    private HighPassFilter highPassFilter;
    private SmoothFilter smoothFilter;
    // the blur, high-pass and blend passes run at this fraction of the frame size
    private float scale = 0.5f;

    public BeautyFilter(Context context) {
        this(context, null, null);
    }

    public BeautyFilter(Context context, String str, String str2) {
        super(context, str, str2);
        initFilters();
    }

    private void initFilters() {
        this.smoothFilter = new SmoothFilter(this.context);
        this.blurFilter = new BlurFilter(this.context);
        this.highPassFilter = new HighPassFilter(this.context);
        this.blendFilter = new FilterChain(this.context);
        this.compositeFilter = new CompositeFilter(this.context);
    }

    @Override
    public void setParams(BeautyParams beautyParams) {
        SmoothFilter smoothFilter = this.smoothFilter;
        // The null checks make this a no-op for any sub-filter that onDestroy has already cleared.
        if (smoothFilter != null) {
            smoothFilter.setParams(beautyParams.smoothLevel);
        }
        CompositeFilter compositeFilter = this.compositeFilter;
        if (compositeFilter != null) {
            compositeFilter.setParams(beautyParams.compositeLevel);
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        GlFilter glFilter = this.smoothFilter;
        if (glFilter != null) {
            glFilter.onInit();
        }
        FilterChain filterChain = this.blurFilter;
        if (filterChain != null) {
            filterChain.onInit();
        }
        GlFilter glFilter2 = this.highPassFilter;
        if (glFilter2 != null) {
            glFilter2.onInit();
        }
        FilterChain filterChain2 = this.blendFilter;
        if (filterChain2 != null) {
            filterChain2.onInit();
        }
        GlFilter glFilter3 = this.compositeFilter;
        if (glFilter3 != null) {
            glFilter3.onInit();
        }
    }

    @Override
    public boolean processFrameInPlace(int i, FloatBuffer buffer, FloatBuffer buffer1) {
        // An input of -1 skips every pass.
        if (i == -1) {
            return false;
        }
        // smoothFilter is dereferenced without a check, so this must not run after onDestroy.
        int processFrame = this.smoothFilter.processFrame(i, buffer, buffer1);
        FilterChain filterChain = this.blurFilter;
        int processFrame2 = filterChain != null ? filterChain.processFrame(processFrame, buffer, buffer1) : processFrame;
        HighPassFilter highPassFilter = this.highPassFilter;
        int processFrame3;
        if (highPassFilter != null) {
            // The blurred texture goes to the high-pass filter as its second input, so the blur
            // must run first. The high-pass pass itself reads the smoothed texture.
            highPassFilter.setWeight(processFrame2);
            processFrame3 = this.highPassFilter.processFrame(processFrame, buffer, buffer1);
        } else {
            processFrame3 = processFrame2;
        }
        FilterChain filterChain2 = this.blendFilter;
        int processFrame4 = filterChain2 != null ? filterChain2.processFrame(processFrame3, buffer, buffer1) : processFrame;
        CompositeFilter compositeFilter = this.compositeFilter;
        if (compositeFilter != null) {
            // Composite reads the blurred texture and the blend result, drawing over the smoothed
            // frame.
            compositeFilter.setInputs(processFrame2, processFrame4);
            this.compositeFilter.processFrame(processFrame, buffer, buffer1);
        }
        return false;
    }

    @Override
    public int processFrame(int i, FloatBuffer buffer, FloatBuffer buffer1) {
        if (i == -1) {
            return i;
        }
        int processFrame = this.smoothFilter.processFrame(i, buffer, buffer1);
        FilterChain filterChain = this.blurFilter;
        int processFrame2 = filterChain != null ? filterChain.processFrame(processFrame, buffer, buffer1) : processFrame;
        HighPassFilter highPassFilter = this.highPassFilter;
        int processFrame3;
        if (highPassFilter != null) {
            highPassFilter.setWeight(processFrame2);
            processFrame3 = this.highPassFilter.processFrame(processFrame, buffer, buffer1);
        } else {
            processFrame3 = processFrame2;
        }
        FilterChain filterChain2 = this.blendFilter;
        int processFrame4;
        if (filterChain2 != null) {
            processFrame4 = filterChain2.processFrame(processFrame3, buffer, buffer1);
            // When blend is present, its output is also the result if there is no composite pass.
            processFrame3 = processFrame4;
        } else {
            // Without blend, composite's second input is the smoothed texture, not the high-pass
            // result.
            processFrame4 = processFrame;
        }
        CompositeFilter compositeFilter = this.compositeFilter;
        if (compositeFilter != null) {
            compositeFilter.setInputs(processFrame2, processFrame4);
            // Returns the composite output texture; the other branches return an intermediate
            // texture id.
            return this.compositeFilter.processFrame(processFrame, buffer, buffer1);
        }
        return processFrame3;
    }

    @Override
    public void onSizeChanged(int i, int i2) {
        super.onSizeChanged(i, i2);
        GlFilter glFilter = this.smoothFilter;
        if (glFilter != null) {
            glFilter.onSizeChanged(i, i2);
        }
        FilterChain filterChain = this.blurFilter;
        if (filterChain != null) {
            // Scaled sizes truncate: 1280x720 at 0.5 gives 640x360, and an odd 721 gives 360.
            float f = i;
            float f2 = this.scale;
            filterChain.onSizeChanged((int) (f * f2), (int) (i2 * f2));
        }
        GlFilter glFilter2 = this.highPassFilter;
        if (glFilter2 != null) {
            float f3 = i;
            float f4 = this.scale;
            glFilter2.onSizeChanged((int) (f3 * f4), (int) (i2 * f4));
        }
        FilterChain filterChain2 = this.blendFilter;
        if (filterChain2 != null) {
            float f5 = i;
            float f6 = this.scale;
            filterChain2.onSizeChanged((int) (f5 * f6), (int) (i2 * f6));
        }
        GlFilter glFilter3 = this.compositeFilter;
        if (glFilter3 != null) {
            // Smooth and composite stay at full size, so the final output matches the frame size.
            glFilter3.onSizeChanged(i, i2);
        }
    }

    @Override
    public void onSurfaceChanged(int i, int i2) {
        super.onSurfaceChanged(i, i2);
        GlFilter glFilter = this.smoothFilter;
        if (glFilter != null) {
            glFilter.onSurfaceChanged(i, i2);
        }
        FilterChain filterChain = this.blurFilter;
        if (filterChain != null) {
            // Surface size is passed unscaled to every sub-filter, unlike size and output size.
            filterChain.onSurfaceChanged(i, i2);
        }
        GlFilter glFilter2 = this.highPassFilter;
        if (glFilter2 != null) {
            glFilter2.onSurfaceChanged(i, i2);
        }
        FilterChain filterChain2 = this.blendFilter;
        if (filterChain2 != null) {
            filterChain2.onSurfaceChanged(i, i2);
        }
        GlFilter glFilter3 = this.compositeFilter;
        if (glFilter3 != null) {
            glFilter3.onSurfaceChanged(i, i2);
        }
    }

    @Override
    public void onOutputSizeChanged(int i, int i2) {
        super.onOutputSizeChanged(i, i2);
        GlFilter glFilter = this.smoothFilter;
        if (glFilter != null) {
            glFilter.onOutputSizeChanged(i, i2);
        }
        FilterChain filterChain = this.blurFilter;
        if (filterChain != null) {
            float f = i;
            float f2 = this.scale;
            // Same scaling as onSizeChanged; keep the two in step when changing scale.
            filterChain.onOutputSizeChanged((int) (f * f2), (int) (i2 * f2));
        }
        GlFilter glFilter2 = this.highPassFilter;
        if (glFilter2 != null) {
            float f3 = i;
            float f4 = this.scale;
            glFilter2.onOutputSizeChanged((int) (f3 * f4), (int) (i2 * f4));
        }
        FilterChain filterChain2 = this.blendFilter;
        if (filterChain2 != null) {
            float f5 = i;
            float f6 = this.scale;
            filterChain2.onOutputSizeChanged((int) (f5 * f6), (int) (i2 * f6));
        }
        GlFilter glFilter3 = this.compositeFilter;
        if (glFilter3 != null) {
            glFilter3.onOutputSizeChanged(i, i2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SmoothFilter smoothFilter = this.smoothFilter;
        if (smoothFilter != null) {
            smoothFilter.onDestroy();
            // Nulling each reference means a second onDestroy skips the sub-filter that is already
            // destroyed.
            this.smoothFilter = null;
        }
        FilterChain filterChain = this.blurFilter;
        if (filterChain != null) {
            filterChain.onDestroy();
            this.blurFilter = null;
        }
        GlFilter glFilter = this.highPassFilter;
        if (glFilter != null) {
            glFilter.onDestroy();
            this.highPassFilter = null;
        }
        FilterChain filterChain2 = this.blendFilter;
        if (filterChain2 != null) {
            filterChain2.onDestroy();
            this.blendFilter = null;
        }
        GlFilter glFilter2 = this.compositeFilter;
        if (glFilter2 != null) {
            glFilter2.onDestroy();
            this.compositeFilter = null;
        }
    }
}
