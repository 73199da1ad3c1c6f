/*
 * Draws yellow rectangle outlines with OpenGL ES 2.0 as a GlFilter. draw and drawRandomRects each
 * pick a random pixel rectangle, turn it into clip-space corners with rectToVertices, pack them
 * with toFloatBuffer, outline every buffer queued in vertexBuffers and empty the list under
 * synchronized(this). draw selects the program and viewport itself and returns false until
 * setupProgram has compiled the shaders; drawFrame binds the incoming buffers and texture, then
 * hands off to drawRandomRects.
 */
package app.gl;

import android.content.Context;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.text.TextUtils;

import filter.GlFilter;
import texture.TextureUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

public class YellowRectLineRenderer extends GlFilter {
    private int colorLocation;
    private final float[] color = {1.0f, 1.0f, 0.0f, 1.0f}; // 黄色
    private final int vertexStride = 3 * 4;
    public ArrayList<FloatBuffer> vertexBuffers = new ArrayList<>();

    public YellowRectLineRenderer(Context context) {
        this(context,
                "attribute vec4 aPosition;\nvoid main() {\n    gl_Position = aPosition;\n    gl_PointSize = 8.0;\n}",
                "precision mediump float;\nuniform vec4 color;\nvoid main() {\n    gl_FragColor = color;\n}");
    }

    public YellowRectLineRenderer(Context context, String vertexShaderSource, String fragmentShaderSource) {
        super(context, vertexShaderSource, fragmentShaderSource);
    }
    /**
     * Maps pixel edges to clip space: the two x values come out as rect.right and rect.left
     * divided by half the width, minus 1, and y is flipped so pixel row 0 is clip 1. With
     * bufferWidth 720 and bufferHeight 1280, Rect(0,0,360,640) yields x 0 and -1, y 1 and 0, the
     * upper-left quarter.
     */
    public static float[] rectToVertices(Rect rect, int bufferHeight, int bufferWidth) {
        float centerX = rect.exactCenterX(); // 矩形中心点的x坐标
        float centerY = rect.exactCenterY(); // 矩形中心点的y坐标
        float width = rect.width(); // 矩形宽度
        float height = rect.height(); // 矩形高度

        // 计算缓冲区宽高的一半，用于坐标转换
        float bufferWidthHalf = bufferWidth / 2;
        float bufferHeightHalf = bufferHeight / 2;

        // 计算顶点坐标
        float left = (centerX + width / 2.0f);
        left = (bufferWidth - left) / bufferWidthHalf;
        left = 1.0f - left;

        float right = left - width / bufferWidthHalf;

        float top = (centerY - height / 2.0f);
        top = top / bufferHeightHalf;
        top = 1.0f - top;

        // bottom equals 1 - rect.bottom / (bufferHeight/2), so a rectangle reaching bufferHeight
        // ends at clip -1.
        float bottom = top - height / bufferHeightHalf;
        float[] vertices = new float[]{
                left, top, 0.0f,  // Right top
                left, bottom, 0.0f,  // Right bottom
                right, bottom, 0.0f,  // Left bottom
                right, top, 0.0f // Left top
        };
        return vertices;
    }


