/*
 * Declares the remote operations for a group detail screen: loading rank, group data, enrollment,
 * schedule, reminders, notice, member count, name and role, and updating name, notice, member
 * role, notification setting, element names and chapters. Each operation delivers its result
 * through a DataCallback, and the interface extends Destroyable so its owner can release it.
 */
package app.groupdetail;

import androidx.annotation.NonNull;

import com.melsanor.bean.AllRemind;
import com.melsanor.bean.Chapter;
import com.melsanor.bean.GroupStudySchedule;
import com.melsanor.http.api.body.ApiGroupRoleGet;
import com.melsanor.http.api.body.ApiGroupStudentRankList;
import com.melsanor.http.api.body.chapter.ApiChapterSave;
import com.melsanor.model.Enroll;
import com.melsanor.model.GroupData;
import com.melsanor.model.MyIntegral;
import com.melsanor.support.framework.Destroyable;

import activity.payload.ActivityPayload;

import callback.DataCallback;

public interface GroupRemoteService extends Destroyable {

  void loadStudentRank(String groupId, DataCallback<ApiGroupStudentRankList> callback);

  void loadGroupData(String groupId, boolean loadTask, boolean loadActivity, DataCallback<GroupData> callback);

  void loadMyIntegral(String groupId, DataCallback<MyIntegral> callback);

  void loadEnrollStatus(String groupId, DataCallback<ActivityPayload> callback);

  void loadEnroll(String groupId, boolean loadUmu, DataCallback<Enroll> callback);

  /**
   * Unlike the other callbacks, this one is marked NonNull, so callers must pass one.
   */
  void loadSchedule(String groupId, @NonNull DataCallback<GroupStudySchedule> callback);

  void updateGroupName(String groupId, String name, DataCallback<Boolean> callback);

  boolean isGroupOwner();

  boolean isLoading();

  void loadAllRemind(String groupId, DataCallback<AllRemind> callback);


  void loadGroupNotice(String groupId, DataCallback<String> callback);

  void updateGroupNotice(String groupId, boolean isClear, DataCallback<String> callback);

  void loadMemberCount(String groupId, DataCallback<Integer> callback);

  void loadGroupName(String groupId, DataCallback<String> callback);

  void loadGroupRole(String groupId, boolean isHit, DataCallback<ApiGroupRoleGet> callback);


  void updateMemberRole(String groupId, String name, DataCallback<Integer> callback);

  void setNotifyEnabled(String groupId, boolean enabled, DataCallback<Boolean> callback);

  void updateElementName(String itemId, String name, DataCallback<String> callback);

  void saveChapter(Chapter chapter, DataCallback<ApiChapterSave> callback);

  void setLoading(boolean isLoading);
}
