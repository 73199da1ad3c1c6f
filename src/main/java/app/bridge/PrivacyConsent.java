package app.bridge;

/**
 * Records and reports the user's privacy consent.
 */
public interface PrivacyConsent {
    void markPrivacyAgreed();
    boolean hasAgreedPrivacy();
}
