/*
 * Host side of the preview renderer: it receives the shared EGL context, encodes each rendered
 * texture, and supplies an Android Context.
 */
package app.recording;

import android.content.Context;
import android.opengl.EGLContext;

import androidx.annotation.NonNull;

public interface RecordingHost {

    /**
     * 绑定 EGL 共享上下文
     */
    void bindSharedContext(EGLContext shareContext);

    /**
     * 进行编码
     */
    void onEncodeFrame(int gl_texture, long timestamp);

    @NonNull
    Context getContext();
}
