package praiserender;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.melsanor.R;

import java.util.Random;

/**
 * What praise items are made from in one screen: the icon, its size and a random source.
 */
public final class PraiseContexts {

    final Context context;
    final Random random = new Random();
    final int iconSize;

    private PraiseContexts(Context context) {
        this.context = context;
        this.iconSize = (int) (32 * context.getResources().getDisplayMetrics().density);
    }

    public static PraiseContexts from(Context context) {
        return new PraiseContexts(context);
    }

    Drawable newIcon() {
        Drawable icon = ContextCompat.getDrawable(context, R.drawable.ic_like_new);
        return icon == null ? null : icon.mutate();
    }
}
