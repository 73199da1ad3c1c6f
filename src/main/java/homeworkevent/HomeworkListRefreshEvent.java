package homeworkevent;

/**
 * A homework was submitted, so homework lists reload.
 */
public class HomeworkListRefreshEvent {
}
