package app.bridge;

/**
 * Name, nickname, avatar URL and auth token of a user.
 */
public interface UserInfoProvider {
    String getUserName();
    String getNickname();
    String getAvatarUrl();
    String getAuthToken();
}
