package app.bridge;

/**
 * Records and reports the user's privacy consent.
 */
public interface Stoppable {
    void markPrivacyAgreed();
    boolean hasAgreedPrivacy();
}
