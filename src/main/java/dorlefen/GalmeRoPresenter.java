package dorlefen;

/**
 * The AI audio slides editing session as its models see it.
 */
public interface GalmeRoPresenter {

    /** Whether anything was edited since the element was loaded or saved. */
    boolean hasChanges();

    /** Whether anything other than the speech speed was edited (a speed change alone needs no new generation). */
    boolean hasChangesExceptSpeed();

    /** Whether the element is a draft not yet saved on the server. */
    boolean isNewDraft();
}
