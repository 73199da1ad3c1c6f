/*
 * Copies the start, end and words of each resource caption into a new CaptionsBean for the player,
 * in the same order. A null input list gives an empty list, never null.
 */
package app.aiaudio;

import com.melsanor.activity.session.tiny.edit.galmero.bean.ResourceAIAudioInfo;

import exo.bean.CaptionsBean;

import java.util.ArrayList;
import java.util.List;

public class CaptionConverter {

    public static ArrayList<CaptionsBean> toCaptionBeans(List<ResourceAIAudioInfo.AIAudioContentData.ResourceCaptionBean> aiContentCaptionBeans) {
        final ArrayList<CaptionsBean> captions = new ArrayList<>();
        if (null != aiContentCaptionBeans) {
            for (ResourceAIAudioInfo.AIAudioContentData.ResourceCaptionBean item : aiContentCaptionBeans) {
                CaptionsBean captionsBean = new CaptionsBean();
                captionsBean.setStart(item.getStart());
                captionsBean.setEnd(item.getEnd());
                captionsBean.setWords(item.getWords());
                captions.add(captionsBean);
            }
        }
        return captions;
    }
}
