/*
 * Subtitle load states, whose ordinals 0 to 3 follow the listed codes.
 */
package exo.plugin.subtitle.status;

/**
 * 状态：0进行中；1未开始；2成功；3失败
 */
public enum LoadStatus {

    LOADING, NOT_STARTED, SUCCESS, FAILED
}
