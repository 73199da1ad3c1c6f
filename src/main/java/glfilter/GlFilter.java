/*
 * One shader pass that draws an input texture over a quad, either to the bound target or into a
 * framebuffer texture it owns. A program is compiled lazily: ensureInit runs at the start of every
 * draw, so setupProgram and onInitialized happen on first use unless init was called first.
 * Uniform changes are queued from any thread with runOnDraw and applied inside drawQuad once the
 * program is in use. Sizes set earlier decide the viewport and the size of the framebuffer.
 * release deletes the GL objects and resets the flags, so the next draw compiles again.
 */
package glfilter;

import android.content.Context;
import android.opengl.GLES20;
import android.text.TextUtils;

import java.nio.FloatBuffer;
import java.util.LinkedList;

import texture.TextureUtil;

/**
 * One GL ES 2 pass: a program drawing a texture over a quad, either onto the bound target or into
 * its own framebuffer texture. Lifecycle: onInit compiles (setupProgram), onInitialized runs once
 * after it; both happen lazily on the first draw when nobody called init. Subclasses add uniforms
 * in bindUniforms / onPrepareDraw or through runOnDraw.
 */
public class GlFilter {

    /**
     * Passes the position through and hands the xy of the texture coordinate to the fragment
     * shader. Its attribute names are the first ones setupProgram looks up.
     */
    public static final String DEFAULT_VERTEX_SHADER =
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    textureCoordinate = aTextureCoord.xy;\n" +
            "}\n";

    public static final String DEFAULT_FRAGMENT_SHADER =
            "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D inputTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(inputTexture, textureCoordinate);\n" +
            "}\n";

    /**
     * May be null when the constructor without a context is used.
     */
    protected Context context;
    protected String vertexShader;
    protected String fragmentShader;
    /**
     * 0 means no program: either linking failed or release has run.
     */
    protected int programId;
    /** Same id as programId, for the passes that name it so. */
    protected int program;
    /**
     * A value of -1 means the shader has no attribute or uniform under any of the names that were
     * tried.
     */
    protected int positionHandle = -1;
    protected int textureCoordHandle = -1;
    protected int textureHandle = -1;
    /**
     * Used both as the attribute size and as the divisor for the vertex count. An 8-float buffer
     * with 2 coordinates per vertex draws 4 vertices.
     */
    protected int coordsPerVertex = 2;
    /**
     * True only after a program linked. draw checks it and refuses to draw without one.
     */
    protected boolean initialized;
    /**
     * When false, draw returns false and drawToTexture hands the input texture back unchanged.
     */
    protected boolean enabled = true;
    /**
     * Input size: it decides the framebuffer size in drawToTexture.
     */
    protected int inputWidth;
    protected int inputHeight;
    /**
     * Output size: it sets the viewport in draw when both values are positive.
     */
    protected int viewportWidth;
    protected int viewportHeight;
    /** Lower-left corner of the output viewport. */
    protected float offsetX;
    protected float offsetY;

    /**
     * Means onInitialized has run. It stays true after a failed compile, so ensureInit does not
     * retry until release clears it.
     */
    private boolean ready;
    /**
     * A value of -1 means no framebuffer or texture exists. The recorded width and height let
     * onInputSizeChanged tell when the framebuffer no longer fits.
     */
    private int frameBuffer = -1;
    private int frameBufferTexture = -1;
    private int frameBufferWidth;
    private int frameBufferHeight;
    /**
     * Guarded by its own monitor because runOnDraw may be called off the GL thread. Entries run
     * first-in first-out on the next drawQuad.
     */
    private final LinkedList<Runnable> pendingOnDraw = new LinkedList<>();

    public GlFilter(Context context) {
        this(context, DEFAULT_VERTEX_SHADER, DEFAULT_FRAGMENT_SHADER);
    }

