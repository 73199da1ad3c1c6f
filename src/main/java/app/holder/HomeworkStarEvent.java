package app.holder;

/**
 * A student's homework got stars or likes on the web report page; values as the page sent them.
 */
public class HomeworkStarEvent {
    public final String sessionId;
    public final String studentId;
    public final String hasStar;
    public final String averageStar;
    public final String totalStar;
    public final String starNum;
    public final String likeNum;

    public HomeworkStarEvent(String sessionId, String studentId, String hasStar, String averageStar,
                             String totalStar, String starNum, String likeNum) {
        this.sessionId = sessionId;
        this.studentId = studentId;
        this.hasStar = hasStar;
        this.averageStar = averageStar;
        this.totalStar = totalStar;
        this.starNum = starNum;
        this.likeNum = likeNum;
    }
}
