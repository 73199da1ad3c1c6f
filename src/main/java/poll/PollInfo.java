package poll;

/**
 * The reply of saving a poll (evaluation) template; callers only wait for it to arrive.
 */
public class PollInfo {
}
