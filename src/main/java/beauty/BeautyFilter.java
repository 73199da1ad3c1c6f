/*
 * Turns one input texture into a smoothed and detail-blended frame by chaining five GPU passes. A
 * smooth pass runs first and its output feeds everything else. A blur chain runs on the smoothed
 * frame. A high-pass compares the smoothed frame with the blurred one, and a blend chain runs over
 * the high-pass result. A composite pass then takes the smoothed, blurred and blended textures.
 * Lifecycle calls fan out to every pass in that same order, with blur, high-pass and blend sized
 * by scale. setParams routes two levels to the smooth and composite passes.
 */
package beauty;

import android.content.Context;

import app.gpu.filter.FilterChain;
import gpu.GlFilter;
import beautyparam.BeautyParams;
import beautyparam.BeautyAdjustable;

import java.nio.FloatBuffer;

public class BeautyFilter extends GlFilter implements BeautyAdjustable {
    /**
     * Declared as FilterChain and typed as BlurFilter; its output is the blurred texture that both
     * the high-pass and the composite read.
     */
    private BlurFilter blurFilter;
    /**
     * A plain FilterChain built with the context only; it runs over the high-pass output and its
     * result becomes the composite's second input.
     */
    private FilterChain blendFilter;
    private CompositeFilter compositeFilter;
    private HighPassFilter highPassFilter;
    private SmoothFilter smoothFilter;
    // the blur, high-pass and blend passes run at this fraction of the frame size
    private float scale = 0.5f;

    /**
     * Passes null shader sources to GlFilter; whatever GlFilter does with them applies to this
     * outer pass only, since each sub-filter loads its own shaders.
     */
    public BeautyFilter(Context context) {
        this(context, null, null);
    }

    public BeautyFilter(Context context, String vertexShader, String fragmentShader) {
        super(context, vertexShader, fragmentShader);
        // The sub-filters are created at construction, not in onInit, so setParams can reach them
        // before GL initialisation.
        initFilters();
    }

    private void initFilters() {
        this.smoothFilter = new SmoothFilter(this.context);
        this.blurFilter = new BlurFilter(this.context);
        this.highPassFilter = new HighPassFilter(this.context);
        this.blendFilter = new FilterChain(this.context);
        this.compositeFilter = new CompositeFilter(this.context);
    }

    /**
     * Forwards smoothLevel to the smooth pass and compositeLevel to the composite pass. After
     * onDestroy both fields are null, so the call has no effect; while they exist, a null
     * beautyParams throws NullPointerException.
     */
    @Override
    public void setParams(BeautyParams beautyParams) {
        SmoothFilter smoothFilter = this.smoothFilter;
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
        // The outer filter is initialised before the sub-filters, in pipeline order.
        super.onInit();
        GlFilter smoothFilter = this.smoothFilter;
        if (smoothFilter != null) {
            smoothFilter.onInit();
        }
        FilterChain blurFilter = this.blurFilter;
        if (blurFilter != null) {
            blurFilter.onInit();
        }
        GlFilter highPassFilter = this.highPassFilter;
        if (highPassFilter != null) {
            highPassFilter.onInit();
        }
        FilterChain blendFilter = this.blendFilter;
        if (blendFilter != null) {
            blendFilter.onInit();
        }
        GlFilter compositeFilter = this.compositeFilter;
        if (compositeFilter != null) {
            compositeFilter.onInit();
        }
    }

    /**
     * Runs the same passes as processFrame but drops the composite's output and returns false on
     * every path, including a -1 input that stops before any pass runs.
     */
    @Override
    public boolean processFrameInPlace(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        if (textureId == -1) {
            return false;
        }
        // smoothFilter is used without a null check, so this must not run after onDestroy.
        int smoothedTexture = this.smoothFilter.processFrame(textureId, vertexBuffer, textureBuffer);
        FilterChain blurFilter = this.blurFilter;
        int blurredTexture = blurFilter != null ? blurFilter.processFrame(smoothedTexture, vertexBuffer, textureBuffer) : smoothedTexture;
        HighPassFilter highPassFilter = this.highPassFilter;
        int highPassTexture;
        if (highPassFilter != null) {
            // The blurred id must be stored before the high-pass draws, because HighPassFilter
            // binds it while drawing.
            highPassFilter.setBlurTexture(blurredTexture);
            highPassTexture = this.highPassFilter.processFrame(smoothedTexture, vertexBuffer, textureBuffer);
        } else {
            highPassTexture = blurredTexture;
        }
        FilterChain blendFilter = this.blendFilter;
        // Without a blend chain, the composite receives the smoothed texture as its second input
        // instead of the high-pass result.
        int blendTexture = blendFilter != null ? blendFilter.processFrame(highPassTexture, vertexBuffer, textureBuffer) : smoothedTexture;
        CompositeFilter compositeFilter = this.compositeFilter;
        if (compositeFilter != null) {
            compositeFilter.setInputs(blurredTexture, blendTexture);
            this.compositeFilter.processFrame(smoothedTexture, vertexBuffer, textureBuffer);
        }
        return false;
    }

