/*
 * Declares the display calls for a group detail screen that a presenter drives. It extends
 * BaseView and carries no behaviour of its own, so what each call shows depends on the
 * implementing view.
 */
package app.groupdetail;

import com.melsanor.bean.GroupElement;
import com.melsanor.bean.GroupStudentRank;
import com.melsanor.bean.GroupStudySchedule;
import com.melsanor.model.Enroll;
import com.melsanor.model.GroupData;

import activity.payload.ActivityPayload;

import java.util.List;

import mvp.BaseView;

public interface GroupDetailView extends BaseView {

  void showContentView();

  void showTotalCount(int total);

  void showGroupData(GroupData data);

  /** The course name for the title bar. */
  void showStatusText(String text);

  void showEnroll(Enroll enroll);

  void showError(String error);

  void showElements(List<GroupElement> elements);

  void appendElements(List<GroupElement> elements);

  void showEmptyState(ActivityPayload data);

  void showSchedule(GroupStudySchedule schedule);

  void showRank(GroupStudentRank rank);

  /**
   * setRefreshing, setHasMore and setLoadingMore each take a single flag, so a caller turns each
   * state on and off with separate calls.
   */
  void setRefreshing(boolean isRefreshing);

  void showPageIndex(int pageIndex);

  void showProgress(int progress, int errorCode);

  void setHasMore(boolean hasMore);

  void setLoadingMore(boolean loading);

  void hideLoading();

  void showLoading();

  void showRefreshDone();

}
