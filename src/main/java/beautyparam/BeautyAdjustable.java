package beautyparam;

/**
 * A filter whose beauty strengths can be changed while it runs.
 */
public interface BeautyAdjustable {

    void setParams(BeautyParams params);

    default void setBeautyParams(BeautyParams params) {
        setParams(params);
    }
}
