/*
 * Delivers an updated non-null SurfaceTexture; the camera engine passes it to its renderer and
 * refreshes preview state.
 */
package app.camera.callback;

import android.graphics.SurfaceTexture;

import androidx.annotation.NonNull;

public interface TextureUpdateListener {       //纹理更新监听器接口
    void onTextureUpdated(@NonNull SurfaceTexture texture);
}
