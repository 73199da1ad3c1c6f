/*
 * Runs a timed progress animation from 0 to 1 and passes every frame to the listener given at
 * construction. It also keeps horizontal and vertical scale factors that start at 1 and that
 * subclasses can change through the protected fields.
 */
package animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

public class PhaseAnimator {
    protected float scaleX = 1.0F;
    protected float scaleY = 1.0F;
    private ValueAnimator.AnimatorUpdateListener updateListener;

    public PhaseAnimator(ValueAnimator.AnimatorUpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public void startAnimation(int duration) {
        // 通过属性 "phaseX" 将进度从 0 动画到 1
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "phaseX", 0.0F, 1.0F);
        animator.setDuration(duration);
        animator.addUpdateListener(updateListener);
        animator.start();
    }

    public float getScaleY() {
        return this.scaleY;
    }

    public float getScaleX() {
        return this.scaleX;
    }
}
