package galmero.edit;

import app.aiaudio.ResultProvider;

import mvp.BaseView;

/**
 * 用于对于AI音频数据进行编辑管理
 */
public interface GalmeRoEditView extends BaseView {
    /**
     * 展示子级列表
     */
    void showSlideList(ResultProvider<?, String> pageList);

    /**
     * 子级信息改变
     */
    void onTextChanged(String text);

    /**
     * 子级息改变
     */
    void onDescriptionChanged(String id, String text);

    /**
     * 子级信息被选中
     */
    void onSlideSelected(String id);

    /**
     * 删除的子级
     */
    void onDeleteItem(String id);

    /**
     * 添加子级信息
     */
    void onAddClicked();


    /**
     * 最大子级数量
     */
    int getMaxCount();

    /**
     * 封面改变
     */
    void onCoverChanged(String url);

    /**
     * 展示预览地址信息
     */
    void showPreviewUrl(String url);

    /**
     * 预览开始
     */
    void onPreviewStarted();

    /**
     * 预览结束
     */
    void onPreviewStopped();

    /**
     * 全局保存成功
     */
    void onSaveSuccess();
}