    @Override
    public boolean draw(int cameraTextureId, FloatBuffer mVerticeBuffer, FloatBuffer mTextureBuffer) {
        // Applied before the initialized check, so it changes GL state even when nothing is drawn.
        GLES20.glLineWidth(8.0f);
        if (initialized && enabled) {
            // 设置视口
            GLES20.glViewport(0, 0, viewportWidth, viewportHeight);

            // 使用着色器程序
            GLES20.glUseProgram(programId);
            // 启用顶点属性
            GLES20.glEnableVertexAttribArray(positionHandle);

            // 传递颜色
            GLES20.glUniform4fv(colorLocation, 1, color, 0);

            // The lock keeps the append, draw and clear of vertexBuffers atomic against any thread
            // that also locks the renderer.
            synchronized (this){


                int x = (int) (Math.random()*400);
                // Far edges are min(max(2x, x+100), 700) and min(max(2x, x+100), 1000), always
                // past x since x is at most 399; x = 250 gives a 250..500 square.
                int width =  Math.min(Math.max(x*2, x+100),700);
                int height = Math.min(Math.max(x*2, x+100),1000);
                int width1 = 1280;
                int height1 = 720;
                Rect rect = new Rect(x,x,width,height);
                // Arguments follow the signature, height first, so 1280 fills bufferHeight and 720
                // fills bufferWidth.
                float[] floats = rectToVertices(rect,width1,height1);
                FloatBuffer floatBuffer = toFloatBuffer(floats);
                vertexBuffers.add(floatBuffer);
                for (int i = 0; i < vertexBuffers.size(); i++) {
                    FloatBuffer vertexBuffer = vertexBuffers.get(i);
                    if (vertexBuffer != null) {
                        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 3 * 4, vertexBuffer);
                        // 绘制4个顶点组成的线框
                        GLES20.glDrawArrays(GLES20.GL_LINE_LOOP, 0, 4);
                    } else {
                        GLES20.glDrawArrays(GLES20.GL_LINE_LOOP, 0, 0);
                    }

                }
                // Clearing here means each rectangle is outlined for one frame only.
                vertexBuffers.clear();
            }





            // 禁用顶点属性
            GLES20.glDisableVertexAttribArray(positionHandle);
            return true;
        }
        return false;
    }
    /**
     * On empty shader source both handles become -1 and initialized stays false, so draw returns
     * false; the texture handles are set to -1 in both branches.
     */
    @Override
    public void setupProgram() {
        // 初始化着色器程序
        if (!TextUtils.isEmpty(vertexShader) && !TextUtils.isEmpty(fragmentShader)) {
            programId = TextureUtil.createProgram(vertexShader, fragmentShader);
            positionHandle = GLES20.glGetAttribLocation(programId, "aPosition");
            colorLocation = GLES20.glGetUniformLocation(programId, "color");
            initialized = true;
        } else {
            positionHandle = colorLocation = -1;
            initialized = false;
        }

        // 设置默认情况
        textureCoordHandle = textureHandle = -1;
    }
    /**
     * Unlike draw it skips the initialized check and neither selects the program nor enables
     * positionHandle; drawFrame enables that attribute beforehand.
     */
    @Override
    public void drawRandomRects() {
        // 传递颜色
        GLES20.glUniform4fv(colorLocation, 1, color, 0);
        GLES20.glLineWidth(8.0f);
        synchronized (this) {
            int x = (int) (Math.random() * 400);
            int width = Math.min(Math.max(x * 2, x + 100), 700);
            int height = Math.min(Math.max(x * 2, x + 100), 1000);
            int width1 = 1280;
            int height1 = 720;
            Rect rect = new Rect(x, x, width, height);
            float[] floats = rectToVertices(rect, width1, height1);
            FloatBuffer floatBuffer = toFloatBuffer(floats);
            vertexBuffers.add(floatBuffer);
            for (int i = 0; i < vertexBuffers.size(); i++) {
                FloatBuffer vertexBuffer = vertexBuffers.get(i);
                if (vertexBuffer != null) {
                    GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 3 * 4, vertexBuffer);
                    // 绘制4个顶点组成的线框
                    GLES20.glDrawArrays(GLES20.GL_LINE_LOOP, 0, 4);
                } else {
                    GLES20.glDrawArrays(GLES20.GL_LINE_LOOP, 0, 0);
                }

            }
            vertexBuffers.clear();
        }

    }
    /**
     * Points positionHandle at the incoming vertexBuffer and enables it, binds textureId and sets
     * the sampler, then lets drawRandomRects draw between beforeDraw and afterDraw; the program is
     * not selected here, so the caller must already have it in use.
     */
    @Override
    public void drawFrame(int textureId, final FloatBuffer vertexBuffer,
                          final FloatBuffer textureBuffer) {
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(positionHandle, coordsPerVertex, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);

        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(textureCoordHandle, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordHandle);

        // Set active texture unit
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + 1);

        // Bind texture and set sampler
        GLES20.glBindTexture(getTextureTarget(), textureId);
        GLES20.glUniform1i(textureHandle, 0);
        beforeDraw();

        // This re-points positionHandle at each rectangle buffer, so the outlines come from
        // rectToVertices rather than from vertexBuffer.
        drawRandomRects();

        afterDraw();
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(textureCoordHandle);
        GLES20.glBindTexture(getTextureTarget(), 0);
    }

    @Override
    public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
    }

    /**
     * Direct, native-order storage is what glVertexAttribPointer needs for client-side arrays; the
     * position is rewound to 0 after put so GL reads from the first float.
     */
    public FloatBuffer toFloatBuffer(float[] vertices) {
        // 创建一个直接FloatBuffer
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices.length * Float.BYTES);

        // 设置ByteOrder为本地字节顺序
        byteBuffer.order(ByteOrder.nativeOrder());

        // 将ByteBuffer转换为FloatBuffer
        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();

        // 将顶点数据放入FloatBuffer
        floatBuffer.put(vertices);

        // 将位置重置为0
        floatBuffer.position(0);

        return floatBuffer;
    }


}