    public GlFilter(Context context, String vertexShader, String fragmentShader) {
        this.context = context;
        // A null shader falls back to the default, so setupProgram stops early only when a shader
        // is given as an empty string.
        this.vertexShader = vertexShader != null ? vertexShader : DEFAULT_VERTEX_SHADER;
        this.fragmentShader = fragmentShader != null ? fragmentShader : DEFAULT_FRAGMENT_SHADER;
    }

    public GlFilter(String vertexShader, String fragmentShader) {
        this(null, vertexShader, fragmentShader);
    }

    /**
     * The arguments are swapped relative to TextureUtil.readAssetText.
     */
    public static String readAsset(String path, Context context) {
        return TextureUtil.readAssetText(context, path);
    }

    // ---- lifecycle ----

    public void init() {
        // Runs onInit every time, whereas ensureInit skips it when a program is already linked.
        onInit();
        ready = true;
        onInitialized();
    }

    /**
     * A subclass that overrides this must still reach setupProgram, or initialized stays false and
     * nothing is drawn.
     */
    public void onInit() {
        setupProgram();
    }

    public void onInitialized() {
    }

    /**
     * Compiles and links the shaders and looks up the quad attributes and the input sampler under
     * the names the shaders of this app use. A shader that fails leaves the filter uninitialized,
     * and it then draws nothing.
     */
    public void setupProgram() {
        if (TextUtils.isEmpty(vertexShader) || TextUtils.isEmpty(fragmentShader)) {
            initialized = false;
            return;
        }
        programId = TextureUtil.createProgram(vertexShader, fragmentShader);
        program = programId;
        // 0 is GL's id for no program and marks a failed compile or link. The handles keep their
        // earlier values.
        if (programId == 0) {
            initialized = false;
            return;
        }
        // Each lookup tries its names in order and takes the first one GL reports at location 0 or
        // above.
        positionHandle = attribute("aPosition", "position");
        textureCoordHandle = attribute("aTextureCoord", "inputTextureCoordinate");
        // These four sampler names cover the shaders this pass is used with. Without a match,
        // drawQuad skips setting the sampler unit.
        textureHandle = uniform("inputTexture", "inputImageTexture", "sTexture", "uTexture");
        initialized = true;
    }

    private int attribute(String... names) {
        for (String name : names) {
            int location = GLES20.glGetAttribLocation(programId, name);
            if (location >= 0) {
                return location;
            }
        }
        return -1;
    }

    private int uniform(String... names) {
        for (String name : names) {
            int location = GLES20.glGetUniformLocation(programId, name);
            if (location >= 0) {
                return location;
            }
        }
        return -1;
    }

    /**
     * Called by both draw methods, so a pass nobody initialized still compiles on first use, on
     * the thread that draws.
     */
    protected void ensureInit() {
        if (ready) {
            return;
        }
        if (!initialized) {
            onInit();
        }
        ready = true;
        onInitialized();
    }

    public int getProgram() {
        return programId;
    }

    // ---- sizes ----

    public void setInputSize(int width, int height) {
        // Unlike onInputSizeChanged, this leaves an existing framebuffer at its old size.
        inputWidth = width;
        inputHeight = height;
    }

    /** Frame size of this pass: its framebuffer follows it. */
    public void onInputSizeChanged(int width, int height) {
        inputWidth = width;
        inputHeight = height;
        // Only a changed size deletes the framebuffer. The next drawToTexture creates it again;
        // for example, 720x1280 changed to 1080x1920 is reallocated at 1080x1920.
        if (frameBuffer != -1 && (frameBufferWidth != width || frameBufferHeight != height)) {
            destroyFramebuffers();
        }
    }

    /**
     * This and the following size methods are aliases that set the same fields.
     */
    public void onSizeChanged(int width, int height) {
        onInputSizeChanged(width, height);
    }

    public void setOutputSize(int width, int height) {
        viewportWidth = width;
        viewportHeight = height;
    }

    public void onOutputSizeChanged(int width, int height) {
        onDisplaySizeChanged(width, height);
    }

