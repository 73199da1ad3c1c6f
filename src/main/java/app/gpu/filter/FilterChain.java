/*
 * Chains two pass filters: a texture goes through the first filter into an offscreen texture and
 * then through the second. Each lifecycle call runs on the chain itself first and then on each
 * filter that is not null. This covers init, framebuffer setup and teardown, size changes and
 * destroy. currentTexture carries the first stage's result into the second draw. After destroy
 * both filters are null, so drawFrame then returns false and drawToTexture returns its input
 * unchanged.
 */
package app.gpu.filter;

import android.content.Context;

import app.request.GlFilter;

import java.nio.FloatBuffer;

/**
 * 滤镜链,依次由两个滤镜处理纹理.
 */
public class FilterChain extends GlFilter {

    /**
     * 第一个滤镜
     */
    protected PassFilter leftFilter;
    /**
     * 第二个滤镜,其结果作为最终输出
     */
    protected PassFilter rightFilter;

    /**
     * Texture id produced by the latest stage; both draw paths overwrite it on every call.
     */
    private int currentTexture;

    public FilterChain(Context ctx) {
        super(ctx,null,null);
        // initFilters runs after super returns, so the filters are built from the inherited
        // context.
        initFilters();
    }

    public FilterChain(Context ctx, final String vertexShader, final String fragmentShader) {
        super(ctx, vertexShader, fragmentShader);
        // Both stages get the same custom shaders that the chain itself was given.
        initFiltersWithParams(vertexShader,fragmentShader);
    }

    /**
     * 初始化所有滤镜
     */
    private void initFilters() {
        leftFilter = new PassFilter(context);
        rightFilter = new PassFilter(context);
    }

    /**
     * 使用自定义着色器初始化所有滤镜
     */
    private void initFiltersWithParams(final String vertexShader, final String fragmentShader) {
        leftFilter = new PassFilter(context,vertexShader,fragmentShader);
        rightFilter = new PassFilter(context, vertexShader,fragmentShader);
    }

    @Override
    public void init() {
        super.init();
        if (leftFilter != null) {
            leftFilter.init();
        }
        if (rightFilter != null) {
            rightFilter.init();
        }
    }

    @Override
    public boolean drawFrame(int texId, FloatBuffer texBuf, FloatBuffer vtxBuf) {
        // -1 表示没有可用纹理
        if (texId == -1)
            return false;

        // texId goes through the first filter into a new texture, and the second filter then draws
        // that texture as the final frame.
        currentTexture = texId;
        if (leftFilter != null) {
            currentTexture = leftFilter.drawToTexture(texId, texBuf, vtxBuf);
        }
        if (rightFilter != null) {
            return rightFilter.drawFrame(currentTexture, texBuf, vtxBuf);
        }
        // Without a second filter nothing reaches the output, so false is returned even if the
        // first stage ran.
        return false;
    }

    @Override
    public int drawToTexture(int texId, FloatBuffer texBuf, FloatBuffer vtxBuf) {
        // Unlike drawFrame, each stage renders offscreen and the last texture id is returned, so
        // the result can be drawn further. An input of -1 passes through untouched.
        currentTexture = texId;
        if (texId == -1)
            return texId;
        if (leftFilter != null) {
            currentTexture = leftFilter.drawToTexture(currentTexture, texBuf, vtxBuf);
        }
        if (rightFilter != null) {
            currentTexture = rightFilter.drawToTexture(currentTexture, texBuf, vtxBuf);
        }
        return currentTexture;
    }

    @Override
    public void onInputSizeChanged(int w, int h) {
        super.onInputSizeChanged(w, h);
        if (leftFilter != null) {
            leftFilter.onInputSizeChanged(w, h);
        }
        if (rightFilter != null) {
            rightFilter.onInputSizeChanged(w, h);
        }
    }

    @Override
    public void destroyFramebuffers() {
        super.destroyFramebuffers();
        if (leftFilter != null) {
            leftFilter.destroyFramebuffers();
        }
        if (rightFilter != null) {
            rightFilter.destroyFramebuffers();
        }
    }

    @Override
    public void initFramebuffer(int w, int h) {
        super.initFramebuffer(w, h);
        if (leftFilter != null) {
            leftFilter.initFramebuffer(w, h);
        }
        if (rightFilter != null) {
            rightFilter.initFramebuffer(w, h);
        }
    }

    @Override
    public void onDisplaySizeChanged(int w, int h) {
        super.onDisplaySizeChanged(w, h);
        if (leftFilter != null) {
            leftFilter.onDisplaySizeChanged(w, h);
            // The first filter is offset by the display height on one axis and the second by the
            // width on the other. For example, a 720x1280 display gives offsets (0, 1280) and
            // (720, 0).
            leftFilter.setOffset(0.0F, h);
        }
        if (rightFilter != null) {
            rightFilter.onDisplaySizeChanged(w, h);
            rightFilter.setOffset(w, 0.0F);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (leftFilter != null) {
            leftFilter.destroy();
            // Nulling each filter after destroying it makes later calls skip it through the null
            // checks, and a second destroy never reaches it again.
            leftFilter = null;
        }
        if (rightFilter != null) {
            rightFilter.destroy();
            rightFilter = null;
        }
    }
}
