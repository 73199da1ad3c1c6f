/*
 * View contract for the editing screen: it receives the loaded element and its detail, shows and
 * hides a progress dialog, displays cover previews and an effect list, resets all slides and is
 * told when an upload finishes.
 */
package galmero.edit;

import com.melsanor.activity.session.tiny.edit.galmero.bean.AIAudioGlobalEffectSet;
import com.melsanor.bean.ElementDataBean;

import java.util.List;

import mvp.BaseView;

public interface GalmeRoView extends BaseView {
    /**
     * 加载页面数据
     */
    void onElementLoaded(ElementDataBean element);

    /**
     * 展示加载对话框
     */
    void showProgressDialog();

    /**
     * 隐藏加载对话框
     */
    void hideProgressDialog();

    /** 展示预览图片 */
    void showPreviewImages(List<String> coverList);

    /**
     * 展示音效列表
     */
    void showEffectList(List<AIAudioGlobalEffectSet.EffectBackgroundItem> effectList);

    /**
     * 展示元素系详情
     */
    void showElementDetail(ElementDataBean element);

    /**
     * 重置所有页面信息
     */
    void resetSlides();

    /**
     * 文件上传结束
     */
    void onUploadFinished();
}
