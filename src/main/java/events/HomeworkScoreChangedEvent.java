package events;

/**
 * A homework score changed, so pages showing scores reload.
 */
public class HomeworkScoreChangedEvent {
}
