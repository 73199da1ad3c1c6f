package praiserender;

import android.graphics.drawable.Drawable;

import praise.PraiseItem;
import praise.PraiseSource;

/**
 * Makes one praise icon with a random path: it starts near the middle of the bottom edge and
 * drifts sideways while it rises, taking 2 to 3 seconds.
 */
public class ContextPraiseTarget implements PraiseSource {

    private final PraiseContexts contexts;

    public ContextPraiseTarget(PraiseContexts contexts) {
        this.contexts = contexts;
    }

    @Override
    public PraiseItem createItem() {
        Drawable icon = contexts.newIcon();
        if (icon == null) {
            return null;
        }
        float start = 0.4f + contexts.random.nextFloat() * 0.2f;
        float control1 = contexts.random.nextFloat();
        float control2 = contexts.random.nextFloat();
        float end = 0.2f + contexts.random.nextFloat() * 0.6f;
        long duration = 2000 + contexts.random.nextInt(1000);
        return new PraiseItem(icon, contexts.iconSize, start, control1, control2, end, duration);
    }
}
