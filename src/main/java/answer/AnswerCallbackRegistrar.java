/*
 * Contract for handing an AnswerCallback to whatever implements registerCallback.
 */
package answer;

public interface AnswerCallbackRegistrar {
  void registerCallback(AnswerCallback callback);
}
