/*
 * Carries a mutable int type; toString renders it, so type 2 gives CameraStateEvent{type=2}.
 */
package app.holder;

/**
 * 摄像头状态事件
 */
public class CameraStateEvent {
    public int type;

    public CameraStateEvent(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "CameraStateEvent{" +
                "type=" + type +
                '}';
    }
}