    public void onDisplaySizeChanged(int width, int height) {
        viewportWidth = width;
        viewportHeight = height;
    }

    public void onSurfaceChanged(int width, int height) {
        viewportWidth = width;
        viewportHeight = height;
    }

    public void initFrameBuffer(int width, int height) {
        // Deleting first means calling this again replaces the old framebuffer instead of keeping
        // both.
        destroyFramebuffers();
        int[] fb = new int[1];
        int[] tex = new int[1];
        GLES20.glGenFramebuffers(1, fb, 0);
        GLES20.glGenTextures(1, tex, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, tex[0]);
        // An empty RGBA texture sized to the target, with linear filtering and edges clamped.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fb[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, tex[0], 0);
        // Leaves texture and framebuffer 0 bound, not whatever the caller had bound before.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        frameBuffer = fb[0];
        frameBufferTexture = tex[0];
        frameBufferWidth = width;
        frameBufferHeight = height;
    }

    public void initFramebuffer(int width, int height) {
        initFrameBuffer(width, height);
    }

    public void destroyFramebuffers() {
        // Each id is reset to -1 after it is deleted, so a second call does nothing.
        if (frameBufferTexture != -1) {
            GLES20.glDeleteTextures(1, new int[]{frameBufferTexture}, 0);
            frameBufferTexture = -1;
        }
        if (frameBuffer != -1) {
            GLES20.glDeleteFramebuffers(1, new int[]{frameBuffer}, 0);
            frameBuffer = -1;
        }
    }

    // ---- drawing ----

    public int getTextureTarget() {
        // Used to bind and unbind the input in drawQuad. A subclass may return another target.
        return GLES20.GL_TEXTURE_2D;
    }

    protected void runOnDraw(Runnable runnable) {
        synchronized (pendingOnDraw) {
            pendingOnDraw.addLast(runnable);
        }
    }

    /**
     * The lock is held while the runnables run. A runnable that queues another one re-enters the
     * same monitor, and the new one runs in this same loop.
     */
    private void runPendingOnDraw() {
        synchronized (pendingOnDraw) {
            while (!pendingOnDraw.isEmpty()) {
                pendingOnDraw.removeFirst().run();
            }
        }
    }

    protected void setInteger(final int location, final int value) {
        // Only queued: glUniform affects the program in use, which is set in drawQuad just before
        // the queue runs.
        runOnDraw(() -> GLES20.glUniform1i(location, value));
    }

    protected void setFloat(final int location, final float value) {
        runOnDraw(() -> GLES20.glUniform1f(location, value));
    }

    protected void setFloatArray(final int location, final float[] values) {
        // The lambda holds the array itself, so a change made before the next draw is what gets
        // uploaded.
        runOnDraw(() -> GLES20.glUniform1fv(location, values.length, values, 0));
    }

    /** Extra uniforms of a pass, set with its program in use and the input bound on unit 0. */
    public void bindUniforms() {
    }

    /**
     * Called right after glUseProgram, before the queued runnables.
     */
    protected void onPrepareDraw() {
    }

    /**
     * Called just before glDrawArrays. afterDraw runs right after it, while the attributes are
     * still enabled.
     */
    protected void beforeDraw() {
    }

    protected void afterDraw() {
    }

    /**
     * Draws the texture onto the bound target at the output size; false when the program is not
     * usable or the filter is disabled.
     */
    public boolean draw(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        // Must come before the checks so that a lazy compile can set initialized.
        ensureInit();
        // A texture id of -1 is treated as no input.
        if (!initialized || !enabled || textureId == -1) {
            return false;
        }
        if (viewportWidth > 0 && viewportHeight > 0) {
            // The offsets are truncated to whole pixels. With no output size, the viewport that is
            // already set is kept.
            GLES20.glViewport((int) offsetX, (int) offsetY, viewportWidth, viewportHeight);
        }
        drawQuad(textureId, vertexBuffer, textureBuffer);
        return true;
    }

