package app.bridge;

/**
 * The "/application_service" contract. Nothing calls into it; PlaceholderService is its
 * registered implementation.
 */
public interface ApplicationService {
}
