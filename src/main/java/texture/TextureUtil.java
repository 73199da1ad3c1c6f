/*
 * Helpers for GLES20 renderers: reading shader text from assets, packing coordinates into direct
 * buffers, binding textures to sampler units, and compiling and linking programs. createProgram
 * calls loadShader for each stage and deletes everything it created on any failure, so a 0 result
 * leaves nothing to clean up. All GL calls need a current GL context on the calling thread.
 */
package texture;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import com.library.util.FileUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Small OpenGL ES 2 helpers shared by the filters and renderers.
 */
public class TextureUtil {

    private static final String TAG = "TextureUtil";

    public static String readAssetText(Context context, String path) {
        return FileUtils.getAssetsContent(context, path);
    }

    public static FloatBuffer createFloatBuffer(float[] coords) {
        // Four bytes per float, so eight coordinates take 32 bytes; the buffer is direct and in
        // native byte order, the layout GL calls read.
        FloatBuffer buffer = ByteBuffer.allocateDirect(coords.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        // put leaves the position at the end; resetting it to 0 makes readers start at the first
        // coordinate.
        buffer.put(coords).position(0);
        return buffer;
    }

    /**
     * Binds a 2D texture to the given texture unit and points the sampler uniform at that unit.
     */
    public static void bindTexture(int location, int textureId, int unit) {
        // For unit 2 this activates GL_TEXTURE2, and the sampler uniform gets the unit index 2,
        // not the texture id.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // glUniform1i sets the uniform on the program in use, so call this after glUseProgram.
        GLES20.glUniform1i(location, unit);
    }

    /**
     * Returns the linked program id, or 0 when a shader does not compile or the program does not
     * link.
     */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        if (vertex == 0) {
            return 0;
        }
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (fragment == 0) {
            GLES20.glDeleteShader(vertex);
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        // Deleting the shaders after linking only flags them; they are freed with the program, and
        // the linked program keeps working.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "link failed: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        // A status of 0 means compilation failed; the info log is read before the shader is
        // deleted, since it is unavailable afterwards.
        if (status[0] == 0) {
            Log.e(TAG, "compile failed: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
