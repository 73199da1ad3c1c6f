package aiaudio.callback;

import com.melsanor.activity.session.tiny.edit.galmero.bean.MivoViaBgBannerBean;

/**
 * Notified when the selected page of the AI audio slides changes.
 */
public interface AiAudioSlideCallback {

    /**
     * item选中页码变化回调
     *
     * @param position 位置
     * @param item     item实体
     */
    void onItemChanged(int position, MivoViaBgBannerBean item);
}
