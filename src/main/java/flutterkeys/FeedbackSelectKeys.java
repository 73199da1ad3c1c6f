package flutterkeys;

/**
 * Keys of the map Flutter sends when a feedback photo selection is opened.
 */
public final class FeedbackSelectKeys {
    public static final String HOMEWORK_ID = "homeworkId";
    public static final String TITLE = "title";
    public static final String PREV_FEEDBACK_ID = "prevFeedbackId";
    public static final String PHOTO_LIST = "photoList";

    private FeedbackSelectKeys() {
    }
}
