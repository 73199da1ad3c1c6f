/*
 * Immutable wrapper for one QuestionOtherDetail reference fixed by the constructor.
 */
package app.holder;

import com.melsanor.bean.QuestionOtherDetail;

public class QuestionOtherDetailHolder {
    public final QuestionOtherDetail detail;

    public QuestionOtherDetailHolder(QuestionOtherDetail detail) {
        this.detail = detail;
    }
}
