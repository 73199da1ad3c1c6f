/*
 * Declares the view operations of an element upload screen: subtitle display, element loading,
 * progress dialog, save toggling and closing, plus upload progress and completion reports and
 * queries for upload state and whether subtitle editing is allowed.
 */
package app.ai.subtitle;

import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.subtitle.SubtitleRes;

import mvp.BaseView;

public interface ElementUploadView extends BaseView {

  /**
   * 显示字幕编辑
   */
  void showSubtitle(SubtitleRes subtitle);

  /**
   * 元素数据请求成功
   */
  void onElementLoaded(ElementDataBean element);

  /**
   * 隐藏加载框
   */
  void hideProgressDialog();

  /**
   * 关闭编辑页面
   */
  void dismissEditor();


  /**
   * 显示加载
   */
  void showProgressDialog();

  /**
   * 是否正在上传
   */
  boolean isUploading();

  /**
   * 设置保存状态是否可用
   */
  void setSaveEnabled(boolean enable);

  void showUploadProgress(int progress);

  void onUploadFinished();

  /**
   * 判断是否允许编辑子标
   */
  boolean isSubtitleEnabled();
}
