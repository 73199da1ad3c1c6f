package aiaudio.callback;

import com.melsanor.activity.session.tiny.edit.galmero.bean.HTextBean;

/**
 * Notified when the user stays on a given slide.
 */
public interface AiAudioSlideItemCallback {

    /**
     * 停留在某一页回调
     *
     * @param position 位置
     * @param slide    实体
     */
    void onSlideChanged(int position, HTextBean slide);
}
