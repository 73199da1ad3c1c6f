/*
 * Homework operations: uploading a video or image file by local path, saving a video or text
 * homework, and requesting an AI score. Every method returns void, so results reach the caller
 * only through the UploadCallback or DataCallback passed in. Extending Destroyable gives holders
 * an onDestroy hook for releasing the service.
 */
package homework;

import androidx.annotation.NonNull;

import com.melsanor.http.api.body.homework.ApiHomeworkSave;
import com.melsanor.support.framework.Destroyable;

import callback.DataCallback;
import mvp.UploadCallback;

public interface HomeworkService extends Destroyable {

  void uploadVideo(@NonNull String path, UploadCallback<String> callback);

  void uploadImage(@NonNull String path, UploadCallback<String> callback);

  void saveVideoHomework(String homeworkCode, String homeworkId, String videoResourceId,
      String imageResourceId, String title, int speakerNum, boolean videoTooLong,
      boolean isSubmitToPractice, DataCallback<ApiHomeworkSave> callback);

  void saveTextHomework(String homeworkId, String title, boolean isSubmitToPractice,
                        DataCallback<ApiHomeworkSave> callback);

  void scoreHomeworkByAi(String homeworkId, String aiJumpCourse, long playTime,
      DataCallback<String> callback);
}
