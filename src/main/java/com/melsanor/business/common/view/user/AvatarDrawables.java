/*
 * Supplies the default avatar drawable used by the avatar views. Every position resolves to the
 * same icon resource. The avatar views use the colour table only for its length.
 */
package com.melsanor.business.common.view.user;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

import com.melsanor.componentservice.R;

public class AvatarDrawables {

    public static final String[] colors = new String[]{
            "#ffffbd2a",
            "#ffe53685",
            "#ffff6666",
            "#ff29bebf",
            "#ffe55b36",
            "#ff0fabdf",
            "#ffbc4ca8",
            "#ff9453b6",
            "#ff05a78a",
    };

    private static SparseArray<Drawable> drawableCache = new SparseArray<>();


    public static Drawable getDefaultDrawable(Context context) {
        return getAvatarDrawable(context, 0);
    }

    /**
     * 只有一张默认头像，position不用了
     */
    public static Drawable getAvatarDrawable(Context context, int position) {
        // The position argument is ignored; each call loads the single avatar icon from resources.
        return ContextCompat.getDrawable(context, R.drawable.icon_avatar);
    }
}
