/*
 * Declares the view-side operations of an audio element editor: showing subtitles and submit
 * details, reporting a loaded element or an error, toggling the progress dialog and the save
 * action, querying upload state, and closing once saving completes.
 */
package app.ai.subtitle;

import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.subtitle.SubtitleRes;

import mvp.BaseView;

public interface AudioElementEditView extends BaseView {

  /**
   * 显示字幕编辑
   */
  void showSubtitle(SubtitleRes subtitle);

  /**
   * 更新提交信息
   */
  void updateSubmitInfo(String submitTime, String status, String message);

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
   * 显示错误信息
   */
  void showErrorMessage(String message);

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

  /**
   * 保存完成
   */
  void onSaveComplete();
}
