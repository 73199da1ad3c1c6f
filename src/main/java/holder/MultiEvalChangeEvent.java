package holder;

/**
 * Whether a homework now allows several evaluations.
 */
public class MultiEvalChangeEvent {
    public final boolean allowMultiEval;

    public MultiEvalChangeEvent(boolean allowMultiEval) {
        this.allowMultiEval = allowMultiEval;
    }
}
