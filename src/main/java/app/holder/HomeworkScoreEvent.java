package app.holder;

/**
 * A homework got a score or comment; needRefresh asks open report pages to reload.
 */
public class HomeworkScoreEvent {
    public final boolean needRefresh;
    public final String homeworkId;
    public final String score;
    public final String comment;

    public HomeworkScoreEvent(boolean needRefresh, String homeworkId, String score, String comment) {
        this.needRefresh = needRefresh;
        this.homeworkId = homeworkId;
        this.score = score;
        this.comment = comment;
    }
}
