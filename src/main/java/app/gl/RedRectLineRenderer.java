/*
 * Draws red rectangle outlines over a GlFilter pass: each draw or drawRandomRects call picks a
 * random pixel rectangle, converts it to clip-space corners with rectToVertices, packs them with
 * toFloatBuffer and outlines every buffer queued in vertexBuffers before emptying the list.
 * setupProgram has to run first on the GL thread to compile the pass-through shaders and look up
 * positionHandle and colorLocation; until it succeeds, draw returns false.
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

public class RedRectLineRenderer extends GlFilter {
    private int colorLocation;
    private final float[] color = {1.0f, 0.0f, 0.0f, 1.0f}; // 红色
    private final int vertexStride = 3 * 4;
    private int pointCount = 114; // 点集合的数量
    private FloatBuffer pointBuffer; // 顶点缓冲区
    private float[] points;
    /**
     * Shared queue of corner buffers, read and cleared under synchronized(this); other threads
     * that add to it must lock on the renderer, and an added buffer is drawn in at most one frame.
     */
    public ArrayList<FloatBuffer> vertexBuffers = new ArrayList<>();

    public RedRectLineRenderer(Context context) {
        this(context,
                "attribute vec4 aPosition;\nvoid main() {\n    gl_Position = aPosition;\n    gl_PointSize = 8.0;\n}",
                "precision mediump float;\nuniform vec4 color;\nvoid main() {\n    gl_FragColor = color;\n}");
    }

    public RedRectLineRenderer(Context context, String vertexShaderSource, String fragmentShaderSource) {
        super(context, vertexShaderSource, fragmentShaderSource);
        this.points = new float[this.pointCount * 2];
        pointBuffer = TextureUtil.createFloatBuffer(points); // 初始化顶点缓冲区
    }
    /**
     * The first x equals rect.right / (bufferWidth/2) - 1 and the second rect.left /
     * (bufferWidth/2) - 1, while y is flipped: top is 1 - rect.top / (bufferHeight/2) and bottom 1
     * - rect.bottom / (bufferHeight/2). For Rect(100,100,200,200) with bufferWidth 720 and
     * bufferHeight 1280 this gives x -0.444 and -0.722, y 0.844 and 0.688.
     */
    public static float[] rectToVertices(Rect rect, int bufferHeight, int bufferWidth) {
        float centerX = rect.exactCenterX(); // 矩形中心点的x坐标
        float centerY = rect.exactCenterY(); // 矩形中心点的y坐标
        float width = rect.width(); // 矩形宽度
        float height = rect.height(); // 矩形高度

        // 计算缓冲区宽高的一半，用于坐标转换
        float bufferWidthHalf = bufferWidth / 2;
        // Both halves use integer division, so an odd size such as 721 gives 360.
        float bufferHeightHalf = bufferHeight / 2;

        // 计算顶点坐标
        float left = (centerX + width / 2.0f);
        left = (bufferWidth - left) / bufferWidthHalf;
        left = 1.0f - left;

        float right = left - width / bufferWidthHalf;

        float top = (centerY - height / 2.0f);
        top = top / bufferHeightHalf;
        top = 1.0f - top;

        float bottom = top - height / bufferHeightHalf;
        // The corners run around the outline in order, so GL_LINE_LOOP closes the rectangle
        // without drawing a diagonal.
        float[] vertices = new float[]{
                left, top, 0.0f,  // Right top
                left, bottom, 0.0f,  // Right bottom
                right, bottom, 0.0f,  // Left bottom
                right, top, 0.0f // Left top

        };
        return vertices;
    }

    @Override
    public void release() {

    }

    @Override
    public boolean draw(int cameraTextureId, FloatBuffer mVerticeBuffer, FloatBuffer mTextureBuffer) {
        GLES20.glLineWidth(8.0f);
        if (initialized && enabled) {
            // 设置视口
            GLES20.glViewport(0, 0, viewportWidth, viewportHeight);

            // 使用着色器程序
            GLES20.glUseProgram(programId);
            // 启用顶点属性
            GLES20.glEnableVertexAttribArray(positionHandle);

            // 获取或者设置颜色以及传递颜色
            GLES20.glUniform4fv(colorLocation, 1, color, 0);

            synchronized (this){


                int x = (int) (Math.random()*400);
                // x lies in 0..399 and is both the left and the top edge; the far edges are x+100
                // below x = 100 and 2x from there, capped at 700 and 1000, so x = 50 spans 50..150
                // and x = 380 spans 380..700 by 380..760.
                int width =  Math.min(Math.max(x*2, x+100),700);
                int height = Math.min(Math.max(x*2, x+100),1000);
                int width1 = 1280;
                int height1 = 720;
                Rect rect = new Rect(x,x,width,height);
                float[] floats = rectToVertices(rect,width1,height1);
                FloatBuffer floatBuffer = toFloatBuffer(floats);
                vertexBuffers.add(floatBuffer);
                for (int i = 0; i < vertexBuffers.size(); i++) {
                    FloatBuffer vertexBuffer = vertexBuffers.get(i);
                    if (vertexBuffer != null) {
                        // Stride 12 bytes is three floats per corner; the pointer is set again for
                        // each buffer because every rectangle has its own.
                        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 3 * 4, vertexBuffer);
                        // 绘制4个顶点组成的线框
                        GLES20.glDrawArrays(GLES20.GL_LINE_LOOP, 0, 4);
                    } else {
                        // A null entry issues a zero-count draw, which renders nothing.
                        GLES20.glDrawArrays(GLES20.GL_LINE_LOOP, 0, 0);
                    }

                }
                vertexBuffers.clear();
            }
            // 禁用顶点属性
            GLES20.glDisableVertexAttribArray(positionHandle);
            return true;
        }
        return false;
    }


    @Override
    public void onResize(int width, int height) {
        super.onResize(width, height);

    }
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
     * Follows the same path as draw but skips the initialized check and neither selects the
     * program, sets the viewport nor enables positionHandle, so the caller must already have done
     * so.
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


    @Override
    public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
    }


    /**
     * glVertexAttribPointer reads client-side data only from direct native-order buffers; put
     * leaves the position at the end, so it is rewound to 0 for GL to start at the first float.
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
