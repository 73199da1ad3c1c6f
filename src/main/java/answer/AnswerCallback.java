/*
 * Callback contract that receives a list of AnswerInfo answers and a photo image path.
 */
package answer;

import com.melsanor.model.AnswerInfo;

import java.util.ArrayList;

public interface AnswerCallback {

  void onAnswersReady(ArrayList<AnswerInfo> answerList);
  void setPhotoImgPath(String path);
}
