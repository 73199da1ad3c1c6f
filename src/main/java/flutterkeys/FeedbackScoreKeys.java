package flutterkeys;

/**
 * Keys of the map Flutter sends with a feedback score.
 */
public final class FeedbackScoreKeys {
    public static final String HOMEWORK_ID = "homeworkId";
    public static final String SCORE = "score";
    public static final String COMMENT = "comment";

    private FeedbackScoreKeys() {
    }
}
