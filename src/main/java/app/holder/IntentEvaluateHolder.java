/*
 * Wraps one IntentEvaluateA in a public field that can be replaced after construction.
 */
package app.holder;

import com.melsanor.activity.evaluate.question.bean.IntentEvaluateA;

public class IntentEvaluateHolder {
    public IntentEvaluateA evaluate;

    public IntentEvaluateHolder(IntentEvaluateA evaluate) {
        this.evaluate = evaluate;
    }
}
