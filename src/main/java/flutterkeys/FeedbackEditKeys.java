/*
 * String keys for reading the map Flutter sends for an image-text feedback edit. Both sides must
 * spell them exactly alike.
 */
package flutterkeys;

/**
 * Keys of the map Flutter sends for an image-text feedback edit.
 */
public final class FeedbackEditKeys {
    public static final String HOMEWORK_ID = "homeworkId";
    public static final String FEEDBACK_TYPE = "feedbackType";
    public static final String PREV_FEEDBACK_ID = "prevFeedbackId";
    public static final String AUDIO = "audio";
    /**
     * The constant is named IMAGE_ACTION, but the key sent is "action".
     */
    public static final String IMAGE_ACTION = "action";
    public static final String PHOTOS = "photos";
    public static final String TEXT = "text";
    public static final String SEGMENT = "segment";

    private FeedbackEditKeys() {
    }
}
