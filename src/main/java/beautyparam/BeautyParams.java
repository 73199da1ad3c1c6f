package beautyparam;

/**
 * Strengths of the beauty passes, each 0..1: smoothLevel for the skin smoothing pass,
 * compositeLevel for how far the final composite pulls skin toward its blurred mean.
 */
public class BeautyParams {

    public float smoothLevel;
    public float compositeLevel;

    public void applyDefaults() {
        smoothLevel = 0.5f;
        compositeLevel = 0.6f;
    }
}
