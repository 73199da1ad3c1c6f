package data.mapper;

/**
 * One avatar of a user row: picture, numeric user id (seeds the placeholder colour), medal icon
 * and whether the medal is shown.
 */
public class AvatarItem {
    private final String avatar;
    private final int userId;
    private final int medal;
    private final boolean showMedal;

    public AvatarItem(String avatar, int userId, int medal, boolean showMedal) {
        this.avatar = avatar;
        this.userId = userId;
        this.medal = medal;
        this.showMedal = showMedal;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getUserId() {
        return userId;
    }

    /** Medal icon resource, 0 for none. */
    public int getMedal() {
        return medal;
    }

    public boolean isShowMedal() {
        return showMedal;
    }
}
