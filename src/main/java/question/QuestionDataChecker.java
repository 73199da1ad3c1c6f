/*
 * Checks that a question and its questionInfo are present. When either is null it reports false to
 * the optional callback and returns false. A valid question returns true without calling the
 * callback.
 */
package question;

import app.callbacks.ValueCallback2;

import com.melsanor.model.QuestionData;

/**
 * 题目：检查是否为空数据
 */
public class QuestionDataChecker {

    public static boolean isDataValid(QuestionData data, ValueCallback2 callback) {
        if (data == null) {
            if (callback != null) callback.callback(false);
            return false;
        }
        if (data.questionInfo == null) {
            if (callback != null) callback.callback(false);
            return false;
        }
        return true;
    }
}
