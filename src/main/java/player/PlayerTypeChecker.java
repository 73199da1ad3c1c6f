package player;

import exo.VideoUIType;

/**
 * What each player UI variant does: a normal video fills the frame and shows its duration; a
 * custom-tile video fills the frame with its own corner tile; an avatar video plays in a small
 * window. Both generated variants seek only when scrubbing stops.
 */
public class PlayerTypeChecker {

    public static boolean isPlainVideoType(VideoUIType type) {
        return type == VideoUIType.VIDEO_NORMAL;
    }

    public static boolean isFullVideoType(VideoUIType type) {
        return type == VideoUIType.VIDEO_CUSTOM_TILE;
    }

    public static boolean isPortraitWindowType(VideoUIType type) {
        return type == VideoUIType.VIDEO_AVATAR;
    }

    public static boolean isCustomSeekType(VideoUIType type) {
        return type == VideoUIType.VIDEO_AVATAR || type == VideoUIType.VIDEO_CUSTOM_TILE;
    }

    /**
     * Whether the duration label applies to this variant.
     */
    public static boolean isSupported(VideoUIType type) {
        return type == VideoUIType.VIDEO_NORMAL;
    }
}
