/*
 * Model contract that loads an element's data and synthesizes audio from text for a resource, both
 * reporting through DataCallback.
 */
package galmero.edit;

import com.melsanor.bean.ElementDataBean;
import com.melsanor.support.framework.Destroyable;

import callback.DataCallback;

public interface GalmeRoModel extends Destroyable {
    /**
     * 加载元素数据
     */
    void loadAudioInfo(String elementId, DataCallback<ElementDataBean> callback);

    void synthesizeAudio(String resId, String text, ElementDataBean event, DataCallback<String> callback);
}
