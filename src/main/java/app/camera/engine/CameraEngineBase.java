/*
 * Engine base that adds callbacks for a shared EGL context and for rendered texture frames.
 */
package app.camera.engine;

import android.opengl.EGLContext;

/**
 * 引擎基础类
 */
public abstract class CameraEngineBase<T> extends EngineHolder<T> {

    CameraEngineBase(T value) {
        super(value);
    }

    public abstract void onSharedContextBound(EGLContext context);

    public abstract void onFrame(int textureId, long stamp);

}
