/*
 * View contract for a progress dialog, upload percent, errors and submission results.
 */
package homework;

import mvp.BaseView;

public interface HomeworkView extends BaseView {

  /**
   * 加载进度
   */
  void showProgressDialog();

  void showUploadProgress(int percent);

  void showError();

  void showResult(String code, String message, boolean jumpCourse);

  void hideProgressDialog();
}