    @Override
    public int processFrame(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        // A -1 id is returned unchanged and no pass runs.
        if (textureId == -1) {
            return textureId;
        }
        int smoothedTexture = this.smoothFilter.processFrame(textureId, vertexBuffer, textureBuffer);
        FilterChain blurFilter = this.blurFilter;
        int blurredTexture = blurFilter != null ? blurFilter.processFrame(smoothedTexture, vertexBuffer, textureBuffer) : smoothedTexture;
        HighPassFilter highPassFilter = this.highPassFilter;
        int resultTexture;
        // When the high-pass pass is absent, the blurred texture moves on to the blend step in its
        // place.
        if (highPassFilter != null) {
            highPassFilter.setBlurTexture(blurredTexture);
            resultTexture = this.highPassFilter.processFrame(smoothedTexture, vertexBuffer, textureBuffer);
        } else {
            resultTexture = blurredTexture;
        }
        FilterChain blendFilter = this.blendFilter;
        int blendTexture;
        if (blendFilter != null) {
            blendTexture = blendFilter.processFrame(resultTexture, vertexBuffer, textureBuffer);
            resultTexture = blendTexture;
        } else {
            // resultTexture keeps the high-pass (or blurred) id here, while the composite gets the
            // smoothed id as its blend input.
            blendTexture = smoothedTexture;
        }
        CompositeFilter compositeFilter = this.compositeFilter;
        if (compositeFilter != null) {
            compositeFilter.setInputs(blurredTexture, blendTexture);
            // When a composite pass exists, its output is the result. Otherwise the blend output,
            // or the high-pass output when there is no blend chain, is returned.
            return this.compositeFilter.processFrame(smoothedTexture, vertexBuffer, textureBuffer);
        }
        return resultTexture;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        GlFilter smoothFilter = this.smoothFilter;
        if (smoothFilter != null) {
            smoothFilter.onSizeChanged(width, height);
        }
        FilterChain blurFilter = this.blurFilter;
        if (blurFilter != null) {
            // Sizes are truncated after scaling: 1080x1920 at scale 0.5 gives 540x960, and a width
            // of 1081 gives 540. Smooth and composite keep the full size.
            blurFilter.onSizeChanged((int) (width * scale), (int) (height * scale));
        }
        GlFilter highPassFilter = this.highPassFilter;
        if (highPassFilter != null) {
            highPassFilter.onSizeChanged((int) (width * scale), (int) (height * scale));
        }
        FilterChain blendFilter = this.blendFilter;
        if (blendFilter != null) {
            blendFilter.onSizeChanged((int) (width * scale), (int) (height * scale));
        }
        GlFilter compositeFilter = this.compositeFilter;
        if (compositeFilter != null) {
            compositeFilter.onSizeChanged(width, height);
        }
    }

    /**
     * Unlike the two size callbacks, every pass receives the unscaled surface size here.
     */
    @Override
    public void onSurfaceChanged(int width, int height) {
        super.onSurfaceChanged(width, height);
        GlFilter smoothFilter = this.smoothFilter;
        if (smoothFilter != null) {
            smoothFilter.onSurfaceChanged(width, height);
        }
        FilterChain blurFilter = this.blurFilter;
        if (blurFilter != null) {
            blurFilter.onSurfaceChanged(width, height);
        }
        GlFilter highPassFilter = this.highPassFilter;
        if (highPassFilter != null) {
            highPassFilter.onSurfaceChanged(width, height);
        }
        FilterChain blendFilter = this.blendFilter;
        if (blendFilter != null) {
            blendFilter.onSurfaceChanged(width, height);
        }
        GlFilter compositeFilter = this.compositeFilter;
        if (compositeFilter != null) {
            compositeFilter.onSurfaceChanged(width, height);
        }
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        GlFilter smoothFilter = this.smoothFilter;
        if (smoothFilter != null) {
            smoothFilter.onOutputSizeChanged(width, height);
        }
        FilterChain blurFilter = this.blurFilter;
        if (blurFilter != null) {
            // Same scaling as onSizeChanged, so the reduced passes render to framebuffers of half
            // width and half height at scale 0.5.
            blurFilter.onOutputSizeChanged((int) (width * scale), (int) (height * scale));
        }
        GlFilter highPassFilter = this.highPassFilter;
        if (highPassFilter != null) {
            highPassFilter.onOutputSizeChanged((int) (width * scale), (int) (height * scale));
        }
        FilterChain blendFilter = this.blendFilter;
        if (blendFilter != null) {
            blendFilter.onOutputSizeChanged((int) (width * scale), (int) (height * scale));
        }
        GlFilter compositeFilter = this.compositeFilter;
        if (compositeFilter != null) {
            compositeFilter.onOutputSizeChanged(width, height);
        }
    }

    /**
     * Each sub-filter is destroyed and its field cleared, so later lifecycle calls skip it.
     * processFrame and processFrameInPlace, however, still dereference smoothFilter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SmoothFilter smoothFilter = this.smoothFilter;
        if (smoothFilter != null) {
            smoothFilter.onDestroy();
            this.smoothFilter = null;
        }
        FilterChain blurFilter = this.blurFilter;
        if (blurFilter != null) {
            blurFilter.onDestroy();
            this.blurFilter = null;
        }
        GlFilter highPassFilter = this.highPassFilter;
        if (highPassFilter != null) {
            highPassFilter.onDestroy();
            this.highPassFilter = null;
        }
        FilterChain blendFilter = this.blendFilter;
        if (blendFilter != null) {
            blendFilter.onDestroy();
            this.blendFilter = null;
        }
        GlFilter compositeFilter = this.compositeFilter;
        if (compositeFilter != null) {
            compositeFilter.onDestroy();
            this.compositeFilter = null;
        }
    }
}