    /**
     * Draws into this pass's framebuffer (made at the input size, else the output size, when not
     * made before) and returns its texture; the input comes back unchanged when nothing was drawn.
     */
    public int drawToTexture(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        ensureInit();
        if (!initialized || !enabled || textureId == -1) {
            return textureId;
        }
        if (frameBuffer == -1) {
            // For example, an input of 0x0 with an output of 1080x1920 gives a 1080x1920
            // framebuffer. With neither size known, nothing is drawn.
            int width = inputWidth > 0 ? inputWidth : viewportWidth;
            int height = inputHeight > 0 ? inputHeight : viewportHeight;
            if (width <= 0 || height <= 0) {
                return textureId;
            }
            initFrameBuffer(width, height);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        // The viewport follows the framebuffer size, not the output size.
        GLES20.glViewport(0, 0, frameBufferWidth, frameBufferHeight);
        drawQuad(textureId, vertexBuffer, textureBuffer);
        // Rebinds framebuffer 0 rather than restoring an earlier binding.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return frameBufferTexture;
    }

    /** Same as drawToTexture: returns the texture holding the result. */
    public int processFrame(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        // A subclass may route drawing through this method and processFrameInPlace instead.
        return drawToTexture(textureId, vertexBuffer, textureBuffer);
    }

    /** Same as draw: the result goes to the bound target. */
    public boolean processFrameInPlace(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        return draw(textureId, vertexBuffer, textureBuffer);
    }

    /** Draws into the given framebuffer (0 = the surface) at the output size. */
    public void drawTo(int textureId, int fbo, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        // Whether or not draw drew anything, framebuffer 0 is bound afterwards. The viewport is
        // the output size, not the size of fbo.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo);
        draw(textureId, vertexBuffer, textureBuffer);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    private void drawQuad(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
        // The program must be in use before onPrepareDraw and the queued uniform calls, because
        // glUniform writes to the current program.
        GLES20.glUseProgram(programId);
        onPrepareDraw();
        runPendingOnDraw();
        // glVertexAttribPointer reads from the buffer's current position, so it is rewound first.
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(positionHandle, coordsPerVertex, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);
        // Texture coordinates are optional: a shader without them still draws.
        if (textureCoordHandle >= 0) {
            textureBuffer.position(0);
            GLES20.glVertexAttribPointer(textureCoordHandle, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
            GLES20.glEnableVertexAttribArray(textureCoordHandle);
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // The input is bound on unit 0, and the sampler is pointed at unit 0 to match.
        GLES20.glBindTexture(getTextureTarget(), textureId);
        if (textureHandle >= 0) {
            GLES20.glUniform1i(textureHandle, 0);
        }
        bindUniforms();
        beforeDraw();
        // The vertex count comes from the buffer limit, so the whole buffer is drawn as one strip;
        // 4 vertices make 2 triangles.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexBuffer.limit() / coordsPerVertex);
        afterDraw();
        GLES20.glDisableVertexAttribArray(positionHandle);
        if (textureCoordHandle >= 0) {
            GLES20.glDisableVertexAttribArray(textureCoordHandle);
        }
        // Leaves unit 0 with no texture bound after the pass.
        GLES20.glBindTexture(getTextureTarget(), 0);
    }

    // ---- release ----

    public void release() {
        // Framebuffers first, then the program. Resetting initialized and ready lets the next draw
        // compile again through ensureInit.
        destroyFramebuffers();
        if (programId != 0) {
            GLES20.glDeleteProgram(programId);
            programId = 0;
            program = 0;
        }
        initialized = false;
        ready = false;
        synchronized (pendingOnDraw) {
            // Queued uniform changes are dropped, since they belong to the deleted program.
            pendingOnDraw.clear();
        }
    }

    /**
     * destroy and onDestroy are aliases of release.
     */
    public void destroy() {
        release();
    }

    public void onDestroy() {
        destroy();
    }
}
