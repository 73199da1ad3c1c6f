/*
 * Holds one QuestionData in a reassignable public field set by the constructor.
 */
package app.holder;

import com.melsanor.model.QuestionData;

public class QuestionDataHolder {
    public QuestionData data;

    public QuestionDataHolder(QuestionData data) {
        this.data = data;
    }
}
