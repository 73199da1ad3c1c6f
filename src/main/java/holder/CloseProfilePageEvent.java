package holder;

/**
 * Asks an open profile page to close.
 */
public class CloseProfilePageEvent {
}
