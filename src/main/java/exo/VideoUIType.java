/*
 * Video display styles: normal, avatar, and a custom corner badge.
 */
package exo;

public enum VideoUIType {
    VIDEO_NORMAL,//普通视频
    VIDEO_AVATAR,
    VIDEO_CUSTOM_TILE//自定角标
}
